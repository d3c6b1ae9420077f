/*
 * Runs the app's code under Robolectric with its input taken from system properties, then prints
 * what happened. If either "title" or "image" is set, it delivers a message to
 * MyFirebaseMessagingService and prints the notification posted under id 0. Otherwise it opens
 * HLwebview with the three highlight extras, advances the main looper by 3 s, and prints the
 * activity that was started, each toast shown, and whether the screen is finishing.
 */
package live2.mmfootballdirect.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.google.firebase.messaging.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app in its host, Robolectric, with the input given as system properties, and prints
 * what it did. Left out of the test run; see the README for the two forms.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // Either property alone selects the notification path; a run with only "body" set goes to
        // the highlight path.
        if (System.getProperty("title") != null || System.getProperty("image") != null) {
            notification();
        } else {
            highlight();
        }
    }

    private static void highlight() {
        // A property that is not set becomes an empty string, so every extra is present.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HLwebview.class)
                .putExtra("mp4List", System.getProperty("mp4List", ""))
                .putExtra("iframeList", System.getProperty("iframeList", ""))
                .putExtra("link", System.getProperty("link", ""));
        HLwebview screen = Robolectric.buildActivity(HLwebview.class, intent).setup().get();
        // Gives results posted back to the main looper within 3 s of Robolectric's clock time to
        // be handled before anything is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent started = shadowOf(screen).getNextStartedActivity();
        if (started == null) {
            System.out.println("Started: nothing");
        } else {
            // An explicit intent, such as one for player, names its class; the browser intent has
            // no component, so its action and data are printed instead.
            System.out.println("Started: " + (started.getComponent() != null
                    ? started.getComponent().getClassName() : started.getAction() + " " + started.getDataString())
                    + (started.getExtras() != null ? " link=" + started.getStringExtra("link") : ""));
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast's text is read from the field of that name in its shadow, which Toast
            // itself does not expose.
            System.out.println("Shown: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        System.out.println("Finished: " + screen.isFinishing());
    }

    private static void notification() {
        Map<String, String> data = new HashMap<>();
        // An "image" entry is added only when given, so otherwise the data map is empty.
        if (System.getProperty("image") != null) {
            data.put("image", System.getProperty("image"));
        }
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .a(new d(data, System.getProperty("title"), System.getProperty("body")));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(0);
        if (posted == null) {
            System.out.println("Posted: nothing");
            return;
        }
        System.out.println("Title: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE));
        System.out.println("Text: " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
        System.out.println("Big picture: " + (posted.extras.get(Notification.EXTRA_PICTURE) != null));
        // Prints the class of the activity named in the intent stored in the notification's
        // PendingIntent, which is what a tap starts.
        System.out.println("Tap opens: " + shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
