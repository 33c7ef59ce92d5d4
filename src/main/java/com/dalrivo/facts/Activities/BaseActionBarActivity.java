/*
 * Shared action-bar behaviour for the app's screens: each recognised menu selection goes to a
 * small handler that starts an activity, opens the share chooser or rating dialog, hides the
 * banner of the fragment in fragment_container, or opens a configured URL, and most handlers log
 * an analytics event. The class also listens to the search view. A first non-blank submitted query
 * creates a SearchFragment that replaces the container's fragment on a back stack entry named
 * "search", later queries update that fragment, and collapsing the search item pops the entry. The
 * searchFragment field links submit and collapse: it is set when the fragment is pushed and
 * cleared when the entry is popped.
 */
package com.dalrivo.facts.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.my.module.Activities.BaseActivity;
import com.my.module.Activities.MoreAppsActivity;
import com.my.module.Analytics;
import com.my.module.Fragments.BaseAdmobFragment;
import com.my.module.Languages.LanguageManager;
import com.my.module.RateDialog;
import com.my.module.Utils;
import com.dalrivo.facts.Fragments.SearchFragment;
import com.dalrivo.facts.R;

public class BaseActionBarActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    /**
     * Holds the search fragment pushed by the first submitted query. Null means no search is
     * shown, so the next submit creates a new fragment and a collapse does nothing.
     */
    private SearchFragment searchFragment;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised id is consumed by returning true. Any other id, such as
        // android.R.id.home, which subclasses handle before calling this, falls through to the
        // superclass.
        int select_id = item.getItemId();
        if (select_id == R.id.action_share) {
            shareClick();
            return true;
        }
        else if (select_id == R.id.action_send_review) {
            sendReviewClick();
            return true;
        }
        else if (select_id == R.id.action_more_apps) {
            moreAppsClick();
            return true;
        }
        else if (select_id == R.id.action_hide_ads) {
            hideAdsClick();
            return true;
        }
        else if (select_id == R.id.action_settings) {
            settingsClick();
            return true;
        }
        else if (select_id == R.id.action_language) {
            languageClick();
            return true;
        }
        else if (select_id == R.id.action_favorites) {
            favoritesClick();
            return true;
        }
        else if (select_id == R.id.privacy_policy) {
            Utils.openUrl(this, getString(R.string.privacy_policy_url));
            return true;
        }
        else if (select_id == R.id.terms_and_conditions) {
            Utils.openUrl(this, getString(R.string.terms_and_conditions_url));
            return true;
        }
        else if (select_id == R.id.action_calorizator) {
            // This item is only reachable when it is visible, and onCreateOptionsMenu shows it
            // only for the Russian language.
            String url = "http://calorizator.ru";
            Utils.openUrl(this, url);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void favoritesClick() {
        Intent intent = new Intent(this, FavoritesActivity.class);
        startActivity(intent);
        Analytics.getInstance(this).logEventWithParams("Action bar", "Button", "Favorites");
    }

    private void languageClick() {
    }

    private void hideAdsClick() {
        // Only the fragment currently in fragment_container is checked. Its banner is hidden only
        // if it is an ad fragment and visible, but the event is logged either way.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof BaseAdmobFragment) {
            if (fragment.isVisible()) {
                ((BaseAdmobFragment) fragment).hideBanner(fragment.getView());
            }
        }

        Analytics.getInstance(this).logEventWithParams("Action bar", "Button", "Hide ads");
    }

    private void sendReviewClick() {
        RateDialog.doRate(this);
        Analytics.getInstance(this).logEventWithParams("Action bar", "Button", "Send review");
    }

    private void settingsClick() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
        Analytics.getInstance(this).logEventWithParams("Action bar", "Button", "Settings");
    }

    protected void shareClick() {
        String appURL = Utils.getAppUrl(this);
        // The message is the share text, the app name and the app URL, separated by single spaces.
        String shareBody = getString(R.string.share_text) + " " +
                getString(R.string.app_name) + " " + appURL;

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Wrapping the intent in a chooser makes the system ask for a target app each time, using
        // the share string as the title.
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));

        Analytics.getInstance(this).logEventWithParams("Action bar", "Button", "Share");
    }

    protected void moreAppsClick() {
        Intent intent = new Intent(this, MoreAppsActivity.class);
        startActivity(intent);
    }

    /**
     * Hook for subclasses that load data in the background. It is empty here, so subclasses
     * without loading need not override it.
     */
    protected void onFileRead() {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Subclasses must inflate a menu containing both ids before calling this, since these
        // lookups are not null-checked. Both entries stay hidden unless a subclass shows them
        // again after this call.
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_language).setVisible(false);

        MenuItem item;

        item = menu.findItem(R.id.action_calorizator);
        if (item != null) {
            String lang = LanguageManager.getInstance().getCurrentLanguage();
            // The item is visible only when the current language code equals "ru".
            item.setVisible(lang.equals("ru"));
        }

        item = menu.findItem(R.id.action_search);

        // Menus without a search item stop here and skip the superclass call.
        if (item == null) return true;

        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(this);
        // Expanding goes ahead unchanged. Collapsing, whether by back press or close, first
        // removes the search results and then lets the item close.
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                onSearchViewClose();
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // On the first submit, blank queries are ignored so no empty results screen is pushed: "
        // " trims to length 0 and returns. Later submits reuse the existing fragment, even with
        // blank text.
        if (searchFragment == null) {
            if (text.trim().length() == 0) {
                return true;
            }
            initializeSearchFragment(text.trim());
        }
        else    {
            searchFragment.setSearchText(text.trim());
        }

        // Returning true marks the submit as handled, so the SearchView does not fire its default
        // search intent.
        Utils.hideKeyboard(this);
        return true;
    }

    private void initializeSearchFragment(String text) {
        searchFragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(SearchFragment.SEARCH_TEXT, text);
        searchFragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, searchFragment);
        // The back stack entry lets onSearchViewClose return to the previous fragment with a
        // single popBackStack.
        fragmentTransaction.addToBackStack("search");
        fragmentTransaction.commit();
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing has no effect; a search runs only on submit.
        return true;
    }

    protected void onSearchViewClose() {
        if (searchFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Pops the top entry, which is expected to be the search transaction, then clears the
            // field so the next submit pushes a fresh fragment.
            fragmentManager.popBackStack();
            searchFragment = null;
        }
    }
}
