/*
 * Base class for the app's Robolectric tests. Before each test, buildActivity(...).setup() drives
 * AppActivity through create, start and resume, so every test begins after a full onCreate. prefs
 * opens any named preferences file of that activity.
 */
package jp.ixdaro.Yggdrasil;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Robolectric launches it, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    protected AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected SharedPreferences prefs(String name) {
        // getSharedPreferences creates an empty file if none exists, so a missing key reads as
        // absent and does not fail.
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
