/*
 * The three places where a native ad can take the regular ad's place.
 */
package com.nortarix.monetization.nativeads;

public enum NativeAdLocation {
    BANNER, INTERSTITIAL, SESSION_START
}
