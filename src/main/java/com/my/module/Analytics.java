/*
 * Analytics calls go through one eagerly created shared instance, and the body of
 * logEventWithParams is empty.
 */
package com.my.module;

import android.content.Context;

public class Analytics {
    private static final Analytics ourInstance = new Analytics();

    public static Analytics getInstance(Context context) {
        return ourInstance;
    }

    public void logEventWithParams(String eventName, String paramName, String paramValue) {
    }

}
