/*
 * Keeps the push registration id under a fixed key in the engine's shared preferences, where the
 * native game side can read it.
 */
package jp.ixdaro.Yggdrasil;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceHelper {
    // The engine's preferences file, which the native side reads too.
    public static final String PREFS_NAME = "Cocos2dxPrefsFile";
    public static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * This needs the activity to have been created, or getContext has no context to give; apply
     * writes in the background, and later reads in this process still see the value.
     */
    public static void storeRegistrationId(String registrationId) {
        // A null id (no token was received) removes the stored one.
        Cocos2dxActivity.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_REGISTRATION_ID, registrationId)
                .apply();
    }
}
