/*
 * Defaults that BaseSettingsManager stores as JSON: version 0, launch count 0, ads on.
 */
package com.my.module.Settings;

import java.io.Serializable;

public class BaseSettings implements Serializable {
	public int versionCode = 0;
	public int launchCounter = 0;
	public boolean adsEnabled = true;
}
