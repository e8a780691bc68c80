/*
 * Every logging overload funnels into the single-tag logmsg. The class variant prefixes the
 * class's simple name, and the array variant fans the message out once per tag. The final method
 * gates on the cached sLoggingEnabled flag, then formats the message, adds a period and writes it.
 * The flag is persisted under KEY_LOGGING through SharedPreferncesManager, and it must be loaded
 * by isLoggingEnabled or set by setJavaLogFlagEnable before any output can appear.
 */
package com.nortarix.global_module;

import android.text.TextUtils;
import android.util.Log;

import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.util.Locale;

/**
 * Static logging helper. Output goes to Log.i at info level, only while logging is enabled, under
 * tags prefixed with NORTARIX_QA_LOGS.
 */
public class Logger {

    public static final String T_0 = "Jordan";
    public static final String IN_APP = "in_app_purchase";
    public static final String IRON_SOURCE_FULL_MEDIATION = "MediatorIRSO";
    public static final String MOPUB_FULL_MEDIATION = "MediatorMO";
    public static final String HUAWEI = "Nortarix_Huawei_log";
    public static final String HUAWEI_BANNER = "Nortarix_Huawei_banner";
    public static final String HUAWEI_REMOTE_CONFIG = "Nortarix_Huawei_remote_config";
    /**
     * Not final, unlike the tags around it, so other code can reassign this tag at run time;
     * INTER_STATIC below is the only other such field.
     */
    public static String INTER_EXIT = "inter_exit";
    public static final String INTER_ON_START = "nortarix_inter_on_start";
    public static final String JOLT_STREAK = "jolts_streak";
    public static final String LEVEL_MOVES = "ben_levels";
    public static final String HUAWEI_INTERSTITIAL = "Nortarix_Huawei_interstitial";
    public static final String T_1 = "_BANR_";
    public static final String T_2 = "_INTR_";
    public static final String T_3 = "_RWVD_";
    public static final String T_4 = "_GNRL_";
    public static final String T_5 = "_NONE_";
    public static final String HUAWEI_VIDEO = "Nortarix_Huawei_video";
    public static final String RV_STORE = "Nortarix_rv_store";
    public static final String WEB_VIEW_ALERT = "web_view_alert";
    public static final String T_6 = "_Z0NE_";
    public static final String T_7 = "_FRBS_";
    public static final String T_8 = "_GDPR_";
    public static final String T_9 = "_ADMB_";

    public static final String SIGMENTATION = "qa_sigmentation";
    public static final String LIDERBOARD = "qa_liderbord";
    public static final String ACHIEVEMENT = "qa_achivment";
    public static final String EVENT = "qa_event";
    public static final String NOTIFICATIONS = "qa_notifications";
    public static final String SERVER = "qa_server";
    public static final String GEO_EDGE = "nortarix_geo_edge";
    public static final String AD_CONSUME = "nortarix_ad_cons";
    public static final String ADMOB_PAID_EVENT = "admob_paid_event";
    public static final String FACEBOOK_SDK = "NortarixFBSDK";
    public static final String APPSFLYER = "nortarix_appsflyer";
    public static final String FIREBASE_TOKEN = "nortarix_fb_token";

    public static final String INTER_INSTEAD_VIDEO = "interForRv";
    public static final String GOOGLE_API = "nortarix_google_api";
    public static final String FYBER_OFFER_WALL = "fyber_of_wa";
    public static final String FIREBASE = "FireBaseRemoteConfig";
    public static final String ADMOB = "AdMobAds";
    public static final String ADMOB_INITIALIZE = "nortarix_admob_init";
    public static final String ILYONFCM = "ILYNFCM";
    public static final String USER_INACTIVE_INTER = "nortarix_user_inactive_inter";
    public static final String BANNERS_SPECIAL_PLACEMENTS = "banners_special";
    public static final String ACHIEVEMENTS_LEADERBOARD = "nortarix_achievements_leaderboard";

    public static final String FIRE_BASE_REMOTE_CONFIG = "fbRemoteConfig";
    public static final String ACTIVITY_LIFE_CYCLE = "activity_life_cycle";


    public static final String GENERAL_TAG = "GeneralAllMsg";
    public static final String OPEN_AD = "nortarix_app_open_ad";
    /**
     * Prefix of every written tag, so a tag such as AdsModule is written as
     * IlyonQaLogs>>>>AdsModule; only this constant itself is written unchanged.
     */
    public static final String NORTARIX_QA_LOGS = "IlyonQaLogs>>>>";
    public static final String PAID_EVENET = "nortarix_paid_event";
    public static final String SURVEY = "nortarix_survey_button";
    public static final String FIREBASE_EVENT = "FireBaseEvenet";
    public static final String TEST_SPEED_STACK = "nortarix_speed_test";
    public static final String FIRE_BALL_ON_START = "fireball_on_start";
    public static final String IN_APP_AI = "nortarix_in_app_ai";
    public static final String IN_APP_SUBSCRIPTION = "nortarix_in_app_subscriptions";
    public static final String ADS_MODULE = "AdsModule";
    public static final String PRE_INTERSTITIAL_CONFIG = "preInterstitialConfig";
    public static final String PRE_INTERSTITIAL_ERROR = "PreInterstitialLayer";
    public static final String AD_LOADING = "CP_Ad";
    public static final String FACEBOOK_VIDEO_WIDGET = "fb_video_widget";
    public static final String CAROUSEL = "Carousel";
    public static final String OFFLINE_ADS = "offline_ads";
    public static final String OFFLINE_BANNER = "offline_banner";
    public static final String OFFLINE_INTERSTITIAL = "offline_interstitial";
    public static final String LIBRARY_LOAD = "LibLoadNortarix";
    public static final String SHARE_BUTTON = "share_button";
    public static final String SAME_AD = "SameAd";
    public static final String MEDIATOR_PRIORITY = "mediator_priority";
    public static final String NATIVE_ADS_ADMOB_MEDIATION = "NativeAdsAdMob";
    public static final String NEW_GDPR = "new_gdpr consent";
    public static final String DYNAMIC_AB_TESTING = "dynamic_ab_testing";
    public static final String CHURN_ABC_TESTING = "churn_abc_testing";
    public static final String ORG_LEVEL_SET_ABC_TESTING = "ORG_LEVEL_SET_ABC_TESTING";
    public static final String DYNAMIC_ABC_LEVELS_SET = "DynamicAbcLevelsSet";
    public static final String FB_PREDICTION_25 = "fb_prediction_25";
    public static final String POP_UP_ACHIEVEMENTS = "pop_up_achievements";
    public static final String NATIVE_RATE_US = "native_rate_us";
    /**
     * Built from ADMOB, so it reads AdMobAds_Interstitial and tracks any change to that constant.
     */
    public static final String ADMOB_INTERSTITIAL = ADMOB + "_Interstitial";
    public static String INTER_STATIC = "inter_static";
    public static final String FB_USER_PROPERTIES = "fb_user_porps";
    public static final String NETWORK_BRODCAST_RECEIVER = "netWorkbr";
    public static final String REWARDED_VIDEOS = "Rewarded_Videos";
    public static final String REWARDED_INTERSTITIAL = "rewarded_interstitial";
    public static final boolean LOG_ALL_UNDER_GENERAL_APP_TAG = true;
    /**
     * Preference key that keeps the enabled flag across restarts; isLoggingEnabled reads it and
     * setJavaLogFlagEnable writes it.
     */
    public static final String KEY_LOGGING = "logging_enabled";
    private static Boolean sIsAllowedLogDevice;
    /**
     * In-memory gate checked by every write; it starts false, so nothing is logged until
     * isLoggingEnabled loads true from preferences or setJavaLogFlagEnable sets it.
     */
    private static boolean sLoggingEnabled = false;


    /**
     * Upper-cases only the first character, using the default locale, and leaves the rest alone,
     * e.g. ad loaded becomes Ad loaded; null or empty input is returned as given.
     */
    public static String capitalize(String msg) {
        if (TextUtils.isEmpty(msg)) return msg;

        return msg.substring(0, 1).toUpperCase() + msg.substring(1);
    }

    /**
     * Reads the preference only while the cached flag is false, so once true it stays true for the
     * process unless setJavaLogFlagEnable turns it off; while false, each call reads preferences
     * again.
     */
    public static boolean isLoggingEnabled() {
        if (!sLoggingEnabled) {
            sLoggingEnabled = SharedPreferncesManager.getBool(KEY_LOGGING, false);
        }
        return sLoggingEnabled;
    }


    /**
     * Wraps the single tag in an array so the class-name prefixing below is shared.
     */
    public static void logmsg(Class cls, String tag, String msg, Object... formatArgs) {
        logmsg(cls, new String[]{tag}, msg, formatArgs);
    }

    /**
     * Passes no format arguments, yet the text still goes through String.format, so a stray
     * percent sign can make formatting fail and the message is lost.
     */
    public static void logmsgJni(String tag, String msg) {
        logmsg(tag, msg);
    }
    public static void setJavaLogFlagEnable(boolean enable)
    {
        // Persists first so the choice survives a restart, then updates the cache that logmsg
        // checks.
        SharedPreferncesManager.setBool(KEY_LOGGING, enable);
        sLoggingEnabled = enable;
        // Runs after the flag is updated, so this line appears when enabling and is dropped when
        // disabling.
        logmsg(NORTARIX_QA_LOGS,"setJavaLogFlagEnable  = " + enable);
    }

    public static void logmsg(Class cls, String[] targetTags, String msg, Object... formatArgs) {
        // With a class, the text becomes its simple name, a dash and the capitalized message, e.g.
        // AdLoader with loaded %d gives AdLoader - Loaded %d; with a null class the message passes
        // on as is.
        logmsg(targetTags, cls != null ? cls.getSimpleName().concat(" - ").concat(capitalize(msg)) : msg, formatArgs);
    }

    public static void logmsg(String[] allTagsTargeted, String msg, Object... formatArgs) {
        // Each tag gets its own format and write, so one message with two tags produces two log
        // lines.
        for (String tag : allTagsTargeted)
            logmsg(tag, msg, formatArgs);
    }

    public static void logmsg(String targetTag, String msg, Object... formatArgs) {
        if (TextUtils.isEmpty(targetTag)) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Checks the cached field, not isLoggingEnabled, so a stored true flag has no effect until
        // something loads it.
        if (!sLoggingEnabled) {
            return;
        }

        String logMsg = "";
        try {
            // Formats with the device locale after capitalizing, e.g. loaded %d ads with 3 gives
            // Loaded 3 ads; on an exception logMsg stays empty.
            logMsg = String.format(Locale.getDefault(), capitalize(msg), formatArgs);
        } catch (Exception e) {
            // a message that fails to format is dropped
        }
        if (TextUtils.isEmpty(logMsg)) {
            return;
        }
        // Adds a trailing period only when missing, so Loaded 3 ads becomes Loaded 3 ads. and text
        // already ending in a period is left as is.
        if (!logMsg.endsWith(".")) logMsg = logMsg.concat(".");
        // Other tags are appended to the prefix, e.g. "AdsModule" becomes NORTARIX_QA_LOGS +
        // "AdsModule". The prefix tag itself is not doubled.
        if (!targetTag.equals(NORTARIX_QA_LOGS)) {
            Log.i(NORTARIX_QA_LOGS.concat(targetTag), logMsg);
        } else Log.i(NORTARIX_QA_LOGS, logMsg);

    }
}
