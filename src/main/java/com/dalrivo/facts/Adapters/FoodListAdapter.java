/*
 * Turns a list of Food items into list rows that show the name with a per-100 g suffix, protein,
 * fat, carbohydrate and energy. The row layout is chosen when a row is inflated, from the current
 * language code: "en" gets its own layout and every other code gets the default one. setData swaps
 * in a new list and refreshes the view. setSortType only records which field the owner sorted by;
 * rows bound after that draw the matching nutrient's value and label in the darker gray.
 */
package com.dalrivo.facts.Adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.module.Languages.LanguageManager;
import com.dalrivo.facts.Activities.MainActivity;
import com.dalrivo.facts.Food.Food;
import com.dalrivo.facts.Fragments.FoodListFragment;
import com.dalrivo.facts.R;

import java.util.ArrayList;

public class FoodListAdapter extends ArrayAdapter<Food> {
    private final Activity context;
    /**
     * Held by reference: the fragment sorts this same list in place, and getData returns it so row
     * clicks can find their food.
     */
    private ArrayList<Food> mData = new ArrayList<>();
    /**
     * Starts as CALORIES, which no coloring branch below matches. Until setSortType is called, all
     * three nutrient columns are drawn in the lighter gray.
     */
    private FoodListFragment.SortType sortType = FoodListFragment.SortType.CALORIES;

    public FoodListAdapter(Activity context, ArrayList<Food> mData) {
        super(context, R.layout.listview_item_food, mData);

        this.context = context;
        this.mData = mData;
    }

    /**
     * Replaces the reference and redraws; getCount and every row read mData, so the new list is
     * what the view shows.
     */
    public void setData(ArrayList<Food> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Nothing is redrawn here; sortFoods in the fragment calls notifyDataSetChanged right after
     * this.
     */
    public void setSortType(FoodListFragment.SortType type) {
        sortType = type;
    }

    public ArrayList<Food> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {

        Food data = mData.get(position);

        // Initialize a variable for row item view
        View rowView;

        // Initialize a view holder instance
        ViewHolder viewHolder;

        // The language is checked only at inflation. A recycled row keeps the layout picked when
        // it was created, even if the language has changed since.
        if (convertView==null) {
            // Inflate the item layout
            if (LanguageManager.getInstance().getCurrentLanguage().equals("en"))
                rowView = context.getLayoutInflater().inflate(R.layout.listview_item_food_us, null);
            else
                rowView = context.getLayoutInflater().inflate(R.layout.listview_item_food, null);

            viewHolder = new ViewHolder();

            viewHolder.txtName = (TextView) rowView.findViewById(R.id.txt_name);
            viewHolder.img = (ImageView) rowView.findViewById(R.id.preview);

            viewHolder.txtProteins = (TextView) rowView.findViewById(R.id.txt_proteins);
            viewHolder.txtFat = (TextView) rowView.findViewById(R.id.txt_fat);
            viewHolder.txtCarb = (TextView) rowView.findViewById(R.id.txt_carbohydrates);
            viewHolder.txtCal = (TextView) rowView.findViewById(R.id.txt_calories);

            viewHolder.txtProteinsDesc = (TextView) rowView.findViewById(R.id.txt_proteins_description);
            viewHolder.txtFatDesc = (TextView) rowView.findViewById(R.id.txt_fat_description);
            viewHolder.txtCarbDesc = (TextView) rowView.findViewById(R.id.txt_carbohydrates_description);
            viewHolder.txtCalDesc = (TextView) rowView.findViewById(R.id.txt_calories_description);

            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // Hidden on every bind, whether the row is new or recycled, so rows from this adapter
        // never show the preview image.
        viewHolder.img.setVisibility(View.GONE);

        // Name and per-100 g string joined by a space, all at one text size.
        viewHolder.txtName.setText(data.name + " " + context.getString(R.string.g_100));

        // Protein, fat and carbohydrates rounded down to one decimal place
        float itemProtein = (int) (data.protein * 10);
        // Worked example: protein 12.37 times 10 is 123.7, the int cast cuts it to 123, and
        // dividing by 10 gives 12.3. The cast truncates toward zero, so -1.27 becomes -1.2.
        itemProtein /= 10;

        float itemFat = (int) (data.fat * 10);
        itemFat /= 10;

        float itemCarbohydrate = (int) (data.carbohydrate * 10);
        itemCarbohydrate /= 10;

        String postfix = context.getString(R.string.gram_short);
        viewHolder.txtProteins.setText(itemProtein + " " + postfix);
        viewHolder.txtFat.setText(itemFat + " " + postfix);
        viewHolder.txtCarb.setText(itemCarbohydrate + " " + postfix);
        // energy is an int, so Math.round just returns the whole number; the empty-string prefix
        // turns it into text, shown without a unit.
        viewHolder.txtCal.setText("" + Math.round(data.energy));

        // Each of the three nutrient values and its label is dark only when it matches the sort
        // type, so NAME or CALORIES leaves all six gray. The energy views keep their layout color.
        int colorGray = context.getColor(R.color.gray);
        int colorGrayDark =  context.getColor(R.color.gray_dark);

        viewHolder.txtProteins.setTextColor(sortType == FoodListFragment.SortType.PROTEIN ? colorGrayDark: colorGray);
        viewHolder.txtFat.setTextColor(sortType == FoodListFragment.SortType.FAT ? colorGrayDark: colorGray);
        viewHolder.txtCarb.setTextColor(sortType == FoodListFragment.SortType.CARBOHYDRATE ? colorGrayDark: colorGray);
        viewHolder.txtProteinsDesc.setTextColor(sortType == FoodListFragment.SortType.PROTEIN ? colorGrayDark: colorGray);
        viewHolder.txtFatDesc.setTextColor(sortType == FoodListFragment.SortType.FAT ? colorGrayDark: colorGray);
        viewHolder.txtCarbDesc.setTextColor(sortType == FoodListFragment.SortType.CARBOHYDRATE ? colorGrayDark: colorGray);

        return rowView;
    }

    /**
     * Filled once per inflated row and stored as its tag. Both row layouts need the ids that
     * binding writes to, or binding fails on a null view.
     */
    private static class ViewHolder {
        public TextView txtName;
        public ImageView img;
        public TextView txtProteins;
        public TextView txtFat;
        public TextView txtCarb;
        public TextView txtCal;
        public TextView txtProteinsDesc;
        public TextView txtFatDesc;
        public TextView txtCarbDesc;
        public TextView txtCalDesc;
    }

    /**
     * Shrinks the suffix to 75 percent: the span starts at the name's length, so it covers the
     * space and suffix. The MCDONALDS_ID category gets the one-portion text instead of per 100 g.
     */
    private void initializeNameRu(Food data, ViewHolder holder) {
        String name = data.name;
        String txt;
        if (data.catID == MainActivity.MCDONALDS_ID)
            txt = name + " " + context.getString(R.string.portion_1);
        else
            txt = name + " " + context.getString(R.string.g_100);
        // For the name "Egg" and a five-character suffix, txt is "Egg " plus the suffix (9
        // characters), so lenStart is 3 and lenEnd is 9. With an empty name, lenStart is 0 and the
        // whole text is shrunk.
        int lenStart =  data.name.length();
        int lenEnd = txt.length();
        Spannable WordtoSpan = new SpannableString(txt);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the span; this text
        // is not edited afterwards.
        WordtoSpan.setSpan(new RelativeSizeSpan(0.75f), lenStart, lenEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.txtName.setText(WordtoSpan);
    }
}
