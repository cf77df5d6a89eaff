/*
 * Checks that AppsFlyerHelper gathers track values in static state and sends them as one event. It
 * sends nothing before init is given an activity, and it empties the gathered values after each
 * send or reset. A send is observed through the prev_event_name key that AppsFlyer writes to its
 * own preferences, and lastEvent polls that key.
 */
package jp.ixdaro.Yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.appsflyer.AppsFlyerProperties;

import java.util.Collections;

import jp.ixdaro.Yggdrasil.util.AppsFlyerHelper;

import org.junit.Test;

public class TrackingTest extends LaunchedApp {
    /**
     * Polls every 100 ms. With awaited "clear" it returns as soon as the key reads "clear", or
     * after 10 s. With awaited null, String.valueOf gives "null", which no real event name
     * matches, so it always waits the full 1.5 s and returns whatever was last recorded.
     */
    private String lastEvent(String awaited) throws InterruptedException {
        // AppsFlyer logs events on its own thread: wait for the awaited one, or a while for none.
        long deadline = System.currentTimeMillis() + (awaited == null ? 1500 : 10000);
        String last;
        do {
            Thread.sleep(100);
            last = prefs("appsflyer-data").getString("prev_event_name", null);
        } while (!String.valueOf(awaited).equals(last) && System.currentTimeMillis() < deadline);
        return last;
    }

    @Test
    public void trackingSendsGatheredValuesOnce() throws Exception {
        AppsFlyerHelper.setCustomerUserId("user-1");
        // setCustomerUserId writes straight into AppsFlyer's properties singleton, which needs no
        // init.
        assertEquals("user-1", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));

        // Nothing is sent before init has set the activity.
        AppsFlyerHelper.getInstance().init(null);
        AppsFlyerHelper.addTrackValueInt("level", 3);
        AppsFlyerHelper.sendTrackingWithName("early");
        AppsFlyerHelper.sendTrackingWithName("early", Collections.<String, Object>singletonMap("price", 1));
        // Neither the gathered-values send nor the map send may have recorded an event before
        // init.
        assertNull(lastEvent(null));

        // From here the activity is set, so sends reach AppsFlyer.
        AppsFlyerHelper.getInstance().init(activity);
        AppsFlyerHelper.addTrackValueFloat("score", 1.5f);
        AppsFlyerHelper.addTrackValueStr("stage", "forest");
        AppsFlyerHelper.sendTrackingWithName("clear");
        // The gathered score and stage go out with "clear", which empties the map.
        assertEquals("clear", lastEvent("clear"));
        // The map starts empty after a send, and after a reset: nothing goes out with no values.
        AppsFlyerHelper.sendTrackingWithName("again");
        AppsFlyerHelper.addTrackValueInt("level", 4);
        AppsFlyerHelper.resetTrackValues();
        AppsFlyerHelper.sendTrackingWithName("reset");
        // "clear" is still the last event, so neither "again" with an empty map nor "reset" after
        // resetTrackValues sent anything.
        assertEquals("clear", lastEvent(null));
        // The overload that takes a map sends it even though the gathered map is empty.
        AppsFlyerHelper.sendTrackingWithName("purchase", Collections.<String, Object>singletonMap("price", 100));
        assertEquals("purchase", lastEvent("purchase"));
    }
}
