// Stand-in for the engine plug-in's bridge to Helpshift, a support service: logs the token.
package com.helpshift;

import android.util.Log;

public class HelpshiftBridge {
    public static void registerDeviceToken(String deviceToken) {
        // Only logs, where Helpshift registers the token.
        Log.d("helpshift", "registerDeviceToken: " + deviceToken);
    }
}
