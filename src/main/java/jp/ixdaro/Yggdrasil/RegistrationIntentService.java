/*
 * Fetches a GCM registration token from Instance ID on the service's worker thread, using the
 * app's default sender ID, then passes it to Helpshift and to DeviceHelper for storage.
 */
package jp.ixdaro.Yggdrasil;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.helpshift.HelpshiftBridge;
import com.ixdaro.CrashFever.R;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        // The name labels the worker thread, for debugging.
        super("RegIntentService");
    }
    
    private void registerHelpshiftDeviceToken(String deviceToken)
    {
        HelpshiftBridge.registerDeviceToken(deviceToken);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InstanceID instanceID = InstanceID.getInstance(this);
        // Stays null if getToken throws IOException; that null is still passed on to Helpshift and
        // DeviceHelper.
        String token = null;
        try {
            token = instanceID.getToken(
                    getString(R.string.gcm_defaultSenderId),
                    "GCM",
                    null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The token itself is a credential, so only whether one was received is logged
        Log.d("cocos2dx", "getToken() => " + (token != null ? "received" : "null"));
        registerHelpshiftDeviceToken(token); // helpshift
        DeviceHelper.storeRegistrationId(token);
    }
}
