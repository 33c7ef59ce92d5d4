/*
 * Feeds a list of app entries into a list or spinner, showing each entry's name, category and
 * remote icon. getView and getDropDownView both route to one builder, which inflates
 * item_more_apps only for new rows, caches the child views in a ViewHolder tag, and then fills
 * them from the entry at that position. Icons load asynchronously through the shared ImageLoader,
 * using options built once in the constructor.
 */
package com.my.module.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.module.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class MoreAppsAdapter extends ArrayAdapter<MoreAppsItem> {

    private final Context context;
    private final ArrayList<MoreAppsItem> mData;

    private final DisplayImageOptions displayImageOptions;

    public MoreAppsAdapter(Context context, ArrayList<MoreAppsItem> mData) {
        super(context, R.layout.item_more_apps, mData);
        this.context = context;
        this.mData = mData;

        // Fades icons in over 300 ms and caches them in memory and on disk. Before each load it
        // resets the recycled view and shows white, so the row never shows a stale icon.
        displayImageOptions = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.color.white)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    @Override
    public int getCount() {
        // Counts mData, the list given to the constructor, which getCustomView also indexes by
        // position.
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

    private View getCustomView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        MoreAppsItem item = mData.get(position);

        // Inflates only when no recycled row is offered; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_apps, null);

            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txtCategory = (TextView) convertView.findViewById(R.id.txt_category);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(item.img, holder.img, displayImageOptions);
        holder.txtName.setText(item.name);
        holder.txtCategory.setText(item.category);


        return convertView;
    }

    private static class ViewHolder {
        public TextView txtName;
        public TextView txtCategory;
        public ImageView img;
    }
}
