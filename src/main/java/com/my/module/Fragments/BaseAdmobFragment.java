/*
 * Base fragment that shows or hides a Google banner ad each time it resumes, depending on the
 * global adsEnabled setting. Layouts supply a container_ads view that holds an admob_ad_view.
 * Loading makes both visible, attaches a listener that logs events and hides the container when a
 * request fails, and then sends a default ad request. The ad view kept from the last load is
 * destroyed along with the fragment's view.
 */
package com.my.module.Fragments;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.my.module.R;
import com.my.module.Settings.BaseSettingsManager;

public class BaseAdmobFragment extends Fragment {

    /**********************************************************************************************
     * ADS GOOGLE
     **********************************************************************************************/

    private AdView adViewGoogle;//GOOGLE

    @Override
    public void onResume() {
        // Checked on every resume, so switching ads off takes effect the next time the fragment
        // returns to the foreground.
        if (!BaseSettingsManager.getInstance().baseSettings.adsEnabled) {
            hideBanner(getView());
        } else {
            loadBannerGoogle(getView());
        }


        super.onResume();

    }

    private void loadBannerGoogle(final View container) {
        Log.d("my_log", "ADS Google: loadBannerGoogle");

        // Unlike hideBanner, this lookup is not null-checked, so any layout shown while ads are
        // enabled must contain admob_ad_view.
        adViewGoogle = (AdView) container.findViewById(R.id.admob_ad_view);
        adViewGoogle.setVisibility(View.VISIBLE);
        container.findViewById(R.id.container_ads).setVisibility(View.VISIBLE);


        adViewGoogle.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                Log.d("my_log", "ADS Google: onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                Log.d("my_log", "ADS Google: onAdLoaded");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.d("my_log", "ADS Google: onAdFailedToLoad " + adError.toString());
                // Collapsing the whole container frees the space the banner would have taken.
                hideBanner(container);
            }

            @Override
            public void onAdImpression() {
                Log.d("my_log", "ADS Google: onAdImpression");
            }

            @Override
            public void onAdClosed() {
                Log.d("my_log", "ADS Google: onAdClosed");
            }

            @Override
            public void onAdClicked() {
                Log.d("my_log", "ADS Google: onAdClicked");
            }
        });


        // No targeting or extras are set, so the request uses the defaults.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adViewGoogle.loadAd(adRequest);
    }


    public void hideBanner(View view) {
        // Layouts without container_ads are left untouched.
        if (view.findViewById(R.id.container_ads) != null)
            view.findViewById(R.id.container_ads).setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Null when ads were never loaded, for example while they are disabled. The ad view goes
        // with the fragment's view, which a return from the back stack creates anew.
        if (adViewGoogle != null) adViewGoogle.destroy();
        super.onDestroyView();

    }
}
