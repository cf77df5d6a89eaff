/*
 * Handles a broadcast in one of two ways. If its origin extra is "helpshift", it passes the
 * broadcast to the Helpshift SDK. Otherwise it posts a local notification built from the
 * notification_id and message extras, with the app name as the title and a tap action that opens
 * the app's launch activity. Android 8.0 and later use the platform builder with a channel. Older
 * devices use a compat builder with expandable text and default lights.
 */
package jp.ixdaro.Yggdrasil.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.helpshift.Core;
import com.ixdaro.CrashFever.R;

public class LocalNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive ( Context context, Intent intent ) {
        Bundle extras = intent.getExtras (  );
        String origin = extras.getString( "origin" );
        if ( origin != null && origin.equals( "helpshift" ) ) {
            Log.d( "helpshift", "BroadcastReceiver　ここのCore.handlePush()はアウトかもしれない" );
            Core.handlePush ( context, intent );
        }
        else {
            // Without a notification_id extra the id is 0, and posting with an id that is already
            // shown replaces that notification.
            int notificationId = intent.getIntExtra( "notification_id", 0 );
            String message = intent.getStringExtra( "message" );
            String channelId = context.getString ( R.string.local_notification_channel_id );
            Intent notificationIntent = context.getPackageManager (  ).getLaunchIntentForPackage(context.getPackageName (  ));
            // setFlags replaces the launch intent's flags. REORDER_TO_FRONT brings an existing
            // instance of the activity forward instead of stacking a new one.
            notificationIntent.setFlags ( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent whose contents are refreshed each time. FLAG_IMMUTABLE is required
            // when targeting Android 12 or later.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                // From Android 8.0 a notification must name a channel; the channel id comes from a
                // string resource.
                Notification.Builder builder = new Notification.Builder( context, channelId );
                builder.setContentTitle( context.getString ( R.string.app_name ) )
                        .setContentText( message )
                        .setSmallIcon( R.drawable.push_icon )
                        .setLargeIcon( BitmapFactory.decodeResource ( context.getResources (  ), R.drawable.push_icon ) )
                        .setTicker( message )
                        .setAutoCancel( true )
                        .setContentIntent( contentIntent );

                NotificationManager manager = context.getSystemService ( NotificationManager.class );
                manager.notify( notificationId, builder.build(  ) );
            }
            else {
                // Older devices go through the bundled compat notification builder
                NotificationCompat.Builder builder = new NotificationCompat.Builder( context );
                builder.setContentTitle( context.getString ( R.string.app_name ) );
                builder.setContentText( message );
                // Big-text style lets a long message expand past one line; the Android 8.0 branch
                // does not set this up.
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle ();
                bigText.bigText( message );
                builder.setStyle( bigText );
                builder.setSmallIcon( R.drawable.push_icon );
                builder.setLargeIcon( BitmapFactory.decodeResource ( context.getResources (  ), R.drawable.push_icon ) );
                builder.setTicker( message );
                builder.setAutoCancel( true );
                builder.setDefaults( NotificationCompat.DEFAULT_LIGHTS );
                builder.setContentIntent( contentIntent );

                NotificationManager manager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
                manager.notify( notificationId, builder.build(  ) );
            }
        }
    }
}
