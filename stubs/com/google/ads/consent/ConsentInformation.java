// Stand-in for the Google consent SDK (com.google.ads.consent). State (consent status, debug geography, test
// devices) is kept in the app's preferences file "consent_information", so every instance sees it.
// requestConsentInfoUpdate answers (posted): a failure when a publisher id is missing or not of the form
// pub-<digits>, or when no network is connected; else the stored status (UNKNOWN until set).
// isRequestLocationInEeaOrUnknown: the debug geography when set and this device (MD5 of ANDROID_ID, upper
// case) was added as a test device; else from the country of the device locale (unknown when empty).
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ConsentInformation {
    private static final String PREFS = "consent_information";
    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_DEBUG_GEOGRAPHY = "debug_geography";
    private static final String KEY_TEST_DEVICES = "test_devices";
    private static final List<String> EEA_COUNTRIES = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO");

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private ConsentInformation(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new object on every call, whereas the SDK hands out one shared instance; in effect
     * they agree here, because all state lives in preferences.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /**
     * Checks only the ids and the network, whereas the SDK sends the request to its server and
     * takes the status from the answer.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        String problem = null;
        if (publisherIds == null || publisherIds.length == 0) {
            problem = "No publisher id given";
        } else {
            for (String id : publisherIds) {
                if (id == null || !id.matches("pub-\\d+")) {
                    problem = "Invalid publisher id [" + id + "]";
                    break;
                }
            }
        }
        if (problem == null) {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                problem = "No network connection";
            }
        }
        final String failure = problem;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onFailedToUpdateConsentInfo(failure);
                } else {
                    listener.onConsentInfoUpdated(getConsentStatus());
                }
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        DebugGeography geography = DebugGeography.valueOf(
                mPrefs.getString(KEY_DEBUG_GEOGRAPHY, DebugGeography.DEBUG_GEOGRAPHY_DISABLED.name()));
        if (geography != DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                && mPrefs.getStringSet(KEY_TEST_DEVICES, new HashSet<String>()).contains(deviceId())) {
            return geography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
        }
        // Taken from the locale here; the SDK uses the location from its last consent info update.
        String country = mContext.getResources().getConfiguration().getLocales().get(0).getCountry();
        return country.isEmpty() || EEA_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(mPrefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        mPrefs.edit().putString(KEY_STATUS, status.name()).apply();
    }

    public void setDebugGeography(DebugGeography geography) {
        mPrefs.edit().putString(KEY_DEBUG_GEOGRAPHY, geography.name()).apply();
    }

    public void addTestDevice(String deviceId) {
        Set<String> devices = new HashSet<>(mPrefs.getStringSet(KEY_TEST_DEVICES, new HashSet<String>()));
        devices.add(deviceId);
        mPrefs.edit().putStringSet(KEY_TEST_DEVICES, devices).apply();
    }

    private String deviceId() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((androidId == null ? "" : androidId).getBytes("UTF-8"));
            return String.format(Locale.US, "%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
