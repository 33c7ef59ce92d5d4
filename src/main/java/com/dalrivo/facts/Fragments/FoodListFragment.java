/*
 * Shows a sortable list of foods, with a header row and five sort buttons: name, protein, fat,
 * carbohydrate and calories. onCreateView sets up the image loader, builds the list and buttons,
 * then calls initializeData, which subclasses override to choose where the foods come from; the
 * base version takes the current category's foods from FoodManager. A sort click picks the field
 * and direction, sorts the shared foods list in place, refreshes the adapter and buttons, and logs
 * the choice. Tapping a row saves that food's id in the settings and opens FoodActivity.
 */
package com.dalrivo.facts.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.my.module.Analytics;
import com.my.module.Fragments.BaseAdmobFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalrivo.facts.Activities.FoodActivity;
import com.dalrivo.facts.Adapters.FoodListAdapter;
import com.dalrivo.facts.BtSort;
import com.dalrivo.facts.Food.Food;
import com.dalrivo.facts.Food.FoodManager;
import com.dalrivo.facts.R;
import com.dalrivo.facts.Settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;

public class FoodListFragment extends BaseAdmobFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * FoodListAdapter also uses this to decide which nutrient column to darken.
     */
    public enum SortType
    {
        NAME,
        PROTEIN,
        FAT,
        CARBOHYDRATE,
        CALORIES
    }
    enum SortOrderType
    {
        ASC,
        DESC
    }

    /**
     * Initial state is NAME ascending. Only sortFoods reorders the list, and initializeData does
     * not call it.
     */
    protected SortType currentSort = SortType.NAME;
    protected SortOrderType currentOrder = SortOrderType.ASC;

    protected ListView lwFood;
    /**
     * The list the adapter currently shows: initializeData replaces it and sortFoods sorts it in
     * place. It has to be the same object last passed to adapter.setData, or sorting won't show.
     */
    protected ArrayList<Food> foods;
    protected FoodListAdapter adapter;
    protected BtSort btSortName, btSortProt, btSortFat, btSortCarb, btSortCalories;
    protected View containerNothingFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initializeImageLoader();

        View view = inflater.inflate(R.layout.fragment_food_list, container, false);

        initializeGui(view);

        return view;
    }

    /**
     * Runs on each view creation and sets up the shared image loader with a single loading thread
     * at minimum priority.
     */
    private void initializeImageLoader()
    {
        final ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getActivity())
                .threadPoolSize(1)
                .threadPriority(Thread.MIN_PRIORITY)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    protected void initializeGui(View view)
    {
        lwFood = (ListView)view.findViewById(R.id.listview_products);

        foods = new ArrayList<>();

        adapter = new FoodListAdapter(getActivity(), foods);
        lwFood.setOnItemClickListener(this);
        View lwHeader = getActivity().getLayoutInflater().inflate(R.layout.listview_header_food_list, null);
        // Added before setAdapter and not selectable. The header takes list position 0, so adapter
        // item i sits at list position i + 1.
        lwFood.addHeaderView(lwHeader, null, false);
        lwFood.setAdapter(adapter);

        View containerSort = view.findViewById(R.id.container_sort);
        // onClick tells the buttons apart by the clicked view's id, matched against these same
        // ids.
        btSortName = new BtSort(containerSort.findViewById(R.id.bt_name));
        btSortProt = new BtSort(containerSort.findViewById(R.id.bt_protein));
        btSortFat = new BtSort(containerSort.findViewById(R.id.bt_fat));
        btSortCarb = new BtSort(containerSort.findViewById(R.id.bt_carbohydrate));
        btSortCalories = new BtSort(containerSort.findViewById(R.id.bt_calories));

        // The name button keeps its label from the layout; only the other four get their text
        // here.
        btSortProt.setText(getActivity().getResources().getString(R.string.sort_by_protein));
        btSortFat.setText(getActivity().getResources().getString(R.string.sort_by_fat));
        btSortCarb.setText(getActivity().getResources().getString(R.string.sort_by_carbohydrate));
        btSortCalories.setText(getActivity().getResources().getString(R.string.sort_by_calories));

        btSortName.container.setOnClickListener(this);
        btSortProt.container.setOnClickListener(this);
        btSortFat.container.setOnClickListener(this);
        btSortCarb.container.setOnClickListener(this);
        btSortCalories.container.setOnClickListener(this);

        containerNothingFound = view.findViewById(R.id.container_not_found);
        containerNothingFound.setVisibility(View.GONE);

        // Button state first, then data, so that a subclass's initializeData can set its own
        // state; updateSortGui needs the buttons built above and the list attached.
        updateSortGui();
        initializeData();
    }

    protected void initializeData()
    {
        // The category is read from settings each time; a value of 0 makes FoodManager return
        // every food.
        final int currentCategoryID = SettingsManager.getInstance().settings.currentCategoryID;
        // getFoodsByCatID returns a new list, so sorting it here does not reorder FoodManager's
        // cached foods.
        foods = FoodManager.getInstance(getActivity()).getFoodsByCatID(currentCategoryID);
        adapter.setData(foods);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position is shifted by one because of the list header
        int itemID = adapter.getData().get(position - 1).id;
        SettingsManager.getInstance().settings.currentFoodID = itemID;
        // Saved before the activity starts, so the settings already hold the chosen id when
        // FoodActivity opens.
        SettingsManager.getInstance().saveSettings(getActivity());

        Intent intent = new Intent(getActivity(), FoodActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        final int viewID = v.getId();

        if (viewID == R.id.bt_name ||
            viewID == R.id.bt_protein ||
            viewID == R.id.bt_fat ||
            viewID == R.id.bt_carbohydrate ||
            viewID == R.id.bt_calories) {
            // Starts as the current sort and is overwritten by the matching branch; the outer
            // check admits only these five ids.
            SortType sortType = currentSort;

            if (viewID == R.id.bt_name)
                sortType = SortType.NAME;
            else if (viewID == R.id.bt_protein)
                sortType = SortType.PROTEIN;
            else if (viewID == R.id.bt_fat)
                sortType = SortType.FAT;
            else if (viewID == R.id.bt_carbohydrate)
                sortType = SortType.CARBOHYDRATE;
            else if (viewID == R.id.bt_calories)
                sortType = SortType.CALORIES;

            // Tapping the active button flips the direction. Switching buttons starts name
            // ascending and each nutrient descending. Example: from NAME ASC, tapping fat gives
            // FAT DESC, and tapping fat again gives FAT ASC.
            if (currentSort == sortType) {
                currentOrder = currentOrder == SortOrderType.ASC ? SortOrderType.DESC : SortOrderType.ASC;
            } else {
                if (viewID == R.id.bt_name)
                    currentOrder = SortOrderType.ASC;
                else
                    currentOrder = SortOrderType.DESC;
            }

            // Assigned only after the comparison above, which needs the old value.
            currentSort = sortType;

            sortFoods();
            updateSortGui();

            String name;
            // Fixed English names for analytics, whatever the display language; NAME falls through
            // to the default branch.
            switch (currentSort)
            {
                case CALORIES: {
                    name = "Calories";
                    break;
                }
                case PROTEIN: {
                    name = "Protein";
                    break;
                }
                case FAT: {
                    name = "Fat";
                    break;
                }
                case CARBOHYDRATE: {
                    name = "Carbohydrate";
                    break;
                }
                default:
                    name = "Name";
                    break;
            }
            String order;
            if (currentOrder == SortOrderType.ASC)
                order = "Asc";
            else
                order = "Desc";

            Analytics.getInstance(getActivity()).logEventWithParams("Sort", name, order);
        }
    }

    /**
     * Sorts foods in place with the comparator for the current field and direction, then passes
     * the sort type to the adapter and redraws, since the adapter holds this same list.
     * Collections.sort is stable, so foods that compare equal keep their previous relative order.
     */
    protected void sortFoods() {

        if (currentSort == SortType.NAME) {
            if (currentOrder == SortOrderType.ASC)
                Collections.sort(foods, new FoodNameAscComparator());
            else
                Collections.sort(foods, new FoodNameDescComparator());
        } else if (currentSort == SortType.PROTEIN) {
            if (currentOrder == SortOrderType.ASC)
                Collections.sort(foods, new FoodProtAscComparator());
            else
                Collections.sort(foods, new FoodProtDescComparator());
        } else if (currentSort == SortType.FAT) {
            if (currentOrder == SortOrderType.ASC)
                Collections.sort(foods, new FoodFatAscComparator());
            else
                Collections.sort(foods, new FoodFatDescComparator());
        } else if (currentSort == SortType.CARBOHYDRATE) {
            if (currentOrder == SortOrderType.ASC)
                Collections.sort(foods, new FoodCarbAscComparator());
            else
                Collections.sort(foods, new FoodCarbDescComparator());
        } else if (currentSort == SortType.CALORIES) {
            if (currentOrder == SortOrderType.ASC)
                Collections.sort(foods, new FoodCaloriesAscComparator());
            else
                Collections.sort(foods, new FoodCaloriesDescComparator());
        }

        // Must come before notifyDataSetChanged so the redrawn rows darken the right column.
        adapter.setSortType(currentSort);
        adapter.notifyDataSetChanged();
        updateSortGui();
    }

    protected void updateSortGui()
    {
        // Every button gets the same direction flag; only the one matching currentSort is marked
        // active.
        final boolean asc = currentOrder == SortOrderType.ASC;

        btSortName.setActive(currentSort == SortType.NAME, asc);
        btSortProt.setActive(currentSort == SortType.PROTEIN, asc);
        btSortFat.setActive(currentSort == SortType.FAT, asc);
        btSortCarb.setActive(currentSort == SortType.CARBOHYDRATE, asc);
        btSortCalories.setActive(currentSort == SortType.CALORIES, asc);

        // Scrolls the list back to its top, the header row, after each sort or state change.
        lwFood.setSelection(0);
    }
}
