/*
 * Loads AdMob ads for one activity: a banner found in that activity's layout, and an interstitial
 * created on demand. The banner's visibility follows its load result, while the interstitial shows
 * itself as soon as it loads.
 */
package com.melvovo.mix.util;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melvovo.mix.R;

public class AdMobUtils {
    private InterstitialAd mInterstitial;
    private Activity mActivity;
    public AdView adview;

    public AdMobUtils(Activity activity) {
        mActivity = activity;
        // Stays null when the layout has no adView, in which case loadBanner does nothing.
        adview = mActivity.findViewById(R.id.adView);

    }

    public void loadBanner() {
        if (adview != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adview.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adview.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Hiding the banner on failure keeps an empty ad view from taking up layout
                    // space.
                    adview.setVisibility(View.GONE);
                }
            });
            adview.loadAd(adRequest);

        }
    }

    public void loadandShowInterstitial() {
        mInterstitial = new InterstitialAd(mActivity);
        mInterstitial.setAdUnitId(mActivity.getResources().getString(R.string.admob_intertitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitial.loadAd(adRequest);
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing here is the only display trigger, so a failed load leaves nothing on
                // screen.
                mInterstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }


        });
        // Set right after the request is issued, whether or not the ad later loads or shows.
        Util.AppOpned = true;
    }
}
