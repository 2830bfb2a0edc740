// Stand-in for the AdMob SDK's InterstitialAd (an ad service is not rebuilt here): each load serves
// a blank ad, and show() opens nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignores the ID, unlike the real SDK, which loads ads for it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.answer(() -> adListener);
    }

    public void show() {
    }
}
