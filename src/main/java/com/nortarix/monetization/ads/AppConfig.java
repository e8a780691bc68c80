package com.nortarix.monetization.ads;

/**
 * Build flags. Not final: AdsModule replaces them from stored remote values, and a missing waterfall
 * network switches ENABLE_WATER_FALL off at run time.
 */
public class AppConfig {
	public static boolean ENABLE_WATER_FALL = false;
	public static boolean ENABLE_NATIVE_ADS = false;
}
