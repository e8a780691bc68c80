/*
 * Turns AdMob request error codes into short text for logs.
 */
package com.nortarix.monetization.ads;

import com.google.android.gms.ads.AdRequest;

/**
 * Readable text for AdMob's numeric results.
 */
public class AdMobMetaDataManager {

	public static class ErrorCode {

		public static String getErrorMessgae(int errorCode) {
			// Each message keeps the raw code, so an unlisted code such as -1 gives "Unknown error
			// code (-1)".
			switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				return "Internal error (" + errorCode + ")";
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				return "Invalid request (" + errorCode + ")";
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				return "Network error (" + errorCode + ")";
			case AdRequest.ERROR_CODE_NO_FILL:
				return "No fill (" + errorCode + ")";
			default:
				return "Unknown error code (" + errorCode + ")";
			}
		}
	}
}
