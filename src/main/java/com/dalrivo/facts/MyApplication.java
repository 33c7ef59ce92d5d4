/*
 * Runs once at process start before any activity. It initializes MyCore, sets its debug and
 * kids-only flags, then initializes the settings and ad managers with the application context.
 */
package com.dalrivo.facts;

import android.app.Application;

import com.my.module.AdmobManager;
import com.my.module.MyCore;
import com.dalrivo.facts.Settings.SettingsManager;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		MyCore.initializeAll(getApplicationContext());
		MyCore.setIsDebug(BuildConfig.DEBUG);
		MyCore.setIsKidsOnlyApp(false);
		SettingsManager.getInstance().initialize(getApplicationContext());
		AdmobManager.getInstance().initialize(getApplicationContext());
	}
}
