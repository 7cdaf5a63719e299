// Stand-in for the ad network's interstitial ad (the real SDK is a service that is not rebuilt
// here): loading reports loaded to the listener at once, and showing shows nothing.
package com.facebook.ads;

import android.content.Context;

public class h implements a_2 {
    private j listener;

    public h(Context context, String placementId) {
    }

    /** Sets the listener that hears about loading. */
    public void a(j listener) {
        this.listener = listener;
    }

    /** Loads the ad and reports it loaded. */
    public void a() {
        if (listener != null) {
            listener.a(this);
        }
    }

    /** Shows the ad: the stand-in has nothing to show. */
    public void b() {
    }
}
