/*
 * Checks what a plain launch of AppActivity leaves behind: AppsFlyer started, the local
 * notification channel created and the registration service started.
 */
package jp.ixdaro.Yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import com.ixdaro.CrashFever.R;

import org.junit.Test;

public class AppStartTest extends LaunchedApp {
    @Test
    public void appStartStartsAppsFlyerChannelAndRegistration() {
        // AppsFlyer records its launch only when started with a key.
        assertTrue(prefs("appsflyer-data").contains("first_launch"));
        // The channel id comes from the same string resource that AppActivity uses, so a renamed
        // id still matches.
        String channel = activity.getString(R.string.local_notification_channel_id);
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel(channel));
        // getNextStartedService gives the earliest start not yet taken, so the registration
        // service must be the first service that launch starts.
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
