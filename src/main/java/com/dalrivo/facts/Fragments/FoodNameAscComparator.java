package com.dalrivo.facts.Fragments;

import com.dalrivo.facts.Food.Food;

import java.util.Comparator;

class FoodNameAscComparator implements Comparator<Food> {
    @Override
    public int compare(Food o1, Food o2) {

        // Case-sensitive code-unit order: capitals precede lower case, locale ignored.
        return o1.name.compareTo(o2.name);
    }
}
