/*
 * Ad formats, used to pick ad units and to tag analytics events.
 */
package com.nortarix.monetization.ads;

public enum AdType {
	INTERSTITIAL, BANNER, VIDEO, NATIVE_INTER, NATIVE_BANNER, NATIVE_SESSION_START
}
