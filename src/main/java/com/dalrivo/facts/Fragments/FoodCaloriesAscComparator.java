/*
 * Orders foods by energy, lowest first, by subtracting the two int values.
 */
package com.dalrivo.facts.Fragments;

import com.dalrivo.facts.Food.Food;

import java.util.Comparator;

class FoodCaloriesAscComparator implements Comparator<Food> {
    @Override
    public int compare(Food o1, Food o2) {

        return o1.energy - o2.energy;
    }
}
