/*
 * Exercises food search in two ways. One is the options-menu SearchView of a launched
 * MainActivity, where a submitted query swaps MainFragment for SearchFragment and collapsing the
 * search swaps it back. The other calls SearchUtils.searchFood directly over a FoodManager filled
 * with hand-built foods and categories. The screen tests check result order, the sort underlines,
 * the not-found container, opening a food and the report a no-match search sends to a local server
 * process. The ranking tests fix how query words score against food names and, when a name scores
 * nothing, against category names.
 */
package com.dalrivo.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;

import com.dalrivo.facts.Activities.FoodActivity;
import com.dalrivo.facts.Activities.MainActivity;
import com.dalrivo.facts.Food.Category;
import com.dalrivo.facts.Food.Food;
import com.dalrivo.facts.Food.FoodManager;
import com.dalrivo.facts.Fragments.MainFragment;
import com.dalrivo.facts.Fragments.SearchFragment;
import com.dalrivo.facts.Settings.SettingsManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs after every test, because search() overwrites the food and category lists of the
     * manager that getInstance returns, and a later test must not see them.
     */
    @After
    public void reloadFoods() {
        FoodManager.getInstance(null).clear();
    }

    /**
     * Expands the search action of the activity's options menu, as a tap on its icon would, and
     * returns that action's SearchView so queries can be set on it.
     */
    private static SearchView searchView(MainActivity main) {
        MenuItem item = shadowOf(main).getOptionsMenu().findItem(R.id.action_search);
        item.expandActionView();
        return (SearchView) item.getActionView();
    }

    @Test
    public void searchShowsResultsInPlaceOfTheScreen() throws Exception {
        MainActivity main = Launch.main();
        SearchView searchView = searchView(main);

        // A whitespace-only submit must leave MainFragment in place rather than opening a search.
        main.onQueryTextSubmit("  ");
        Launch.waitFor(() -> true);
        assertTrue(Launch.current(main) instanceof MainFragment);

        searchView.setQuery("nuts almonds", true);
        // The swap to SearchFragment is awaited before the result list is read.
        Launch.waitFor(() -> Launch.current(main) instanceof SearchFragment);
        assertEquals("Nuts, almonds (100 g);", FoodBrowsingTest.names(main));
        // In search results no sort column is marked: the underline inside each of the five sort
        // buttons stays GONE.
        for (int id : new int[]{R.id.bt_name, R.id.bt_protein, R.id.bt_fat, R.id.bt_carbohydrate, R.id.bt_calories}) {
            assertEquals(View.GONE, main.findViewById(id).findViewById(R.id.underline).getVisibility());
        }

        // "Apples, raw, with skin" holds both words and comes first; the foods that match only
        // "raw" follow it, and names with neither word are left out.
        searchView.setQuery("apples raw", true);
        assertEquals("Apples, raw, with skin (100 g);Bananas, raw (100 g);Oranges, raw, all commercial varieties (100 g);"
                + "Carrots, raw (100 g);Broccoli, raw (100 g);Tomatoes, red, ripe, raw, year round average (100 g);"
                + "Egg, whole, raw, fresh (100 g);Rice, white, long-grain, regular, raw, enriched (100 g);"
                + "Fish, salmon, Atlantic, wild, raw (100 g);", FoodBrowsingTest.names(main));
        assertEquals(View.GONE, main.findViewById(R.id.container_not_found).getVisibility());

        ((ListView) main.findViewById(R.id.listview_products)).performItemClick(null, 1, 0);
        assertEquals(9003, SettingsManager.getInstance().settings.currentFoodID);
        assertEquals(FoodActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        searchView.setQuery("zzzz", true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_not_found).getVisibility());
        assertEquals(1, ((ListView) main.findViewById(R.id.listview_products)).getCount());

        // Collapsing the search action is expected to bring MainFragment back.
        shadowOf(main).getOptionsMenu().findItem(R.id.action_search).collapseActionView();
        Launch.waitFor(() -> Launch.current(main) instanceof MainFragment);
    }

    @Test
    public void searchWithNoMatchReachesTheServer() throws Exception {
        // The server process listens on a free local port and writes what it receives to the
        // record file in the temporary folder.
        int port = Launch.freePort();
        File record = new File(folder.getRoot(), "not_found.txt");
        Process server = Launch.server(port, record);
        try {
            MainActivity main = Launch.main();
            // The report URL is written into default SharedPreferences under SearchFragment's key
            // before the search, so that the report for an unmatched query goes to the local
            // server.
            PreferenceManager.getDefaultSharedPreferences(main).edit().putString(SearchFragment.ADD_NOT_FOUND_URL,
                    "http://127.0.0.1:" + port + "/apps/caloriesinfood/admin/add_not_found.php").commit();
            searchView(main).setQuery("dragon fruit", true);
            // The test waits for the server to write the record file and then expects one line:
            // the language code, a tab and the query text.
            Launch.waitFor(() -> record.exists());
            assertEquals("en\tdragon fruit\n", new String(Files.readAllBytes(record.toPath()), "UTF-8"));
        } finally {
            // The destroy call sits in finally so the server process stops even when an assertion
            // fails.
            server.destroy();
        }
    }

    /**
     * Arguments come in pairs of food name and category id. Categories 1 to 3 are Pies, Cheese and
     * Sauces; the loop starts at 1, so the empty entry at index 0 is never added. The helper
     * returns the names that searchFood gives back, in order, each followed by ';'.
     */
    private static String search(String text, Object... foods) {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        FoodManager manager = FoodManager.getInstance(activity);
        manager.foods = new ArrayList<>();
        manager.categories = new ArrayList<>();
        for (int i = 0; i < foods.length; i += 2) {
            Food food = new Food();
            food.name = (String) foods[i];
            food.catID = (Integer) foods[i + 1];
            manager.foods.add(food);
        }
        String[] categories = {"", "Pies", "Cheese", "Sauces"};
        for (int id = 1; id < categories.length; id++) {
            Category category = new Category();
            category.id = id;
            category.name = categories[id];
            manager.categories.add(category);
        }
        StringBuilder names = new StringBuilder();
        for (Food food : SearchUtils.searchFood(text, 0, activity)) names.append(food.name).append(';');
        return names.toString();
    }

    /**
     * For "Apple Pie" the expected order is: a name starting with the whole phrase, then one
     * starting with the first word, then one holding the phrase later on, then one holding only
     * "pie". Banana, in Sauces, matches nothing and is dropped.
     */
    @Test
    public void scoresRankFiveToOne() {
        assertEquals("apple pie, homemade;apple juice;baked apple pie;cherry pie;",
                search("Apple Pie", "cherry pie", 1, "baked apple pie", 1, "apple juice", 1, "apple pie, homemade", 1, "banana", 3));
        assertEquals("apple;apple juice;green apple;",
                search("apple", "green apple", 1, "apple juice", 1, "apple", 1));
    }

    /**
     * The one-letter "a" is dropped, so only "pie" counts: "pie crust", which starts with it, is
     * expected to outrank "apple pie", which has it later.
     */
    @Test
    public void wordsShorterThanTwoLettersAreSkipped() {
        assertEquals("pie crust;apple pie;", search("a pie", "apple pie", 1, "pie crust", 1));
    }

    /**
     * Cheddar's name lacks "cheese", so its category name Cheese is scored instead, and as an
     * exact match it ranks above both name matches. Blue cheese is also in Cheese, but its name
     * scores, so its category is not used. Cream, in Sauces, matches nothing.
     */
    @Test
    public void categoryNameIsTriedOnlyWhenTheNameScoresNothing() {
        assertEquals("cheddar;cheese sauce;blue cheese;",
                search("cheese", "blue cheese", 2, "cheese sauce", 3, "cheddar", 2, "cream", 3));
    }
}
