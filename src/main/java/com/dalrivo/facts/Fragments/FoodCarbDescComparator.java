/*
 * Orders foods by carbohydrate, highest first. Ties and NaN values compare as 0, so a stable sort
 * leaves them in their existing order.
 */
package com.dalrivo.facts.Fragments;

import com.dalrivo.facts.Food.Food;

import java.util.Comparator;

class FoodCarbDescComparator implements Comparator<Food> {
    @Override
    public int compare(Food o1, Food o2) {

        if (o1.carbohydrate > o2.carbohydrate) {
            return -1;
        } else if (o1.carbohydrate < o2.carbohydrate) {
            return 1;
        }

        return 0;
    }
}
