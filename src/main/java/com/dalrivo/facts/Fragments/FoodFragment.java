/*
 * Shows the nutrient table for one food and lets the user rescale the amounts and mark the food as
 * a favorite. The food is loaded lazily from DatabaseHelper using the food id kept in
 * SettingsManager. onCreateView finds the views, then builds the weight spinner, the seek bar and
 * the four nutrient sections; initializeGui fills the row lists in basic or full form and inflates
 * one row view per entry. The spinner and the seek bar both feed updateWeights, which rewrites
 * each row's amount for the selected gram weight. The custom-weight flag and its value are written
 * back to SettingsManager on each change, so they are restored the next time the view is built.
 */
package com.dalrivo.facts.Fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.my.module.Analytics;
import com.my.module.Fragments.BaseAdmobFragment;
import com.my.module.Utils;
import com.dalrivo.facts.DatabaseHelper;
import com.dalrivo.facts.Food.Food;
import com.dalrivo.facts.FoodRowInfo;
import com.dalrivo.facts.R;
import com.dalrivo.facts.Settings.SettingsManager;

import java.util.ArrayList;

/**
 * Acts as its own click listener: onClick tells the favorites button apart from nutrient rows by
 * view id.
 */
public class FoodFragment extends BaseAdmobFragment implements View.OnClickListener {
    /**
     * Set in onCreateView to the fragment whose view was created last, and never cleared here, so
     * getInstance returns null only before the first onCreateView.
     */
    private static FoodFragment instance;

    //row data for proximates, minerals, vitamins and lipids
    private final ArrayList<FoodRowInfo> rowInfoProximates = new ArrayList<FoodRowInfo>();
    private final ArrayList<FoodRowInfo> rowInfoMinerals = new ArrayList<FoodRowInfo>();
    private final ArrayList<FoodRowInfo> rowInfoVitamins = new ArrayList<FoodRowInfo>();
    private final ArrayList<FoodRowInfo> rowInfoLipids = new ArrayList<FoodRowInfo>();

    public static FoodFragment getInstance() {
        return instance;
    }

    /**
     * Loads the food once and caches it in currentFood; the cache is never reset here, so a later
     * change to currentFoodID in settings is not picked up by this fragment instance. The int id
     * is passed as a string, e.g. 1234 becomes "1234".
     */
    private Food getFood() {
        if (currentFood == null) {
            int id = SettingsManager.getInstance().settings.currentFoodID;
            DatabaseHelper db = new DatabaseHelper(getActivity());
            currentFood = db.getFoodById(id + "");
        }
        return currentFood;
    }

    /**
     * Cache filled by getFood; the other methods read the food through getFood, so the database is
     * queried only while this is still null.
     */
    private Food currentFood = null;

    private ImageView imgStarFavorites;
    private ImageView imgStarFavoritesBorder;

    /**
     * Each container holds one inflated row per entry of the matching rowInfo list, in the same
     * order, which is what lets updateWeights address rows by index.
     */
    private LinearLayout containerProximates;
    private LinearLayout containerMinerals;
    private LinearLayout containerVitamins;
    private LinearLayout containerLipids;

    /**
     * Gram weights parallel to the spinner entries: index 0 is 100 g, followed by one entry per
     * household measure the food has. The trailing Custom weight entry has no counterpart here, so
     * any position at or past weights.size() means custom.
     */
    private final ArrayList<Float> weights = new ArrayList<Float>();
    private TextView txtCustomWeight;
    private SeekBar seekBarWeight;
    /**
     * Panel holding the seek bar and its label; showCustomWeight makes it visible only while
     * Custom weight is selected.
     */
    private View containerCustomWeight;
    private Spinner spinnerWeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Published first, so getInstance returns this fragment from here on.
        instance = this;

        View view = inflater.inflate(R.layout.fragment_food, container, false);

        containerProximates = (LinearLayout) view.findViewById(R.id.container_proximates);
        containerMinerals = (LinearLayout) view.findViewById(R.id.container_minerals);
        containerVitamins = (LinearLayout) view.findViewById(R.id.container_vitamins);
        containerLipids = (LinearLayout) view.findViewById(R.id.container_lipids);

        imgStarFavorites = (ImageView) view.findViewById(R.id.img_star);
        imgStarFavoritesBorder = (ImageView) view.findViewById(R.id.img_star_border);
        // The two stars get different tints: the filled star uses the dark primary color, the
        // outline star gray.
        imgStarFavorites.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
        imgStarFavoritesBorder.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.MULTIPLY);

        // The filled star starts hidden; updateFavoritesGUI then shows whichever star matches the
        // food's favorite state.
        imgStarFavorites.setVisibility(View.GONE);

        txtCustomWeight = (TextView) view.findViewById(R.id.txt_custom_weight);
        containerCustomWeight = view.findViewById(R.id.container_custom_weight);

        // Only the favorites button is wired here; each row view gets the same listener in
        // initializeGui.
        view.findViewById(R.id.bt_favorites).setOnClickListener(this);

        // Order matters: the spinner and seek bar must exist before showCustomWeight touches them,
        // and initializeGui must fill the row lists and containers before any weight update writes
        // into the rows. Reapplying the saved custom flag last shows or hides the seek bar panel
        // and, when custom, refreshes the amounts with the stored weight.
        initializeSpinner(view);
        initializeSeekBar(view);

        initializeGui(view, inflater);

        updateFavoritesGUI();

        //saved UI parameters
        showCustomWeight(SettingsManager.getInstance().settings.isCustomWeight);

        return view;
    }


    @Override
    public void onResume() {
        // Runs on every resume, not only the first, and before the base class's onResume, so the
        // saved category id is 0 whenever this fragment is in front.
        SettingsManager.getInstance().settings.currentCategoryID = 0;
        SettingsManager.getInstance().saveSettings(getActivity());

        super.onResume();
    }

    private void initializeSeekBar(View view) {
        seekBarWeight = (SeekBar) view.findViewById(R.id.seek_bar_weight);

        seekBarWeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step is 10 g. A change made by the user adds 10 g, so position 0 shows 10
                // g, matching what onStopTrackingTouch stores. A programmatic change, such as the
                // setProgress in showCustomWeight, shows 10 times the progress, e.g. progress 5
                // shows 50 g.
                int weight = 10 * progress;
                if (fromUser) {
                    weight += 10;
                }
                txtCustomWeight.setText(weight + " g");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves only when the drag ends, so settings are written once per gesture rather
                // than on every step. Example: releasing at progress 4 stores 50 g. The field is
                // set before updateWeights because updateWeights reads the custom weight from
                // settings.
                int weight = 10 * seekBar.getProgress() + 10;
                SettingsManager.getInstance().settings.customWeight = weight;
                SettingsManager.getInstance().saveSettings(getActivity());

                updateWeights();
            }
        });
    }

    private void initializeSpinner(View view) {
        // Builds the entries from the food's optional household measures. A description that is
        // null or empty skips both its label and its weight, which keeps names and weights
        // aligned. Example: a food with only GmWt_Desc1 "cup" and GmWt_1 240 yields "Value per 100
        // g", "cup - 240.0 g" and "Custom weight" against weights 100 and 240.
        Food f = getFood();

        ArrayList<String> weightNames = new ArrayList<String>();

        weightNames.add("Value per 100 g");
        weights.add(100f);
        if (f.GmWt_Desc1 != null && f.GmWt_Desc1.length() > 0) {
            weightNames.add(f.GmWt_Desc1 + " - " + f.GmWt_1 + " g");
            weights.add(f.GmWt_1);
        }
        if (f.GmWt_Desc2 != null && f.GmWt_Desc2.length() > 0) {
            weightNames.add(f.GmWt_Desc2 + " - " + f.GmWt_2 + " g");
            weights.add(f.GmWt_2);
        }
        weightNames.add("Custom weight");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, weightNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWeight = (Spinner) view.findViewById(R.id.spinner_weight);
        spinnerWeight.setAdapter(adapter);
        spinnerWeight.setPrompt("Weight");

        // Restores the saved mode: Custom weight is always the last entry, and otherwise the 100 g
        // entry is chosen, so a previously chosen household measure is not remembered.
        if (SettingsManager.getInstance().settings.isCustomWeight) {
            spinnerWeight.setSelection(weightNames.size() - 1);
        } else {
            spinnerWeight.setSelection(0);
        }

        spinnerWeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the custom entry lies past the end of weights. With two household measures,
                // weights has 3 entries and position 3 is custom.
                boolean isCustomWeight = (position >= weights.size());
                showCustomWeight(isCustomWeight);
                if (isCustomWeight == false) { //if true, showCustomWeight already updated the weights
                    updateWeights();
                }
                // Logs which kind of weight was chosen; every household measure is reported as
                // Other weight.
                if (position == 0) {
                    Analytics.getInstance(getActivity()).logEventWithParams("Food fragment", "Weight", "100 g");
                } else if (isCustomWeight) {
                    Analytics.getInstance(getActivity()).logEventWithParams("Food fragment", "Weight", "Custom weight");
                } else {
                    Analytics.getInstance(getActivity()).logEventWithParams("Food fragment", "Weight", "Other weight");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows or hides the seek bar panel and stores the flag in settings on every call, including
     * the call from onCreateView. When shown, the seek bar moves to the saved weight by integer
     * division, e.g. customWeight 50 gives progress 5 and the text "50 g". seekBarWeight and
     * txtCustomWeight must already be found when this runs.
     */
    private void showCustomWeight(boolean showCustomWeight) {
        containerCustomWeight.setVisibility(showCustomWeight ? View.VISIBLE : View.GONE);

        SettingsManager.getInstance().settings.isCustomWeight = showCustomWeight;
        SettingsManager.getInstance().saveSettings(getActivity());

        if (showCustomWeight) {
            int progress = SettingsManager.getInstance().settings.customWeight / 10;
            seekBarWeight.setProgress(progress);
            txtCustomWeight.setText(progress * 10 + " g");

            updateWeights();
        }
    }

    /**
     * Picks the gram weight for the selected spinner entry: the stored custom weight for the
     * custom entry, otherwise weights at that position. It then rewrites the amount in every row.
     * Entry i of each list updates child i of its container, relying on the order initializeGui
     * used; with empty lists nothing is written.
     */
    private void updateWeights() {
        int position = spinnerWeight.getSelectedItemPosition();
        float weight;
        if (position >= weights.size()) {
            weight = SettingsManager.getInstance().settings.customWeight;
        } else {
            weight = weights.get(position);
        }

        for (int i = 0; i < rowInfoProximates.size(); ++i) {
            FoodRowInfo row = rowInfoProximates.get(i);
            View view = containerProximates.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.txt_weight);
            // The row computes its own text for the given weight; this fragment only supplies the
            // grams.
            String weightStr = row.getWeightString(weight);
            textView.setText(weightStr);
        }
        for (int i = 0; i < rowInfoMinerals.size(); ++i) {
            FoodRowInfo row = rowInfoMinerals.get(i);
            View view = containerMinerals.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.txt_weight);
            textView.setText(row.getWeightString(weight));
        }
        for (int i = 0; i < rowInfoVitamins.size(); ++i) {
            FoodRowInfo row = rowInfoVitamins.get(i);
            View view = containerVitamins.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.txt_weight);
            textView.setText(row.getWeightString(weight));
        }
        for (int i = 0; i < rowInfoLipids.size(); ++i) {
            FoodRowInfo row = rowInfoLipids.get(i);
            View view = containerLipids.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.txt_weight);
            textView.setText(row.getWeightString(weight));
        }
    }

    /**
     * Clears the row lists and the containers before refilling them, so calling it again replaces
     * the rows instead of appending to them.
     */
    public void initializeGui(View view, LayoutInflater inflater) {
        Food food = getFood();

        // The full report is used unless settings ask for the basic one.
        boolean full = (SettingsManager.getInstance().settings.isBasicReport ==
                false);
        if (full) {
            initializeDataFull(food);
        } else {
            initializeDataBasic(food);
        }

        // Containers are emptied after the lists are refilled and before any row is added, so
        // child index i lines up with list index i for updateWeights.
        containerProximates.removeAllViews();
        containerMinerals.removeAllViews();
        containerVitamins.removeAllViews();
        containerLipids.removeAllViews();

        TextView txtTitle = (TextView) view.findViewById(R.id.txt_name);
        txtTitle.setText(food.name);
        for (int i = 0; i < rowInfoProximates.size(); ++i) {
            FoodRowInfo row = rowInfoProximates.get(i);
            View view_row;
            // Row layouts alternate by index: even indices use layout_food_row and odd ones
            // layout_food_row_even.
            if (i % 2 == 0) {
                view_row = inflater.inflate(R.layout.layout_food_row, containerProximates, false);
            } else {
                view_row = inflater.inflate(R.layout.layout_food_row_even, containerProximates, false);
            }
            TextView textView;
            textView = (TextView) view_row.findViewById(R.id.txt_name);
            textView.setText(row.name);

            textView = (TextView) view_row.findViewById(R.id.txt_weight);
            // Shows the stored value first; updateWeights at the end replaces it with the amount
            // for the selected weight.
            textView.setText(String.valueOf(row.weight));

            textView = (TextView) view_row.findViewById(R.id.txt_unit);
            textView.setText(row.unit);

            View imgExternal = view_row.findViewById(R.id.img_external);
            // INVISIBLE rather than GONE keeps the icon's space in the row when there is no link,
            // e.g. for the sugars row, whose link is empty.
            imgExternal.setVisibility((row.link.length() > 0) ? View.VISIBLE : View.INVISIBLE);

            // The link travels in the tag; a click reaches onClick's link branch only if the
            // clicked view's id is food_row.
            view_row.setTag(row.link);
            view_row.setOnClickListener(this);

            containerProximates.addView(view_row, i);
        }

        // The minerals, vitamins and lipids loops repeat the proximates steps, each with its own
        // list and container.
        for (int i = 0; i < rowInfoMinerals.size(); ++i) {
            FoodRowInfo row = rowInfoMinerals.get(i);
            View view_row;
            if (i % 2 == 0) {
                view_row = inflater.inflate(R.layout.layout_food_row, containerMinerals, false);
            } else {
                view_row = inflater.inflate(R.layout.layout_food_row_even, containerMinerals, false);
            }
            TextView textView;
            textView = (TextView) view_row.findViewById(R.id.txt_name);
            textView.setText(row.name);

            textView = (TextView) view_row.findViewById(R.id.txt_weight);
            textView.setText(String.valueOf(row.weight));

            textView = (TextView) view_row.findViewById(R.id.txt_unit);
            textView.setText(row.unit);

            View imgExternal = view_row.findViewById(R.id.img_external);
            imgExternal.setVisibility((row.link.length() > 0) ? View.VISIBLE : View.INVISIBLE);

            view_row.setTag(row.link);
            view_row.setOnClickListener(this);

            containerMinerals.addView(view_row, i);
        }
        for (int i = 0; i < rowInfoVitamins.size(); ++i) {
            FoodRowInfo row = rowInfoVitamins.get(i);
            View view_row;
            if (i % 2 == 0) {
                view_row = inflater.inflate(R.layout.layout_food_row, containerVitamins, false);
            } else {
                view_row = inflater.inflate(R.layout.layout_food_row_even, containerVitamins, false);
            }
            TextView textView;
            textView = (TextView) view_row.findViewById(R.id.txt_name);
            textView.setText(row.name);

            textView = (TextView) view_row.findViewById(R.id.txt_weight);
            textView.setText(String.valueOf(row.weight));

            textView = (TextView) view_row.findViewById(R.id.txt_unit);
            textView.setText(row.unit);

            View imgExternal = view_row.findViewById(R.id.img_external);
            imgExternal.setVisibility((row.link.length() > 0) ? View.VISIBLE : View.INVISIBLE);

            view_row.setTag(row.link);
            view_row.setOnClickListener(this);

            containerVitamins.addView(view_row, i);
        }
        for (int i = 0; i < rowInfoLipids.size(); ++i) {
            FoodRowInfo row = rowInfoLipids.get(i);
            View view_row;
            if (i % 2 == 0) {
                view_row = inflater.inflate(R.layout.layout_food_row, containerLipids, false);
            } else {
                view_row = inflater.inflate(R.layout.layout_food_row_even, containerLipids, false);
            }
            TextView textView;
            textView = (TextView) view_row.findViewById(R.id.txt_name);
            textView.setText(row.name);

            textView = (TextView) view_row.findViewById(R.id.txt_weight);
            textView.setText(String.valueOf(row.weight));

            textView = (TextView) view_row.findViewById(R.id.txt_unit);
            textView.setText(row.unit);

            View imgExternal = view_row.findViewById(R.id.img_external);
            imgExternal.setVisibility((row.link.length() > 0) ? View.VISIBLE : View.INVISIBLE);

            view_row.setTag(row.link);
            view_row.setOnClickListener(this);

            containerLipids.addView(view_row, i);
        }

        // Runs after all rows exist, so the amounts match the spinner's current entry.
        updateWeights();

        // Logged on every build, including rebuilds.
        Analytics.getInstance(getActivity()).logEventWithParams("Zoom product", "Zoom", food.name);
    }

    /**
     * Fills the short report: 7 proximates, 7 minerals, 13 vitamins and 4 lipids. The lists are
     * cleared first, so repeated calls do not duplicate rows. The fourth constructor argument is
     * true only for the energy row.
     */
    private void initializeDataBasic(Food food) {
        rowInfoProximates.clear();
        rowInfoMinerals.clear();
        rowInfoVitamins.clear();
        rowInfoLipids.clear();

        rowInfoProximates.add(new FoodRowInfo("Water", food.water, "g", false, "https://en.wikipedia.org/wiki/Water"));
        rowInfoProximates.add(new FoodRowInfo("Energy", food.energy, "kcal", true, "https://en.wikipedia.org/wiki/Calorie"));
        rowInfoProximates.add(new FoodRowInfo("Protein", food.protein, "g", false, "https://en.wikipedia.org/wiki/Protein"));
        rowInfoProximates.add(new FoodRowInfo("Total lipid (fat)", food.fat, "g", false, "https://en.wikipedia.org/wiki/Fat"));
        rowInfoProximates.add(new FoodRowInfo("Carbohydrate, by difference", food.carbohydrate, "g", false, "https://en.wikipedia.org/wiki/Carbohydrate"));
        rowInfoProximates.add(new FoodRowInfo("Fiber, total dietary", food.fiber, "g", false, "https://en.wikipedia.org/wiki/Dietary_fiber"));
        rowInfoProximates.add(new FoodRowInfo("Sugars, total", food.sugars, "g", false, ""));

        rowInfoMinerals.add(new FoodRowInfo("Calcium, Ca", food.Calcium, "mg", false, "https://en.wikipedia.org/wiki/Calcium_in_biology"));
        rowInfoMinerals.add(new FoodRowInfo("Iron, Fe", food.Iron, "mg", false, "https://en.wikipedia.org/wiki/Iron#Biological_role"));
        rowInfoMinerals.add(new FoodRowInfo("Magnesium, Mg", food.Magnesium, "mg", false, "https://en.wikipedia.org/wiki/Magnesium_in_biology"));
        rowInfoMinerals.add(new FoodRowInfo("Phosphorus, P", food.Phosphorus, "mg", false, "https://en.wikipedia.org/wiki/Phosphorus#Biological_role"));
        rowInfoMinerals.add(new FoodRowInfo("Potassium, K", food.Potassium, "mg", false, "https://en.wikipedia.org/wiki/Potassium_in_biology"));
        rowInfoMinerals.add(new FoodRowInfo("Sodium, Na", food.Sodium, "mg", false, "https://en.wikipedia.org/wiki/Sodium_in_biology"));
        rowInfoMinerals.add(new FoodRowInfo("Zinc, Zn", food.Zinc, "mg", false, "https://en.wikipedia.org/wiki/Zinc#Biological_role"));

        rowInfoVitamins.add(new FoodRowInfo("Vitamin C, total ascorbic acid", food.Vitamin_C, "mg", false, "https://en.wikipedia.org/wiki/Vitamin_C"));
        rowInfoVitamins.add(new FoodRowInfo("Thiamin", food.Thiamin, "mg", false, "https://en.wikipedia.org/wiki/Thiamine"));
        rowInfoVitamins.add(new FoodRowInfo("Riboflavin", food.Riboflavin, "mg", false, "https://en.wikipedia.org/wiki/Riboflavin"));
        rowInfoVitamins.add(new FoodRowInfo("Niacin", food.Niacin, "mg", false, "https://en.wikipedia.org/wiki/Niacin"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin B-6", food.Vitamin_B6, "mg", false, "https://en.wikipedia.org/wiki/Vitamin_B6"));
        rowInfoVitamins.add(new FoodRowInfo("Folate, DFE", food.Folate_DFE, "µg", false, "https://en.wikipedia.org/wiki/Folic_acid"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin B-12", food.Vitamin_B12, "µg", false, "https://en.wikipedia.org/wiki/Vitamin_B12"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin A, RAE", food.Vitamin_A_RAE, "µg", false, "https://en.wikipedia.org/wiki/Vitamin_A"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin A, IU", food.Vitamin_A_IU, "IU", false, "https://en.wikipedia.org/wiki/Vitamin_A"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin E (alpha-tocopherol)", food.Vitamin_E, "mg", false, "https://en.wikipedia.org/wiki/Vitamin_E"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin D (D2 + D3)", food.Vitamin_D, "µg", false, "https://en.wikipedia.org/wiki/Vitamin_D"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin D", food.Vitamin_D_IU, "IU", false, "https://en.wikipedia.org/wiki/Vitamin_D"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin K (phylloquinone)", food.Vitamin_K, "µg", false, "https://en.wikipedia.org/wiki/Vitamin_K"));

        rowInfoLipids.add(new FoodRowInfo("Fatty acids, total saturated", food.Fatty_acids_saturated, "g", false, "https://en.wikipedia.org/wiki/Saturated_fat"));
        rowInfoLipids.add(new FoodRowInfo("Fatty acids, total monounsaturated", food.Fatty_acids_monounsaturated, "g", false, "https://en.wikipedia.org/wiki/Monounsaturated_fat"));
        rowInfoLipids.add(new FoodRowInfo("Fatty acids, total polyunsaturated", food.Fatty_acids_polyunsaturated, "g", false, "https://en.wikipedia.org/wiki/Polyunsaturated_fatty_acid"));
        rowInfoLipids.add(new FoodRowInfo("Cholesterol", food.Cholesterol, "mg", false, "https://en.wikipedia.org/wiki/Cholesterol#Function"));
    }

    /**
     * Fills the long report: 9 proximates, 10 minerals, 25 vitamins and 4 lipids. Beyond the basic
     * rows it adds energy in kJ, ash, copper, manganese, selenium, the detailed folate, carotenoid
     * and choline rows, retinol and vitamin D3. Both energy rows pass true as the fourth argument.
     */
    private void initializeDataFull(Food food) {
        rowInfoProximates.clear();
        rowInfoMinerals.clear();
        rowInfoVitamins.clear();
        rowInfoLipids.clear();

        rowInfoProximates.add(new FoodRowInfo("Water", food.water, "g", false, "https://en.wikipedia.org/wiki/Water"));
        rowInfoProximates.add(new FoodRowInfo("Energy", food.energy, "kcal", true, "https://en.wikipedia.org/wiki/Calorie"));
        rowInfoProximates.add(new FoodRowInfo("Energy", food.energyKj, "kJ", true, "https://en.wikipedia.org/wiki/Calorie"));
        rowInfoProximates.add(new FoodRowInfo("Protein", food.protein, "g", false, "https://en.wikipedia.org/wiki/Protein"));
        rowInfoProximates.add(new FoodRowInfo("Total lipid (fat)", food.fat, "g", false, "https://en.wikipedia.org/wiki/Fat"));
        rowInfoProximates.add(new FoodRowInfo("Carbohydrate, by difference", food.carbohydrate, "g", false, "https://en.wikipedia.org/wiki/Carbohydrate"));
        rowInfoProximates.add(new FoodRowInfo("Fiber, total dietary", food.fiber, "g", false, "https://en.wikipedia.org/wiki/Dietary_fiber"));
        rowInfoProximates.add(new FoodRowInfo("Sugars, total", food.sugars, "g", false, ""));
        rowInfoProximates.add(new FoodRowInfo("Ash, total", food.ash, "g", false, "http://www.livestrong.com/article/449416-what-is-ash-in-food/"));

        rowInfoMinerals.add(new FoodRowInfo("Calcium, Ca", food.Calcium, "mg", false, "https://en.wikipedia.org/wiki/Calcium_in_biology"));
        rowInfoMinerals.add(new FoodRowInfo("Iron, Fe", food.Iron, "mg", false, "https://en.wikipedia.org/wiki/Iron#Biological_role"));
        rowInfoMinerals.add(new FoodRowInfo("Magnesium, Mg", food.Magnesium, "mg", false, "https://en.wikipedia.org/wiki/Magnesium_in_biology"));
        rowInfoMinerals.add(new FoodRowInfo("Phosphorus, P", food.Phosphorus, "mg", false, "https://en.wikipedia.org/wiki/Phosphorus#Biological_role"));
        rowInfoMinerals.add(new FoodRowInfo("Potassium, K", food.Potassium, "mg", false, "https://en.wikipedia.org/wiki/Potassium_in_biology"));
        rowInfoMinerals.add(new FoodRowInfo("Sodium, Na", food.Sodium, "mg", false, "https://en.wikipedia.org/wiki/Sodium_in_biology"));
        rowInfoMinerals.add(new FoodRowInfo("Zinc, Zn", food.Zinc, "mg", false, "https://en.wikipedia.org/wiki/Zinc#Biological_role"));
        rowInfoMinerals.add(new FoodRowInfo("Copper, Cu", food.Copper, "mg", false, "https://en.wikipedia.org/wiki/Copper_in_health"));
        rowInfoMinerals.add(new FoodRowInfo("Manganese, Mn", food.Manganese, "mg", false, "https://en.wikipedia.org/wiki/Manganese#Biological_role"));
        rowInfoMinerals.add(new FoodRowInfo("Selenium, Se", food.Selenium, "µg", false, "https://en.wikipedia.org/wiki/Selenium_in_biology"));

        rowInfoVitamins.add(new FoodRowInfo("Vitamin C, total ascorbic acid", food.Vitamin_C, "mg", false, "https://en.wikipedia.org/wiki/Vitamin_C"));
        rowInfoVitamins.add(new FoodRowInfo("Thiamin", food.Thiamin, "mg", false, "https://en.wikipedia.org/wiki/Thiamine"));
        rowInfoVitamins.add(new FoodRowInfo("Riboflavin", food.Riboflavin, "mg", false, "https://en.wikipedia.org/wiki/Riboflavin"));
        rowInfoVitamins.add(new FoodRowInfo("Niacin", food.Niacin, "mg", false, "https://en.wikipedia.org/wiki/Niacin"));
        rowInfoVitamins.add(new FoodRowInfo("Pantothenic acid", food.Pantothenic, "mg", false, "https://en.wikipedia.org/wiki/Pantothenic_acid"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin B-6", food.Vitamin_B6, "mg", false, "https://en.wikipedia.org/wiki/Vitamin_B6"));
        rowInfoVitamins.add(new FoodRowInfo("Folate, total", food.Folate_total, "µg", false, "https://en.wikipedia.org/wiki/Folic_acid"));
        rowInfoVitamins.add(new FoodRowInfo("Folic acid", food.Folic, "µg", false, "https://en.wikipedia.org/wiki/Folic_acid"));
        rowInfoVitamins.add(new FoodRowInfo("Folate, food", food.Folate, "µg", false, "https://en.wikipedia.org/wiki/Folic_acid"));
        rowInfoVitamins.add(new FoodRowInfo("Folate, DFE", food.Folate_DFE, "µg", false, "https://en.wikipedia.org/wiki/Folic_acid"));
        rowInfoVitamins.add(new FoodRowInfo("Choline, total", food.Choline, "mg", false, "https://en.wikipedia.org/wiki/Choline#Role_in_humans"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin B-12", food.Vitamin_B12, "µg", false, "https://en.wikipedia.org/wiki/Vitamin_B12"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin A, RAE", food.Vitamin_A_RAE, "µg", false, "https://en.wikipedia.org/wiki/Vitamin_A"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin A, IU", food.Vitamin_A_IU, "IU", false, "https://en.wikipedia.org/wiki/Vitamin_A"));
        rowInfoVitamins.add(new FoodRowInfo("Retinol", food.Retinol, "µg", false, "https://en.wikipedia.org/wiki/Retinol#Biological_role"));
        rowInfoVitamins.add(new FoodRowInfo("Carotene, beta", food.Carotene_beta, "µg", false, "https://en.wikipedia.org/wiki/Beta-Carotene"));
        rowInfoVitamins.add(new FoodRowInfo("Carotene, alpha", food.Carotene_alpha, "µg", false, "https://en.wikipedia.org/wiki/Alpha-Carotene"));
        rowInfoVitamins.add(new FoodRowInfo("Cryptoxanthin, beta", food.Cryptoxanthin, "µg", false, "https://en.wikipedia.org/wiki/Cryptoxanthin#Biology_and_medicine"));
        rowInfoVitamins.add(new FoodRowInfo("Lycopene", food.Lycopene, "µg", false, "https://en.wikipedia.org/wiki/Lycopene#Consumption_by_humans"));
        rowInfoVitamins.add(new FoodRowInfo("Lutein + zeaxanthin", food.Lutein, "µg", false, "https://en.wikipedia.org/wiki/Lutein#Role_in_human_eyes"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin E (alpha-tocopherol)", food.Vitamin_E, "mg", false, "https://en.wikipedia.org/wiki/Vitamin_E"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin D (D2 + D3)", food.Vitamin_D, "µg", false, "https://en.wikipedia.org/wiki/Vitamin_D"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin D", food.Vitamin_D_IU, "IU", false, "https://en.wikipedia.org/wiki/Vitamin_D"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin D3 (cholecalciferol)", food.Vitamin_D3, "µg", false, "https://en.wikipedia.org/wiki/Cholecalciferol"));
        rowInfoVitamins.add(new FoodRowInfo("Vitamin K (phylloquinone)", food.Vitamin_K, "µg", false, "https://en.wikipedia.org/wiki/Vitamin_K"));

        rowInfoLipids.add(new FoodRowInfo("Fatty acids, total saturated", food.Fatty_acids_saturated, "g", false, "https://en.wikipedia.org/wiki/Saturated_fat"));
        rowInfoLipids.add(new FoodRowInfo("Fatty acids, total monounsaturated", food.Fatty_acids_monounsaturated, "g", false, "https://en.wikipedia.org/wiki/Monounsaturated_fat"));
        rowInfoLipids.add(new FoodRowInfo("Fatty acids, total polyunsaturated", food.Fatty_acids_polyunsaturated, "g", false, "https://en.wikipedia.org/wiki/Polyunsaturated_fatty_acid"));
        rowInfoLipids.add(new FoodRowInfo("Cholesterol", food.Cholesterol, "mg", false, "https://en.wikipedia.org/wiki/Cholesterol#Function"));
    }

    /**
     * Handles two kinds of views by id: the favorites button toggles the flag, and nutrient rows
     * open their link.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_favorites) {
            Food food = getFood();
            // The cached food is flipped in memory first, so the toast, the database write and the
            // star icons all see the new state.
            food.isFavorites = !food.isFavorites;

            if (food.isFavorites) {
                Toast.makeText(getActivity(), "Added to favorites", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Removed from favorites", Toast.LENGTH_SHORT).show();
            }
            // Persists the new state by food id; a fresh getFood in another fragment would
            // otherwise load the old flag from the database.
            DatabaseHelper db = new DatabaseHelper(getActivity());
            db.setFavorites(food.id, food.isFavorites);

            updateFavoritesGUI();

            if (food.isFavorites) {
                Analytics.getInstance(getActivity()).logEventWithParams("Food fragment", "Add favorites", food.name);
            } else {
                Analytics.getInstance(getActivity()).logEventWithParams("Food fragment", "Remove favorites", food.name);
            }
        } else if (id == R.id.food_row) {
            // The tag is the link set in initializeGui, and an empty link opens nothing.
            String url = (String) view.getTag();
            if (url != null && url.length() > 0) {
                Utils.openUrl(getActivity(), url);
            }
            // The click is logged even when there was no link to open, with that empty link as the
            // parameter.
            Analytics.getInstance(getActivity()).logEventWithParams("Food fragment", "External link", url);
        }
    }

    /**
     * Exactly one of the two stars is visible: the filled one for favorites, the outline one
     * otherwise.
     */
    private void updateFavoritesGUI() {
        Food food = getFood();
        imgStarFavorites.setVisibility(food.isFavorites ? View.VISIBLE : View.GONE);
        imgStarFavoritesBorder.setVisibility(!food.isFavorites ? View.VISIBLE : View.GONE);
    }
}
