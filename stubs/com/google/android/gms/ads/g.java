// Stand-in for Play services ads' InterstitialAd (com.google.android.gms.ads.g): there is no ad
// network here, so no ad is ever loaded and every load reports "no fill" to the listener, posted
// on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class g {
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private a_2 listener;

    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        mainThread.post(() -> {
            if (listener != null) {
                listener.a(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
