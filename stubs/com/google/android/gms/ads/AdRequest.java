// Stand-in for the AdMob SDK's AdRequest (an ad service is not rebuilt here): a request carries
// nothing, since no ad server is asked.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * Answers a load as the SDK does: later, on the main thread, to the listener set by then. With
     * no ad server, every load serves a blank ad.
     */
    static void answer(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                // Failure is never reported, unlike the real SDK's onAdFailedToLoad.
                listener.get().onAdLoaded();
            }
        });
    }
}
