/*
 * Robolectric tests that walk the real screens: the category list, a food list and its sort
 * buttons, the nutrient report with its serving weight controls, favorites and up navigation.
 * Static helpers tap list positions, follow the started intent with Launch.next, and read rows by
 * building them from the adapter. The shared SettingsManager instance carries state between the
 * screens of one test, such as the current food, the report kind and the custom weight, and
 * several tests check this by opening a second food.
 */
package com.dalrivo.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrivo.facts.Activities.FavoritesActivity;
import com.dalrivo.facts.Activities.FoodActivity;
import com.dalrivo.facts.Activities.FoodListActivity;
import com.dalrivo.facts.Activities.MainActivity;
import com.dalrivo.facts.Settings.Settings;
import com.dalrivo.facts.Settings.SettingsManager;
import com.my.module.Settings.BaseSettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job of food browsing, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodBrowsingTest {
    /**
     * Positions of two categories in the main list, passed to performItemClick.
     */
    private static final int FRUITS = 2, CEREALS = 6;

    /**
     * Taps a category and builds the list screen it started; ActionBarTest reuses it.
     */
    static FoodListActivity openCategory(MainActivity main, int position) {
        ListView categories = main.findViewById(R.id.listview_products);
        categories.performItemClick(null, position, 0);
        return Launch.next(main, FoodListActivity.class);
    }

    static FoodActivity openFood(FoodListActivity list, int position) {
        ListView foods = list.findViewById(R.id.listview_products);
        foods.performItemClick(null, position, 0);
        return Launch.next(list, FoodActivity.class);
    }

    /**
     * Builds the row at a position from the adapter with no recycled view, so rows off screen can
     * be read too.
     */
    static String rowText(Activity activity, int position, int id) {
        ListView list = activity.findViewById(R.id.listview_products);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String names(Activity activity) {
        ListView list = activity.findViewById(R.id.listview_products);
        StringBuilder names = new StringBuilder();
        // Food rows start at position 1, as openFood(list, 1) opening the first food shows; each
        // name is followed by a semicolon.
        for (int i = 1; i < list.getCount(); i++) names.append(rowText(activity, i, R.id.txt_name)).append(';');
        return names.toString();
    }

    /**
     * Reads one row of a report section as name=weight.
     */
    static String section(Activity activity, int container, int row) {
        ViewGroup rows = activity.findViewById(container);
        View view = rows.getChildAt(row);
        return ((TextView) view.findViewById(R.id.txt_name)).getText() + "=" + ((TextView) view.findViewById(R.id.txt_weight)).getText();
    }

    @Test
    public void categoryTapListsItsFoods() throws Exception {
        FoodListActivity list = openCategory(Launch.main(), FRUITS);

        assertEquals("Fruits and Fruit Juices", list.getSupportActionBar().getTitle());
        // Rows are shown in name order with a (100 g) suffix, and row 2, bananas, has its values
        // checked below.
        assertEquals("Apples, raw, with skin (100 g);Bananas, raw (100 g);Oranges, raw, all commercial varieties (100 g);", names(list));
        assertEquals("1.0 g", rowText(list, 2, R.id.txt_proteins));
        assertEquals("0.3 g", rowText(list, 2, R.id.txt_fat));
        assertEquals("22.8 g", rowText(list, 2, R.id.txt_carbohydrates));
        assertEquals("89", rowText(list, 2, R.id.txt_calories));
    }

    @Test
    public void sortButtonsSortAndShowTheirState() throws Exception {
        FoodListActivity list = openCategory(Launch.main(), FRUITS);
        View protein = list.findViewById(R.id.bt_protein);

        // A first tap on protein sorts descending, bananas at 1.0 g first and apples last; its
        // underline and down triangle show while the name button's underline hides.
        protein.performClick();
        assertEquals("Bananas, raw (100 g);Oranges, raw, all commercial varieties (100 g);Apples, raw, with skin (100 g);", names(list));
        assertEquals(View.VISIBLE, protein.findViewById(R.id.underline).getVisibility());
        assertEquals(View.VISIBLE, protein.findViewById(R.id.triangle_desc).getVisibility());
        assertEquals(View.GONE, protein.findViewById(R.id.triangle_asc).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.bt_name).findViewById(R.id.underline).getVisibility());
        ListView foods = list.findViewById(R.id.listview_products);
        View row = foods.getAdapter().getView(1, null, foods);
        // The sorted column's value and label turn dark gray, while the other columns stay gray.
        int dark = list.getColor(R.color.gray_dark), gray = list.getColor(R.color.gray);
        assertEquals(dark, ((TextView) row.findViewById(R.id.txt_proteins)).getCurrentTextColor());
        assertEquals(dark, ((TextView) row.findViewById(R.id.txt_proteins_description)).getCurrentTextColor());
        assertEquals(gray, ((TextView) row.findViewById(R.id.txt_fat)).getCurrentTextColor());

        // A second tap on the same column reverses the order to ascending.
        protein.performClick();
        assertEquals("Apples, raw, with skin (100 g);Oranges, raw, all commercial varieties (100 g);Bananas, raw (100 g);", names(list));
        assertEquals(View.VISIBLE, protein.findViewById(R.id.triangle_asc).getVisibility());

        // A first tap on another column also starts descending: 89, 52, 47 kcal.
        list.findViewById(R.id.bt_calories).performClick();
        assertEquals("89;52;47;", rowText(list, 1, R.id.txt_calories) + ";" + rowText(list, 2, R.id.txt_calories) + ";" + rowText(list, 3, R.id.txt_calories) + ";");

        // Tapping name returns to the A to Z order.
        list.findViewById(R.id.bt_name).performClick();
        assertEquals("Apples, raw, with skin (100 g);Bananas, raw (100 g);Oranges, raw, all commercial varieties (100 g);", names(list));
    }

    @Test
    public void foodTapOpensItsReportWithLinks() throws Exception {
        FoodActivity report = openFood(openCategory(Launch.main(), CEREALS), 1);

        // Opening a food stores its id in the shared settings.
        assertEquals(20444, SettingsManager.getInstance().settings.currentFoodID);
        assertEquals("Rice, white, long-grain, regular, raw, enriched", ((TextView) report.findViewById(R.id.txt_name)).getText());
        assertEquals("Water=11.62", section(report, R.id.container_proximates, 0));
        assertEquals("Calcium, Ca=28", section(report, R.id.container_minerals, 0));
        assertEquals("Folate, DFE=387", section(report, R.id.container_vitamins, 5));
        assertEquals("Cholesterol=0", section(report, R.id.container_lipids, 3));

        ViewGroup proximates = report.findViewById(R.id.container_proximates);
        // Row 0 has a link icon, while row 6 hides it as INVISIBLE and keeps its space.
        assertEquals(View.VISIBLE, proximates.getChildAt(0).findViewById(R.id.img_external).getVisibility());
        assertEquals(View.INVISIBLE, proximates.getChildAt(6).findViewById(R.id.img_external).getVisibility());
        // Tapping a linked row opens its article through a view intent.
        proximates.getChildAt(0).performClick();
        Intent link = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Water", link.getDataString());
    }

    @Test
    public void reportMenuSwitchesBasicAndFullAndRemembers() throws Exception {
        FoodListActivity list = openCategory(Launch.main(), CEREALS);
        FoodActivity report = openFood(list, 1);
        ViewGroup proximates = report.findViewById(R.id.container_proximates);
        assertEquals("Basic report", report.getSupportActionBar().getTitle());
        assertEquals(7, proximates.getChildCount());

        // Clicking action_basic, the item shown on a basic report, switches to full: 9 proximate
        // rows and a new title.
        shadowOf(report).clickMenuItem(R.id.action_basic);
        assertEquals("Full report", report.getSupportActionBar().getTitle());
        assertEquals(9, proximates.getChildCount());
        assertEquals("Cholesterol=0", section(report, R.id.container_lipids, 3));
        // The choice is saved at once, so the next report opens full, and action_full switches it
        // back.
        Settings saved = (Settings) BaseSettingsManager.getInstance().loadObject(report, "settings", Settings.class);
        assertFalse(saved.isBasicReport);

        FoodActivity next = openFood(list, 1);
        assertEquals(9, ((ViewGroup) next.findViewById(R.id.container_proximates)).getChildCount());
        shadowOf(next).clickMenuItem(R.id.action_full);
        assertEquals("Basic report", next.getSupportActionBar().getTitle());
        assertEquals(7, ((ViewGroup) next.findViewById(R.id.container_proximates)).getChildCount());
    }

    @Test
    public void servingWeightRescalesRows() throws Exception {
        FoodListActivity list = openCategory(Launch.main(), FRUITS);
        FoodActivity report = openFood(list, 1);
        Spinner spinner = report.findViewById(R.id.spinner_weight);
        assertEquals(4, spinner.getCount());
        // Apples have 4 entries, and entry 1 is a 125 g cup.
        assertEquals("1 cup, quartered or chopped - 125.0 g", spinner.getItemAtPosition(1));

        select(spinner, 1);
        // 125 g of apples at 52 kcal per 100 g gives 65; fixed servings keep the custom weight
        // controls gone.
        assertEquals("Energy=65", section(report, R.id.container_proximates, 1));
        assertEquals(View.GONE, report.findViewById(R.id.container_custom_weight).getVisibility());

        // The last entry is the custom weight, which shows the seek bar.
        select(spinner, 3);
        assertEquals(View.VISIBLE, report.findViewById(R.id.container_custom_weight).getVisibility());
        SeekBar seekBar = report.findViewById(R.id.seek_bar_weight);
        seekBar.setProgress(4);
        // The test calls onStopTrackingTouch itself, as the end of a drag would; progress 4 gives
        // 50 g, and 52 kcal at 50 g is 26.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(50, SettingsManager.getInstance().settings.customWeight);
        assertEquals("Energy=26", section(report, R.id.container_proximates, 1));

        // The custom choice and weight carry to the next food: bananas at 50 g and 89 kcal per 100
        // g give 44.5, shown as 45.
        FoodActivity next = openFood(list, 2);
        assertEquals(3, ((Spinner) next.findViewById(R.id.spinner_weight)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, next.findViewById(R.id.container_custom_weight).getVisibility());
        assertEquals("Energy=45", section(next, R.id.container_proximates, 1));
    }

    @Test
    public void customWeightOfAFoodWithoutServings() throws Exception {
        // The custom weight is set before the report opens; a food with no servings gets two
        // entries and opens on the custom one.
        SettingsManager.getInstance().settings.isCustomWeight = true;
        SettingsManager.getInstance().settings.customWeight = 55;
        FoodActivity flour = openFood(openCategory(Launch.main(), CEREALS), 2);
        Spinner spinner = flour.findViewById(R.id.spinner_weight);
        assertEquals(2, spinner.getCount());
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals("50 g", ((TextView) flour.findViewById(R.id.txt_custom_weight)).getText());
        // Energy 200 is 364 kcal per 100 g scaled to the set 55 g, which is 200.2 rounded.
        assertEquals("Energy=200", section(flour, R.id.container_proximates, 1));

        SeekBar seekBar = flour.findViewById(R.id.seek_bar_weight);
        seekBar.setProgress(0);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Progress 0 gives 36, which is 364 scaled to 10 g and rounded.
        assertEquals("Energy=36", section(flour, R.id.container_proximates, 1));

        select(spinner, 0);
        // Entry 0 shows the per 100 g value and clears the custom flag in the shared settings.
        assertEquals("Energy=364", section(flour, R.id.container_proximates, 1));
        assertFalse(SettingsManager.getInstance().settings.isCustomWeight);
    }

    /**
     * setSelection may notify the listener only later, so the listener is called directly for an
     * immediate update.
     */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    @Test
    public void starAndFavoritesScreen() throws Exception {
        MainActivity main = Launch.main();
        FoodListActivity list = openCategory(main, FRUITS);
        FoodActivity apples = openFood(list, 1);
        // Starring apples shows a toast and swaps the outlined star for the filled one; bananas
        // are starred next.
        apples.findViewById(R.id.bt_favorites).performClick();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, apples.findViewById(R.id.img_star).getVisibility());
        assertEquals(View.GONE, apples.findViewById(R.id.img_star_border).getVisibility());
        openFood(list, 2).findViewById(R.id.bt_favorites).performClick();

        shadowOf(main).clickMenuItem(R.id.action_favorites);
        // The controller is kept so this screen can be paused and resumed later.
        ActivityController<FavoritesActivity> controller = Launch.started(main, FavoritesActivity.class);
        FavoritesActivity favorites = controller.get();
        assertEquals("Favorites", favorites.getSupportActionBar().getTitle());
        assertEquals("Apples, raw, with skin (100 g);Bananas, raw (100 g);", names(favorites));
        favorites.findViewById(R.id.bt_calories).performClick();
        // Calories sort descending here too, so bananas at 89 come before apples at 52.
        assertEquals("Bananas, raw (100 g);Apples, raw, with skin (100 g);", names(favorites));

        ListView foods = favorites.findViewById(R.id.listview_products);
        // Position 1 is now bananas because of that sort.
        foods.performItemClick(null, 1, 0);
        FoodActivity bananas = Launch.next(favorites, FoodActivity.class);
        assertEquals(View.VISIBLE, bananas.findViewById(R.id.img_star).getVisibility());
        bananas.findViewById(R.id.bt_favorites).performClick();
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bananas.findViewById(R.id.img_star_border).getVisibility());

        // The list is read again on resume, so bananas, unstarred in the meantime, drop out.
        controller.pause().resume();
        assertEquals("Apples, raw, with skin (100 g);", names(favorites));
    }

    @Test
    public void upFinishesListAndReport() throws Exception {
        FoodListActivity list = openCategory(Launch.main(), FRUITS);
        FoodActivity report = openFood(list, 1);
        // The home item finishes each screen.
        shadowOf(report).clickMenuItem(android.R.id.home);
        assertTrue(report.isFinishing());
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }
}
