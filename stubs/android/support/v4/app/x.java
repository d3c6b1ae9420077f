// Stand-in for the support library's NotificationCompat (android.support.v4.app.x): builds
// through the platform's Notification.Builder and Notification.BigPictureStyle.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class x {
    public static class d {
        private final Notification.Builder builder;

        public d(Context context) {
            builder = new Notification.Builder(context);
        }

        public d a(Bitmap largeIcon) {
            builder.setLargeIcon(largeIcon);
            return this;
        }

        public d a(int smallIcon) {
            builder.setSmallIcon(smallIcon);
            return this;
        }

        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public d a(b style) {
            builder.setStyle(style.style);
            return this;
        }

        public d a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public d a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public d a(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public Notification b() {
            return builder.build();
        }
    }

    public static class b {
        private final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

        public b a(Bitmap picture) {
            style.bigPicture(picture);
            return this;
        }
    }
}
