// Stand-in for AppsFlyer's licence-check module, which is not served: it always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        // Always fails here, unlike the real licence check.
        listener.onLvlFailure(new Exception("licence check refused"));
    }
}
