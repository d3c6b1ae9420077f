/*
 * Turns each incoming push message into a system notification. a(d) takes the title and body from
 * remoteMessage.b() when present and the "image" entry of remoteMessage.a(). It then downloads
 * that image before anything is shown. showNotification passes the launcher icon, the title, the
 * body, the bitmap, the default notification sound and a one-shot PendingIntent to MainActivity
 * into the x.d chain, then posts the result through NotificationManager.
 */
package live2.mmfootballdirect.com;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.x;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.d;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    Bitmap bigPicture;
    /**
     * Any exception while building or posting is printed and swallowed, so that message then
     * produces no notification.
     */
    private void showNotification(String title, String messageBody, Bitmap bmp){



        try {

            Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    R.mipmap.ic_launcher);




                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and
                // FLAG_ACTIVITY_CLEAR_TOP reuses an open MainActivity by clearing the activities
                // above it.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                x.d notificationBuilder = new x.d(this)
                        .a(icon)
                        .a(R.drawable.ic_soccer)
                        .a(title)
                        .b(messageBody)
                        .a(new x.b().a(bmp))

                        .a(true)
                        .a(soundUri)

                        .a(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Every message uses id 0, so each new notification replaces the one before it.
                notificationManager.notify(0, notificationBuilder.b());

            }
            catch (Exception e){ e.printStackTrace(); }
    }
    @Override
    public void a(d remoteMessage) {
        // A message with data only has no notification part, so title and body stay null.
        String title = null, body = null;
        if (remoteMessage.b() != null) {
            title = remoteMessage.b().a();
            body = remoteMessage.b().b();
        }
        String image = remoteMessage.a().get("image");

        // The download runs on the thread that called a(d) and must finish before the notification
        // is shown; a null result is still passed along.
        bigPicture= downloadBitmap(image);

        showNotification(title,body,bigPicture);

    }

    /**
     * Any failure gives null, including a missing or malformed URL or a network error.
     * decodeStream also returns null when the bytes are not a decodable image.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageUrl
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

                return myBitmap;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
