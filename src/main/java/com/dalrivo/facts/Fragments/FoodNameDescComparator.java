package com.dalrivo.facts.Fragments;

import com.dalrivo.facts.Food.Food;

import java.util.Comparator;

class FoodNameDescComparator implements Comparator<Food> {
    @Override
    public int compare(Food o1, Food o2) {

        // Reverse of the ascending name order, still case-sensitive.
        return o2.name.compareTo(o1.name);
    }
}
