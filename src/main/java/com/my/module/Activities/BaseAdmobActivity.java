package com.my.module.Activities;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.my.module.R;

/**
 * Subclass layouts must contain container_ads with admob_ad_view inside it for the banner methods
 * to work.
 */
public class BaseAdmobActivity extends BaseActivity {
    private InterstitialAd mInterstitialAdGoogle;
    private AdView adViewGoogle;

    /**
     * Width is in raw pixels, not dp. A 480x800 screen is not counted as small.
     */
    protected boolean isSmallDevice() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels < 480;
    }

    // Banner
    public void loadBanner(final View viewParent) {
        // Searched inside viewParent; if the container is missing, the next line throws.
        View viewAds = viewParent.findViewById(R.id.container_ads);
        // The container is shown first. On small devices hideBanner hides it again, searching the
        // activity's whole view tree rather than viewParent.
        viewAds.setVisibility(View.VISIBLE);
        // Assigned even when the banner is hidden, so pause, resume and destroy still reach this
        // view.
        adViewGoogle = viewAds.findViewById(R.id.admob_ad_view);
        if (isSmallDevice()) {
            hideBanner();
        } else {
            loadBannerGoogle();
        }
    }

    private void loadBannerGoogle() {
        Log.d("my_log", "ADS Google: loadBannerGoogle");
        adViewGoogle.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewGoogle.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.d("my_log", "ADS Google: onAdClicked");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.d("my_log", "ADS Google: onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.d("my_log", "ADS Google: onAdFailedToLoad " + adError.toString());
                // The whole container is hidden so a failed banner leaves no empty space.
                hideBanner();
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                Log.d("my_log", "ADS Google: onAdImpression");
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("my_log", "ADS Google: onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d("my_log", "ADS Google: onAdOpened");
            }
        });
        adViewGoogle.loadAd(adRequest);
    }

    // Interstitials
    protected void loadInterstitialAd() {
        loadInterstitialGoogle();
    }

    private void loadInterstitialGoogle() {
        Log.d("my_log", "ADS Google: loadInterstitialGoogle");
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the string resource admob_interstitial_id.
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAdGoogle = interstitialAd;
                        Log.i("my_log", "ADS Google: Interstitial onAdLoaded");

                        mInterstitialAdGoogle.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("my_log", "ADS Google: Interstitial Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.d("my_log", "ADS Google: Interstitial Ad dismissed fullscreen content.");
                                // Cleared before the hook so a subclass sees no loaded ad and can
                                // call loadInterstitialAd again.
                                mInterstitialAdGoogle = null;

                                onInterstitialAdClosed();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e("my_log", "ADS Google: Interstitial Ad failed to show fullscreen content.");
                                // Cleared, but onInterstitialAdClosed is not called on this path.
                                mInterstitialAdGoogle = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("my_log", "ADS Google: Interstitial Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("my_log", "ADS Google: Interstitial Ad showed fullscreen content.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("my_log", loadAdError.toString());
                        // No retry is made here; a new ad needs another loadInterstitialAd call.
                        mInterstitialAdGoogle = null;
                    }
                });
    }

    protected boolean isInterstitialAdLoaded() {
        return (mInterstitialAdGoogle != null);
    }

    /**
     * Does nothing when no ad is loaded, so callers may call it at any time.
     */
    protected void showInterstitialAd() {
        if (isInterstitialAdLoaded() && mInterstitialAdGoogle != null) {
            mInterstitialAdGoogle.show(BaseAdmobActivity.this);
        }
    }

    /**
     * Hook for subclasses, called only after a shown interstitial is dismissed.
     */
    protected void onInterstitialAdClosed() {

    }

    /**
     * Does nothing if the current layout has no ad container.
     */
    protected void hideBanner() {
        View viewAds = findViewById(R.id.container_ads);
        if (viewAds != null) viewAds.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        // The banner is paused before super.onPause, resumed after super.onResume and destroyed
        // before super.onDestroy.
        if (adViewGoogle != null) {
            adViewGoogle.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adViewGoogle != null) {
            adViewGoogle.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adViewGoogle != null) adViewGoogle.destroy();
        super.onDestroy();
    }
}
