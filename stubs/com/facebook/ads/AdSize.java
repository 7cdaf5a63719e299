// Stand-in for the ad network's banner size (the real SDK is a service that is not rebuilt here).
package com.facebook.ads;

/**
 * Only the 50-high banner exists in this stub, while the SDK also defines other sizes such as
 * BANNER_HEIGHT_90.
 */
public class AdSize {
    /** The standard banner, 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
