/*
 * Tests what the game activity does when it starts: it registers itself, counts sessions, notifies
 * the engine, replays stored installs, reports returned days, shows the WebView alert, sets up
 * preferences lazily and clears the cache. reset clears the recorded engine calls and the static
 * state a previous start leaves behind, using reflection for private fields, then reinitialises
 * preferences. start builds and sets up the activity and idles the main looper, so posted start-up
 * work such as the engine load finishes before anything is asserted. Engine effects are checked
 * through the strings the shadows record.
 */
package shooter3.bubble.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.nortarix.global_module.Logger;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.remoteconfig.RemoteConfigManger;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowWebView;

import shooter3.bubble.engine.EngineCalls;
import shooter3.bubble.tools.DataCleaner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * One day in milliseconds, used to place return times a whole or fractional number of days
     * back.
     */
    static final long DAY = 86400000L;
    Application app;

    /**
     * Writes a static field through reflection, private ones included; the null target works only
     * because the fields are static.
     */
    static void set(Class<?> c, String name, Object v) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, v);
    }

    @Before
    public void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        EngineCalls.clear();
        BubbleShooterOriginal._activity = null;
        BubbleShooterOriginal.isCocos2dxLoaded = false;
        set(BubbleShooterOriginal.class, "mHasInternetConnection", false);
        set(RemoteConfigManger.class, "sInstance", null);
        SharedPreferncesManager.init(app);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BubbleShooterOriginal start(Intent intent) {
        BubbleShooterOriginal a = Robolectric.buildActivity(BubbleShooterOriginal.class, intent).setup().get();
        idle();
        return a;
    }

    static int sessions() {
        return SharedPreferncesManager.getInt(BubbleShooterOriginal.SESSION_COUNT, 0);
    }

    @Test
    public void rootStartsInitialiseAndCountSessionsWhileNonRootStopsEarly() {
        // The first root start must register itself as _activity, build the ads module and
        // Facebook callback manager, mark the engine loaded and count session 1.
        BubbleShooterOriginal a = start(null);
        assertSame(a, BubbleShooterOriginal._activity);
        assertNotNull(BubbleShooterOriginal.sAdsModule);
        assertNotNull(BubbleShooterOriginal.callbackManager);
        assertTrue(BubbleShooterOriginal.isCocos2dxLoaded);
        assertEquals(1, sessions());
        assertEquals(1, EngineCalls.count("notifyNetWorkDisConnected()"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("cp installed event active", false));

        EngineCalls.clear();
        ActivityController<BubbleShooterOriginal> c = Robolectric.buildActivity(BubbleShooterOriginal.class);
        // A non-root instance must finish during create without replacing _activity, counting a
        // session or sending any engine call.
        shadowOf(c.get()).setIsTaskRoot(false);
        c.create();
        idle();
        assertSame(a, BubbleShooterOriginal._activity);
        assertEquals(1, sessions());
        assertEquals(List.of(), EngineCalls.all());
        assertTrue(c.get().isFinishing());
        c.destroy();
        // Destroying the instance that finished early leaves the ads module still reporting a
        // video ad.
        assertTrue(AdsModule.hasVideoAd());

        // A second root start replaces _activity and raises the session count to 2.
        BubbleShooterOriginal b = start(null);
        assertSame(b, BubbleShooterOriginal._activity);
        assertEquals(2, sessions());
    }

    @Test
    public void loggingFlagIsReadFromPreferencesAtAppStart() throws Exception {
        set(Logger.class, "sLoggingEnabled", true);
        SharedPreferncesManager.setBool("logging_enabled", false);
        ((CarnivalApplication) app).onCreate();
        assertFalse(Logger.isLoggingEnabled());
    }

    @Test
    public void loadListenersAndNetworkStateWaitForTheEngine() {
        ActivityController<BubbleShooterOriginal> c = Robolectric.buildActivity(BubbleShooterOriginal.class);
        // Pausing the looper holds back the posted engine load, so everything below is seen before
        // the engine is ready.
        shadowOf(Looper.getMainLooper()).pause();
        List<String> heard = new ArrayList<>();
        c.create();
        BubbleShooterOriginal a = c.get();
        a.addOnCocosLoadListener(() -> heard.add("early"));
        a.onNetWorkConnected();
        assertFalse(BubbleShooterOriginal.isCocos2dxLoaded);
        assertEquals(List.of(), heard);
        // Before the load, the listener has not run and the connected notice has not reached the
        // engine.
        assertEquals(List.of(), EngineCalls.all());

        // Running the load fires the queued listener and delivers the pending connected notice
        // once; a listener added afterwards runs at once.
        idle();
        assertEquals(List.of("early"), heard);
        assertEquals(1, EngineCalls.count("notifyNetWorkConnected()"));
        a.addOnCocosLoadListener(() -> heard.add("late"));
        assertEquals(List.of("early", "late"), heard);

        // With no active network, the connectivity broadcast clears the flag and makes a
        // disconnect the latest engine call.
        shadowOf(a.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        assertFalse(BubbleShooterOriginal.HasInternetConnection());
        assertEquals("notifyNetWorkDisConnected()", last());
    }

    static String last() {
        List<String> all = EngineCalls.all();
        return all.get(all.size() - 1);
    }

    @Test
    public void installedAppIsReplayedOnLoadThenReportedAndStored() {
        // An install stored under "installed apk" but not yet reported to the engine.
        SharedPreferences log = app.getSharedPreferences("Purchases_Log", 0);
        log.edit().putString("installed apk", "com.old").commit();
        start(null);
        assertEquals(1, EngineCalls.count("callBackInstalledAPK(com.old)"));
        // After being replayed once at load, the stored value is emptied so it is not sent again.
        assertEquals("", log.getString("installed apk", null));

        // A later package-added broadcast is reported straight away and stored as the latest
        // install.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.game")));
        idle();
        assertEquals("callBackInstalledAPK(com.other.game)", last());
        assertEquals("com.other.game", log.getString("installed apk", null));
    }

    @Test
    public void returnedDaysCountWholeDaysSinceLastReturnOrInstall() {
        long now = ShadowSystem.currentTimeMillis();
        // 5 * DAY / 2 is 2.5 days ago, which counts as 2 whole days; the intent's return time is
        // then moved to now or later.
        BubbleShooterOriginal a = start(new Intent().putExtra("lastUserReturnEvent", now - 5 * DAY / 2));
        assertEquals(1, EngineCalls.count("callBackReturnedDayEvent(2)"));
        assertTrue(a.getIntent().getLongExtra("lastUserReturnEvent", 0) >= now);

        EngineCalls.clear();
        // One minute short of a day counts as 0 whole days, so no returned-day event is sent.
        start(new Intent().putExtra("lastUserReturnEvent", now - DAY + 60000));
        assertFalse(EngineCalls.all().stream().anyMatch(s -> s.startsWith("callBackReturnedDayEvent")));

        // Without the extra, days are counted from the first install time, here 3 days back, so
        // the event carries 3.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = now - 3 * DAY;
        start(new Intent());
        assertEquals(1, EngineCalls.count("callBackReturnedDayEvent(3)"));
    }

    /**
     * Sets the WebView version and the stored session count before start, clears the shown flag
     * and earlier dialogs, and returns the newest alert or null.
     */
    static AlertDialog webViewAlert(String version, int sessionsBefore) {
        ShadowAlertDialog.reset();
        PackageInfo pi = new PackageInfo();
        pi.versionName = version;
        ShadowWebView.setCurrentWebViewPackage(pi);
        SharedPreferncesManager.setInt(BubbleShooterOriginal.SESSION_COUNT, sessionsBefore);
        SharedPreferncesManager.setBool(BubbleShooterOriginal.SHARED_PREF_KEY_SHOWN_ALERT_WEB_VIEW, false);
        start(null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void oldWebViewAlertOnTheNthSessionOpensTheStore() {
        // With 9 sessions stored, this start is the 10th; the old version 91 shows the alert, the
        // shown flag is saved, and the positive button opens the WebView's store page.
        AlertDialog d = webViewAlert("91.0.4472.114", 9);
        assertTrue(d.isShowing());
        assertTrue(SharedPreferncesManager.getBool(BubbleShooterOriginal.SHARED_PREF_KEY_SHOWN_ALERT_WEB_VIEW, false));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=com.google.android.webview"),
                shadowOf(BubbleShooterOriginal._activity).getNextStartedActivity().getData());

        // Version "91.0" on the 11th session, 92.0.4515.105 on the 20th and "beta" on the 30th
        // each show no alert, and the shown flag stays false.
        assertNull(webViewAlert("91.0", 10));
        assertNull(webViewAlert("92.0.4515.105", 19));
        assertNull(webViewAlert("beta", 29));
        assertFalse(SharedPreferncesManager.getBool(BubbleShooterOriginal.SHARED_PREF_KEY_SHOWN_ALERT_WEB_VIEW, true));
    }

    @Test
    public void bridgeSetsUpPreferencesLazily() throws Exception {
        // The preferences are dropped after start, so the bridge must set them up again from the
        // current activity.
        BubbleShooterOriginal a = start(null);
        set(SharedPreferncesManager.class, "sPreferences", null);
        BridgeInterfaceMethods bridge = new BridgeInterfaceMethods();
        assertSame(PreferenceManager.getDefaultSharedPreferences(a), bridge.getSharedPreferncesInstance());
        assertTrue(SharedPreferncesManager.isInitialised());
        assertSame(a, bridge.getActivity());
    }

    /**
     * setLength reserves the size without writing data, so files of tens of megabytes are cheap to
     * create.
     */
    static File sparse(File f, long size) throws Exception {
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    @Test
    public void cacheIsClearedAtStartOnlyPastItsLimit() throws Exception {
        File cache = app.getCacheDir();
        long mb = 1024 * 1024;
        // Together these come to 50 MB plus one byte, and start deletes all of it, nested folders
        // included.
        sparse(new File(cache, "a/b/big"), 30 * mb);
        sparse(new File(cache, "c"), 20 * mb + 1);
        start(null);
        assertArrayEquals(new String[0], cache.list());

        // A file exactly MAX_CACHE_SIZE_BYTES long is kept, so only a size above the limit
        // triggers clearing.
        File full = sparse(new File(cache, "d/full"), DataCleaner.MAX_CACHE_SIZE_BYTES);
        DataCleaner.getInstance().checkCacheSize();
        assertTrue(full.exists());
    }
}
