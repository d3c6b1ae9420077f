/*
 * Tests the Firebase services by calling their handler methods directly under Robolectric. The
 * messaging tests pass MyFirebaseMessagingService a d message built from a data map, a title and a
 * body. They then read the notification posted under id 0 from the shadow NotificationManager.
 * With an "image" entry the picture is downloaded from a local server and shown as a big picture,
 * and tapping the notification opens MainActivity. The token test checks only that the instance-id
 * service logs something under its tag.
 */
package live2.mmfootballdirect.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.firebase.messaging.d;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {
    /**
     * Builds the service through its lifecycle before handing it the message; the result is null
     * if nothing was posted under id 0.
     */
    private static Notification receive(d message) {
        Robolectric.setupService(MyFirebaseMessagingService.class).a(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void messageWithImagePostsABigPictureNotificationThatOpensTheMainScreen() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 bitmap, so the width check below shows that this exact image reached the
        // notification.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/goal.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        Notification posted;
        try {
            posted = receive(new d(Collections.singletonMap("image",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/goal.png"), "Goal", "2-1 late winner"));
        } finally {
            server.stop(0);
        }

        assertEquals("Goal", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("2-1 late winner", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(8, ((Bitmap) posted.extras.get(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals(R.drawable.ic_soccer, posted.icon);
        // Masks out the other flags, so only auto-cancel is checked.
        assertEquals(Notification.FLAG_AUTO_CANCEL, posted.flags & Notification.FLAG_AUTO_CANCEL);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        assertEquals("Highlights", main.getActionBar().getTitle().toString());
    }

    @Test
    public void dataOnlyMessageWithoutImagePostsAPlainNotification() {
        // No "image" entry and no title or body, so a notification is still posted, but without
        // title or picture.
        Notification posted = receive(new d(Collections.emptyMap(), null, null));

        assertNull(posted.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertNull(posted.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void tokenRefreshFetchesTheToken() {
        Robolectric.setupService(MyFirebaseInstanceIDService.class).a();

        // get(0) throws if nothing was logged under that tag, so the log entry must exist.
        assertNotNull(ShadowLog.getLogsForTag("FirebaseInstanceId").get(0).msg);
    }
}
