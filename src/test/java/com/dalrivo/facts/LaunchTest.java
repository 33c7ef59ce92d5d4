/*
 * Starts the app through Launch.main under Robolectric and reads its first screen: the info line
 * with the food count and the category rows of the product list. It prints both, then checks them
 * against fixed text: thirteen foods and six categories in a set order.
 */
package com.dalrivo.facts;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.facts.Activities.MainActivity;
import com.dalrivo.facts.Food.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app and prints what its first screen lists.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsCategoriesAndFoodCount() throws Exception {
        MainActivity activity = Launch.main();

        ListView list = activity.findViewById(R.id.listview_products);
        TextView info = activity.findViewById(R.id.txt_info);
        StringBuilder categories = new StringBuilder();
        // Rows are read from after the header views, because getItemAtPosition counts headers
        // first; starting at zero would hand a header's data, not a Category, to the cast.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            categories.append(((Category) list.getItemAtPosition(i)).name).append('\n');
        }
        System.out.println(info.getText());
        System.out.print(categories);

        assertEquals("Foods in the database: 13", info.getText().toString());
        assertEquals("Dairy and Egg Products\nFruits and Fruit Juices\nVegetables and Vegetable Products\n"
                + "Nut and Seed Products\nFinfish and Shellfish Products\nCereal Grains and Pasta\n", categories.toString());
    }
}
