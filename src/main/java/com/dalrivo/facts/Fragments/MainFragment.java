/*
 * Builds the home screen: a list of food categories under a fixed header, an info bar that slides
 * open with the total food count, and four labelled menu buttons. Resuming the screen clears the
 * chosen category in the shared settings. Tapping a category stores its id and name there and
 * opens the food list activity, passing the choice through saved settings rather than intent
 * extras.
 */
package com.dalrivo.facts.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.my.module.Fragments.BaseAdmobFragment;
import com.my.module.Utils;
import com.dalrivo.facts.Activities.FoodListActivity;
import com.dalrivo.facts.Adapters.CategoryListAdapter;
import com.dalrivo.facts.Food.Category;
import com.dalrivo.facts.Food.FoodManager;
import com.dalrivo.facts.HeightAnimation;
import com.dalrivo.facts.R;
import com.dalrivo.facts.Settings.SettingsManager;

import java.util.ArrayList;

public class MainFragment extends BaseAdmobFragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // The non-cancelable dialog brackets initializeGui, and both the show and the dismiss
        // happen synchronously inside this method.
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setCancelable(false);
        progress.setInverseBackgroundForced(false);
        progress.show();

        initializeGui(view);

        progress.dismiss();

        return view;
    }

    @Override
    public void onResume() {
        // Resets the category id to 0 and persists it before the superclass resume, each time this
        // screen returns to the front; onItemClick sets a real id just before leaving.
        SettingsManager.getInstance().settings.currentCategoryID = 0;
        SettingsManager.getInstance().saveSettings(getActivity());
        super.onResume();
    }

    private void initializeGui(View view) {

        View headerView = getActivity().getLayoutInflater().inflate(R.layout.listview_main_header, null);
        ListView lw = (ListView) view.findViewById(R.id.listview_products);
        // Added before setAdapter and marked unselectable, the header takes list position 0 and
        // shifts every category row down by one, which onItemClick undoes.
        lw.addHeaderView(headerView, null, false);

        // The adapter and onItemClick both index this same FoodManager list, so a row position
        // minus one points straight at its category.
        ArrayList<Category> categories = FoodManager.getInstance(getActivity()).categories;
        CategoryListAdapter adapter = new CategoryListAdapter(getActivity(), categories);
        lw.setOnItemClickListener(this);
        lw.setAdapter(adapter);

        animInfo(view);

        TextView txtInfo = (TextView) view.findViewById(R.id.txt_info);
        int count = FoodManager.getInstance(getActivity()).foods.size();
        String info = getResources().getString(R.string.total_food);
        // Every "xxx" in the total_food string is replaced by the food count, e.g. a count of 250
        // turns each "xxx" into "250".
        txtInfo.setText(info.replace("xxx", "" + count));

        // Each menu button is a child layout reusing the ids txt_name, image and underline, so
        // lookups go through the button view first; only the Food button keeps its underline
        // visible.
        ViewGroup menu = (ViewGroup)view.findViewById(R.id.container_menu);
        View childView = menu.findViewById(R.id.bt_food_menu);
        TextView txt = (TextView)childView.findViewById(R.id.txt_name);
        txt.setText("Food");
        ImageView image = (ImageView)childView.findViewById(R.id.image);
        image.setImageResource(R.drawable.icon_menu_food);

        childView = menu.findViewById(R.id.bt_tracker);
        TextView txt1 = (TextView)childView.findViewById(R.id.txt_name);
        txt1.setText("Tracker");
        ImageView image1 = (ImageView)childView.findViewById(R.id.image);
        image1.setImageResource(R.drawable.icon_bar_chart);
        View v = childView.findViewById(R.id.underline);
        v.setVisibility(View.GONE);

        childView = menu.findViewById(R.id.bt_my_food);
        txt1 = (TextView)childView.findViewById(R.id.txt_name);
        txt1.setText("My food");
        image1 = (ImageView)childView.findViewById(R.id.image);
        image1.setImageResource(R.drawable.icon_nutrition);
        v = childView.findViewById(R.id.underline);
        v.setVisibility(View.GONE);

        childView = menu.findViewById(R.id.bt_favorites);
        txt1 = (TextView)childView.findViewById(R.id.txt_name);
        txt1.setText("Favorites");
        image1 = (ImageView)childView.findViewById(R.id.image);
        image1.setImageResource(R.drawable.icon_favorite);
        v = childView.findViewById(R.id.underline);
        v.setVisibility(View.GONE);
    }

    private void animInfo(View view) {

        View childView = view.findViewById(R.id.container_info);
        int maxHeight = Utils.dipToPixels(getActivity(), 40);

        // Grows the info container from 0 to 40 dp, converted to pixels, over one second, so the
        // bar keeps the same physical height on any screen density.
        HeightAnimation slideAnimation = new HeightAnimation(childView, 0, maxHeight);
        slideAnimation.setDuration(1000);
        childView.startAnimation(slideAnimation);
    }


    /**
     * Position is offset by the header: the first category row is position 1, which maps to
     * categories index 0. The id and name are saved to settings before the activity starts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        Category category = FoodManager.getInstance(getActivity()).categories.get(position - 1);
        SettingsManager.getInstance().settings.currentCategoryID = category.id;
        SettingsManager.getInstance().settings.currentCategoryTitle = category.name;
        SettingsManager.getInstance().saveSettings(getActivity());
        startActivity(new Intent(getActivity(), FoodListActivity.class));

    }
}
