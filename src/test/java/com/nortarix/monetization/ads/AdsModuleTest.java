/*
 * Runs the real activity under Robolectric, with a remote config written to a temp file, and
 * checks the ads module's behaviour. Covered are: a single ad start, banner show, refresh and
 * remove, interstitial display with its pre-layer and engine callbacks, the exit interstitial,
 * reloads on resume after an offline start or expiry, rewarded video, the app-open ad, consent,
 * non-personalised ads and special placements. Much of this state lives in statics, so reset runs
 * before and after each test. Engine callbacks are counted through EngineCalls and log lines
 * through ShadowLog. Time moves only when idle advances the main looper.
 */
package com.nortarix.monetization.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.MediationSelector;
import com.nortarix.monetization.remoteconfig.NativeAdsRemoteConfig;
import com.nortarix.monetization.remoteconfig.RemoteConfigManger;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import shooter3.bubble.engine.EngineCalls;
import shooter3.bubble.main.BridgeInterfaceMethods;
import shooter3.bubble.main.BubbleShooterOriginal;

/** The ads module as the activity creates it, on the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsModuleTest {
    /**
     * The engine callback whose count shows how many interstitial flows have finished.
     */
    private static final String FINISHED = "callBackAdFinished()";
    /**
     * The activity controller and the module the activity made; both are set by create.
     */
    private ActivityController<BubbleShooterOriginal> c;
    private AdsModule m;

    /**
     * Clears the statics that survive between tests: recorded engine calls, the RemoteConfigManger
     * singleton, the native-banner ban, premium, cocos-loaded and cross-promotion flags, and the
     * global MobileAds request configuration. Logging is switched on because many assertions count
     * log lines.
     */
    @Before
    public void reset() throws Exception {
        EngineCalls.clear();
        Logger.setJavaLogFlagEnable(true);
        // Setting the singleton to null makes the next activity build a new RemoteConfigManger
        // instead of reusing an earlier test's one.
        setField(RemoteConfigManger.class, null, "sInstance", null);
        setField(NativeAdsRemoteConfig.class, null, "sBanRegularBannerAd", false);
        AdsModule.sIsPremium = false;
        AdsModule.sShouldCallVideoAvailable = false;
        AdsModule.sIsCocosLoaded = false;
        BubbleShooterOriginal.isCocos2dxLoaded = false;
        CrossPromotion.isCPOpened = false;
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
    }

    @After
    public void leaveNoRemoteConfig() throws Exception {
        // Removes the file property first, so an activity built later cannot read this test's
        // config.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        reset();
        Logger.setJavaLogFlagEnable(false);
    }

    // ---- helpers ----

    private void create(String remoteConfig) throws Exception {
        // Writes the JSON to a temp file and points FirebaseRemoteConfig's file property at it
        // before the activity exists, so the activity's remote config has exactly these keys.
        // Tests pass "{}" to get the defaults.
        File f = File.createTempFile("remote", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), remoteConfig.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, f.getPath());
        // Runs only onCreate, so a test can inspect or change the module before start-up
        // continues.
        c = Robolectric.buildActivity(BubbleShooterOriginal.class).create();
        m = BubbleShooterOriginal.sAdsModule;
    }

    private void start(String remoteConfig) throws Exception {
        create(remoteConfig);
        // Runs the rest of the lifecycle, then lets 4 seconds of posted work run so that start-up
        // ad loading has settled before the assertions.
        c.start().postCreate(null).resume().visible();
        idle(4000);
    }

    private static void idle(long ms) {
        // Robolectric's paused main looper runs only tasks due within the given time, so delayed
        // posts fire at predictable points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static long logs(String part) {
        // Counts logged lines, from any tag, whose message contains the fragment.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(part)).count();
    }

    private static Object field(Class<?> cls, Object target, String name) throws Exception {
        // Reflection helpers for private fields and methods; a null target means a static member.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static void setField(Class<?> cls, Object target, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static Object call(Class<?> cls, Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = cls.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    /** The engine finishing its load after the ads: BubbleShooterOriginal.onCocosLoaded once more. */
    private void engineLoads() throws Exception {
        ((AtomicBoolean) field(BubbleShooterOriginal.class, c.get(), "mOnCocosLoadedFinished")).set(false);
        // The once-only guard is cleared first so that onCocosLoaded runs its body again, as it
        // would when the engine finishes loading.
        call(BubbleShooterOriginal.class, c.get(), "onCocosLoaded", new Class<?>[0]);
    }

    private InterstitialInterface inter() {
        // Fetched again on every call rather than kept by the test.
        return m.getSelectedInterstitial();
    }

    private Banner banner() throws Exception {
        // Reaches the private Banner inside the module's selected banner wrapper with two field
        // reads. It throws if mSelectedBanner is still null.
        Object adMobBanner = field(AdsModule.class, m, "mSelectedBanner");
        return (Banner) field(adMobBanner.getClass(), adMobBanner, "mBanner");
    }

    private static SharedPreferences prefs() {
        return AdsModule.sBridge.getSharedPreferncesInstance();
    }

    /**
     * The active network saved when going offline, so that network(true) can put it back.
     */
    private NetworkInfo mNetwork;

    private void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) c.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!connected) {
            mNetwork = cm.getActiveNetworkInfo();
        }
        // Going back online restores the saved info. Calling network(true) before network(false)
        // would therefore set a null network, which means offline.
        shadowOf(cm).setActiveNetworkInfo(connected ? mNetwork : null);
    }

    private String npaOnInterstitialRequest() throws Exception {
        // Calls the interstitial's private getAdRequest and reads the "npa" extra passed to the
        // AdMob adapter. The tests expect "0" for personalised ads and "1" for non-personalised
        // ones.
        AdRequest request = (AdRequest) call(inter().getClass(), inter(), "getAdRequest", new Class<?>[0]);
        return request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    private static String userProperty(String name) {
        // Reads back a user property the module set on Firebase Analytics.
        return FirebaseAnalytics.getInstance(null).getUserProperty(name);
    }

    // ---- ads start once ----

    @Test
    public void adsStartOnceFromTheRemoteConfigCallbackAndNotAgain() throws Exception {
        // With the interstitial-on-start flag set, the interstitial loads during start-up, which
        // is checked after only 100 ms.
        create("{\"inter_on_start_active\":true}");
        c.start().postCreate(null).resume().visible();
        idle(100);
        // "tarting" matches the message whether it begins with "Starting" or "starting".
        assertEquals(1, logs("tarting to create ads"));
        assertTrue(inter().isLoaded());
        assertTrue(AdsModule.hasVideoAd());
        assertEquals(1, EngineCalls.count("videoAvailable(true)"));
        idle(4000);
        // Calling initRemoteConfig again acts as a second remote-config callback. Every count must
        // stay at one: ads are not started twice, the app-open ad is not fetched twice, and the
        // engine hears videoAvailable(true) once.
        call(BubbleShooterOriginal.class, c.get(), "initRemoteConfig",
                new Class<?>[] {BridgeInterfaceMethods.class}, new BridgeInterfaceMethods());
        idle(4000);
        assertEquals(1, logs("tarting to create ads"));
        assertEquals(1, logs("App open ad loaded"));
        assertEquals(1, EngineCalls.count("videoAvailable(true)"));
        // The exit interstitial stays null because show_interstitial_on_exit_game is not set in
        // this config.
        assertNull(field(AdsModule.class, m, "mInterExit"));
    }

    @Test
    public void interstitialOnStartOffLeavesItUnloadedAndFinishesAtOnceUntilResumeLoadsIt() throws Exception {
        start("{}");
        assertEquals("AdMobInterstitial", inter().getClass().getSimpleName());
        // With "{}" the interstitial-on-start flag is off, so the object exists but nothing has
        // loaded.
        assertFalse(inter().isLoaded());
        // Showing an unloaded interstitial opens nothing and leaves cross-promotion closed. It
        // still tells the engine the flow finished within 300 ms, so the game is not left waiting.
        m.showInterstitialAd();
        assertFalse(CrossPromotion.isCPOpened);
        idle(300);
        assertEquals(1, EngineCalls.count(FINISHED));
        // In this case a pause and resume is what triggers the load.
        c.pause().resume();
        idle(100);
        assertTrue(inter().isLoaded());
    }

    // ---- banner ----

    @Test
    public void bannerShowRefreshRemoveAndHeight() throws Exception {
        create("{}");
        // The height is the smart banner height in pixels for this activity, even before anything
        // is loaded.
        int smart = AdSize.SMART_BANNER.getHeightInPixels(c.get());
        assertEquals(smart, m.getBannerHeight());
        assertFalse(m.isBannerAdLoaded());
        // Before start-up, show and refresh with IronSource as banner mediator must be harmless
        // and leave the height unchanged.
        MediationSelector.BannerMediator = AdsModule.Mediators.IronSource;
        m.showBanner();
        m.refreshBanner();
        assertEquals(smart, m.getBannerHeight());
        c.start().postCreate(null).resume().visible();
        idle(4000);
        // No banner is loaded by start-up; the first showBanner creates one and loads it.
        assertFalse(m.isBannerAdLoaded());
        m.showBanner();
        idle(100);
        Banner b = banner();
        // The banner is shown in a popup while the game's GL surface stays attached to the window.
        assertTrue(c.get().getGLSurfaceView().isAttachedToWindow());
        assertTrue(b.isShowing());
        assertEquals(View.VISIBLE, b.getAdView().getVisibility());
        assertTrue(b.getPopup().isShowing());
        assertTrue(m.isBannerAdLoaded());
        assertEquals(smart, m.getBannerHeight());
        assertEquals(1, logs("Creating Banner ad"));
        assertEquals(1, logs("Banner ad loaded"));
        // A refresh loads again into the same banner: the loaded count reaches two while the
        // creating count stays at one.
        m.refreshBanner();
        idle(100);
        assertEquals(2, logs("Banner ad loaded"));
        // Removing hides the popup and makes the ad view INVISIBLE, not GONE.
        m.removeBanner();
        assertFalse(b.isShowing());
        assertFalse(b.getPopup().isShowing());
        assertEquals(View.INVISIBLE, b.getAdView().getVisibility());
    }

    @Test
    public void regularBannerNotShownWhereNativeAloneIsAsked() throws Exception {
        // The config puts the native ad first at the banner location, so the regular banner must
        // stay hidden after showBanner.
        start("{\"native_ad_banner\":{\"enabled\":0,\"priority\":\"native\"}}");
        m.showBanner();
        idle(100);
        assertFalse(banner().isShowing());
        assertFalse(banner().getPopup().isShowing());
    }

    // ---- interstitial ----

    @Test
    public void loadedInterstitialShownWithPreLayerThenEngineToldOnClose() throws Exception {
        start("{\"inter_on_start_active\":true}");
        ViewGroup content = AdsModule.sActivityContentView;
        // The pre-interstitial layer is added to the content view while the ad shows and removed
        // on close, so the child count rises by one and then returns.
        int children = content.getChildCount();
        m.showInterstitialAd();
        assertEquals(children + 1, content.getChildCount());
        assertTrue(inter().isShowing());
        // Cross-promotion is marked open while the ad shows. The engine is told only after the
        // close, which arrives within 300 ms here.
        assertTrue(CrossPromotion.isCPOpened);
        assertEquals(0, EngineCalls.count(FINISHED));
        idle(300);
        assertEquals(children, content.getChildCount());
        assertFalse(inter().isShowing());
        // A shown interstitial is used up, so it is not loaded again right after closing.
        assertFalse(inter().isLoaded());
        assertEquals(1, EngineCalls.count(FINISHED));
    }

    @Test
    public void preLayerOffInRemoteConfigAddsNothing() throws Exception {
        // With use_pre_interstitial_layer set to false, no layer is added, but the engine still
        // gets one finish callback.
        start("{\"inter_on_start_active\":true,\"use_pre_interstitial_layer\":false}");
        int children = AdsModule.sActivityContentView.getChildCount();
        m.showInterstitialAd();
        assertEquals(children, AdsModule.sActivityContentView.getChildCount());
        idle(300);
        assertEquals(1, EngineCalls.count(FINISHED));
    }

    @Test
    public void engineToldFinishedWhenPremiumOrCrossPromotionOpen() throws Exception {
        start("{\"inter_on_start_active\":true}");
        // Premium skips the ad but still reports a finish, and the loaded interstitial stays
        // unused. An open cross-promotion does the same, giving a second finish.
        m.setIsPremium(true);
        m.showInterstitialAd();
        idle(300);
        assertEquals(1, EngineCalls.count(FINISHED));
        assertTrue(inter().isLoaded());
        m.setIsPremium(false);
        CrossPromotion.isCPOpened = true;
        m.showInterstitialAd();
        idle(300);
        assertEquals(2, EngineCalls.count(FINISHED));
        assertTrue(inter().isLoaded());
    }

    @Test
    public void exitInterstitialShownFirstThenTheRegularOne() throws Exception {
        start("{\"inter_on_start_active\":true,\"show_interstitial_on_exit_game\":true}");
        // The exit interstitial is a separate object from the regular one and is loaded at start
        // when show_interstitial_on_exit_game is true.
        InterstitialInterface exit = (InterstitialInterface) field(AdsModule.class, m, "mInterExit");
        assertTrue(exit != inter() && exit.isLoaded());
        // The first exit uses the exit interstitial and leaves the regular one loaded.
        m.showExitFullScreenAdPopup();
        idle(300);
        assertFalse(exit.isLoaded());
        assertTrue(inter().isLoaded());
        assertEquals(1, EngineCalls.count(FINISHED));
        // After a pause and resume, the second exit is expected to use the regular interstitial,
        // leaving it unloaded and raising the finish count to two.
        c.pause().resume();
        m.showExitFullScreenAdPopup();
        idle(300);
        assertFalse(inter().isLoaded());
        assertEquals(2, EngineCalls.count(FINISHED));
    }

    @Test
    public void exitOffInRemoteConfigFinishesWithoutShowing() throws Exception {
        start("{\"inter_on_start_active\":true}");
        // Without the exit flag, the exit call shows nothing, keeps the regular interstitial
        // loaded, and still reports one finish.
        m.showExitFullScreenAdPopup();
        assertFalse(CrossPromotion.isCPOpened);
        idle(300);
        assertTrue(inter().isLoaded());
        assertEquals(1, EngineCalls.count(FINISHED));
    }

    @Test
    public void interstitialAndVideoLoadedOnResumeAfterAnOfflineStart() throws Exception {
        create("{\"inter_on_start_active\":true}");
        // Going offline between create and start makes both start-up loads fail.
        network(false);
        c.start().postCreate(null).resume().visible();
        idle(4000);
        assertFalse(inter().isLoaded());
        assertFalse(AdsModule.hasVideoAd());
        network(true);
        // Back online, a single resume loads both the interstitial and the video, and the engine
        // hears videoAvailable(true) exactly once.
        c.pause().resume();
        idle(100);
        assertTrue(inter().isLoaded());
        assertTrue(AdsModule.hasVideoAd());
        assertEquals(1, EngineCalls.count("videoAvailable(true)"));
    }

    @Test
    public void expiredInterstitialReloadedOnResumeWhenExpirationActive() throws Exception {
        // Expiry is set to 1 minute, so after 61 s of looper time the interstitial counts as
        // expired. With expiration active, a resume replaces it with a freshly loaded one.
        start("{\"inter_on_start_active\":true,\"expiration_for_interstitials_active\":true,"
                + "\"expiration_time_for_interstitials_minutes\":1}");
        idle(61_000);
        assertTrue(inter().isExpired());
        c.pause().resume();
        idle(100);
        assertFalse(inter().isExpired());
        assertTrue(inter().isLoaded());
    }

    @Test
    public void expiredInterstitialKeptOnResumeWhenExpirationInactive() throws Exception {
        // Without expiration_for_interstitials_active, the expired interstitial is kept across a
        // resume.
        start("{\"inter_on_start_active\":true,\"expiration_time_for_interstitials_minutes\":1}");
        idle(61_000);
        c.pause().resume();
        idle(100);
        assertTrue(inter().isExpired());
    }

    @Test
    public void inactiveInterstitialAfterAPauseLongerThanTheCooldownOnly() throws Exception {
        // The cooldown is in seconds, as the 15 s and 25 s pauses below show.
        start("{\"inter_on_start_active\":true,\"inactive_interstitial_cool_down\":20}");
        idle(Duration.ofHours(4).plusMinutes(1).toMillis()); // app-open ad no longer usable
        c.pause();
        // Backdating the pause time fakes a 15 s absence. That is under the 20 s cooldown, so the
        // resume shows no interstitial.
        setField(AdsModule.class, m, "mTimeThatGoOnPause", new Date(new Date().getTime() - 15_000));
        c.resume();
        idle(300);
        assertEquals(0, EngineCalls.count(FINISHED));
        assertTrue(inter().isLoaded());
        c.pause();
        // A 25 s absence exceeds the cooldown, so the resume shows the interstitial, uses it up,
        // and sends one finish callback.
        setField(AdsModule.class, m, "mTimeThatGoOnPause", new Date(new Date().getTime() - 25_000));
        c.resume();
        idle(500);
        assertFalse(inter().isLoaded());
        assertEquals(1, EngineCalls.count(FINISHED));
    }

    // ---- rewarded video ----

    @Test
    public void rewardedVideoWatchedThenClosedEarly() throws Exception {
        start("{}");
        // With "{}" a rewarded video loads at start and is reported available once.
        assertEquals(1, EngineCalls.count("videoAvailable(true)"));
        assertTrue(AdsModule.hasVideoAd());
        // Showing takes the video, so availability drops at once. A completed view reports
        // isSkipped false, and loading the next video reports videoAvailable(true) a second time.
        VideoAds.show("zone1");
        assertFalse(AdsModule.hasVideoAd());
        idle(100);
        assertEquals(1, EngineCalls.count("videoFinished(zone1, false)"));
        assertEquals(0, EngineCalls.count("videoFinished(zone1, true)"));
        assertEquals(0, logs("already given"));
        assertEquals(2, EngineCalls.count("videoAvailable(true)"));
        VideoAds.show("zone2");
        // Finishing the activity while the second video plays counts as a skip, so zone2 finishes
        // with true.
        c.get().finish();
        idle(100);
        assertEquals(1, EngineCalls.count("videoFinished(zone2, true)"));
        assertEquals(0, EngineCalls.count("videoFinished(zone2, false)"));
    }

    @Test
    public void videoAvailabilityHeldUntilTheEngineLoads() throws Exception {
        start("{}");
        // With the engine marked as not loaded, the availability after the reload is held: the
        // count stays at one and the pending flag is set until engineLoads sends it.
        AdsModule.sIsCocosLoaded = false;
        VideoAds.show("zone1");
        idle(100);
        assertEquals(1, EngineCalls.count("videoAvailable(true)"));
        assertTrue(m.getIsShouldCallVideoAvailable());
        engineLoads();
        assertEquals(2, EngineCalls.count("videoAvailable(true)"));
    }

    @Test
    public void loadFailureReportsUnavailableOnce() throws Exception {
        start("{}");
        // Offline, the reload after the show fails and sends videoAvailable(false) once. A show
        // with no video reports its zone as skipped at once, without a second unavailable report.
        network(false);
        VideoAds.show("zone1");
        idle(100);
        assertEquals(1, EngineCalls.count("videoAvailable(false)"));
        assertFalse(AdsModule.hasVideoAd());
        VideoAds.show("zone2");
        assertEquals(1, EngineCalls.count("videoFinished(zone2, true)"));
        assertEquals(1, EngineCalls.count("videoAvailable(false)"));
    }

    // ---- app-open ad ----

    @Test
    public void appOpenAdFetchedAfterInitAndShownWhenTheGameReturns() throws Exception {
        start("{}");
        assertEquals(1, logs("App open ad loaded"));
        // Going to the background shows nothing. The ad shows when the activity restarts and
        // resumes, and a new one is then fetched.
        c.pause().stop();
        assertEquals(0, logs("App open ad shown"));
        c.restart().resume();
        assertEquals(1, logs("App open ad shown"));
        idle(100);
        assertEquals(2, logs("App open ad loaded"));
        // Once a rewarded video has been shown, returning from the background does not show the
        // app-open ad, so its count stays at one.
        VideoAds.show("zone1");
        c.pause().stop();
        c.restart().resume();
        assertEquals(1, logs("App open ad shown"));
    }

    @Test
    public void appOpenAdNotFetchedWhenRemoteFlagOff() throws Exception {
        // With app_open_active set to false, the fetch is skipped entirely.
        start("{\"app_open_active\":false}");
        assertEquals(0, logs("Loading app open ad"));
    }

    @Test
    public void appOpenAdNotFetchedForPremium() throws Exception {
        // Premium set before start also skips the fetch.
        AdsModule.sIsPremium = true;
        start("{}");
        assertEquals(0, logs("Loading app open ad"));
    }

    // ---- consent ----

    @Test
    public void consentAnswerSetsUserPropertiesAndIsSentToTheLoadedEngine() throws Exception {
        start("{}");
        // After start-up, both user properties read "false".
        assertEquals("false", userProperty("isInEea"));
        assertEquals("false", userProperty("useNPA"));
        // Removing the stored answer makes the module ask again. The engine is expected to get
        // setLocationToEEA(false), and the location is then marked saved.
        prefs().edit().remove(AdsModule.KEY_TAG_FOR_IS_LOCATION_IN_EAA).commit();
        m.handleRequestLocationInEuropeanEconomicAreaOrUnknown();
        idle(100);
        assertEquals(1, EngineCalls.count("setLocationToEEA(false)"));
        assertTrue(m.getIsLocationSaved());
        // setLocationToEEA(true) stores true and tells the engine setUserInEea(true).
        AdsModule.setLocationToEEA(true);
        assertEquals(1, EngineCalls.count("setUserInEea(true)"));
        assertTrue(prefs().getBoolean(AdsModule.KEY_TAG_FOR_IS_LOCATION_IN_EAA, false));
        // With an answer stored, asking again only updates the isInEea property and makes no
        // engine call.
        m.handleRequestLocationInEuropeanEconomicAreaOrUnknown();
        idle(100);
        assertEquals("true", userProperty("isInEea"));
        assertEquals(0, EngineCalls.count("setLocationToEEA(true)"));
        ((SoftReference<?>) field(AdsModule.class, null, "consentInformation")).clear();
        // The soft reference to the consent information was cleared just above; setLocationToEEA
        // must still store the answer, here false.
        AdsModule.setLocationToEEA(false);
        assertFalse(prefs().getBoolean(AdsModule.KEY_TAG_FOR_IS_LOCATION_IN_EAA, true));
    }

    @Test
    public void consentAnswerBeforeTheEngineLoadsIsStoredThenSent() throws Exception {
        // The answer is given before the engine loads, and the listener records the state at the
        // moment of loading.
        create("{}");
        AdsModule.setLocationToEEA(true);
        prefs().edit().remove(AdsModule.KEY_TAG_FOR_IS_LOCATION_IN_EAA).commit();
        EngineCalls.clear();
        List<Object> atLoad = new ArrayList<>();
        c.get().addOnCocosLoadListener(() -> atLoad.addAll(List.of(
                prefs().getBoolean(AdsModule.KEY_TAG_FOR_IS_LOCATION_IN_EAA, false), m.getIsLocationSaved(), EngineCalls.all())));
        idle(100);
        // The expected snapshot at load: the preference removed after the answer reads true again,
        // the location is not yet marked saved, and no engine call has been made.
        // setUserInEea(true) is sent only after that.
        assertEquals(List.of(true, false, List.of()), atLoad);
        assertEquals(1, EngineCalls.count("setUserInEea(true)"));
    }

    @Test
    public void nonPersonalizedAdsStoredTaggedAndOnRequestsThenHandleGdpr() throws Exception {
        start("{}");
        ConsentInformation consent = ConsentInformation.getInstance(c.get());
        // Ads are personalised by default, so the request carries npa "0".
        assertEquals("0", npaOnInterstitialRequest());
        // Turning non-personalised ads on stores that choice and the children flag. It also sets
        // the child-directed tag and NON_PERSONALIZED consent, and later requests carry npa "1".
        m.setUseNonPersonalizedAds(true);
        assertTrue(prefs().getBoolean(AdsModule.KEY_NON_PERSONOLIZED_ADS, false));
        assertTrue(prefs().getBoolean(AdsModule.KEY_TAG_FOR_CHILDREN, false));
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
                MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());
        assertEquals("1", npaOnInterstitialRequest());
        // The SDK state is reset here, so handleGDPR must restore both consent and the child tag
        // from the stored preferences alone.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        m.handleGDPR();
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
                MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        // Turning it off removes the children key and restores PERSONALIZED. The next handleGDPR
        // therefore leaves the tag unspecified.
        m.setUseNonPersonalizedAds(false);
        assertFalse(prefs().contains(AdsModule.KEY_TAG_FOR_CHILDREN));
        assertEquals(ConsentStatus.PERSONALIZED, consent.getConsentStatus());
        assertEquals("0", npaOnInterstitialRequest());
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        m.handleGDPR();
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED,
                MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    // ---- special placements ----

    @Test
    public void specialPlacementBannerPlacedShownHiddenAndFilled() throws Exception {
        start("{\"use_special_banners_placements_map\":true}");
        ViewGroup content = AdsModule.sActivityContentView;
        // The special-placement layer is taken to be the content view's last child.
        FrameLayout layer = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        // Creation completes only when the looper runs, so there is no fill at first. Afterwards
        // the ad sits in the layer at the given margins, with the named size, GONE until made
        // visible.
        m.createSpecificAd("map", 10, 20, 300, 250, "MEDIUM_RECTANGLE");
        assertFalse(m.getIfHasFillForSpecificAdLocation("map", "MEDIUM_RECTANGLE"));
        idle(100);
        assertEquals(1, layer.getChildCount());
        AdView ad = (AdView) layer.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        assertEquals(AdSize.MEDIUM_RECTANGLE, ad.getAdSize());
        assertEquals(View.GONE, ad.getVisibility());
        assertTrue(m.getIfHasFillForSpecificAdLocation("map", "MEDIUM_RECTANGLE"));
        m.changeVisibiltyToSpecificAd("map", true, "MEDIUM_RECTANGLE");
        assertEquals(View.VISIBLE, ad.getVisibility());
        m.changeVisibiltyToSpecificAd("map", false, "MEDIUM_RECTANGLE");
        assertEquals(View.GONE, ad.getVisibility());
        // A placement created offline gets no fill. Making it visible once back online loads it,
        // so the visibility call also retries the load.
        network(false);
        m.createSpecificAd("level_fail", 0, 0, 320, 50, "BANNER");
        idle(100);
        assertFalse(m.getIfHasFillForSpecificAdLocation("level_fail", "BANNER"));
        network(true);
        m.changeVisibiltyToSpecificAd("level_fail", true, "BANNER");
        idle(100);
        assertTrue(m.getIfHasFillForSpecificAdLocation("level_fail", "BANNER"));
    }

    @Test
    public void specialPlacementCallsHarmlessWhenRemoteConfigHasThemOff() throws Exception {
        // Without use_special_banners_placements_map, the calls add no view and report no fill,
        // and each of the two logs that the banner manager is null.
        start("{}");
        int children = AdsModule.sActivityContentView.getChildCount();
        m.createSpecificAd("map", 10, 20, 300, 250, "MEDIUM_RECTANGLE");
        m.changeVisibiltyToSpecificAd("map", true, "MEDIUM_RECTANGLE");
        idle(100);
        assertFalse(m.getIfHasFillForSpecificAdLocation("map", "MEDIUM_RECTANGLE"));
        assertEquals(children, AdsModule.sActivityContentView.getChildCount());
        assertEquals(2, logs("but banner manager is null"));
    }
}
