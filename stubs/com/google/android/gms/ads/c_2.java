// Stand-in for Play services ads' AdRequest (com.google.android.gms.ads.c_2) and its builder.
package com.google.android.gms.ads;

public final class c_2 {
    private c_2() {
    }

    public static final class a {
        public a b(String testDeviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
