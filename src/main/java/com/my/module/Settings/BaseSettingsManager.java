/*
 * Keeps a BaseSettings object in memory and saves it with Gson as JSON under the key base_settings
 * in the app's default shared preferences. initialize must run before baseSettings is relied on:
 * it loads the stored JSON when the key exists, and otherwise writes a fresh default object so the
 * key exists from then on. The other helpers read or write single string, int or JSON values in
 * the same preferences file. They record any exception to Crashlytics, print its stack trace and
 * return a fallback instead of throwing.
 */
package com.my.module.Settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;

public class BaseSettingsManager {
	private static final String PREFS_BASE_NAME = "base_settings";
	/**
	 * Created lazily on the first getInstance call and shared by every later caller.
	 */
	private static BaseSettingsManager instance;

	public static BaseSettingsManager getInstance() {
		if (instance == null)
			instance = new BaseSettingsManager();
		return instance;
	}

	/**
	 * Holds defaults until initialize or loadBaseSettings replaces it. Changes stay in memory
	 * until saveBaseSettings is called.
	 */
	public BaseSettings baseSettings = new BaseSettings();

	public void initialize(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		if (sharedPreferences.contains(PREFS_BASE_NAME)) {
			loadBaseSettings(context);
		} else {
			baseSettings = new BaseSettings();
			saveBaseSettings(context);
		}
	}

	public void loadBaseSettings(Context context) {
		// If the stored JSON fails to parse, loadObject returns null and baseSettings becomes
		// null.
		baseSettings = (BaseSettings) loadObject(context, PREFS_BASE_NAME, BaseSettings.class);
	}

	public void saveBaseSettings(Context context) {
		saveObject(context, PREFS_BASE_NAME, baseSettings);
	}

	/**
	 * Reads the string stored under preferenceName, or an empty string when the key is absent, and
	 * parses it into the given type.
	 */
	public Serializable loadObject(Context context, String preferenceName, Type type) {
		String JSONData = "";
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			JSONData = sharedPreferences.getString(preferenceName, "");
			Gson gson = new Gson();
			return (Serializable) gson.fromJson(JSONData, type);
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		}
		return null;
	}

	public void saveObject(Context context, String preferenceName, Serializable serializable) {
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			Gson gson = new Gson();
			String objectString = gson.toJson(serializable);
			editor.putString(preferenceName, objectString);
			// apply updates the in-memory preferences at once and writes to disk asynchronously.
			editor.apply();
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		}
	}

	public void saveInt(Context context, String preferenceName, int value) {
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt(preferenceName, value);
			editor.apply();
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		}
	}

	public int loadInt(Context context, String preferenceName, int defaultValue) {
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			return sharedPreferences.getInt(preferenceName, defaultValue);
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		}
		return 0;
	}

	public void saveString(Context context, String preferenceName, String value) {
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(preferenceName, value);
			editor.apply();
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		}
	}

	public String loadString(Context context, String preferenceName, String defaultValue) {
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			return sharedPreferences.getString(preferenceName, defaultValue);
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		}
		return "";
	}

	public void clear() {
		baseSettings = new BaseSettings();
	}

	/**
	 * Removes every key in the default preferences file, not only base_settings, and leaves the
	 * in-memory baseSettings unchanged. The next initialize then finds no key and writes defaults.
	 */
	public void clearAndSave(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.apply();
	}
}
