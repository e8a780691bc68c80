package com.nortarix.monetization.ads;

import android.app.Activity;
import android.provider.Settings;

import com.nortarix.global_module.Logger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * The ads side's meeting point with the engine: native methods that call into it, and the
 * AdsModule the engine's calls act on.
 */
public class AdsCppManager {
	private static AdsModule sAdsModule;

	public static native void callBackAdFinished();

	public static native void setUserInEea(boolean isInEea);

	public static native void setLocationToEEA(boolean isInEea);

	public static native void videoAvailable(boolean isAvailable);

	public static native void videoFinished(String zone, boolean isSkipped);

	public static void setAdsModule(AdsModule adsModule) {
		sAdsModule = adsModule;
	}

	/**
	 * The id the ad SDKs know this device by: the MD5 of ANDROID_ID in upper-case hex, or "" when
	 * there is no activity yet.
	 */
	public static String getTestDeviceId() {
		Activity activity = AdsModule._activity;
		if (activity == null) {
			return "";
		}
		String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(androidId == null ? "" : androidId).getBytes("UTF-8"));
			return String.format(Locale.US, "%032X", new BigInteger(1, digest));
		} catch (Exception e) {
			Logger.logmsg(Logger.ADS_MODULE, "Could not make the test device id: %s", e.getMessage());
			return "";
		}
	}
}
