// Stand-in for the ad network's banner size (the real SDK is a service that is not rebuilt here).
package com.facebook.ads;

public class AdSize {
    /** The standard banner: full width, 50 dp high. */
    public static final AdSize c = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
