/*
 * Ad interactions reported to analytics, lower-cased as event names.
 */
package com.nortarix.monetization.ads;

public enum AdEvents {
	BANNER_TAP, BANNER_IMPRESSION, INTERSTITIAL_TAP
}
