/*
 * Opens player with a "link" extra and uses Robolectric's VideoView shadow to check that the view
 * received that URI and was started.
 */
package live2.mmfootballdirect.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class playerTest {
    @Test
    public void playsTheLinkInItsVideoView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player.class)
                .putExtra("link", "http://127.0.0.1:8080/goal.mp4");
        player screen = Robolectric.buildActivity(player.class, intent).setup().get();

        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.video));
        assertEquals("http://127.0.0.1:8080/goal.mp4", video.getVideoURIString());
        // START shows that onCreate called start after setting the URI.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
