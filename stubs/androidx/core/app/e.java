// Stand-in for the bundled compat notification classes (builder d_2, big-text style c_2), with
// the members that LocalNotificationReceiver calls, built on android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class e {
    public static class d_2 {
        private final Notification.Builder mBuilder;

        public d_2(Context context) {
            mBuilder = new Notification.Builder(context);
        }

        public d_2 k(CharSequence title) { mBuilder.setContentTitle(title); return this; }

        public d_2 j(CharSequence text) { mBuilder.setContentText(text); return this; }

        public d_2 x(c_2 style) { mBuilder.setStyle(style.mStyle); return this; }

        public d_2 v(int icon) { mBuilder.setSmallIcon(icon); return this; }

        public d_2 p(Bitmap icon) { mBuilder.setLargeIcon(icon); return this; }

        public d_2 y(CharSequence ticker) { mBuilder.setTicker(ticker); return this; }

        public d_2 f(boolean autoCancel) { mBuilder.setAutoCancel(autoCancel); return this; }

        public d_2 l(int defaults) { mBuilder.setDefaults(defaults); return this; }

        public d_2 i(PendingIntent intent) { mBuilder.setContentIntent(intent); return this; }

        public Notification b() { return mBuilder.build(); }
    }

    public static class c_2 {
        private final Notification.BigTextStyle mStyle = new Notification.BigTextStyle();

        public c_2 g(CharSequence text) { mStyle.bigText(text); return this; }
    }
}
