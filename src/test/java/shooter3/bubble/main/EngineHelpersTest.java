/*
 * Tests the static helpers the engine reads from the game activity: version and install facts,
 * time-limited multipliers, device and country lookups, data wipe, log flag, store and web links,
 * back press and activity-result routing. startGame zeroes the four multiplier window timestamps
 * and starts the game through AppStartTest.start. It then clears the engine calls from that start
 * and keeps the app's mutable PackageInfo. Tests change install and update times on that object
 * after start and see the helpers' results change, so the helpers read it at call time.
 */
package shooter3.bubble.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.monetization.ads.AdsModule;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import shooter3.bubble.api.AbstractPlatformApi;
import shooter3.bubble.api.Platform;
import shooter3.bubble.api.PlatformRequestCode;
import shooter3.bubble.api.dummy.DummyAchievementsApi;
import shooter3.bubble.api.dummy.DummyLeaderboardsApi;
import shooter3.bubble.engine.EngineCalls;

@RunWith(RobolectricTestRunner.class)
public class EngineHelpersTest {
    Application app;
    BubbleShooterOriginal a;
    PackageInfo pi;

    @Before
    public void startGame() throws Exception {
        app = RuntimeEnvironment.getApplication();
        EngineCalls.clear();
        // These windows are static and are set by reflection in tests, so they are zeroed before
        // each start.
        for (String f : new String[]{"begin_timestamp", "end_timestamp", "coins_show_test_timestamp_start", "coins_show_test_timestamp_end"}) {
            AppStartTest.set(BubbleShooterOriginal.class, f, 0L);
        }
        a = AppStartTest.start(null);
        EngineCalls.clear();
        pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    /**
     * clear drops fields such as seconds and milliseconds so only day, month, year and hour count;
     * the month is given 1-based and converted to Calendar's 0-based value.
     */
    static long day(int d, int m, int y, int h) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void versionInfoAndInstallDates() throws Exception {
        pi.firstInstallTime = day(15, 1, 2020, 12);
        pi.lastUpdateTime = day(3, 3, 2021, 9);
        File apk = new File(app.getCacheDir(), "base.apk");
        try (RandomAccessFile r = new RandomAccessFile(apk, "rw")) {
            // One byte under 15 MB is reported below as apk size 14, so the size is cut down to
            // whole megabytes.
            r.setLength(15 * 1024 * 1024 - 1);
        }
        pi.applicationInfo.publicSourceDir = apk.getPath();
        assertEquals(1, BubbleShooterOriginal.getCurrentAppVersionCode());
        assertEquals("1.0", BubbleShooterOriginal.getCurrentAppVersionName());
        assertEquals("First install time : 15-01-2020\nLast update time : 03-03-2021\nVersion code : 1"
                + "\nVersion name : 1.0\npackage name : shooter3.bubble\napk size : 14\n", BubbleShooterOriginal.getVersionInfo());
        // An update time later than the first install means the user is not new.
        assertFalse(BubbleShooterOriginal.getIfNewUser());
        // A limit one day after the install day gives true and the install day itself gives false;
        // once update equals install, even a limit years later gives false.
        assertTrue(BubbleShooterOriginal.getIfFromUpdateWithDateLimit(16, 1, 2020));
        assertFalse(BubbleShooterOriginal.getIfFromUpdateWithDateLimit(15, 1, 2020));
        pi.lastUpdateTime = pi.firstInstallTime;
        assertTrue(BubbleShooterOriginal.getIfNewUser());
        assertFalse(BubbleShooterOriginal.getIfFromUpdateWithDateLimit(1, 1, 2030));
    }

    @Test
    public void multipliersApplyOnlyInsideTheirInclusiveWindow() throws Exception {
        pi.firstInstallTime = 5000;
        Class<?> c = BubbleShooterOriginal.class;
        AppStartTest.set(c, "price_multiplier", 1.5);
        AppStartTest.set(c, "coins_show_test_multiplier", 3);
        // With all windows zero, the 1.5 price multiplier is not applied.
        assertEquals(1.0, BubbleShooterOriginal.getPriceMultiplier(), 0);
        AppStartTest.set(c, "begin_timestamp", 5000L);
        AppStartTest.set(c, "end_timestamp", 9000L);
        AppStartTest.set(c, "coins_show_test_timestamp_start", 1000L);
        AppStartTest.set(c, "coins_show_test_timestamp_end", 5000L);
        // An install time of 5000 sits on the edge of both windows (5000..9000 and 1000..5000),
        // and both apply, so both ends count as inside.
        assertEquals(1.5, BubbleShooterOriginal.getPriceMultiplier(), 0);
        assertEquals(3, BubbleShooterOriginal.getCoinsAmountMultiplier());
        // At 9001 the install is outside both windows, so the multipliers fall back to 1.0 and 1.
        pi.firstInstallTime = 9001;
        assertEquals(1.0, BubbleShooterOriginal.getPriceMultiplier(), 0);
        assertEquals(1, BubbleShooterOriginal.getCoinsAmountMultiplier());
    }

    @Test
    public void deviceFacts() {
        assertFalse(BubbleShooterOriginal.isTablet());
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setModel("Maker M1");
        // A model already starting with the manufacturer is returned as is; otherwise the
        // manufacturer is put in front.
        assertEquals("Maker M1", BubbleShooterOriginal.getDeviceName());
        ShadowBuild.setModel("M1");
        assertEquals("Maker M1", BubbleShooterOriginal.getDeviceName());
        assertEquals("ca-app-pub-1000000000000000~2000000000", BubbleShooterOriginal.getAppId());
        assertEquals("ca-app-pub-1000000000000000/3000000001", BubbleShooterOriginal.getBannerId());
        assertEquals("ca-app-pub-1000000000000000/3000000002", BubbleShooterOriginal.getInterstitialId());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenIsTablet() {
        assertTrue(BubbleShooterOriginal.isTablet());
    }

    @Test
    public void countryFromSimThenNetworkThenLocale() {
        var tm = shadowOf(a.getSystemService(TelephonyManager.class));
        tm.setSimCountryIso("fr");
        tm.setNetworkCountryIso("de");
        // The SIM country wins and is upper-cased; an empty SIM country falls back to the network
        // country.
        assertEquals("FR", BubbleShooterOriginal.getUserCountry());
        tm.setSimCountryIso("");
        assertEquals("DE", BubbleShooterOriginal.getUserCountry());
        // With a CDMA phone the network country is not used, and US comes from the locale.
        tm.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("US", BubbleShooterOriginal.getUserCountry());
    }

    @Test
    public void clearCacheLogsOutAndWipesData() {
        // Idles first so work posted during the start has run before the Facebook preferences are
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        var fb = FacebookSdk.getApplicationContext().getSharedPreferences(LoginManager.PREFS, Context.MODE_PRIVATE);
        fb.edit().putString("token", "t").commit();
        // Clearing must empty the Facebook login preferences and also ask the system to clear the
        // app's user data.
        BubbleShooterOriginal.clearCache();
        assertTrue(fb.getAll().isEmpty());
        assertTrue(shadowOf(a.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
    }

    @Test
    public void logFlagIsStoredForTheNextLaunch() {
        // With the flag off, rateUsClicked leaves no CrossPromotion log.
        BubbleShooterOriginal.rateUsClicked();
        assertTrue(ShadowLog.getLogsForTag("CrossPromotion").isEmpty());
        // The flag is stored and read only at the next start, so the game is started again before
        // the cross-promotion log is checked.
        BubbleShooterOriginal.setJavaLogFlagEnable(true);
        AppStartTest.start(null);
        CrossPromotion.nativeOpened();
        var logs = ShadowLog.getLogsForTag("CrossPromotion");
        assertEquals("Native screen opened over the game", logs.get(logs.size() - 1).msg);
    }

    /**
     * Every link is opened for a result with request code 100, and its target URI is returned.
     */
    Uri opened() {
        var r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, r.requestCode);
        return r.intent.getData();
    }

    @Test
    public void rateUsOpensTheStoreOrItsWebPage() {
        // Reset first so the assertion shows that rateUsClicked sets the flag.
        CrossPromotion.isCPOpened = false;
        BubbleShooterOriginal.rateUsClicked();
        assertEquals(Uri.parse("market://details?id=shooter3.bubble"), opened());
        assertTrue(CrossPromotion.isCPOpened);

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=shooter3.bubble"));
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "browser";
        ri.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, ri);
        // With activity checks on, the store link no longer resolves while the web page does, so
        // rateUsClicked falls back to the web page.
        shadowOf(app).checkActivities(true);
        BubbleShooterOriginal.rateUsClicked();
        assertEquals(web.getData(), opened());
    }

    @Test
    public void privacyAndTermsOpenTheirPages() {
        BubbleShooterOriginal.privacyAndPolicyClicked();
        assertEquals(Uri.parse("http://www.publisher.example/privacy-policy/"), opened());
        BubbleShooterOriginal.termsAndConditionsClicked();
        assertEquals(Uri.parse("https://www.publisher.example/terms-and-conditions/"), opened());
    }

    @Test
    public void backPressGoesToTheAdsModuleFirst() {
        // The default ads module does not consume the back press, so the activity finishes.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        BubbleShooterOriginal b = AppStartTest.start(null);
        // An ads module that consumes the back press keeps the activity open.
        BubbleShooterOriginal.sAdsModule = new AdsModule(b, b.mActivityContentView, new BridgeInterfaceMethods()) {
            @Override
            public boolean onBackPressed() {
                return true;
            }
        };
        b.onBackPressed();
        assertFalse(b.isFinishing());
    }

    @Test
    public void activityResultsReachAdsPlatformAndFacebook() throws Exception {
        List<Integer> signIns = new ArrayList<>();
        // Replaced by reflection with an API that records each sign-in result code and does
        // nothing else.
        AppStartTest.set(Platform.class, "_apiInstance", new AbstractPlatformApi(a, new DummyLeaderboardsApi(), new DummyAchievementsApi()) {
            protected void onSignInResult(int code, Intent data) { signIns.add(code); }
            public void signIn() { }
            public void silentSignIn() { }
        });
        CallbackManager fb = BubbleShooterOriginal.callbackManager;
        Intent data = new Intent();
        // The native interstitial code makes the engine hear callBackAdFinished, and the same
        // result also reaches the Facebook callback manager.
        shadowOf(a).callOnActivityResult(AdsModule.ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE, Activity.RESULT_OK, data);
        assertEquals(List.of("callBackAdFinished()"), EngineCalls.all());
        assertEquals(AdsModule.ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE, fb.getLastRequestCode());
        assertSame(data, fb.getLastData());
        // The sign-in code goes to the platform API only: Facebook's last request stays the
        // interstitial and no second ad-finished call appears.
        shadowOf(a).callOnActivityResult(PlatformRequestCode.SIGN_IN.getId(), Activity.RESULT_CANCELED, null);
        assertEquals(List.of(Activity.RESULT_CANCELED), signIns);
        assertEquals(AdsModule.ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE, fb.getLastRequestCode());
        assertEquals(1, EngineCalls.count("callBackAdFinished()"));
    }
}
