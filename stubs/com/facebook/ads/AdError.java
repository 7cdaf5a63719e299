// Stand-in for the ad network's error type (the real SDK is a service that is not rebuilt here).
package com.facebook.ads;

/**
 * Unlike the SDK's AdError, this stub carries no error code or message.
 */
public class AdError {
}
