// Stand-in for the ad network's interstitial ad (the real SDK is a service that is not rebuilt
// here): loading reports loaded to the listener at once, and showing shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Both arguments are ignored here, while the SDK uses the placement ID to request the ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** Sets the listener that hears about loading. */
    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad and reports it loaded. */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /** Shows the ad: the stand-in has nothing to show. */
    public void show() {
    }
}
