/*
 * Orders foods by protein, lowest first, reducing the float difference to -1, 0 or 1 so small
 * fractional gaps are not lost to integer truncation.
 */
package com.dalrivo.facts.Fragments;

import com.dalrivo.facts.Food.Food;

import java.util.Comparator;

class FoodProtAscComparator implements Comparator<Food> {
    @Override
    public int compare(Food first, Food second) {
        float diff = first.protein - second.protein;
        if (diff < 0)
            return -1;
        else if (diff > 0)
            return 1;
        else
            return 0;
    }
}
