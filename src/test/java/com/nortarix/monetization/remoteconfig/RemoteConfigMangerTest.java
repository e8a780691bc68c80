/*
 * Tests how the remote-config manager turns a fetched JSON config into stored preferences,
 * native-ad flags, getter values and ad-unit ids, and what it falls back to when a key is missing,
 * unreadable or the fetch fails. Each test writes JSON to a temp file, points the system property
 * at it, and then either launches the game activity or calls the manager's fetch directly. The
 * manager is a static singleton, so it is dropped by reflection before and after each test, and
 * again inside tests whenever a fresh first fetch is wanted. The main looper is idled after each
 * fetch so that posted callbacks finish before anything is asserted.
 */
package com.nortarix.monetization.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.AdType;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.AppConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shooter3.bubble.engine.EngineCalls;
import shooter3.bubble.main.BridgeInterfaceMethods;
import shooter3.bubble.main.BubbleShooterOriginal;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigMangerTest {

    /**
     * Three native placements shared by two tests: the banner is enabled with only native
     * priority, the interstitial is enabled with native ahead of regular, and session start is
     * disabled with regular only.
     */
    private static final String NATIVE_CFG = "\"native_ad_banner\":{\"enabled\":1,\"priority\":\"native\"},"
            + "\"native_ad_interstitial\":{\"enabled\":1,\"priority\":\"native,regular\"},"
            + "\"native_session_start\":{\"enabled\":0,\"priority\":\"regular\"}";

    @Before
    public void setUp() throws Exception {
        EngineCalls.clear();
        // Dropping the singleton makes the next getInstance build a new manager, so no test sees
        // values cached by an earlier one.
        resetManager();
    }

    /**
     * Nulls the private static sInstance field through reflection, because a manager keeps the
     * values from its first successful fetch, as the second test shows.
     */
    private static void resetManager() throws Exception {
        Field f = RemoteConfigManger.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        resetManager();
        // With the property cleared, a later fetch finds no config file and reports false.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        // These static flags are changed by the last test's loop, so they are set back to false to
        // keep later tests independent of run order.
        AppConfig.ENABLE_WATER_FALL = false;
        AppConfig.ENABLE_NATIVE_ADS = false;
    }

    /**
     * The temp file is removed when the JVM exits, and the property makes the next fetch read this
     * JSON.
     */
    private static void writeConfig(String json) throws Exception {
        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
    }

    /**
     * Collects every boolean the fetch callback passes, so a result of exactly one true means the
     * callback ran once and the fetch succeeded.
     */
    private static List<Boolean> fetch() {
        List<Boolean> results = new ArrayList<>();
        RemoteConfigManger.getInstance().fetchFireBaseRemoteConfig(
                Robolectric.buildActivity(Activity.class).get(), results::add);
        // Runs the tasks posted to the main looper so that the callback and any stored values are
        // in place before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    private static SharedPreferences prefs() {
        return SharedPreferncesManager.getInstance();
    }

    /**
     * The order is on, has-priority and ban-regular for the banner, then the interstitial, then
     * session start, which matches the nine-element lists asserted below.
     */
    private static List<Boolean> nativeFlags() {
        return Arrays.asList(NativeAdsRemoteConfig.isNativeBannerOn(), NativeAdsRemoteConfig.isIsNativeBannerHasPriority(),
                NativeAdsRemoteConfig.shouldBanRegularBannerAd(), NativeAdsRemoteConfig.isIsNativeInterstitialOn(),
                NativeAdsRemoteConfig.isIsNativeInterstitialHasPriority(), NativeAdsRemoteConfig.shouldBanRegularInterstitialAd(),
                NativeAdsRemoteConfig.isNativeSessionStartOn(), NativeAdsRemoteConfig.isIsNativeSessionStartHasPriority(),
                NativeAdsRemoteConfig.shouldBanRegularSessionStartAd());
    }

    @Test
    public void startFetchesConfigStoresFlagsAndServesEngine() throws Exception {
        writeConfig("{\"enable_water_fall\":\"1\",\"use_native_ads\":\"true\",\"interstitial_cool_down\":\"30\","
                + "\"supper_boost_max_lvl\":\"8\"," + NATIVE_CFG + "}");
        // Setting up the game activity starts the fetch by itself, so this test never calls
        // fetch() directly.
        Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(true, prefs().getBoolean("enable_water_fall", false));
        assertEquals(true, prefs().getBoolean("use_native_ads", false));
        // Banner "native" gives true, true, true; interstitial "native,regular" is on with
        // priority but does not ban regular; session start with enabled 0 gives three false
        // values.
        assertEquals(Arrays.asList(true, true, true, true, true, false, false, false, false), nativeFlags());
        assertEquals(30, RemoteConfigPlatformBridge.getInterstitialCoolDown());
        assertEquals(8, RemoteConfigPlatformBridge.getSuperBoostMaxLevel());
        // supper_boost_max_step is absent from this config, so the getter returns its default of
        // 2.
        assertEquals(2, RemoteConfigPlatformBridge.getSuperBoostMaxStep());
    }

    @Test
    public void laterFetchKeepsFirstValuesButReappliesFlagsAndFailureReportsFalse() throws Exception {
        AdsModule.sBridge = new BridgeInterfaceMethods();
        writeConfig("{\"enable_water_fall\":\"1\",\"use_native_ads\":\"true\",\"interstitial_cool_down\":\"30\"," + NATIVE_CFG + "}");
        assertEquals(Arrays.asList(true), fetch());

        // The second config changes every key: "true" instead of "1", use_native_ads turned off, a
        // cool-down of 60, regular listed first for the banner, and an interstitial entry without
        // enabled.
        writeConfig("{\"enable_water_fall\":\"true\",\"use_native_ads\":\"false\",\"interstitial_cool_down\":\"60\","
                + "\"native_ad_banner\":{\"enabled\":1,\"priority\":\"regular,native\"},"
                + "\"native_ad_interstitial\":{\"priority\":\"native\"}}");
        assertEquals(Arrays.asList(true), fetch());
        // Stored as false, so the string "true" is not read as on for this key, and this
        // preference is written again on the later fetch.
        assertEquals(false, prefs().getBoolean("enable_water_fall", true));
        // Still true, and the cool-down below is still 30: these values come from the first fetch
        // and are not overwritten.
        assertEquals(true, prefs().getBoolean("use_native_ads", false));
        assertEquals(30, RemoteConfigManger.getInstance().getInterstitialCoolDown());
        // The banner stays on but loses priority because regular comes first; the interstitial
        // without enabled is off yet bans regular because native is its only priority; session
        // start, now missing, is all false.
        assertEquals(Arrays.asList(true, false, false, false, true, true, false, false, false), nativeFlags());

        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        // Without a config file the callback gets false, even though this manager already holds
        // values from an earlier fetch.
        assertEquals(Arrays.asList(false), fetch());

        resetManager();
        assertEquals(Arrays.asList(false), fetch());
        // A new manager whose first fetch failed falls back to the default cool-down of 90 and has
        // no AdMob ad units.
        assertEquals(90, RemoteConfigManger.getInstance().getInterstitialCoolDown());
        assertEquals(null, RemoteConfigManger.getInstance().getAdUnits(AdsModule.Mediators.AdMob));
    }

    /**
     * Short form for keys whose garbage value "x" gives the same default as a missing key.
     */
    private static Object[] row(String key, Supplier<Object> getter, String good, Object goodValue, Object def) {
        return row(key, getter, good, goodValue, "x", def, def);
    }

    private static Object[] row(String key, Supplier<Object> getter, String good, Object goodValue,
                                String bad, Object badValue, Object unsetValue) {
        // The layout is key, getter, good string, bad string, then the value expected for each of
        // the three passes; the loop below reads r[2 + pass] and r[4 + pass].
        return new Object[]{key, getter, good, bad, goodValue, badValue, unsetValue};
    }

    private static Object unit(AdType type) {
        return RemoteConfigManger.getInstance().getAdUnits(AdsModule.Mediators.AdMob).getAdUnit(type);
    }

    @Test
    public void gettersGiveFetchedValueElseDefault() throws Exception {
        // The bridge is set here because isNativeAdsEnabled reads through it, as the check at the
        // end of this test shows.
        AdsModule.sBridge = new BridgeInterfaceMethods();
        List<Object[]> rows = new ArrayList<>(Arrays.asList(
                row("interstitial_cool_down", RemoteConfigPlatformBridge::getInterstitialCoolDown, "30", 30, 90),
                row("use_inactive_interstitial", () -> RemoteConfigManger.getInstance().isInactiveInterstitialEnabled(), "false", false, true),
                row("inactive_interstitial_cool_down", () -> RemoteConfigManger.getInstance().getInactiveInterstitialCoolDown(), "45", 45, 90),
                row("water_fall_mediator_priority", () -> RemoteConfigManger.getInstance().getMediatoPriority(), "ironsource",
                        AdsModule.Mediators.IronSource, "", AdsModule.Mediators.AdMob, AdsModule.Mediators.AdMob),
                row("use_pre_interstitial_layer", () -> RemoteConfigManger.getInstance().shouldShowPreInterstitialLayer(), "false", false, true),
                row("use_native_ads", () -> RemoteConfigManger.getInstance().isNativeAdsEnabled(), "true", true, "x", true, true),
                row("min_level_to_show_interstitial_from", RemoteConfigPlatformBridge::getMinimumLevelToShowInterstitialFrom, "12", 12, 0),
                row("supper_boost_max_lvl", RemoteConfigPlatformBridge::getSuperBoostMaxLevel, "8", 8, 5),
                row("supper_boost_max_step", RemoteConfigPlatformBridge::getSuperBoostMaxStep, "3", 3, 2),
                row("mediator_banner_priority", () -> RemoteConfigManger.getInstance().getMediatorPriority(RemoteConfigManger.Selectors.Banner), "2", 2, -1),
                row("mediator_interstitial_priority", () -> RemoteConfigManger.getInstance().getMediatorPriority(RemoteConfigManger.Selectors.Interstitial), "3", 3, -1),
                row("mediator_rv_priority", () -> RemoteConfigManger.getInstance().getMediatorPriority(RemoteConfigManger.Selectors.RewardedVideo), "4", 4, -1),
                row("use_special_banners_placements_level_fail", () -> RemoteConfigManger.getInstance().shouldUseAnyAdsOnAnySpecialLocation(), "true", true, false),
                row("app_open_active", () -> RemoteConfigManger.getInstance().isAppOpenIsActiveOnRemote(), "false", false, true),
                row("show_interstitial_on_exit_game", () -> RemoteConfigManger.getInstance().shouldShowInterstitialOnExit(), "true", true, false),
                row("inter_on_start_active", () -> RemoteConfigManger.getInstance().isInterstitialOnStartActive(), "true", true, false),
                row("expiration_for_interstitials_active", () -> RemoteConfigManger.getInstance().isExpirationForInterstitialsActive(), "true", true, false),
                row("expiration_time_for_interstitials_minutes", () -> RemoteConfigManger.getInstance().getExpirationTimeForInterstitialsMinutes(), "20", 20, 50),
                row("expiration_time_for_rv_minutes", () -> RemoteConfigManger.getInstance().getExpirationTimeForRewardedVideosMinutes(), "25", 25, 50),
                row("show_web_dialog_each_session", () -> RemoteConfigManger.getInstance().getShowWebDialogEachSession(), "3", 3, 10)));
        // Each pair is an AdType constant and the middle part of its admob_*_unit_id key.
        String[][] units = {{"INTERSTITIAL", "inter"}, {"BANNER", "banner"}, {"VIDEO", "video"}, {"NATIVE_INTER", "native_inter"},
                {"NATIVE_BANNER", "native_banner"}, {"NATIVE_SESSION_START", "native_session_start"}};
        for (String[] u : units) {
            AdType type = AdType.valueOf(u[0]);
            // Ad-unit strings are returned as written, so "x" comes back as "x", while a missing
            // key gives null; type is a fresh local on each loop turn, so every lambda keeps its
            // own type.
            rows.add(row("admob_" + u[1] + "_unit_id", () -> unit(type), "id-" + u[0], "id-" + u[0], "x", "x", null));
        }
        // Pass 0 writes the good strings, pass 1 the bad strings, and pass 2 writes none of the
        // keys, so the unset value is checked.
        for (int pass = 0; pass < 3; pass++) {
            // The leading "other" entry lets every row start with a comma and keeps the pass 2
            // JSON a non-empty object.
            StringBuilder json = new StringBuilder("{\"other\":\"1\"");
            for (Object[] r : rows) {
                if (pass < 2) json.append(",\"").append(r[0]).append("\":\"").append(r[2 + pass]).append('"');
            }
            writeConfig(json.append('}').toString());
            // The manager is reset before each pass because a reused manager would keep the values
            // from pass 0.
            resetManager();
            assertEquals(Arrays.asList(true), fetch());
            for (Object[] r : rows) {
                // The key and pass number in the message show which row failed.
                assertEquals("pass " + pass + " " + r[0], r[4 + pass], ((Supplier<?>) r[1]).get());
            }
        }
        // Every bridge method now returns null, and isNativeAdsEnabled then gives the default
        // USE_NATIVE_ADS value.
        AdsModule.sBridge = (BridgeInterfaceHeader) Proxy.newProxyInstance(BridgeInterfaceHeader.class.getClassLoader(),
                new Class<?>[]{BridgeInterfaceHeader.class}, (proxy, method, args) -> null);
        assertEquals(RemoteConfigDefaultValues.Ads.USE_NATIVE_ADS, RemoteConfigManger.getInstance().isNativeAdsEnabled());
    }

    @Test
    public void adsModuleFlagsFollowStoredPreferences() {
        Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        AdsModule ads = BubbleShooterOriginal.sAdsModule;
        for (Boolean stored : Arrays.asList(true, false, null)) {
            // Setting each flag to the opposite of its default ensures that the assertion can only
            // pass if the two setters below actually wrote it.
            AppConfig.ENABLE_WATER_FALL = !RemoteConfigDefaultValues.Ads.ENABLE_WATER_FALL;
            AppConfig.ENABLE_NATIVE_ADS = !RemoteConfigDefaultValues.Ads.USE_NATIVE_ADS;
            if (stored == null) {
                prefs().edit().remove("enable_water_fall").remove("use_native_ads").commit();
            } else {
                prefs().edit().putBoolean("enable_water_fall", stored).putBoolean("use_native_ads", stored).commit();
            }
            ads.setWaterFallEnabled();
            ads.setNativeAdsEnabled();
            // When the keys were removed, the flags must come from the defaults; otherwise they
            // follow the stored boolean, for example stored false gives false, false, false.
            boolean water = stored == null ? RemoteConfigDefaultValues.Ads.ENABLE_WATER_FALL : stored;
            boolean nat = stored == null ? RemoteConfigDefaultValues.Ads.USE_NATIVE_ADS : stored;
            // nativeAdsRemoteConfigValueEnabled must agree with the stored native flag, just as
            // AppConfig.ENABLE_NATIVE_ADS does.
            assertEquals(Arrays.asList(water, nat, nat),
                    Arrays.asList(AppConfig.ENABLE_WATER_FALL, AppConfig.ENABLE_NATIVE_ADS,
                            RemoteConfigPlatformBridge.nativeAdsRemoteConfigValueEnabled()));
        }
    }
}
