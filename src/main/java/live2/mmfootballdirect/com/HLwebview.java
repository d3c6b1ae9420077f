/*
 * Full-screen activity that looks for a playable video among candidate URLs passed in its intent.
 * Two seconds after onCreate it checks the network, then sends HEAD requests to each
 * ",,"-separated mp4 URL and then each iframe URL, waiting for each result. The first one that
 * answers 200 sets videoUrl and sourceType. The interstitialAd object then gets b() if a() is
 * true, and a new request otherwise. The listener installed in setupAds reads sourceType in c()
 * and a(int), then opens videoUrl in the player activity or through an ACTION_VIEW intent and
 * finishes. A WebView with JavaScript enabled and a swipe-to-refresh that reloads it share the
 * screen.
 */
package live2.mmfootballdirect.com;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.e;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutionException;

public class HLwebview extends e {
    SwipeRefreshLayout swipeRefresh;
    WebView webView;
    /**
     * mp4List and iframeList come from the intent as ",,"-separated URL lists, link is the address
     * opened in the iframe case, and videoUrl is set only by a successful probe.
     */
    String mp4List, iframeList, link, videoUrl;

    int attemptCount = 0, failureCount = 0;
    /**
     * 0 until a probe succeeds; 1 sends videoUrl to the player activity, 2 opens videoUrl with
     * ACTION_VIEW, and the listener callbacks do nothing for any other value.
     */
    int sourceType;


    /**
     * Raw AsyncTask whose background step returns the Boolean from checkUrl; callers read it with
     * execute().get(), so the decision never depends on onPostExecute.
     */
    class HeadRequestTask extends AsyncTask {
        private String url;
        Context context;

        public HeadRequestTask(String url, Context context) {
            this.url = url;
            this.context = context;

        }

        /**
         * params are ignored. The result is true only for status 200, so redirects, 204 and every
         * error status count as unavailable. Any exception, such as a bad URL, an unknown host or
         * one of the 5000 ms timeouts, also gives false.
         */
        protected Boolean checkUrl(Object... params) {
            try {
                URL url = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("HEAD");
                // Bounds the wait, as the caller blocks the main thread on each check.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.connect();

                int status = connection.getResponseCode();
                connection.disconnect();

                if (status == HttpURLConnection.HTTP_OK) {

                    return true;
                } else {
                    return false;
                }


            } catch (Exception e) {
                return false;
            }
        }

        protected void handleResult(Boolean result) {
            result.booleanValue();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return checkUrl(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((Boolean) o);
        }
    }
    private FirebaseAnalytics analytics;


/**
 * Returns only the host part of the URL, without scheme, port or path; for a URL with authority
 * host:8080 it returns host. It is used in the "Video found at" toast.
 */
private  String extractHost(String s){
    URL aURL = null;
    try {
        aURL = new URL(s);
    } catch (MalformedURLException e) {
        e.printStackTrace();
    }

    return  aURL.getHost();


}
    /**
     * True when an active network exists and is connected or connecting; whether the candidate
     * hosts answer is left to the HEAD checks.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    private g interstitialAd;



    /**
     * Creates interstitialAd, sends its first request and installs the listener that performs the
     * navigation the search chooses. onCreate calls it before scheduling the search, which calls
     * interstitialAd.
     */
    public void setupAds() {


        h.a(getApplicationContext(), "YOUR_ADMOB_APP_ID");



        interstitialAd = new g(getApplicationContext());
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        c_2 adRequest = new c_2.a().b("YOUR_TEST_DEVICE_ID").a();
        interstitialAd.a(adRequest);
        interstitialAd.a(new a_2() {
            @Override
            public void a() {
                // a() calls interstitialAd.b(), the same call the search makes when
                // interstitialAd.a() returns true.
                interstitialAd.b();

            }

            @Override
            public void b() {
            }

            @Override
            public void d() {
            }


            @Override
            public void c() {
                // c() acts only after the search has set sourceType; if it fires while sourceType
                // is still 0, nothing happens and the screen stays open.
                if (sourceType == 1) {

                    try {
                        Snackbar.a(getWindow().getDecorView(), "Loading Video ...", Snackbar.LENGTH_LONG)
                                .a("Action", null).d();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Loading Video ...", Toast.LENGTH_LONG).show();

                    }

                    // The player activity receives videoUrl under the extra key "link".
                    Intent intent = new Intent(HLwebview.this, player.class);
                    intent.putExtra("link", videoUrl);

                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Video found at " + extractHost(videoUrl), Toast.LENGTH_LONG).show();

                    // Finishing removes this screen, so Back from the player does not come back to
                    // the search.
                    finish();
                } else if (sourceType == 2) {
                    try {

                        Snackbar.a(getWindow().getDecorView(), "Loading Video ...", Snackbar.LENGTH_LONG)
                                .a("Action", null).d();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Loading Video ...", Toast.LENGTH_LONG).show();

                    }

                    // In case 2, videoUrl holds the intent's link, which is handed to whichever
                    // app handles ACTION_VIEW for it.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(videoUrl));
                    startActivity(i);

                    Toast.makeText(getApplicationContext(), "Using Device browser for better performance", Toast.LENGTH_LONG).show();
                    finish();
                }

            }

            @Override
            public void a(int i) {

                // Same branching as c(), so either callback leads to the video the search chose.
                if (sourceType == 1) {

                    try {
                        Snackbar.a(getWindow().getDecorView(), "Loading Video ...", Snackbar.LENGTH_LONG)
                                .a("Action", null).d();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Loading Video ...", Toast.LENGTH_LONG).show();

                    }

                    Intent intent = new Intent(HLwebview.this, player.class);
                    intent.putExtra("link", videoUrl);

                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "Video found at " + extractHost(videoUrl), Toast.LENGTH_LONG).show();

                    finish();
                } else if (sourceType == 2) {
                    try {

                        Snackbar.a(getWindow().getDecorView(), "Loading Video ...", Snackbar.LENGTH_LONG)
                                .a("Action", null).d();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Loading Video ...", Toast.LENGTH_LONG).show();

                    }

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(videoUrl));
                    startActivity(browserIntent);

                    Toast.makeText(getApplicationContext(), "Using Device browser for better performance", Toast.LENGTH_LONG).show();
                    finish();
                }

            }


        });

    }

    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, so this block stays above it;
        // any failure is ignored and the screen simply keeps its title.
        try{requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }catch (Exception e){}

        setContentView(R.layout.webview);

        Intent intent = getIntent();
        mp4List = intent.getStringExtra("mp4List");
        iframeList = intent.getStringExtra("iframeList");
        link = intent.getStringExtra("link");


        swipeRefresh = this.findViewById(R.id.swipe);

        // The spinner stays on until a page finishes loading, the search finds nothing or no
        // network is found; a successful probe leaves it on until the screen finishes.
        swipeRefresh.setRefreshing(true);
        try {
            Snackbar.a(getWindow().getDecorView(), "Searching Video ... Please Wait .", Snackbar.LENGTH_LONG)
                    .a("Action", null).d();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Searching Video ... Please Wait .", Toast.LENGTH_LONG).show();

        }
// An analytics failure is swallowed so the screen still opens.
try{
        analytics = FirebaseAnalytics.getInstance(HLwebview.this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "HighLight");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "HighLight");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Page");
        analytics.a(FirebaseAnalytics.Event.SELECT_CONTENT, params);
}
        catch (Exception e){}
        webView = this.findViewById(R.id.webview);
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A hardware layer is used on API 19 and up and a software layer below.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }




        // Must run before the delayed search below, which calls interstitialAd.a() and b().
        setupAds();





        WebViewClient eventsHandler = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Each finished page load, including one started by swipe-to-refresh, turns the
                // spinner off.
                swipeRefresh.setRefreshing(false);
            }
        };
        webView.setWebViewClient(eventsHandler);


        // The Handler is created in onCreate on the main thread, so the runnable runs there 2000
        // ms later and each get() below waits on that thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have been closed (back) before the search starts.
                if (isFinishing()) return;

                if (isNetworkAvailable()) {





                    // A length of 0 or 1 counts as no list. For example "a,,b" splits into ["a",
                    // "b"], which are probed in order until one returns true.
                    if (mp4List.length() > 1) {
                        String[] urls = mp4List.split(",,");

                        for (int i = 0; i < (urls.length); i++) {

                            try {
                                // get() waits until doInBackground finishes; an ExecutionException
                                // or InterruptedException just moves on to the next URL.
                                Boolean isAvailable = (Boolean) new HeadRequestTask(urls[i], getApplicationContext()).execute().get();


                                if (isAvailable) {
                                    videoUrl = urls[i];
                                    sourceType = 1;

                                    if (interstitialAd.a()) {
                                        interstitialAd.b();
                                    } else {
                                        interstitialAd.a(new c_2.a().a());
                                    }

                                    // Returning stops all later probing, including the iframe
                                    // list, so the first URL that passes wins.
                                    return;
                                }

                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }


                        }

                    }

                    // Reached only when no mp4 URL passed or the mp4 list was too short.
                    if (iframeList.length() > 1) {
                        String[] urls = iframeList.split(",,");

                        for (int i = 0; i < (urls.length); i++) {
                            try {

                                Boolean isAvailable = (Boolean) new HeadRequestTask(urls[i], getApplicationContext()).execute().get();


                                if (isAvailable) {

                                    // The iframe URL is only probed; the address stored and opened
                                    // later is link.
                                    videoUrl = link;
                                    sourceType = 2;

                                    if (interstitialAd.a()) {
                                        interstitialAd.b();
                                    } else {
                                        interstitialAd.a(new c_2.a().a());
                                    }

                                    return;
                                }
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                    // Both lists are used up without a success, so the spinner stops and the user
                    // is told.
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), "No Video Found !", Toast.LENGTH_LONG).show();

                } else {
                    try {
                        swipeRefresh.setRefreshing(false);
                        Snackbar.a(getWindow().getDecorView(), "No Internet Connection !", Snackbar.LENGTH_LONG)
                                .a("Action", null).d();
                    } catch (Exception exe) {
                        Toast.makeText(getApplicationContext(), "Error or No Internet !", Toast.LENGTH_SHORT).show();

                    }
                }


            }
        }, 2000);

        // Swipe to refresh reloads the page when a connection is available.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.b() {
            @Override
            public void a() {


                // Reload runs only when a network is available; otherwise the spinner is stopped
                // and the user is told.
                if (isNetworkAvailable()) {


                    webView.reload();

                } else {
                    try {
                        swipeRefresh.setRefreshing(false);
                        Snackbar.a(getWindow().getDecorView(), "No Internet Connection !", Snackbar.LENGTH_LONG)
                                .a("Action", null).d();
                    } catch (Exception exe) {
                        Toast.makeText(getApplicationContext(), "Error or No Internet !", Toast.LENGTH_SHORT).show();

                    }
                }


            }
        });

    }


}
