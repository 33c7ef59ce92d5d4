/*
 * Orders foods by energy, highest first, by subtracting the first food's energy from the second's.
 */
package com.dalrivo.facts.Fragments;

import com.dalrivo.facts.Food.Food;

import java.util.Comparator;

class FoodCaloriesDescComparator implements Comparator<Food> {
    @Override
    public int compare(Food o1, Food o2) {

        return o2.energy - o1.energy;
    }
}
