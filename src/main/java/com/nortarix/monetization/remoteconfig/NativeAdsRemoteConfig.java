/*
 * Keeps native ad switches in static fields for three locations: banner, interstitial and session
 * start. They start from built-in defaults and are overwritten from remote config JSON. For each
 * location, setNativeAdsConfig reads one JSON string holding an integer enabled flag and a
 * comma-separated priority list. From it, three flags are set: whether native ads are on, whether
 * native comes first, and whether the regular ad should be dropped. Callers read the results
 * through the static getters, which change only when setNativeAdsConfig writes new values.
 */
package com.nortarix.monetization.remoteconfig;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.nativeads.NativeAdLocation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdsRemoteConfig {

    private final static String KEY_PRIORITY = "priority";
    private final static String KEY_ENABLED = "enabled";


    private final static String KEY_NATIVE_INTERSTITIAL = "native_ad_interstitial";
    private final static String KEY_NATIVE_BANNER = "native_ad_banner";
    private final static String KEY_NATIVE_SESSION_START = "native_session_start";

    private final static String DEFAULT_VALUE_NATIVE_AD = "native";
    private final static String DEFAULT_VALUE_REGULAR_AD = "regular";


    /**
     * Default enabled value per location; 0 means off, since a location counts as on only when its
     * value equals 1.
     */
    private final static Map<NativeAdLocation,Integer> DEFAULT_VALUES_ENABLED = new HashMap<>(3);

    static {
        DEFAULT_VALUES_ENABLED.put(NativeAdLocation.BANNER,0);
        DEFAULT_VALUES_ENABLED.put(NativeAdLocation.INTERSTITIAL,0);
        DEFAULT_VALUES_ENABLED.put(NativeAdLocation.SESSION_START,0);
    }

    /**
     * Default priority list per location; each default is "regular,native", so regular ads come
     * first and, with two entries, regular ads are never banned.
     */
    private final static Map<NativeAdLocation,String> DEFAULT_VALUES_PRIORITY = new HashMap<>(3);
    static {
        DEFAULT_VALUES_PRIORITY.put(NativeAdLocation.BANNER, generatePriorityString(DEFAULT_VALUE_REGULAR_AD, DEFAULT_VALUE_NATIVE_AD));
        DEFAULT_VALUES_PRIORITY.put(NativeAdLocation.INTERSTITIAL,generatePriorityString(DEFAULT_VALUE_REGULAR_AD, DEFAULT_VALUE_NATIVE_AD));
        DEFAULT_VALUES_PRIORITY.put(NativeAdLocation.SESSION_START,generatePriorityString(DEFAULT_VALUE_REGULAR_AD, DEFAULT_VALUE_NATIVE_AD));
    }

    /**
     * Each getter returns the value last written for its location by setNativeAdsConfig, or the
     * static default before any such write.
     */
    public static boolean isIsNativeInterstitialOn() {
        return sIsNativeInterstitialOn;
    }

    public static boolean isNativeSessionStartOn() {
        return sIsSessionStartOn;
    }

    public static boolean isNativeBannerOn() {
        return sIsNativeBannerOn;
    }

    public static boolean isIsNativeBannerHasPriority() {
        return sIsNativeBannerHasPriority;
    }

    public static boolean isIsNativeInterstitialHasPriority() {
        return sIsNativeInterstitialHasPriority;
    }

    public static boolean isIsNativeSessionStartHasPriority() {
        return sIsNativeSessionStartHasPriority;
    }

    public static boolean shouldBanRegularBannerAd() {
        return sBanRegularBannerAd;
    }

    public static boolean shouldBanRegularInterstitialAd() {
        return sBanRegularInterstitialAd;
    }

    public static boolean shouldBanRegularSessionStartAd() {
        return sBanRegularSessionStartAd;
    }

    private static boolean sIsNativeInterstitialOn;

    private static boolean sIsSessionStartOn;

    private static boolean sIsNativeBannerOn;

    private static boolean sIsNativeBannerHasPriority;
    private static boolean sIsNativeInterstitialHasPriority;
    private static boolean sIsNativeSessionStartHasPriority;

    /**
     * Ban flags start false and become true only when a location's priority list is the single
     * entry "native".
     */
    private static boolean sBanRegularBannerAd = false;
    private static boolean sBanRegularInterstitialAd = false;
    private static boolean sBanRegularSessionStartAd = false;


    static {
        // This block must stay after the two default maps are filled, because Java runs static
        // initializers in textual order and this block reads both maps; with the defaults above,
        // every on flag and every priority flag starts false.
        sIsNativeBannerOn = DEFAULT_VALUES_ENABLED.get(NativeAdLocation.BANNER) == 1;
        sIsNativeInterstitialOn = DEFAULT_VALUES_ENABLED.get(NativeAdLocation.INTERSTITIAL) == 1;
        sIsSessionStartOn = DEFAULT_VALUES_ENABLED.get(NativeAdLocation.SESSION_START) == 1;
        sIsNativeBannerHasPriority = getProirtyFromString(DEFAULT_VALUES_PRIORITY.get(NativeAdLocation.BANNER)).contentEquals(DEFAULT_VALUE_NATIVE_AD);
        sIsNativeInterstitialHasPriority =  getProirtyFromString(DEFAULT_VALUES_PRIORITY.get(NativeAdLocation.INTERSTITIAL)).contentEquals(DEFAULT_VALUE_NATIVE_AD);
        sIsNativeSessionStartHasPriority =  getProirtyFromString(DEFAULT_VALUES_PRIORITY.get(NativeAdLocation.SESSION_START)).contentEquals(DEFAULT_VALUE_NATIVE_AD);

    }


    /**
     * Handles every NativeAdLocation in turn; a location whose config string is empty keeps its
     * previous flags.
     */
    static void setNativeAdsConfig(FirebaseRemoteConfig remoteConfig){

        for (NativeAdLocation location : NativeAdLocation.values()) {
            handleFireBaseResults(remoteConfig, location);
        }


    }

    /**
     * Builds a location's default config JSON from the two default maps, for example enabled 0
     * with priority "regular,native".
     */
    private static String getDefaultStringJsonParams(NativeAdLocation location) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_ENABLED, DEFAULT_VALUES_ENABLED.get(location));
            object.put(KEY_PRIORITY, DEFAULT_VALUES_PRIORITY.get(location));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private static String generatePriorityString(String first, String second){
        return first.concat(",").concat(second);
    }

    /**
     * Yields 1 when the config settings are in developer mode or logging is on, and 60 * 60 * 12 =
     * 43200 otherwise.
     */
    private static int setFireBaseExpiration(FirebaseRemoteConfig remoteConfig){

        return ((remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ||
                 Logger.isLoggingEnabled()) ? 1 : (60 * 60 * 12));
    }

    /**
     * Maps each of the three remote config keys to its location's default JSON string, in the same
     * format that handleFireBaseResults parses.
     */
    private static HashMap<String, Object> getDefaultsMap() {

        HashMap<String, Object> defaultsMap = new HashMap<>();

        defaultsMap.put(KEY_NATIVE_BANNER,getDefaultStringJsonParams(NativeAdLocation.BANNER));
        defaultsMap.put(KEY_NATIVE_INTERSTITIAL,getDefaultStringJsonParams(NativeAdLocation.INTERSTITIAL));
        defaultsMap.put(KEY_NATIVE_SESSION_START,getDefaultStringJsonParams(NativeAdLocation.SESSION_START));



        return defaultsMap;
    }

    /**
     * Missing fields in the JSON fall back to that location's entries in the default maps, so a
     * string holding only one field still sets all three flags.
     */
    private static void handleFireBaseResults(FirebaseRemoteConfig remoteConfig, NativeAdLocation location) {

        String adConfigString = remoteConfig.getString(getFireBaseKeyForAdLocation(location));
        if (TextUtils.isEmpty(adConfigString)) {
            Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Configuration for %s is empty",
                    location.name()));

        } else {
            Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(),
                    "Configuration for %s is %s", location.name(), adConfigString));

            try {
                JSONObject jsonObject = new JSONObject(adConfigString);

                // A location is on only when its enabled value is exactly 1 and native ads are
                // turned on globally through RemoteConfigManger; any other integer, such as 2,
                // turns it off.
                boolean enabled = jsonObject.optInt(KEY_ENABLED,DEFAULT_VALUES_ENABLED.get(location)) == 1 &&
                        RemoteConfigManger.getInstance().isNativeAdsEnabled() ;
                setIson(location, enabled);

                String priority = jsonObject.optString(KEY_PRIORITY,DEFAULT_VALUES_PRIORITY.get(location));
                // Worked example: "native,regular" gives native priority with no ban, "native"
                // alone gives priority and a ban, and "regular" alone gives neither; an empty
                // string splits into one empty entry and gives neither.
                String prioritySplit[] =  priority.split(",");

                boolean isPriorityNative = prioritySplit[0].contentEquals(DEFAULT_VALUE_NATIVE_AD);
                setHasPriority(location, isPriorityNative);


                // A single priority entry of "native" means the regular ad is not used at all
                if(1 == prioritySplit.length){
                    setShouldBanRegularFlag(location, isPriorityNative);
                }else{
                    setShouldBanRegularFlag(location, false);
                }

            } catch (JSONException e) {

                Logger.logmsg("NativeAdsAdMob",
                        String.format(Locale.getDefault(),"Couldn't parse configuration %s for %s", adConfigString, location.name()));
                e.printStackTrace();
            }

        }

    }


    /**
     * Each of these three setters writes the one static field chosen by location and logs the new
     * value; a location outside the switch gets only the log line.
     */
    private static void setIson(NativeAdLocation location, boolean isOn){

        switch (location){

            case BANNER:    sIsNativeBannerOn = isOn; break;
            case INTERSTITIAL: sIsNativeInterstitialOn = isOn; break;
            case SESSION_START: sIsSessionStartOn = isOn; break;
        }

        Logger.logmsg("NativeAdsAdMob",
                String.format(Locale.getDefault(),"Setting native location %s enabled to %b ", location.name(),isOn));
    }

    private static void setHasPriority(NativeAdLocation location, boolean hasPriority){

        switch (location){

            case BANNER:    sIsNativeBannerHasPriority = hasPriority; break;
            case INTERSTITIAL: sIsNativeInterstitialHasPriority = hasPriority; break;
            case SESSION_START: sIsNativeSessionStartHasPriority = hasPriority; break;
        }

        Logger.logmsg("NativeAdsAdMob",
                String.format(Locale.getDefault(),"Setting native location %s priority to %b ", location.name(),hasPriority));
    }

    private static void setShouldBanRegularFlag(NativeAdLocation location, boolean shouldBanRegular){

        switch (location){

            case BANNER:    sBanRegularBannerAd = shouldBanRegular; break;
            case INTERSTITIAL: sBanRegularInterstitialAd = shouldBanRegular; break;
            case SESSION_START: sBanRegularSessionStartAd = shouldBanRegular; break;
        }

        Logger.logmsg("NativeAdsAdMob",
                String.format(Locale.getDefault(),"Setting native location %s ban regular to %b ", location.name(),shouldBanRegular));
    }

    /**
     * Returns null for any location the switch does not list.
     */
    private static  String getFireBaseKeyForAdLocation(NativeAdLocation location){
        switch (location){

            case BANNER:  return KEY_NATIVE_BANNER;
            case INTERSTITIAL: return KEY_NATIVE_INTERSTITIAL;
            case SESSION_START: return KEY_NATIVE_SESSION_START;
        }

        return null;

    }

    /**
     * Returns the text before the first comma, for example "regular" for "regular,native"; a
     * string without commas is returned whole.
     */
    private static String getProirtyFromString(String priorityString) {

        return priorityString.split(",")[0];
    }
}
