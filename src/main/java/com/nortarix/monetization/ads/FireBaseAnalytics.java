package com.nortarix.monetization.ads;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.global_module.Logger;

import java.util.Locale;

/**
 * Ad events sent through the bridge's Firebase Analytics. For example BANNER_TAP on BANNER is logged
 * as event "banner_tap" with "ad_type" = "banner".
 */
public class FireBaseAnalytics {
	public static final String EVENT_ADS_EXCEPTION_CATCH = "ads_exception_catch";
	public static final String PARAM_AD_TYPE = "ad_type";
	public static final String PARAM_PLACE = "place";

	public static void reportFireBaseRegularAdEvent(AdType adType, AdEvents adEvent) {
		Bundle params = new Bundle();
		params.putString(PARAM_AD_TYPE, adType.name().toLowerCase(Locale.US));
		logEvent(adEvent.name().toLowerCase(Locale.US), params);
	}

	/**
	 * place tells which caught exception it was (Banner uses 3 for the regular banner, 4 for the
	 * native one).
	 */
	public static void reportAdsExceptionCatch(int place) {
		Bundle params = new Bundle();
		params.putInt(PARAM_PLACE, place);
		logEvent(EVENT_ADS_EXCEPTION_CATCH, params);
	}

	private static void logEvent(String name, Bundle params) {
		FirebaseAnalytics analytics = AdsModule.sBridge != null
				? AdsModule.sBridge.getFireBaseAnalyticsInstance() : null;
		Logger.logmsg(Logger.FIREBASE_EVENT, "Ad event [%s] %s, analytics available [%b]", name,
				params, analytics != null);
		if (analytics != null) {
			analytics.logEvent(name, params);
		}
	}
}
