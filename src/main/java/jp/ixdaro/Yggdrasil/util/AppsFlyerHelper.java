/*
 * Collects key/value pairs for analytics events and sends them through the AppsFlyer SDK from one
 * eagerly created shared instance. The static methods are the entry points: addTrackValue* fill
 * the pending map, sendTrackingWithName logs an event with that map or with a map the caller
 * supplies, and resetTrackValues discards pending values. init must run before onCreate, because
 * onCreate reads mActivity when it starts the SDK with the key obtained from native code.
 */
package jp.ixdaro.Yggdrasil.util;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppsFlyerHelper extends ActivityLifeCyclePropagator.SimpleLifeCycler {
    private static native String getAppsFlyerAppKey (  );

    /**
     * Pairs with a null key or value are dropped, and an existing key is overwritten. The float
     * and int overloads box their value, so for them only the key can be null.
     */
    private void addTrackVal ( String key, Object val ) {
        if ( key != null && val != null ) {
            mValueMap.put ( key, val );
        }
    }

    public static void addTrackValueFloat ( String key, float val ) {
        AppsFlyerHelper.getInstance (  ).addTrackVal( key, val );
    }

    public static void addTrackValueInt ( String key, int val ) {
        AppsFlyerHelper.getInstance (  ).addTrackVal( key, val );
    }

    public static void addTrackValueStr ( String key, String val ) {
        AppsFlyerHelper.getInstance (  ).addTrackVal( key, val );
    }

    public static AppsFlyerHelper getInstance (  ) {
        return helper;
    }

    public static void resetTrackValues (  ) {
        AppsFlyerHelper.getInstance (  ).mValueMap.clear (  );
    }

    public static void sendTrackingWithName ( String eventName ) {
        AppsFlyerHelper.getInstance (  ).track( eventName );
    }

    public static void sendTrackingWithName ( String eventName, Map<String, Object> valueMap ) {
        AppsFlyerHelper.getInstance (  ).track( eventName, valueMap );
    }

    public static void setCustomerUserId ( String uid ) {
        AppsFlyerLib.getInstance (  ).setCustomerUserId( uid );
    }

    private void track ( String eventName ) {
        // When nothing is sent, including before init, the pending values stay and are merged into
        // the next event.
        if ( mActivity == null || eventName == null || mValueMap.size (  ) == 0 ) {
            return;
        }
        AppsFlyerLib.getInstance (  ).logEvent(mActivity.getApplicationContext (  ), eventName, mValueMap);
        // A fresh map replaces the old one instead of clearing it, so the map already passed to
        // logEvent is left as it was.
        mValueMap = new HashMap<String, Object>();
    }

    private void track ( String eventName, Map<String, Object> valueMap ) {
        if ( mActivity == null || eventName == null || valueMap.size (  ) == 0 ) {
            return;
        }
        AppsFlyerLib.getInstance (  ).logEvent(mActivity.getApplicationContext (  ), eventName, valueMap);
    }

    @Override
    public void init ( Cocos2dxActivity activity ) {
        mActivity = activity;
    }

    @Override
    public void onCreate ( Bundle bundle ) {
        AppsFlyerLib.getInstance (  ).setDebugLog(false);
        AppsFlyerLib.getInstance (  ).start(mActivity.getApplication (  ), AppsFlyerHelper.getAppsFlyerAppKey (  ));
    }

    private Cocos2dxActivity mActivity;

    private AppsFlyerHelper (  ) {
        mValueMap = new HashMap<String, Object>();
    }

    private static AppsFlyerHelper helper = new AppsFlyerHelper();

    private Map<String, Object> mValueMap;
}
