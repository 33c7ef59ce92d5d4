/*
 * Shows settings menu rows, each a name and a local icon, in a list or spinner. Both view
 * callbacks share one builder. It inflates item_settings_menu through the activity's inflater only
 * for new rows, keeps the child views in a ViewHolder tag, and refills them from mData by
 * position.
 */
package com.my.module.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.module.FontCache;
import com.my.module.R;

import java.util.ArrayList;

public class SettingsMenuAdapter extends ArrayAdapter<SettingsMenuItem> {

    private final Activity context;
    private final ArrayList<SettingsMenuItem> mData;

    public SettingsMenuAdapter(Activity context, ArrayList<SettingsMenuItem> mData) {
        super(context, R.layout.item_settings_menu,mData);
        this.context = context;
        this.mData = mData;
    }


    @Override
    public int getCount() {
        // The size comes from mData, the list given to the constructor.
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
        SettingsMenuItem item = mData.get(position);

        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.item_settings_menu, null);

            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            // The medium font is applied once, at inflation; recycled rows keep it, so rebinding
            // only sets the text and the image.
            FontCache.setMedium(holder.txtName, context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.txtName.setText(item.name);
        // Here item.img is a drawable resource id, unlike the image string MoreAppsItem passes to
        // the ImageLoader.
        holder.img.setImageResource(item.img);

        return convertView;
    }

    private static class ViewHolder {
        public TextView txtName;
        public ImageView img;
    }
}
