// Stand-in for the AdMob SDK's AdListener (an ad service is not rebuilt here): the callbacks that
// AdMobUtils overrides, empty by default.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
