package jp.ixdaro.Yggdrasil.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.ixdaro.CrashFever.R;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

import jp.ixdaro.Yggdrasil.WebViewHelper;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class WebProtocolUtil {
    public static void copyInvitationCode ( Context context, String url ) {
        try {
            URI uri = new URI ( url );
            String code = uri.getQuery(  );
            // The cast to the deprecated text ClipboardManager works because the clipboard
            // service's class extends it.
            ClipboardManager manager = (ClipboardManager) context.getSystemService( Context.CLIPBOARD_SERVICE );
            manager.setText( code );
            Toast.makeText( context, R.string.toast_copied_invitation_code, Toast.LENGTH_LONG ) .show(  );
        } catch ( URISyntaxException e ) {
            e.printStackTrace(  );
        }
    }

    public static String getTextParameter ( String url ) {
        try {
            URI uri = new URI ( url );
            // Returns the first "text" value, percent-decoded, so "hi%20there" becomes "hi there".
            // Returns null when the parameter is absent or the URL will not parse.
            List<NameValuePair> nvpList = URLEncodedUtils.parse( uri, "UTF-8" );
            for ( NameValuePair nvp : nvpList ) {
                if ( nvp.getName(  ).equals( "text" ) ) {
                    return nvp.getValue(  );
                }
            }
        } catch ( URISyntaxException e ) {
            e.printStackTrace(  );
        }
        return null;
    }

    public static String getEncodedMessageParameter ( String url ) {
        try {
            URI uri = new URI ( url );
            List<NameValuePair> nvpList = URLEncodedUtils.parse( uri, "UTF-8" );
            for ( NameValuePair nvp : nvpList ) {
                if ( nvp.getName(  ).equals( "message" ) ) {
                    // parse decodes the value and it is then form-encoded again for appending to a
                    // web address, so "a%20b" comes back as "a+b".
                    return URLEncoder.encode( nvp.getValue(  ), "UTF-8" );
                }
            }
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace(  );
        } catch ( URISyntaxException e ) {
            e.printStackTrace(  );
        }
        return null;
    }

    public static boolean openSocialLink ( Context context, String url ) {
        String alternativeUrl = null;
        Intent intent = null;
        // Prefixes are tested in order and the first match wins. Each branch picks the intent and,
        // in most cases, a fallback address to view when no app can take that intent.
        if ( url.startsWith( "mailto:" ) ) {
            intent = new Intent( Intent.ACTION_SENDTO, Uri.parse( url ) );
            alternativeUrl = "market://details?id=com.google.android.gm";
        } else if ( url.startsWith( "line://" ) ) {
            intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
            alternativeUrl = "market://details?id=jp.naver.line.android";
        } else if ( url.startsWith( "twitter://" ) ) {
            Uri uri = Uri.parse( url );
            if ( uri.getHost (  ).equals( "post" ) ) {
                intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                alternativeUrl = "https://twitter.com/intent/tweet?text=" + getEncodedMessageParameter ( url );
            } else if ( uri.getHost (  ).equals( "user" ) ) {
                intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                alternativeUrl = "https://twitter.com/" + uri.getQueryParameter( "screen_name" );
            }
        } else if ( url.startsWith( "fb://" ) ) {
            if ( Uri.parse( url ).getHost (  ).equals( "page" ) ) {
                intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                alternativeUrl = "https://www.facebook.com/example";
            } else {
                intent = new Intent( Intent.ACTION_SEND )
                        .setType( "text/plain" )
                        .putExtra( Intent.EXTRA_TEXT, getTextParameter( url ) )
                        .setPackage ( "com.facebook.katana" );
                alternativeUrl = "market://details?id=com.facebook.katana";
            }
        } else if ( url.startsWith( "fb-messenger://" ) ) {
            intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
            alternativeUrl = "market://details?id=com.facebook.orca";
        } else if ( url.startsWith( "instagram://" ) ) {
            // The host part is taken as the user name and placed in a web profile address opened
            // with a plain view intent.
            Uri uri = Uri.parse( "http://instagram.com/_u/" + Uri.parse( url ).getHost (  ) );
            intent = new Intent( Intent.ACTION_VIEW, uri );
            alternativeUrl = "market://details?id=com.instagram.android";
        } else if ( url.startsWith( "ponos-battlecats4://" ) ) {
            intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
            alternativeUrl = "https://play.google.com/store/apps/details?id=jp.co.ponos.battlecatsen";
        } else if ( url.startsWith( "tosen://" ) ) {
            intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
            alternativeUrl = "market://details?id=com.madhead.tos.en";
        } else if ( url.startsWith( "https://play" ) ) {
            // Store links get no fallback, so if this launch fails nothing else is tried.
            intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
        }
        if ( intent != null ) {
            try {
                context.startActivity( intent );
            } catch ( ActivityNotFoundException e ) {
                if ( alternativeUrl != null ) {
                    try {
                        context.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( alternativeUrl ) ) );
                    } catch (Exception e2) {
                        // Do nothing
                    }
                }
            } catch (Exception e) {
                e.printStackTrace(  );
            }
            // True means the URL was recognised, not that an activity opened.
            return true;
        }
        return false;
    }

    public static boolean handleNativeUrl ( Context context, String url ) {
        if ( url.startsWith( "native://scene/" ) ) {
            try {
                URI uri = new URI ( url );
                String path = uri.getPath (  );
                if (path != null) {
                    String[] paths = path.split( "/" );
                    if ( paths.length > 1 ) {
                        WebViewHelper.callBackBrowserLinkAction( paths[1] );
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace(  );
            }
            // Returns true even when parsing fails or no scene is named, so the URL counts as handled.
            return true;
        }
        else if ( url.startsWith( "native://copy/" ) ) {
            copyInvitationCode( context, url );
            return true;
        }
        // Any other URL is left for the caller to handle.
        return false;
    }
}
