/*
 * Orders foods by protein, highest first, subtracting the first from the second and reducing that
 * difference to -1, 0 or 1.
 */
package com.dalrivo.facts.Fragments;

import com.dalrivo.facts.Food.Food;

import java.util.Comparator;

class FoodProtDescComparator implements Comparator<Food> {
    @Override
    public int compare(Food first, Food second) {
        float diff = second.protein - first.protein;
        if (diff < 0)
            return -1;
        else if (diff > 0)
            return 1;
        else
            return 0;
    }
}
