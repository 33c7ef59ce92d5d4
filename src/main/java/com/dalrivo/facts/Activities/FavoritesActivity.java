/*
 * Favorites screen: it fills the shared food list layout with a favorites fragment and titles the
 * action bar with the favorites string.
 */
package com.dalrivo.facts.Activities;

import com.dalrivo.facts.Fragments.FavoritesFragment;
import com.dalrivo.facts.R;

/**
 * The food list screen showing the favorite foods.
 */
public class FavoritesActivity extends FoodListActivity {

    @Override
    protected void initializeTitle() {
        getSupportActionBar().setTitle(R.string.favorites);
    }

    @Override
    protected void initializeFragment() {
        FavoritesFragment fragment = new FavoritesFragment();
        // Replace leaves this fragment alone in the container that Launch.current reads.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
