/*
 * Plain JUnit tests, with no Android runtime, of the food comparators and of FoodRowInfo's scaled
 * weight text. The three foods share values pairwise, so every comparator meets a tie, and because
 * Collections.sort is stable the expected orders show that ties keep their input order.
 */
package com.dalrivo.facts.Fragments;

import static org.junit.Assert.assertEquals;

import com.dalrivo.facts.Food.Food;
import com.dalrivo.facts.FoodRowInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The rules that food lists and reports rest on: the sort orders and the scaled row values.
 */
public class FoodRulesTest {
    private static Food food(String name, float protein, float fat, float carbohydrate, int energy) {
        Food food = new Food();
        food.name = name;
        food.protein = protein;
        food.fat = fat;
        food.carbohydrate = carbohydrate;
        food.energy = energy;
        return food;
    }

    /**
     * Input order is apple, Banana, cherry; protein, fat, carbohydrate and calories each tie two
     * of them.
     */
    private final Food apple = food("apple", 0.3f, 5, 9, 50);
    private final Food banana = food("Banana", 0.5f, 5, 3, 90);
    private final Food cherry = food("cherry", 0.5f, 1, 9, 50);

    private String sorted(Comparator<Food> comparator) {
        List<Food> foods = new ArrayList<>(Arrays.asList(apple, banana, cherry));
        Collections.sort(foods, comparator);
        StringBuilder names = new StringBuilder();
        for (Food food : foods) names.append(food.name).append(' ');
        return names.toString().trim();
    }

    @Test
    public void comparatorsOrderTheirColumnAndKeepTies() {
        // Names compare case-sensitively, so capital B sorts before lowercase a and c.
        assertEquals("Banana apple cherry", sorted(new FoodNameAscComparator()));
        assertEquals("cherry apple Banana", sorted(new FoodNameDescComparator()));
        // Protein 0.3 comes first, then the 0.5 tie with banana before cherry as in the input;
        // descending keeps the tie's order too.
        assertEquals("apple Banana cherry", sorted(new FoodProtAscComparator()));
        assertEquals("Banana cherry apple", sorted(new FoodProtDescComparator()));
        assertEquals("cherry apple Banana", sorted(new FoodFatAscComparator()));
        assertEquals("apple Banana cherry", sorted(new FoodFatDescComparator()));
        assertEquals("Banana apple cherry", sorted(new FoodCarbAscComparator()));
        assertEquals("apple cherry Banana", sorted(new FoodCarbDescComparator()));
        assertEquals("apple cherry Banana", sorted(new FoodCaloriesAscComparator()));
        assertEquals("Banana apple cherry", sorted(new FoodCaloriesDescComparator()));
    }

    @Test
    public void wholeRowsRoundAndDecimalRowsKeepThreePlaces() {
        FoodRowInfo energy = new FoodRowInfo("Energy", 89, "kcal", true, "");
        // Whole rows round: 89 at 50 g is 44.5, shown as 45.
        assertEquals("89", energy.getWeightString(100));
        assertEquals("45", energy.getWeightString(50));

        FoodRowInfo water = new FoodRowInfo("Water", 1234.5f, "g", false, "");
        assertEquals("1234.5", water.getWeightString(100));
        // Decimal rows drop trailing zeros: 1234.5 at a third is 411.5, 1 at a third is 0.333, and
        // 0 at 150 g is 0.
        assertEquals("411.5", water.getWeightString(100 / 3f));
        assertEquals("0.333", new FoodRowInfo("Zinc", 1, "mg", false, "").getWeightString(100 / 3f));
        assertEquals("0", new FoodRowInfo("Sugars", 0, "g", false, "").getWeightString(150));
    }
}
