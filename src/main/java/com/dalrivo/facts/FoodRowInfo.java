/*
 * Holds one nutrient row (label, amount per 100, unit, link) and formats the amount scaled to a
 * chosen quantity.
 */
package com.dalrivo.facts;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FoodRowInfo {
    public String name;
    public float weight;
    public String unit;
    public boolean isInt;
    public String link;

    public FoodRowInfo(String name, float weight, String unit, boolean isInt, String link) {
        this.name = name;
        this.weight = weight;
        this.unit = unit;
        this.isInt = isInt;
        this.link = link;
    }
    
    /**
     * A weight of 12.5 with multiplier 250 gives 31.25. That shows as 31 when isInt, otherwise as
     * "31.25", with at most three decimals and a dot whatever the device locale.
     */
    public String getWeightString(float multiplier) {
		float weight = this.weight / 100f * multiplier;
		if (isInt) {
			return "" + Math.round(weight);
		} else {
			DecimalFormatSymbols dfs = new DecimalFormatSymbols( Locale.US );
			dfs.setDecimalSeparator('.');
			dfs.setGroupingSeparator('.');

			DecimalFormat f = new DecimalFormat("0.###", dfs);
			return f.format(weight);
		}
    }
}
