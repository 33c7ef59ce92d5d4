/*
 * Holds the app's persisted user state: the selected category and food, image loading and report
 * options, and a custom weight that defaults to 100.
 */
package com.dalrivo.facts.Settings;

import java.io.Serializable;

public class Settings implements Serializable {

    public String currentCategoryTitle = "";
	public int currentCategoryID = 0;
    public int currentFoodID = 0;
    public boolean loadImages = true;
    public boolean isBasicReport = true;
    public boolean isCustomWeight = false;
    public int customWeight = 100;
}
