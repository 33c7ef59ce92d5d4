/*
 * Process-wide cache of all categories and foods, read from DatabaseHelper on the first
 * getInstance call and again after clear. Lookups scan the cached lists in order and return the
 * shared objects, so changes to them are seen by every caller. The other methods use the lists
 * directly, so get the instance through getInstance(context) first.
 */
package com.dalrivo.facts.Food;

import android.app.Activity;

import com.dalrivo.facts.DatabaseHelper;

import java.util.ArrayList;

public class FoodManager {

    private static final FoodManager ourInstance = new FoodManager();

    public static FoodManager getInstance(Activity context) {

        // If either list is null, both are reloaded; this is how clear() makes the next call
        // reread the database.
        if (ourInstance.categories == null || ourInstance.foods == null)
            ourInstance.loadData(context);

        return ourInstance;
    }

    public ArrayList<Category> categories = null;
    public ArrayList<Food> foods = null;

    public void clear()
    {
        categories = null;
        foods = null;
    }

    private void loadData(Activity context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);

        categories = dbHelper.getCategories();
        foods = dbHelper.getFoods();
    }

    public ArrayList<Food> getFoodsByCatID(int catID) {
        ArrayList<Food> items = new ArrayList<>();
        for (Food item:foods) {
            // catID 0 selects every food. The result is a new list, so sorting it leaves the
            // cached order untouched.
            if (catID == 0 || item.catID == catID)
                items.add(item);
        }
        return items;
    }

    public Food getFoodByID(int itemID) {
        for (Food item:foods) {
            if (item.id == itemID)
                return item;
        }
        // Returns null when no id matches; with duplicate ids, the first in list order wins.
        return null;
    }

    public Category getCategoryById(int id) {
        for (Category category:categories) {
            if (category.id == id)
                return category;
        }
        return null;
    }
}
