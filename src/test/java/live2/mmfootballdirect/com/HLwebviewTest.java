/*
 * Tests HLwebview, which checks candidate addresses from the "mp4List" and "iframeList" extras,
 * separated by ",,". It sends a HEAD request to each in turn against a local server. The first mp4
 * that answers opens in player; if none does, the first iframe that answers opens the "link" extra
 * in the browser; if nothing answers, the screen stays open. search builds the screen and advances
 * the main looper by 3 s so that posted results are handled. Other cases cover going offline,
 * pull-to-refresh and the back button.
 */
package live2.mmfootballdirect.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HLwebviewTest {
    /**
     * Server threads append while the test thread reads, so a copy-on-write list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws IOException {
        // Paths under /ok answer 200, all others 404; /ok-slow only after 8 s.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            try {
                // An interrupt only cuts the delay short; the reply is still sent.
                Thread.sleep(exchange.getRequestURI().getPath().startsWith("/ok-slow") ? 8000 : 0);
            } catch (InterruptedException e) {
            }
            // A length of -1 sends no body, which suits the HEAD requests the screen makes.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/ok") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private HLwebview search(String mp4List, String iframeList) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HLwebview.class)
                .putExtra("mp4List", mp4List)
                .putExtra("iframeList", iframeList)
                .putExtra("link", "https://example.org/match");
        HLwebview screen = Robolectric.buildActivity(HLwebview.class, intent).setup().get();
        // Runs the main-looper tasks that come due within 3 s of Robolectric's clock, so that
        // results posted back from the checks are handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screen;
    }

    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static boolean spinning(HLwebview screen) {
        // Child 1 is the spinner that the SwipeRefreshLayout stub adds after the inflated content,
        // which is child 0.
        return screen.swipeRefresh.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstMp4ThatAnswersOpensInThePlayer() {
        // Trace: "not a url" sends no request; /ok-slow.mp4 answers only after 8 s and is passed
        // over; /missing.mp4 gets 404; /ok.mp4 gets 200 and wins.
        HLwebview screen = search("not a url,," + base + "/ok-slow.mp4,," + base + "/missing.mp4,," + base + "/ok.mp4",
                base + "/ok-frame");

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(player.class.getName(), started.getComponent().getClassName());
        assertEquals(base + "/ok.mp4", started.getStringExtra("link"));
        // The exact list shows that candidates are checked in order, that the iframe is never
        // tried, and that checking stops at the first success.
        assertEquals(Arrays.asList("HEAD /ok-slow.mp4", "HEAD /missing.mp4", "HEAD /ok.mp4"), requests);
        assertEquals("Video found at 127.0.0.1", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The stub logger writes analytics events under the tag "FA", so the select_content event
        // is visible in the log.
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(log ->
                log.msg.contains("select_content") && log.msg.contains("item_id=HighLight")));
    }

    @Test
    public void withNoMp4TheFirstIframeThatAnswersOpensTheLinkInTheBrowser() {
        // Two cases: an mp4 list whose only entry gets 404, and an empty mp4 list.
        for (String mp4List : new String[] {base + "/missing.mp4", ""}) {
            requests.clear();
            // missing-frame gets 404 and ok-frame gets 200, so ok-other is never requested; that
            // is why the last request is ok-frame.
            HLwebview screen = search(mp4List, base + "/missing-frame,," + base + "/ok-frame,," + base + "/ok-other");

            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            // The browser receives the page from the "link" extra, not the iframe address that
            // answered.
            assertEquals("https://example.org/match", started.getDataString());
            assertEquals("HEAD /ok-frame", requests.get(requests.size() - 1));
            assertEquals("Using Device browser for better performance", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void whenNothingAnswersTheScreenStaysOpen() {
        HLwebview screen = search(base + "/missing.mp4", base + "/missing-frame");

        // One HEAD request per list, and no retries.
        assertEquals(2, requests.size());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertFalse(spinning(screen));
        assertEquals("No Video Found !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheSearchStopsWithANotice() {
        goOffline();
        HLwebview screen = search(base + "/ok.mp4", base + "/ok-frame");

        // Offline, no candidate is checked at all.
        assertTrue(requests.isEmpty());
        assertFalse(spinning(screen));
        assertEquals("No Internet Connection !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipingDownReloadsOnlineAndTellsOffline() {
        HLwebview screen = search(base + "/missing.mp4", base + "/missing-frame");
        // Online, a pull calls reload once, and the spinner the stub turned on stays visible.
        swipeDown(screen.swipeRefresh);
        assertEquals(1, shadowOf((WebView) screen.findViewById(R.id.webview)).getReloadInvocations());
        assertTrue(spinning(screen));

        goOffline();
        swipeDown(screen.swipeRefresh);
        // Offline, a second pull does not reload, so the count stays at 1, and the spinner is
        // turned off again.
        assertEquals(1, shadowOf((WebView) screen.findViewById(R.id.webview)).getReloadInvocations());
        assertFalse(spinning(screen));
        assertEquals("No Internet Connection !", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Presses at y=50 and moves to 150, then 300; the first move of 100 px is past the touch slop,
     * so the stub layout reports a pull while its content is at the top.
     */
    private static void swipeDown(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void backFinishesTheScreen() {
        HLwebview screen = search(base + "/missing.mp4", base + "/missing-frame");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
