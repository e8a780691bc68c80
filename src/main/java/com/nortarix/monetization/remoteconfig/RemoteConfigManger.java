/*
 * Fetches and activates Firebase Remote Config, copies the fetched values into a sorted map, and
 * serves typed ad and game settings from that map with built-in defaults. One shared instance
 * holds the map. fetchFireBaseRemoteConfig fills it on its first success, copies the waterfall and
 * native-ad flags into the bridge's SharedPreferences, hands the config to NativeAdsRemoteConfig,
 * and then reports the outcome to the listener. Apart from sharedPreferenceValuesAsBoolean, which
 * reads preferences, the getters check the map first. Before a successful fetch, or when a fetch
 * returned no keys, they return defaults, and getAdUnits returns null. Text that asBoolean or
 * asLong cannot parse also falls back to the default.
 */
package com.nortarix.monetization.remoteconfig;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigKeys;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.global_module.utils.Interval;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class RemoteConfigManger {

    /**
     * Prefixes every log line written by this class.
     */
    private final String CLASS_NAME = RemoteConfigManger.class.getSimpleName();
    /**
     * Created by the first getInstance call and shared by every caller after that, including
     * RemoteConfigPlatformBridge.
     */
    private static RemoteConfigManger sInstance;
    /**
     * Null until the first successful fetch. It is a TreeMap, so getValuesAsString lists the keys
     * in sorted order.
     */
    private Map<String, FirebaseRemoteConfigValue> mValues;
    /**
     * Set only through getInstance(bridge). The preference writers in handleWaterFallRemoteConfig
     * and handleNativeAdsRemoteConfig use AdsModule.sBridge directly.
     */
    private BridgeInterfaceHeader mBridge;

    public enum Selectors {
        Banner, Interstitial, RewardedVideo
    }

    public static RemoteConfigManger getInstance() {
        if (sInstance == null) {
            // Later calls return this same object, so getInstance(bridge) and getInstance() share
            // the map and the bridge.
            sInstance = new RemoteConfigManger();
        }
        return sInstance;
    }

    /**
     * The same singleton; also keeps the bridge whose preferences sharedPreferenceValuesAsBoolean
     * reads.
     */
    public static RemoteConfigManger getInstance(BridgeInterfaceHeader bridge) {
        // Passing null clears the bridge, and sharedPreferenceValuesAsBoolean then falls back to
        // AdsModule.sBridge.
        getInstance().mBridge = bridge;
        return sInstance;
    }

    public AdsUnitRemoteConfiguration getAdUnits(AdsModule.Mediators mediator) {
        if (!valuesMapIsValid()) {
            // Returns null rather than an empty configuration, so callers must handle the case
            // where no fetch has succeeded yet.
            return null;
        }
        return new AdsUnitRemoteConfiguration(mediator, mValues);
    }


    /**
     * Package-private; RemoteConfigPlatformBridge exposes it publicly.
     */
    int getInterstitialCoolDown() {

        int cooldown = RemoteConfigDefaultValues.Ads.INTERSTITIAL_COOL_DOWN;

        if (valuesMapIsValid()) {
            FirebaseRemoteConfigValue cooldownValue = mValues.get("interstitial_cool_down");
            if (cooldownValue != null) {
                try {
                    // asLong throws IllegalArgumentException for text that is not a whole number,
                    // which brings back the default. Values outside the int range are truncated by
                    // the cast: for example, 4294967297 becomes 1.
                    cooldown = (int) cooldownValue.asLong();
                } catch (IllegalArgumentException e) {
                    cooldown = RemoteConfigDefaultValues.Ads.INTERSTITIAL_COOL_DOWN;
                }
            }
        }

        return cooldown;

    }

    /**
     * The completion listener is scoped to the activity. The Tasks API removes such a listener
     * when the activity stops, so the callback can then never run.
     */
    public void fetchFireBaseRemoteConfig(final Activity activity, final OnFireBaseRemoteConfigFetchCompleted onFireBaseRemoteConfigFetchCompletedListener) {
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // The interval depends only on whether logging is enabled; see getFetchTimeInterval.
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(getFetchTimeInterval())
                .build();

        // Applied asynchronously, and the fetch below starts without waiting for it.
        firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);

        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // True when newly fetched values were activated, false when the active
                            // ones were already current. It is only logged, and the steps below
                            // run either way.
                            boolean updated = task.getResult();
                            // Must come before the handlers: handleNativeAdsRemoteConfig reads
                            // mValues, which stays null until this call fills it.
                            setValues(firebaseRemoteConfig);
                            Logger.logmsg("fbRemoteConfig", String.format(Locale.getDefault(), "%s, Config params updated: %b", CLASS_NAME, updated));
                            Logger.logmsg("fbRemoteConfig", String.format(Locale.getDefault(), "%s, Fetch and activate succeeded", CLASS_NAME));
                            handleWaterFallRemoteConfig(firebaseRemoteConfig);
                            handleNativeAdsRemoteConfig(firebaseRemoteConfig);
                            // Runs last, so the listener sees the map and the saved preferences
                            // already updated.
                            if (onFireBaseRemoteConfigFetchCompletedListener != null) {
                                onFireBaseRemoteConfigFetchCompletedListener.onFetchCompleted(true);
                            }
                        } else {
                            // After a failure, mValues keeps whatever an earlier success stored,
                            // so the getters keep returning those values, or their defaults if
                            // there were none.
                            Logger.logmsg("fbRemoteConfig", String.format(Locale.getDefault(), "%s, Fetch failed", CLASS_NAME));
                            if (onFireBaseRemoteConfigFetchCompletedListener != null) {
                                onFireBaseRemoteConfigFetchCompletedListener.onFetchCompleted(false);
                            }
                        }
                    }
                });
    }

    // Only the first successful fetch fills the map; later fetches keep the existing values
    private void setValues(FirebaseRemoteConfig firebaseRemoteConfig) {
        if (mValues == null) {
            mValues = new TreeMap<>(firebaseRemoteConfig.getAll());
        }
        // Logged on every success, even when the map was kept rather than replaced.
        Logger.logmsg("fbRemoteConfig", String.format(Locale.getDefault(), "\n%s, setting values to %s", CLASS_NAME, getValuesAsString()));
    }

    /**
     * Expects mValues to be set; setValues, its only caller, calls it right after filling the map.
     */
    private String getValuesAsString() {

        StringBuilder valuesAsStringBuilder = new StringBuilder();
        valuesAsStringBuilder.append("\n");
        valuesAsStringBuilder.append("{");

        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : mValues.entrySet()) {
            valuesAsStringBuilder.append("\n");
            valuesAsStringBuilder.append("    ");
            String key = entry.getKey();
            valuesAsStringBuilder.append(key);
            valuesAsStringBuilder.append("  ");

            // Pads each key with dashes up to column 60 so the arrows line up. A 10-character key
            // gets 50 dashes, and a key of 60 or more characters gets none.
            for (int i = key.length(); i < 60; i++) {
                valuesAsStringBuilder.append("-");
            }

            valuesAsStringBuilder.append(">  ");

            FirebaseRemoteConfigValue value = entry.getValue();

            // A value that cannot be rendered is shown as a placeholder, and the rest of the dump
            // continues.
            try {
                valuesAsStringBuilder.append(value.asString());
            } catch (Exception e) {
                valuesAsStringBuilder.append("COULD NOT PARSE VALUE AS STRING");
            }

        }

        valuesAsStringBuilder.append("\n");
        valuesAsStringBuilder.append("}");
        return valuesAsStringBuilder.toString();
    }

    private long getFetchTimeInterval() {

        long interval;

        // The result goes to setMinimumFetchIntervalInSeconds, so both branches yield a count of
        // seconds; only the logging flag chooses between them.
        if (Logger.isLoggingEnabled()) {
            interval = Interval.getSecondsFromSeconds(4);
        } else {
            interval = Interval.getSecondsFromHours(6);
        }

        String logMessage = String.format(Locale.getDefault(), "%s, fetch time interval is %d seconds", CLASS_NAME, interval);

        Log.i("FireBase", logMessage);
        return interval;
    }


    private void handleWaterFallRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig) {

        String enableWaterFallKey = "enable_water_fall";

        // Read straight from FirebaseRemoteConfig rather than mValues. Only the exact text "1"
        // enables the waterfall, and any other text, such as "true", gives false.
        boolean enableWaterFall = firebaseRemoteConfig.getString(enableWaterFallKey).contentEquals("1");

        Logger.logmsg("fbRemoteConfig", "%s, Received update from FireBase, water fall is %b", CLASS_NAME, enableWaterFall);

        // Stored under the same key as the remote parameter. When the bridge has no preferences,
        // nothing is written and any earlier value stays.
        if (AdsModule.sBridge.getSharedPreferncesInstance() != null) {
            AdsModule.sBridge.getSharedPreferncesInstance().edit().putBoolean(enableWaterFallKey, enableWaterFall).apply();
        }

    }

    private void handleNativeAdsRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig) {

        if (valuesMapIsValid()) {

            FirebaseRemoteConfigValue firebaseRemoteConfigValue = mValues.get("use_native_ads");

            if (firebaseRemoteConfigValue != null) {

                SharedPreferences sp = AdsModule.sBridge.getSharedPreferncesInstance();

                if (sp != null) {
                    try {
                        // An unparsable value is ignored and the previously saved preference
                        // stays; isNativeAdsEnabled falls back to that preference.
                        boolean enableNativeAds = firebaseRemoteConfigValue.asBoolean();
                        sp.edit().putBoolean("use_native_ads", enableNativeAds).apply();
                    } catch (IllegalArgumentException e) {

                    }
                }

            }

        }

        // Runs even when the map is empty or the use_native_ads key is missing.
        NativeAdsRemoteConfig.setNativeAdsConfig(firebaseRemoteConfig);

    }

    public boolean isInactiveInterstitialEnabled() {

        boolean isEnabled = RemoteConfigDefaultValues.Ads.ENABLE_INACTIVE_INTERSTITIAL;

        if (valuesMapIsValid()) {
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = mValues.get("use_inactive_interstitial");

            if (firebaseRemoteConfigValue != null) {
                try {
                    // asBoolean accepts the usual Firebase boolean spellings, such as "true" and
                    // "false"; any other text throws and keeps the default.
                    isEnabled = firebaseRemoteConfigValue.asBoolean();
                } catch (IllegalArgumentException e) {
                    isEnabled = RemoteConfigDefaultValues.Ads.ENABLE_INACTIVE_INTERSTITIAL;
                }
            }

        }

        return isEnabled;
    }

    public int getInactiveInterstitialCoolDown() {
        int cooldown = RemoteConfigDefaultValues.Ads.INACTIVE_INTERSTITIAL_COOL_DOWN;

        if (valuesMapIsValid()) {
            FirebaseRemoteConfigValue cooldownValue = mValues.get("inactive_interstitial_cool_down");
            if (cooldownValue != null) {
                try {
                    cooldown = (int) cooldownValue.asLong();
                } catch (IllegalArgumentException e) {
                    cooldown = RemoteConfigDefaultValues.Ads.INACTIVE_INTERSTITIAL_COOL_DOWN;
                }
            }
        }

        return cooldown;
    }

    public AdsModule.Mediators getMediatoPriority() {

        if (valuesMapIsValid()) {
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = mValues.get("water_fall_mediator_priority");
            if (firebaseRemoteConfigValue != null) {
                String strPriority = firebaseRemoteConfigValue.asString();

                // Empty text counts as unset and gives the default.
                if (TextUtils.isEmpty(strPriority)) {
                    return RemoteConfigDefaultValues.Ads.WATER_FALL_MEDIATOR_PRIORITY;
                }

                // This is a case-sensitive match against the lowercased enum name. "admob" picks
                // AdMob, while "AdMob" or any other non-empty text picks IronSource.
                if (AdsModule.Mediators.AdMob.name().toLowerCase().contentEquals(strPriority)) {
                    return AdsModule.Mediators.AdMob;
                } else {
                    return AdsModule.Mediators.IronSource;
                }

            }
            return RemoteConfigDefaultValues.Ads.WATER_FALL_MEDIATOR_PRIORITY;
        }

        return RemoteConfigDefaultValues.Ads.WATER_FALL_MEDIATOR_PRIORITY;
    }

    public boolean shouldShowPreInterstitialLayer() {
        if (valuesMapIsValid()) {
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = mValues.get("use_pre_interstitial_layer");
            if (firebaseRemoteConfigValue != null) {
                try {
                    return firebaseRemoteConfigValue.asBoolean();
                } catch (IllegalArgumentException e) {
                    return RemoteConfigDefaultValues.Ads.USE_PRE_INTER_LAYER;
                }
            }
        }
        return RemoteConfigDefaultValues.Ads.USE_PRE_INTER_LAYER;
    }

    private boolean valuesMapIsValid() {
        // An empty map counts the same as no fetch, so every getter that checks it falls back.
        return mValues != null && !mValues.isEmpty();
    }

    /**
     * After a fetch, a missing or unparsable key falls back to the preference saved by
     * handleNativeAdsRemoteConfig, or to the built-in default while there are no preferences.
     * Before any fetch, the built-in default is used instead of that preference.
     */
    boolean isNativeAdsEnabled() {

        if (valuesMapIsValid()) {

            FirebaseRemoteConfigValue firebaseRemoteConfigValue = mValues.get("use_native_ads");
            if (firebaseRemoteConfigValue != null) {
                try {
                    return firebaseRemoteConfigValue.asBoolean();
                } catch (IllegalArgumentException e) {
                    return sharedPreferenceValuesAsBoolean("use_native_ads", RemoteConfigDefaultValues.Ads.USE_NATIVE_ADS);
                }
            }

            return sharedPreferenceValuesAsBoolean("use_native_ads", RemoteConfigDefaultValues.Ads.USE_NATIVE_ADS);
        }

        return RemoteConfigDefaultValues.Ads.USE_NATIVE_ADS;
    }

    public int getMinimumLevelToShowInterFrom() {

        int min = RemoteConfigDefaultValues.Ads.MIN_LEVEL_TO_SHOW_INTERSTITIAL_FROM;

        if (valuesMapIsValid()) {

            FirebaseRemoteConfigValue firebaseRemoteConfigValue = mValues.get("min_level_to_show_interstitial_from");

            if (firebaseRemoteConfigValue != null) {
                try {
                    min = (int) firebaseRemoteConfigValue.asLong();
                } catch (IllegalArgumentException e) {
                    // Returns the default directly instead of assigning it as the sibling getters
                    // do; the result is the same.
                    return RemoteConfigDefaultValues.Ads.MIN_LEVEL_TO_SHOW_INTERSTITIAL_FROM;
                }
            }

        }

        return min;

    }


    public int getSuperBoostMaxLevel() {
        int superBoostMaxLevel = RemoteConfigDefaultValues.Ads.SUPER_BOOST_MAX_LEVEL;
        if (valuesMapIsValid()) {
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = mValues.get("supper_boost_max_lvl");
            if (firebaseRemoteConfigValue != null) {
                try {
                    superBoostMaxLevel = (int) firebaseRemoteConfigValue.asLong();
                } catch (IllegalArgumentException e) {
                    superBoostMaxLevel = RemoteConfigDefaultValues.Ads.SUPER_BOOST_MAX_LEVEL;
                }
            }
        }
        return superBoostMaxLevel;
    }


    public int getSuperBoostMaxStep() {
        int superBoostMaxStep = RemoteConfigDefaultValues.Ads.SUPER_BOOST_MAX_STEP;
        if (valuesMapIsValid()) {
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = mValues.get("supper_boost_max_step");
            if (firebaseRemoteConfigValue != null) {
                try {
                    superBoostMaxStep = (int) firebaseRemoteConfigValue.asLong();
                } catch (IllegalArgumentException e) {
                    superBoostMaxStep = RemoteConfigDefaultValues.Ads.SUPER_BOOST_MAX_STEP;
                }
            }
        }
        return superBoostMaxStep;
    }

    /**
     * -1 when unset or unparsable.
     */
    public int getMediatorPriority(Selectors selector) {
        String key;
        switch (selector) {
            case Banner:
                key = "mediator_banner_priority";
                break;
            case Interstitial:
                key = "mediator_interstitial_priority";
                break;
            // RewardedVideo reaches this default branch, so it reads mediator_rv_priority.
            default:
                key = "mediator_rv_priority";
                break;
        }
        return getIntValue(key, -1);
    }

    /**
     * True when any of the four special banner placements is on; each defaults to off.
     */
    public boolean shouldUseAnyAdsOnAnySpecialLocation() {
        // Stops at the first enabled placement, so the later keys are not read.
        return getBooleanValue("use_special_banners_placements_level_clear", false)
                || getBooleanValue("use_special_banners_placements_level_fail", false)
                || getBooleanValue("use_special_banners_placements_level_start", false)
                || getBooleanValue("use_special_banners_placements_map", false);
    }

    public boolean isAppOpenIsActiveOnRemote() {
        // The default is unboxed from RemoteConfigKeys.KEY_VALUE by the cast, so that table must
        // hold a Boolean for this key or the cast throws.
        return getBooleanValue(RemoteConfigKeys.APP_OPEN_AD_ACTIVE,
                (boolean) RemoteConfigKeys.KEY_VALUE.get(RemoteConfigKeys.APP_OPEN_AD_ACTIVE));
    }

    public boolean shouldShowInterstitialOnExit() {
        return getBooleanValue(RemoteConfigKeys.SHOW_INTER_ON_EXIT,
                (boolean) RemoteConfigKeys.KEY_VALUE.get(RemoteConfigKeys.SHOW_INTER_ON_EXIT));
    }

    public boolean isInterstitialOnStartActive() {
        return getBooleanValue(RemoteConfigKeys.INTER_ON_START_ACTIVE,
                (boolean) RemoteConfigKeys.KEY_VALUE.get(RemoteConfigKeys.INTER_ON_START_ACTIVE));
    }

    public boolean isExpirationForInterstitialsActive() {
        return getBooleanValue(RemoteConfigKeys.EXPIRATION_FOR_INTERSTITIALS_ACTIVE,
                (boolean) RemoteConfigKeys.KEY_VALUE.get(RemoteConfigKeys.EXPIRATION_FOR_INTERSTITIALS_ACTIVE));
    }

    public int getExpirationTimeForInterstitialsMinutes() {
        // Follows the same pattern with an int default; the KEY_VALUE entry must be an Integer for
        // the cast to succeed.
        return getIntValue(RemoteConfigKeys.EXPIRATION_TIME_FOR_INTERSTITIALS_MINUTES,
                (int) RemoteConfigKeys.KEY_VALUE.get(RemoteConfigKeys.EXPIRATION_TIME_FOR_INTERSTITIALS_MINUTES));
    }

    public int getExpirationTimeForRewardedVideosMinutes() {
        return getIntValue(RemoteConfigKeys.EXPIRATION_TIME_FOR_RV_MINUTES,
                (int) RemoteConfigKeys.KEY_VALUE.get(RemoteConfigKeys.EXPIRATION_TIME_FOR_RV_MINUTES));
    }

    /**
     * The web view dialog is considered on every Nth session; N defaults to 10.
     */
    public int getShowWebDialogEachSession() {
        return getIntValue(RemoteConfigKeys.SHOW_WEB_DIALOG_EACH_SESSION,
                (int) RemoteConfigKeys.KEY_VALUE.get(RemoteConfigKeys.SHOW_WEB_DIALOG_EACH_SESSION));
    }

    /**
     * Reads a stored preference, not a fetched value: from the bridge given to getInstance, else
     * AdsModule's. The default is returned while there are no preferences.
     */
    public boolean sharedPreferenceValuesAsBoolean(String key, boolean defaultValue) {
        BridgeInterfaceHeader bridge = mBridge != null ? mBridge : AdsModule.sBridge;
        // A bridge whose preferences are null also leads to the default below.
        SharedPreferences sp = bridge != null ? bridge.getSharedPreferncesInstance() : null;
        return sp != null ? sp.getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * The fetched boolean, or the default before a fetch, when the key is absent or unparsable.
     */
    private boolean getBooleanValue(String key, boolean defaultValue) {
        if (valuesMapIsValid()) {
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = mValues.get(key);
            if (firebaseRemoteConfigValue != null) {
                try {
                    return firebaseRemoteConfigValue.asBoolean();
                } catch (IllegalArgumentException e) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    /**
     * The fetched whole number, or the default before a fetch, when the key is absent or
     * unparsable.
     */
    private int getIntValue(String key, int defaultValue) {
        if (valuesMapIsValid()) {
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = mValues.get(key);
            if (firebaseRemoteConfigValue != null) {
                try {
                    return (int) firebaseRemoteConfigValue.asLong();
                } catch (IllegalArgumentException e) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }
}
