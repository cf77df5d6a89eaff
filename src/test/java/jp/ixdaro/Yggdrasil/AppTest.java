/*
 * Robolectric tests, each on a freshly launched AppActivity. They cover storing the push token,
 * posting local notifications and social and native link handling. Helpers run the registration
 * service synchronously, deliver broadcasts and then drain the main looper, and search logged
 * output for exact messages.
 */
package jp.ixdaro.Yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.iid.InstanceID;
import com.ixdaro.CrashFever.R;

import jp.ixdaro.Yggdrasil.util.LocalNotificationReceiver;
import jp.ixdaro.Yggdrasil.util.WebProtocolUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AppTest extends LaunchedApp {
    private NotificationManager notifications;

    @Before
    public void findNotifications() {
        // JUnit runs LaunchedApp.launch before this @Before method, so the activity already exists
        // here.
        notifications = activity.getSystemService(NotificationManager.class);
    }

    /**
     * Needs an exact match of the whole message, not a prefix, among entries logged under the tag
     * during this test.
     */
    private boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    /**
     * Calls onHandleIntent directly on the test thread, so the token is stored before the
     * preferences are read; the result is null when no id is stored.
     */
    private String registerAndRead() {
        Intent intent = new Intent(activity, RegistrationIntentService.class);
        Robolectric.buildService(RegistrationIntentService.class, intent).create().get().onHandleIntent(intent);
        return prefs(DeviceHelper.PREFS_NAME).getString(DeviceHelper.KEY_REGISTRATION_ID, null);
    }

    @Test
    public void registrationStoresTokenAndHandsItToHelpshift() throws Exception {
        // The expected token comes from the same sender id and "GCM" scope, so the test matches
        // whatever InstanceID gives for them.
        String expected = InstanceID.getInstance(activity).getToken(activity.getString(R.string.gcm_defaultSenderId), "GCM", null);
        assertEquals(expected, registerAndRead());
        assertTrue(logged("helpshift", "registerDeviceToken: " + expected));

        // Offline, getToken throws: null goes to Helpshift and replaces the stored id.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(registerAndRead());
        assertTrue(logged("helpshift", "registerDeviceToken: null"));
    }

    /**
     * setClass makes the intent explicit for LocalNotificationReceiver; idling the main looper
     * runs onReceive before the caller's assertions.
     */
    private void broadcast(Intent intent) {
        activity.sendBroadcast(intent.setClass(activity, LocalNotificationReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void localNotificationIsPostedOnTheChannel() {
        // The notification_id extra, here 7, becomes the id that the notification is looked up by.
        broadcast(new Intent().putExtra("notification_id", 7).putExtra("message", "hello"));
        Notification n = shadowOf(notifications).getNotification(7);
        assertEquals("Game", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hello", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.push_icon, n.getSmallIcon().getResId());
        assertEquals(activity.getString(R.string.local_notification_channel_id), n.getChannelId());
        // The saved intent is the one wrapped in the PendingIntent, which is what a tap on the
        // notification starts.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        // assertEquals on the flags means no flag other than REORDER_TO_FRONT may be set.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, tap.getFlags());
    }

    @Test
    public void localNotificationIdDefaultsToZeroAndSameIdReplaces() {
        // Neither broadcast has a notification_id, so both use id 0; the second replaces the
        // first, which leaves one notification with the text "second".
        broadcast(new Intent().putExtra("message", "first"));
        broadcast(new Intent().putExtra("message", "second"));
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("second", shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void helpshiftPushIsHandedOnAndPostsNothing() {
        // A push whose origin is "helpshift" goes to Helpshift's handlePush and is not posted as a
        // local notification.
        broadcast(new Intent().putExtra("origin", "helpshift").putExtra("message", "support"));
        assertEquals(0, shadowOf(notifications).size());
        // Index 1 assumes that exactly one other helpshift entry was logged before handlePush in
        // this test.
        assertTrue(ShadowLog.getLogsForTag("helpshift").get(1).msg.startsWith("handlePush: "));
    }

    @Test
    public void socialLinkStartsItsScheme() {
        assertTrue(WebProtocolUtil.openSocialLink(activity, "line://msg/text/hi"));
        assertEquals(Uri.parse("line://msg/text/hi"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void socialLinkFallsBackAndRejectsUnknownLinks() {
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, info);
        assertTrue(WebProtocolUtil.openSocialLink(activity, "line://msg/text/hi"));
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());

        assertFalse(WebProtocolUtil.openSocialLink(activity, "http://example.com/"));
        assertFalse(WebProtocolUtil.openSocialLink(activity, "twitter://other"));
    }

    @Test
    public void nativeSceneLinkCallsTheGame() {
        assertTrue(WebProtocolUtil.handleNativeUrl(activity, "native://scene/shop"));
        assertTrue(logged("cocos2dx", "shop"));
        // An empty scene name still counts as handled.
        assertTrue(WebProtocolUtil.handleNativeUrl(activity, "native://scene/"));
    }

    @Test
    public void nativeCopyLinkCopiesCodeAndOthersAreNotHandled() {
        // The text after "?" is copied to the clipboard, here ABC123, and a toast confirms the
        // copy.
        assertTrue(WebProtocolUtil.handleNativeUrl(activity, "native://copy/?ABC123"));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Invitation code copied", ShadowToast.getTextOfLatestToast());
        // A URL without the native scheme is not handled and returns false.
        assertFalse(WebProtocolUtil.handleNativeUrl(activity, "https://example.com/"));
    }
}
