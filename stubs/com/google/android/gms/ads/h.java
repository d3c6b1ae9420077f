// Stand-in for Play services ads' MobileAds (com.google.android.gms.ads.h): there is no ad
// network here, so there is nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    public static void a(Context context, String appId) {
    }
}
