// Stand-in for the ad network's ad type (the real SDK is a service that is not rebuilt here).
package com.facebook.ads;

public interface Ad {
}
