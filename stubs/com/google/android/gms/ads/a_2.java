// Stand-in for Play services ads' AdListener (com.google.android.gms.ads.a_2).
package com.google.android.gms.ads;

public abstract class a_2 {
    /** The ad has loaded. */
    public void a() {
    }

    public void b() {
    }

    /** The ad has closed. */
    public void c() {
    }

    public void d() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }
}
