// Stand-in for the ad network's interstitial listener (the real SDK is a service that is not
// rebuilt here). a(ad) is called when the ad has loaded, a(ad, error) when loading failed.
package com.facebook.ads;

public interface j {
    void a(a_2 ad);

    void a(a_2 ad, b error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
