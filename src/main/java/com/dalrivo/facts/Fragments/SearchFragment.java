/*
 * Specialises the food list to show search results: on data initialisation it reads the search
 * text from the fragment arguments and fills the inherited list, sort buttons and empty-state
 * view. Searches that hardSearch rejects are logged to analytics and posted to a configurable
 * server URL.
 */
package com.dalrivo.facts.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.androidquery.AQuery;
import com.my.module.Analytics;
import com.my.module.Settings.BaseSettingsManager;
import com.dalrivo.facts.SearchUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchFragment extends FoodListFragment implements AdapterView.OnItemClickListener {

    public static final String SEARCH_TEXT = "search_text";
    /** Setting that points the not-found report at another server. */
    public static final String ADD_NOT_FOUND_URL = "add_not_found_url";
    /**
     * Set true before super.initializeGui runs; while it is false, setSearchText returns without
     * searching, because the list views it touches may not exist yet.
     */
    private boolean isGUIInitialized = false;

	@Override
	protected void initializeGui(View view) {
        isGUIInitialized = true;
		super.initializeGui(view);
	}

	@Override
	protected void initializeData() {
		Bundle args = getArguments();
        // A missing argument yields null, which then throws on the length check in setSearchText.
        setSearchText((String)args.get(SEARCH_TEXT));
	}

    public void setSearchText(String searchText) {
        // Empty text leaves the previous results and sort state untouched.
        if (searchText.length() == 0 ||
            !isGUIInitialized)
            return;
        this.foods = SearchUtils.searchFood(searchText, 0, getActivity());

		Log.d("asdasd", "btSortName = "+btSortName);
        // Clears every sort button, since the list now shows results in the order searchFood
        // returned them.
        btSortName.setActive(false, false);
        btSortProt.setActive(false, false);
        btSortFat.setActive(false, false);
        btSortCarb.setActive(false, false);
        btSortCalories.setActive(false, false);

        containerNothingFound.setVisibility(this.foods.size() == 0 ? View.VISIBLE : View.GONE);
		adapter.setData(this.foods);
		lwFood.setSelectionAfterHeaderView();

        // report searches without an exact match to the server
        if (!SearchUtils.hardSearch(searchText, getActivity())) {
            Analytics.getInstance(getActivity()).logEventWithParams("Search", "NOT FOUND", "en "+searchText);
            AQuery aq = new AQuery(getActivity());
            Map<String, String> data = new HashMap<String, String>();
            data.put("lang", "en");
            data.put("search_text", searchText);
            // The report URL comes from the stored ADD_NOT_FOUND_URL setting, falling back to the
            // built-in default; the request sends the language and search text, with this fragment
            // as the callback target.
            String url = BaseSettingsManager.getInstance().loadString(getActivity(), ADD_NOT_FOUND_URL,
                    "http://nutrition-backend.example/apps/caloriesinfood/admin/add_not_found.php");
            aq.ajax(url, data, String.class, this, "");
        }
    }
}
