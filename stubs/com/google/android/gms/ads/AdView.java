// Stand-in for the AdMob SDK's banner AdView (an ad service is not rebuilt here): a plain view that
// a layout inflates; each load serves a blank ad, shown as the view's own background.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Ignores the request, which the real SDK sends to the ad server.
        AdRequest.answer(() -> adListener);
    }
}
