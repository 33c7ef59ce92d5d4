/*
 * Builds the rows of a category list or spinner: each Category becomes an item_category row
 * showing its name and an image requested through the shared ImageLoader, at a fixed base path
 * plus the category's img value. getView and getDropDownView both go through one builder, so the
 * closed and dropped-down forms look the same. Rows are recycled through a ViewHolder kept in the
 * row's tag. On every bind, network downloads are allowed or denied from the loadImages setting
 * before the image is requested.
 */
package com.dalrivo.facts.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrivo.facts.Food.Category;
import com.dalrivo.facts.ImageLoaderOptions;
import com.dalrivo.facts.R;
import com.dalrivo.facts.Settings.SettingsManager;

import java.util.ArrayList;

public class CategoryListAdapter extends ArrayAdapter<Category> {
    public String type = "0";
    private final Activity context;
    /**
     * Holds the caller's list by reference, so getCount and every row read that same list.
     */
    private ArrayList<Category> mData = new ArrayList<>();

    public CategoryListAdapter(Activity context, ArrayList<Category> data) {
        super(context, R.layout.item_category, data);

        this.context = context;
        mData = data;
    }

    /**
     * Child views cached in the row's tag, so a recycled row skips findViewById; categoryID keeps
     * the id of the category last bound to the row.
     */
    private static class ViewHolder {
        public TextView txtName;
        public ImageView img;
        public int categoryID;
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

        Category data = mData.get(position);

        // Initialize a variable for row item view
        View rowView;

        // Initialize a view holder instance
        ViewHolder viewHolder;

        // No recycled view: inflate a new row with no parent, look up its children once and tag
        // the row with the holder. Otherwise the holder comes back from the tag.
        if (convertView==null) {
            rowView = context.getLayoutInflater().inflate(R.layout.item_category, null);

            viewHolder = new ViewHolder();

            viewHolder.txtName = (TextView) rowView.findViewById(R.id.name);
            viewHolder.img = (ImageView) rowView.findViewById(R.id.img);

            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }

        String url = "http://images.example/apps/nutritionfacts/us/images/categories/" + data.img;
        // Set before each displayImage call, so a change to loadImages takes effect from the next
        // row that is bound.
        ImageLoader.getInstance().denyNetworkDownloads(!SettingsManager.getInstance().settings.loadImages);
        ImageLoader.getInstance().displayImage(url, viewHolder.img, ImageLoaderOptions.getInstance().displayImageOptionsProducts);

        viewHolder.txtName.setText(data.name);
        // Rewritten on every bind, so after recycling the holder carries the id of the category
        // the row now shows.
        viewHolder.categoryID = data.id;

        return rowView;
    }
}
