package com.nortarix.monetization;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logger utility class.
 * <ul>
 * <li>Change {@link Logger#LOG_ALL_UNDER_GENERAL_APP_TAG} flag to <tt>false</tt> to log messages without the
 *  {@link Logger#NORTARIX_QA_LOGS} prefix.</li>
 * </ul>
 *
 */
public class Logger{
	/**
	 * Static and off by default, so logmsg and showToast do nothing anywhere in the process until
	 * setJavaLogFlagEnable(true) is called.
	 */
	private static  boolean sLoggingEnabled = false;
	public static final boolean LOG_ALL_UNDER_GENERAL_APP_TAG = true;
	public static final String NORTARIX_QA_LOGS = "IlyonQaLogs>>>>";
	public static final String GENERAL_TAG     = "GeneralAllMsg";


	public static final String FIREBASE = "FireBaseRemoteConfig";
	public static final String FIREBASE_EVENT = "FireBaseEvenet";
	public static final String ADS_MODULE = "AdsModule";
	public static final String ADMOB = "AdMobAds";
	public static final String IRON_SOURCE = "Rewarded_Videos";
	public static final String FACEBOOK_SDK  = "NortarixFBSDK";
	public static final String NATIVE_ADS_ADMOB_MEDIATION = "NativeAdsAdMob";
	public static final String NOTIFICATIONS = "Notifications";
	public static final String PRE_INTERSTITIAL_CONFIG = "preInterstitialConfig";
	public static final String SAME_AD = "SameAd";

	private static Boolean sIsAllowedLogDevice = null;

	/**
	 * A common method for all enums and logging. Sends a message to logcat.
	 * Will send the Log.i is sLoggingEnabled == <tt>true</tt>.
	 * @param tag Used to identify the source of a log message. It usually identifies the class
	 *      or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static void logmsg(String tag, String msg) {
		/*
		 * When "LOG_ALL_UNDER_GENERAL_APP_TAG" is true, every message is prefixed with NORTARIX_QA_LOGS so all
		 * messages can be filtered together; otherwise the message is logged as is under its tag.
		 */
		if (sLoggingEnabled) {
			if (LOG_ALL_UNDER_GENERAL_APP_TAG) {
				if (sLoggingEnabled) {
					// String.concat throws NullPointerException when msg is null. For example, msg
					// "loaded" under tag "AdMobAds" is logged as NORTARIX_QA_LOGS + "loaded".
					Log.i(tag, NORTARIX_QA_LOGS.concat(msg));
				}
			} else {
				Log.i(tag, msg);
			}
		}
	}

	public static void setJavaLogFlagEnable(boolean isEnabled){
		sLoggingEnabled =  isEnabled;
	}
	
	/**
	 * Shown only while logging is enabled. Toast.show must be called from a thread with a Looper,
	 * normally the UI thread.
	 */
	public static void showToast(Context context, String msg) {
		if (sLoggingEnabled) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}		
	}
	
	public static boolean isLoggingEnabled() {
		return sLoggingEnabled;
	}

}
