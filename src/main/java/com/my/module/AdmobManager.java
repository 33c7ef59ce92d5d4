/*
 * Holds one eagerly built instance whose initialize call hands the given context to the ads SDK's
 * start-up.
 */
package com.my.module;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK once per process.
 */
public class AdmobManager {
    private static final AdmobManager instance = new AdmobManager();

    public static AdmobManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        MobileAds.initialize(context);
    }
}
