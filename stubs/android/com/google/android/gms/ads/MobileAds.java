// Stand-in for Google Mobile Ads' MobileAds (the ads SDK is not served here): nothing to start.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.d("MobileAds", "stand-in ads SDK initialized");
    }
}
