/*
 * Main game activity that starts a Cocos2d-x game: it sets up analytics, purchases, Facebook login
 * and ads, loads the native cocos2dcpp library, and then gives native code device, package and
 * network data through static methods and native callbacks. Static methods reach the live instance
 * through _activity, which only the task-root instance sets in onCreate. Two AtomicBoolean guards
 * order start-up. mHasCreatedAds lets only the first of the remote-config callback and a 3-second
 * fallback initialise ads. mOnCocosLoadedFinished makes the post-load work run once and decides
 * whether network changes go to native code at once or are only cached. Lifecycle, back-key and
 * activity-result events are passed to the shared AdsModule.
 */
package shooter3.bubble.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.webkit.WebViewCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.getkeepsafe.relinker.ReLinker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.CrossPromotionTracker;
import com.nortarix.crosspromotion.PromotionalAd;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.remoteconfig.OnFireBaseRemoteConfigFetchCompleted;
import com.nortarix.monetization.remoteconfig.RemoteConfigManger;
import com.nortarix.global_module.utils.Interval;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.InterstitialPreLayer;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxReflectionHelper;

import shooter3.bubble.R;
import shooter3.bubble.analytics.AppsFlyerAnalytics;
import shooter3.bubble.analytics.FireBaseAnalytics;
import shooter3.bubble.analytics.FireBaseStorage;
import shooter3.bubble.api.Platform;
import shooter3.bubble.outsource.Facebook;
import shooter3.bubble.outsource.InAppPurchases;
import shooter3.bubble.outsource.notifications.Notifications;
import shooter3.bubble.tools.DataCleaner;
import shooter3.bubble.tools.NativeSound;
import shooter3.bubble.utilities.CompatUtils;
import shooter3.bubble.utilities.NetworkSwitchDetector;
import shooter3.bubble.utilities.OnNetWorkStateChanged;

public class BubbleShooterOriginal extends Cocos2dxActivity implements CrossPromotionTracker, OnNetWorkStateChanged {
    /**
     * Preference key set to true in showWarningDialogForOldWebViewVersion right after the WebView
     * update dialog is shown.
     */
    public static final String SHARED_PREF_KEY_SHOWN_ALERT_WEB_VIEW = "shown_alert_web_view";
    public static final String GOOGLE_ANDROID_WEBVIEW_PACKAGE_NAME = "com.google.android.webview";
    /**
     * Major WebView versions at or below this value trigger the update dialog; for example major
     * version 91 shows it and 92 does not.
     */
    public static final int WEB_VIEW_VERSION_THRESHOLD = 91;
    /**
     * When true, showAlertDialogForOldWebView skips both the session check and the version
     * threshold, but a WebView version of 0 still suppresses the dialog.
     */
    public static final boolean DEBUG_WEB_VIEW_ALERT_DOALIG = false;

    /**
     * The market scheme opens the store app directly; the https form below is the fallback when no
     * app handles it.
     */
    private static final String M_RATE_LINK = "market://details?id=shooter3.bubble";
    private static final String M_RATE_LINK_HTTP = "https://play.google.com/store/apps/details?id=shooter3.bubble";

    /**
     * Created in onCreate and fed activity results in onActivityResult, but only for results that
     * carry a data intent.
     */
    public static CallbackManager callbackManager;
    /**
     * Static handle used by every static method here; it stays null until the task-root instance
     * reaches onCreate, and non-root instances never overwrite it.
     */
    public static BubbleShooterOriginal _activity = null;
    /**
     * One ads module shared through a static field; it is built in onCreate, and onDestroy
     * releases it only from the instance held in _activity.
     */
    public static AdsModule sAdsModule;
    /**
     * Becomes true once in onCocosLoaded, together with the ads module's own loaded flag.
     */
    public static boolean isCocos2dxLoaded = false;
    /**
     * Native callbacks implemented in the cocos2dcpp library; they are only called after
     * onCocosLoaded, because calling them before the library is loaded fails.
     */
    public static native void notifyNetWorkDisConnected();
    public static native void notifyNetWorkConnected();
    public static native void callBackInstalledAPK(String packageName);
    /**
     * Receives the whole number of days since the last return event or, failing that, since first
     * install.
     */
    public static native void callBackReturnedDayEvent(int days);
    /**
     * With begin_timestamp, an inclusive first-install window in epoch milliseconds for
     * getPriceMultiplier; a 0 in either bound turns the window off.
     */
    private static long end_timestamp;
    private static long begin_timestamp;
    private static double price_multiplier = 1;
    /**
     * Inclusive first-install window, in epoch milliseconds, for getCoinsAmountMultiplier; a 0 in
     * either bound turns the window off and yields 1.
     */
    private static long coins_show_test_timestamp_start;
    private static long coins_show_test_timestamp_end;
    private static int coins_show_test_multiplier = 1;
    public AppsFlyerAnalytics _AppsFlyerAnalytics;
    public FireBaseAnalytics _FireBaseAnalytics;
    /**
     * Flipped to true by the first onCocosLoaded call and never reset; later calls, and network
     * events before it, see it to decide what to skip.
     */
    private final AtomicBoolean mOnCocosLoadedFinished = new AtomicBoolean(false);
    public InAppPurchases inapp;
    public BroadcastReceiver br;
    public Facebook facebook;
    public ViewGroup mActivityContentView;
    /**
     * cach the network state in order to know it before cocos loading.
     */
    private static boolean mHasInternetConnection = false;
    /**
     * Compare-and-set guard so the remote-config callback and the delayed fallback cannot both
     * call initializeAds.
     */
    private final AtomicBoolean mHasCreatedAds = new AtomicBoolean(false);

    /**
     * Returns the cached state last set by the network receiver; it stays false until the first
     * connectivity broadcast arrives.
     */
    public static boolean HasInternetConnection() {
        return mHasInternetConnection;
    }

    //////////////////////////////////// GDPR & PRIVACY//////////////////////////////////////////////
    public static final String SESSION_COUNT = "SESSION_COUNT";
    public static String strSegmentation = "";///segmentation
    private static String user_property = "";///user Property
    private boolean mResolvingError = false;
    private static final String termsLink = "https://www.publisher.example/terms-and-conditions/";
    private static final String privacyLink = "http://www.publisher.example/privacy-policy/";
    private InterstitialPreLayer mPreInterstitialLayer;
    private NetworkSwitchDetector mNetWorkSatetReceiver;
    private Set<OnCocosLoadListener> mOnCocosLoadListeners;
    private NativeSound nativeSound;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * These static entry points dereference _activity, so they must not run before the root
     * instance's onCreate.
     */
    public static void privacyAndPolicyClicked() {
        _activity._privacyAndPolicyClicked();
    }

    public static void termsAndConditionsClicked() {
        _activity._termsAndConditionsClicked();
    }

    public static void rateUsClicked() {
        _activity._rateUsClicked();
    }

    /**
     * Any exception from Crashlytics is swallowed, so a log call never breaks the caller.
     */
    public static void crashlyticsLog(String message) {
        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns 0 when the package lookup fails for any reason.
     */
    public static int getCurrentAppVersionCode() {
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("DevLog", "pInfo.versionCode : " + pInfo.versionCode);
            return pInfo.versionCode;
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Equal install and last-update times mean the app has not been updated since it was first
     * installed; a failed lookup returns false.
     */
    public static boolean getIfNewUser() {
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("DevLog", "pInfo.firstInstallTime : " + pInfo.firstInstallTime);
            Log.i("DevLog", "pInfo.lastUpdateTime : " + pInfo.lastUpdateTime);
            return pInfo.firstInstallTime == pInfo.lastUpdateTime;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * True only for users who installed before the given date and have updated at least once
     * since; month is 1-based, and any failure returns false.
     */
    public static boolean getIfFromUpdateWithDateLimit(int day, int month, int year) {
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("DevLog", "pInfo.firstInstallTime : " + pInfo.firstInstallTime);
            Log.i("DevLog", "pInfo.lastUpdateTime : " + pInfo.lastUpdateTime);

            // Time of day is zeroed, so the cutoff is local midnight at the start of the given
            // day; an install at exactly that moment does not count as before it.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            // Calendar months are 0-based, so month 3 becomes index 2.
            cal.set(Calendar.MONTH, month - 1);
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date dateSpecified = cal.getTime();

            // An unchanged install (first install equal to last update) is excluded even if it is
            // older than the cutoff.
            return pInfo.firstInstallTime != pInfo.lastUpdateTime && pInfo.firstInstallTime < dateSpecified.getTime();

        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Formats an epoch time as day-month-year in the device time zone, for getVersionInfo.
     */
    private static String getDate(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeMillis);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    public static String getCurrentAppVersionName() {
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("DevLog", "pInfo.versionName : " + pInfo.versionName);
            return pInfo.versionName;
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Returns price_multiplier only when first install falls inside [begin_timestamp,
     * end_timestamp]; with begin 1000 and end 2000, an install at 1500 gets the multiplier and one
     * at 2500 gets 1.0.
     */
    public static double getPriceMultiplier() {
        // Both bounds must be nonzero, so leaving either at 0 switches the price window off.
        if (BubbleShooterOriginal.begin_timestamp != 0 && BubbleShooterOriginal.end_timestamp != 0) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 1.0;
            }

            if (packageInfo.firstInstallTime >= BubbleShooterOriginal.begin_timestamp &&
                    packageInfo.firstInstallTime <= BubbleShooterOriginal.end_timestamp) {
                return price_multiplier;
            } else {
                return 1.0;
            }
        }
        return 1.0;
    }

    /**
     * Same window rule as getPriceMultiplier, applied to the coin window and returning an int
     * multiplier or 1.
     */
    public static int getCoinsAmountMultiplier() {
        if (BubbleShooterOriginal.coins_show_test_timestamp_start != 0 && BubbleShooterOriginal.coins_show_test_timestamp_end != 0) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return 1;
            }

            if (packageInfo.firstInstallTime >= BubbleShooterOriginal.coins_show_test_timestamp_start &&
                    packageInfo.firstInstallTime <= BubbleShooterOriginal.coins_show_test_timestamp_end) {
                return coins_show_test_multiplier;
            } else {
                return 1;
            }
        }
        return 1;
    }

    /**
     * Builds a multi-line text with install dates, version data, package name and APK size; any
     * failure returns an empty string.
     */
    public static String getVersionInfo() {
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            ApplicationInfo app = _activity.getPackageManager().getApplicationInfo(_activity.getPackageName(), 0);
            File file = new File(app.publicSourceDir);
            // Two integer divisions round down to whole megabytes, so 45,000,000 bytes shows as
            // 42.
            long sizeInMb = file.length() / 1024 / 1024;


            String info = "First install time : " + getDate(pInfo.firstInstallTime) +
                    "\nLast update time : " + getDate(pInfo.lastUpdateTime) +
                    "\nVersion code : " + pInfo.versionCode +
                    "\nVersion name : " + pInfo.versionName +
                    "\npackage name : " + pInfo.packageName +
                    "\napk size : " + sizeInMb;
            info += "\n";

            return info;
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Normal and small screen layouts return false.
     */
    public static boolean isTablet() {
        // Both large and xlarge screens count as tablets.
        boolean xlarge = ((_activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((_activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Logs out of Facebook first, then wipes stored data by a path that depends on the API level.
     */
    public static void clearCache() {
        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
        }
        // On KitKat and later, clearApplicationUserData erases all of the app's data and the
        // system ends the app process.
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            ((ActivityManager) _activity.getApplicationContext().getSystemService(
                    ACTIVITY_SERVICE)).clearApplicationUserData();
        } else {
            // Before KitKat only the Cocos2d-x preferences file is cleared; other stored data is
            // kept.
            SharedPreferences settings = Cocos2dxHelper.getActivity().getSharedPreferences(
                    "Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            settings.edit().clear().commit();
        }
    }

    /**
     * @return the user's country code, or an empty string on failure
     */
    public static String getUserCountry() {
        // Tries three sources in order: SIM country, then network country, then the configured
        // locale, and upper-cases the result.
        try {
            final TelephonyManager tm = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
            //Sim must be available for this test to pass
            String simCountry = tm.getSimCountryIso();
            // Only a two-letter ISO code is accepted; null or any other length falls through.
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                Logger.logmsg("StudioQaLogs>>>>GDPR", "country from sim: " + simCountry);
                return simCountry.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not 3G (would be unreliable)
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    Logger.logmsg("StudioQaLogs>>>>GDPR", "country from network: " + networkCountry);
                    return networkCountry.toUpperCase(Locale.US);
                } else {
                    // The locale country can be empty, so this branch may return an empty string;
                    // this toUpperCase uses the default locale.
                    return _activity.getResources().getConfiguration().locale.getCountry().toUpperCase();
                }
            } else {
                return _activity.getResources().getConfiguration().locale.getCountry().toUpperCase();
            }
        } catch (Exception e) {
        }

        return "";

    }

    /**
     * Ordering matters: _activity is set before any helper that reads it, the content view is
     * captured before the ads module is built, and the native library load is started last, before
     * the session counter is bumped.
     */
    @Override
    protected void onCreate(
            final Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        // Only the root task instance continues initialisation; any other instance closes.
        if (!isTaskRoot()) {
            // Leaves without touching the static fields, so the running root instance keeps
            // _activity and sAdsModule.
            finish();
            return;
        }
        _activity = this;
        Platform.createApiInstance(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // onCreate runs on the main thread, so runOnUiThread runs this at once;
        // mActivityContentView is set before the AdsModule constructor and the delayed ads post
        // use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activateAccelerator();
                mActivityContentView = (ViewGroup) getGLSurfaceView().getRootView();
            }
        });
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The facebook field is assigned only in this callback, so it stays null until the SDK
        // reports it has initialised.
        FacebookSdk.sdkInitialize(_activity.getApplicationContext(), new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                _activity.facebook = new Facebook();
            }
        });
        inapp = new InAppPurchases(this);
        _AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();
        _FireBaseAnalytics = new FireBaseAnalytics();
        // Firebase analytics set-up runs only when the wrapper reports itself enabled.
        if (_FireBaseAnalytics.isEnabled()) {
            _FireBaseAnalytics.initSdK(this);
        }
        BubbleShooterOriginal.callbackManager = CallbackManager.Factory.create();
        DataCleaner.getInstance().checkCacheSize();
        BridgeInterfaceMethods interfaceMethods = new BridgeInterfaceMethods();
        interfaceMethods.getSharedPreferncesInstance();
        sAdsModule = new AdsModule(
                _activity,
                mActivityContentView, interfaceMethods);
        AdsCppManager.setAdsModule(sAdsModule);
        RemoteConfigManger.getInstance(interfaceMethods);
        // The fetch callback and the 3-second fallback below both try to initialise ads;
        // mHasCreatedAds lets only the first one do so.
        initRemoteConfig(interfaceMethods);
        FireBaseStorage fireBaseStorage = new FireBaseStorage();
        // When storage is enabled, the sales_config JSON is requested at start-up.
        if (fireBaseStorage.isEnabled()) {
            fireBaseStorage.initStorage(this);
            fireBaseStorage.getJsonFromFirebaseStorage("sales_config");
        }
        // postdelay create ads.
        createAdsOnFireBaseFetchFailed();
        CrossPromotion.initCrossPromotion(_activity);
        // Reads the flag saved by setJavaLogFlagEnable, so a change there takes effect for
        // cross-promotion on the next launch.
        if (SharedPreferncesManager.getBool("logging_enabled", false)) {
            CrossPromotion.getInstance().setJavaLoggingEnabled();
        }


        // Notification data is taken from the intent that launched this activity.
        Notifications.InitNotificationData(BubbleShooterOriginal._activity.getIntent());
        nativeSound = new NativeSound(this);
        // Loading may finish through the success or the failure path of ReLinker; both lead to
        // onCocosLoaded.
        loadCocos2dx();
        // Counts launches of the root instance; the first launch stores 1.
        // showAlertDialogForOldWebView uses the count to pick sessions.
        SharedPreferncesManager.setInt(SESSION_COUNT, SharedPreferncesManager.getInt(SESSION_COUNT, 0) + 1);
    }

    private void loadCocos2dx() {

        // If ReLinker fails: before Lollipop the load is retried recursively through ReLinker and
        // onCocosLoaded follows. Otherwise the library is loaded directly and onCocosLoaded runs 2
        // seconds later on the main thread.
        ReLinker.loadLibrary(_activity, "cocos2dcpp", new ReLinker.LoadListener() {

            @Override
            public void failure(Throwable throwable) {
                Log.e("ReLinker Studio", "Load cocos native library is failed");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ReLinker.recursively().loadLibrary(_activity, "cocos2dcpp");
                    onCocosLoaded();
                } else {
                    System.loadLibrary("cocos2dcpp");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onCocosLoaded();
                        }
                    }, 2000L);
                }
            }

            @Override
            public void success() {
                Log.i("ReLinker Studio", "Load cocos native library successfully");
                onCocosLoaded();
            }
        });
    }

    /**
     * Can be reached more than once through the load paths, but the compare-and-set below makes
     * its body run only on the first call.
     */
    private void onCocosLoaded() {
        // the first time get in this method make the real onCocosLoaded
        if (mOnCocosLoadedFinished.compareAndSet(false, true)) {
            // Both loaded flags are set before anything below, so the ads module and static
            // callers see the library as ready.
            isCocos2dxLoaded = true;
            sAdsModule.setIsCocosLoaded(true);
            try {
                // Errors in the dialog logic, including a remote-config session interval of 0 that
                // makes the modulo throw ArithmeticException, are logged so start-up continues.
                showAlertDialogForOldWebView();
            } catch (Exception e) {
                Logger.logmsg("web_view_alert", "Could not  show alert dialog");
            }
            // If the ads module has recorded that a rewarded video became available, that notice
            // is sent to native code now that native callbacks work.
            if (sAdsModule.getIsShouldCallVideoAvailable()) {

                sAdsModule.mVideoAds.internalCallBackVideoAvailable(true);
                Logger.logmsg("Rewarded_Videos", "Notifying to C++ video is available on cocos loaded", true);

            }
            // Network broadcasts are only listened for after the library is loaded; the receiver
            // is kept for onDestroy.
            registerNetwotkStateBroadcastReceiver();
            notifyCocosLoadListeners();
            // Pushes the cached network state once, because changes before this point were only
            // cached and not forwarded.
            if (BubbleShooterOriginal.HasInternetConnection()) {
                notifyNetWorkConnected();
            } else {
                notifyNetWorkDisConnected();
            }
            CrossPromotionGameInstalledEvent();
            handleReturendDayEvent();
            // If the ads module has no saved location, a stored is_location_in_EAA value wins;
            // otherwise the EEA check is fed getUserCountry, which may be empty.
            if (!sAdsModule.getIsLocationSaved()) {
                SharedPreferences preferncesInstance = AdsModule.sBridge.getSharedPreferncesInstance();
                if (preferncesInstance != null && preferncesInstance.contains("is_location_in_EAA")) {
                    AdsCppManager.setUserInEea(preferncesInstance.getBoolean("is_location_in_EAA", false));
                } else {
                    AdsCppManager.setUserInEea(CompatUtils.checkIfUserFromEAA(getUserCountry()));
                }
            }
            // Marks the cross-promotion installed event as active in the default preferences.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(_activity);

            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putBoolean("cp installed event active", true); //Storing boolean value.
                    editor.apply(); //Commit all the changes into preference file.
                }
            }

        }
    }

    /**
     * Uses the connectivity-change action string and passes this activity as the listener for
     * connect and disconnect callbacks.
     */
    private void registerNetwotkStateBroadcastReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mNetWorkSatetReceiver = new NetworkSwitchDetector(this);
        registerReceiver(mNetWorkSatetReceiver, filter);
    }

    /**
     * Listeners run in HashSet order, which is not their registration order.
     */
    private void notifyCocosLoadListeners() {
        if (mOnCocosLoadListeners != null) {
            for (OnCocosLoadListener listener : mOnCocosLoadListeners) {
                listener.onCocosLoaded();
            }
        }
    }

    /**
     * A listener added after loading is called at once and also stored; one added before is called
     * once by notifyCocosLoadListeners. Adding the same listener twice stores it once.
     */
    public void addOnCocosLoadListener(OnCocosLoadListener listener) {
        if (mOnCocosLoadedFinished.get()) {
            listener.onCocosLoaded();
        }
        if (mOnCocosLoadListeners == null) {
            mOnCocosLoadListeners = new HashSet<OnCocosLoadListener>();
        }
        mOnCocosLoadListeners.add(listener);
    }

    /**
     * Fallback that initialises ads 3 seconds after onCreate if the remote-config callback has not
     * done so yet; posting on the content view runs it on the main thread.
     */
    private void createAdsOnFireBaseFetchFailed() {
        mActivityContentView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mHasCreatedAds.compareAndSet(false, true)) {
                    sAdsModule.initializeAds();
                }
            }
        }, Interval.getMillisecondsFromSeconds(3));
    }

    private void initRemoteConfig(BridgeInterfaceMethods interfaceMethods) {
        // The dialog flag given to the callback is ignored; completing the fetch only triggers ad
        // initialisation.
        RemoteConfigManger.getInstance(interfaceMethods).fetchFireBaseRemoteConfig(_activity, new OnFireBaseRemoteConfigFetchCompleted() {
            @Override
            public void onFetchCompleted(boolean isNeedToCancelDialog) {
                if (mHasCreatedAds.compareAndSet(false, true)) {
                    sAdsModule.initializeAds();
                }
            }
        });
    }

    /**
     * Reports newly added packages to native code and stores the name, so a name saved earlier is
     * reported again on the next launch and then cleared.
     */
    public void CrossPromotionGameInstalledEvent() {
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The data URI has the form package:com.example.game, so the scheme-specific part
                // is the bare package name com.example.game.
                String app = intent.getData().getEncodedSchemeSpecificPart();
                callBackInstalledAPK(app);
				/**
				 * Save  App with Shared Preferences to callBackInstalledAPK if didnt installed
				 */
                SharedPreferences pref = _activity.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("installed apk", app);
                editor.commit();
            }
        };


        /**
         * Check if there is an App installed and callBackInstalledAPK
         */
        SharedPreferences pref = _activity.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE);
        // A package name saved by the receiver in an earlier session is reported once more here
        // and then cleared.
        if (!pref.getString("installed apk", "").equals("")) {
            try {
                String app = pref.getString("installed apk", "");
                if (!app.equals("")) {

                    callBackInstalledAPK(app);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("installed apk", "");
                    editor.commit();
                }
            } catch (UnsatisfiedLinkError e) {

            }
        }
        // The package data scheme is required; without it, package-added broadcasts do not match
        // the filter.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");

        // Registered each time this runs; br holds the latest receiver so onDestroy can unregister
        // it.
        registerReceiver(br, filter);
    }

    /**
     * Opens the store page through the market scheme and falls back to the https page when no app
     * handles market links.
     */
    public void _rateUsClicked() {
        try {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CrossPromotion.nativeOpened();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        intent.setData(Uri.parse(M_RATE_LINK));
                        // Request code 100 brings the result back through onActivityResult, which
                        // passes it to the ads module and the other handlers.
                        startActivityForResult(intent, 100);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        intent.setData(Uri.parse(M_RATE_LINK_HTTP));
                        startActivityForResult(intent, 100);
                    }
                }
            });
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Opens the privacy page in a browser on the UI thread; if no app can show it, the error is
     * printed and nothing opens.
     */
    private void _privacyAndPolicyClicked() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(privacyLink));
                    startActivityForResult(intent, 100);
                    CrossPromotion.nativeOpened();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as the privacy link, with the terms page; the cross-promotion open notice is sent
     * only after the activity starts.
     */
    private void _termsAndConditionsClicked() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(termsLink));
                    startActivityForResult(intent, 100);
                    CrossPromotion.nativeOpened();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Left empty; dismissing a promotional ad needs no action from this activity.
     */
    @Override
    public void adDissmissed(PromotionalAd promotionalAd) {

    }

    /**
     * Passes visibility changes to the ads module; onStop also notifies the purchase helper.
     */
    protected void onStart() {
        super.onStart();
        sAdsModule.onStart(_activity);
    }

    protected void onStop() {
        super.onStop();
        sAdsModule.onStop(_activity);
        InAppPurchases.onStop();

    }

    /**
     * Sends native code the whole days since the last return event, falling back to first install;
     * it runs once per instance from onCocosLoaded.
     */
    private void handleReturendDayEvent() {
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            long realInstallationDate = pInfo.firstInstallTime;
            Intent intent = getIntent();
            long previousTime;
            // Extras without the lastUserReturnEvent key also fall back to the install time
            // through the default value.
            if (intent.getExtras() != null) {
                previousTime = getIntent().getExtras().getLong("lastUserReturnEvent", realInstallationDate);
            } else {
                previousTime = realInstallationDate;
            }
            long diff = System.currentTimeMillis() - previousTime;
            // Gaps under a day send nothing; for example 2.5 days floors to 2 and sends 2.
            if (diff >= DateUtils.DAY_IN_MILLIS) {
                int diffInDays = (int) (diff / DateUtils.DAY_IN_MILLIS);
                if (diffInDays > 0) {
                    callBackReturnedDayEvent(diffInDays);
                    // Stores the current time in this activity's intent, so later checks measure
                    // from now rather than from install.
                    getIntent().putExtra("lastUserReturnEvent", System.currentTimeMillis());
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

    }

    /**
     * The ads module is told before the superclass handles the resume; onPause keeps the same
     * order.
     */
    @Override
    protected void onResume() {
        sAdsModule.onResume(this);
        super.onResume();

    }

    @Override
    protected void onPause() {
        sAdsModule.onPause(this);
        super.onPause();
    }

    /**
     * Caches the state for HasInternetConnection; native code is only told after loading, because
     * onCocosLoaded pushes the cached value itself.
     */
    @Override
    public void onNetWorkConnected() {
        mHasInternetConnection = true;
        if (mOnCocosLoadedFinished.get()) {
            notifyNetWorkConnected();
        }
    }

    @Override
    public void onNetWorkDisconnected() {
        mHasInternetConnection = false;
        if (mOnCocosLoadedFinished.get()) {
            notifyNetWorkDisConnected();
        }

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The ads module gets the back key first; only when it returns false does the activity handle
     * it normally.
     */
    @Override
    public void onBackPressed() {
        if (!sAdsModule.onBackPressed()) {// check for ads back pressed.
            super.onBackPressed();
        }
    }

    /**
     * Results go to the ads module and the platform API every time, and to the Facebook callback
     * manager only when a data intent is present.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        sAdsModule.onActivityResult(requestCode);
        Platform.getApiInstance().onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns the WebView major version, or 0 when the package, its version name or the number
     * cannot be read.
     */
    public int getWebViewVersion() {
        PackageInfo packageInfo = WebViewCompat.getCurrentWebViewPackage(this);
        if (packageInfo != null) {
            String versionName = packageInfo.versionName;

            if (TextUtils.isEmpty(versionName)) {
                Logger.logmsg("web_view_alert", "Wev view full version name is empty");
                return 0;
            } else {
                Logger.logmsg("web_view_alert", "Wev view full version name is [%s]", versionName);
                try {
                    // Keeps the part before the first dot, so 91.0.4472.120 gives 91; a
                    // non-numeric first part gives 0.
                    return Integer.parseInt(versionName.split("\\.")[0]);
                } catch (NumberFormatException e) {
                    Logger.logmsg("web_view_alert", "Could not parse string [%s]", versionName);
                    e.printStackTrace();
                    return 0;
                }
            }
        } else {
            Logger.logmsg("web_view_alert", "PackageInfo for Wev view is empty");
            return 0;
        }
    }

    /**
     * Any result other than SUCCESS, such as a missing or outdated service, counts as unavailable.
     */
    public boolean isGooglePlayServicesAvailable() {
        final int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_activity);
        return googlePlayServicesAvailable == ConnectionResult.SUCCESS;
    }

    /**
     * Avoids repeating the maker: manufacturer Maker with model Maker 10 gives Maker 10, and model
     * X1 gives Maker X1. The prefix check is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Ad unit and app IDs come from string resources, so changing them means editing resources,
     * not code.
     */
    public static String getInterstitialId() {
        return _activity.getResources().getString(R.string.admob_interstitial_ad_unit_id);
    }


    public static String getBannerId() {
        return _activity.getResources().getString(R.string.admob_banner_ad_unit_id);
    }

    public static String getAppId() {
        return _activity.getResources().getString(R.string.admob_app_id);
    }

    /**
     * True while the keyguard is shown, which stops the navigation bar from being hidden.
     */
    private static boolean isDeviceLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) _activity.getApplicationContext()
                .getSystemService(Context.KEYGUARD_SERVICE);

        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Uses isInteractive from API 20 and isScreenOn before that; a missing power service counts as
     * awake.
     */
    private static boolean isDeviceAsleep() {
        PowerManager powerManager = (PowerManager) _activity.getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        if (powerManager == null)
            return false;

        boolean isAsleep = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH)
            isAsleep = !powerManager.isInteractive();
        else
            isAsleep = !powerManager.isScreenOn();

        return isAsleep;
    }

    private void activateAccelerator() {
        // Hardware acceleration is left off on API 28 only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /**
     * The navigation bar is hidden only when the window gains focus on an unlocked, awake device;
     * otherwise the system UI is left alone.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && !isDeviceLocked() && !isDeviceAsleep()) {
            hideNavigationBar();
        }
    }

    @Override
    protected void onDestroy() {

        // A non-root instance returns early from onCreate, so it has no receivers and leaves the
        // shared ads module to the root. br and mNetWorkSatetReceiver are also null when the
        // native library never finished loading.
        if (sAdsModule != null && _activity == this) {
            sAdsModule.onDestroy(this);
        }
        if (br != null) {
            unregisterReceiver(br);
        }
        if (mNetWorkSatetReceiver != null) {
            unregisterReceiver(mNetWorkSatetReceiver);
        }
        super.onDestroy();
    }

    /**
     * Sizes come from the decor view, so they read 0 until the window has been laid out.
     */
    public int getScreenWidth() {
        return this.getWindow().getDecorView().getWidth();
    }

    public int getScreenHeight() {
        return this.getWindow().getDecorView().getHeight();
    }

    /**
     * Density is pixels per dp; for example 2.0 means one dp is two pixels.
     */
    public float getDensityFactor() {
        DisplayMetrics metrics = _activity.getResources().getDisplayMetrics();
        return metrics.density;
    }

    /**
     * Only runs on Android 10 and later; older versions are left unchanged. Flag values and the
     * setter are reached through reflection.
     */
    public void hideNavigationBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                int H_NAV = (int) Cocos2dxReflectionHelper.getConstantValue(View.class,
                        "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
                int FS = (int) Cocos2dxReflectionHelper.getConstantValue(View.class,
                        "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
                int H_NAV_2 = (int) Cocos2dxReflectionHelper.getConstantValue(View.class,
                        "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                int FS_2 = (int) Cocos2dxReflectionHelper.getConstantValue(View.class,
                        "SYSTEM_UI_FLAG_FULLSCREEN");
                int IMM = (int) Cocos2dxReflectionHelper.getConstantValue(View.class,
                        "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
                int LAY_STABLE = (int) Cocos2dxReflectionHelper.getConstantValue(View.class,
                        "SYSTEM_UI_FLAG_LAYOUT_STABLE");

                // Layout-stable, layout-hide-navigation and layout-fullscreen keep the content
                // size fixed, and immersive sticky lets a swipe show the bars only briefly.
                int bitflags = (LAY_STABLE | H_NAV | FS | H_NAV_2 | FS_2 | IMM);

                Object[] bit_flags_arr = new Object[]{bitflags};

                // A NullPointerException from the lookups or the call is logged and the bars stay
                // as they were.
                Cocos2dxReflectionHelper
                        .invokeInstanceMethod(this.getWindow().getDecorView(), "setSystemUiVisibility",
                                new Class[]{int.class,}, bit_flags_arr);
            } catch (NullPointerException e) {
                Log.e("studioQa", "hideVirtualButton", e);
            }
        }
    }

    /**
     * Saves the flag and applies it to the logger now; the cross-promotion logging reads the saved
     * flag only in the next onCreate.
     */
    public static void setJavaLogFlagEnable(boolean enable) {
        Log.i("studioqalogs", String.format(Locale.getDefault(), "Log Flag was set to %b", enable));
        SharedPreferncesManager.setBool("logging_enabled", enable, false);
        Logger.setJavaLogFlagEnable(enable);
    }

    /**
     * Decides whether to suggest a WebView update: only on sessions that are a multiple of the
     * remote-config interval, and only for a readable major version at or below the threshold.
     */
    private void showAlertDialogForOldWebView() {
        int sessionCount = SharedPreferncesManager.getInt(SESSION_COUNT, 0);
        Logger.logmsg("web_view_alert", "Session count for this game is [%d]", sessionCount);
        int configSessionCount = RemoteConfigManger.getInstance().getShowWebDialogEachSession();
        Logger.logmsg("web_view_alert", "Remote config session count value is [%d]", configSessionCount);
        // With an interval of 3, sessions 3, 6 and 9 pass and the others skip.
        if (DEBUG_WEB_VIEW_ALERT_DOALIG || (sessionCount % configSessionCount == 0)) {
            Logger.logmsg("web_view_alert", "Logic decision is to show dialog if the web view version is low", configSessionCount);
            int webViewVersion = getWebViewVersion();
            // A version of 0 means it could not be read, so no dialog is shown even in debug mode.
            if (webViewVersion != 0) {
                Logger.logmsg("web_view_alert", "WebView package version code is [%d]", webViewVersion);
                if (DEBUG_WEB_VIEW_ALERT_DOALIG || webViewVersion <= WEB_VIEW_VERSION_THRESHOLD) {
                    showWarningDialogForOldWebViewVersion();
                } else {
                    Logger.logmsg("web_view_alert", "WebView package version code is > than [%d]. Therefore not showing the dialog", WEB_VIEW_VERSION_THRESHOLD);
                }

            } else {

                Logger.logmsg("web_view_alert", "WebView version number is 0");
            }
        } else {
            Logger.logmsg("web_view_alert", "Logic decision is not to show dialog because it's not the right session number");
        }
    }

    private void showWarningDialogForOldWebViewVersion() {
        // Dialogs must be built on the UI thread, and the thread that runs onCocosLoaded depends
        // on the library load path.
        BubbleShooterOriginal.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(BubbleShooterOriginal.this)
                        .setTitle("Update Android System WebView")
                        .setMessage("The Android System WebView installed\non your device is out of date\nand may cause the app to be unstable.\nUpdate it now?")
                        .setPositiveButton("SURE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button opens the store page; the negative
                                // button has no listener, so it just closes the dialog.
                                if (DialogInterface.BUTTON_POSITIVE == which) {
                                    try {
                                        // Tries the market scheme first and falls back to the
                                        // https store page when no app handles market links.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                                .concat(GOOGLE_ANDROID_WEBVIEW_PACKAGE_NAME))));
                                    } catch (ActivityNotFoundException et) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                                                .concat(GOOGLE_ANDROID_WEBVIEW_PACKAGE_NAME))));
                                    }
                                }
                            }
                        })
                        .setNegativeButton("NO", null)
                        .setIcon(R.drawable.ic_launcher)
                        .setCancelable(false);
                // Because the dialog is not cancelable, only the two buttons can close it.
                builder.show();

                // Saved right after show, whatever the user chooses.
                SharedPreferncesManager.setBool(SHARED_PREF_KEY_SHOWN_ALERT_WEB_VIEW, true);
            }
        });

    }


}
