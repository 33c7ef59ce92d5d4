/*
 * Reuses the food list screen but fills it from the database's favorites query. It rereads that
 * query on every resume, so changes made while away show on return.
 */
package com.dalrivo.facts.Fragments;

import com.dalrivo.facts.DatabaseHelper;

public class FavoritesFragment extends FoodListFragment {

    @Override
    protected void initializeData() {

        DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
        foods = dbHelper.getFoodsFavorites();
        adapter.setData(foods);
    }

    @Override
    public void onResume() {
        super.onResume();

        DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
        foods = dbHelper.getFoodsFavorites();
        adapter.setData(foods);
        adapter.notifyDataSetChanged();
    }
}
