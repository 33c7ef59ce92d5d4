/*
 * Orders foods by fat, highest first. Ties and NaN values compare as 0 and keep their existing
 * order.
 */
package com.dalrivo.facts.Fragments;

import com.dalrivo.facts.Food.Food;

import java.util.Comparator;

class FoodFatDescComparator implements Comparator<Food> {
    @Override
    public int compare(Food o1, Food o2) {

        if (o1.fat > o2.fat) {
            return -1;
        } else if (o1.fat < o2.fat) {
            return 1;
        }

        return 0;
    }
}
