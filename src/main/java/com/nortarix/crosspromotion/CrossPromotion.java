/*
 * Tracks whether the game has handed the screen to something it opened itself, using one lifecycle
 * listener per Application. nativeOpened sets the shared static flag, and the next resume of any
 * activity in the registered Application clears it. initCrossPromotion must run before resumes can
 * be seen. Logging needs both an instance and a call to setJavaLoggingEnabled.
 */
package com.nortarix.crosspromotion;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * isCPOpened is true from nativeOpened (the game is about to open something over itself: an
 * interstitial, a store or web link, sign-in) until one of the app's activities resumes. Ads wait
 * while it is set. One instance per Application, watching its activities.
 */
public class CrossPromotion implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "CrossPromotion";
    public static boolean isCPOpened;
    /**
     * The single registered listener; it is replaced only when initCrossPromotion is called from
     * an activity of a different Application.
     */
    private static CrossPromotion sInstance;

    private final Application mApplication;
    private boolean mJavaLoggingEnabled;

    private CrossPromotion(Application application) {
        mApplication = application;
    }

    public static void initCrossPromotion(Activity activity) {
        Application application = activity.getApplication();
        // Repeat calls from the same Application return here, so callbacks are never registered
        // twice and a set flag is not cleared.
        if (sInstance != null && sInstance.mApplication == application) {
            return;
        }
        // The old listener is unregistered first, so only one instance ever receives callbacks.
        if (sInstance != null) {
            sInstance.mApplication.unregisterActivityLifecycleCallbacks(sInstance);
        }
        sInstance = new CrossPromotion(application);
        isCPOpened = false;
        application.registerActivityLifecycleCallbacks(sInstance);
    }

    public static CrossPromotion getInstance() {
        return sInstance;
    }

    /**
     * Logging is off until this call, and nothing here turns it off again.
     */
    public void setJavaLoggingEnabled() {
        mJavaLoggingEnabled = true;
    }

    public static void nativeOpened() {
        isCPOpened = true;
        log("Native screen opened over the game");
    }

    private static void log(String msg) {
        // Before initCrossPromotion there is no instance, so messages are dropped.
        if (sInstance != null && sInstance.mJavaLoggingEnabled) {
            Log.i(TAG, msg);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // If nativeOpened was called but nothing covered the game, the flag stays set until the
        // next resume of any activity.
        if (isCPOpened) {
            isCPOpened = false;
            log("Back in " + activity.getClass().getSimpleName());
        }
    }

    /**
     * Only resume matters here; this callback and the ones below do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
