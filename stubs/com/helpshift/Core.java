// Stand-in for Helpshift's Core, a support service: logs the push that it is handed.
package com.helpshift;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Core {
    public static void handlePush(Context context, Intent intent) {
        // Only logs, unlike Helpshift, which handles the push.
        Log.d("helpshift", "handlePush: " + intent.getExtras());
    }
}
