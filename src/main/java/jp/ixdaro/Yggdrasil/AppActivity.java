/*
 * Runs the game's startup on creation. It hands the activity's creation to AppsFlyerHelper through
 * a lifecycle propagator, first init and then onCreate. On API 26 and later it creates the channel
 * that local notifications post to. It then starts RegistrationIntentService, whose token ends up
 * in DeviceHelper's preferences.
 */
package jp.ixdaro.Yggdrasil;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ixdaro.CrashFever.R;

import jp.ixdaro.Yggdrasil.util.ActivityLifeCyclePropagator;
import jp.ixdaro.Yggdrasil.util.AppsFlyerHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    private final ActivityLifeCyclePropagator mPropagator = new ActivityLifeCyclePropagator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first, because Cocos2dxActivity.onCreate sets the context that later
        // Cocos2dxActivity.getContext calls, such as DeviceHelper's, return.
        super.onCreate(savedInstanceState);
        // Registration has to come before init and onCreate, since a lifecycler added later would
        // miss both steps.
        mPropagator.register(AppsFlyerHelper.getInstance());
        // init hands AppsFlyerHelper this activity, which its onCreate needs.
        mPropagator.init(this);
        mPropagator.onCreate(savedInstanceState);

        // LocalNotificationReceiver posts to this channel; it must exist from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    getString(R.string.local_notification_channel_id),
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        // This runs on every launch, so each start fetches a token again and overwrites the stored
        // registration id.
        startService(new Intent(this, RegistrationIntentService.class));
    }
}
