/*
 * Loads an app-open ad ahead of time and shows it when the tracked activity returns from the
 * background. Flags keep one load and one show in progress at a time. The constructor registers
 * for the Application's lifecycle callbacks. A stop of the tracked activity marks it, and its next
 * start tries a show, which fetches instead when no fresh ad is held. Each dismissal or failed
 * show drops the ad and starts the next fetch, and the callbacks are removed when that activity is
 * destroyed.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;

/**
 * Keeps one AdMob app-open ad and shows it when the game comes back to the foreground: its
 * activity starts again after a stop. Not for premium users, not while another full-screen ad is
 * up, and not when the game itself had opened something (CrossPromotion.isCPOpened). An ad is
 * usable for four hours after it loads; after it closes the next one is fetched.
 */
public class AdMobAppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * 4 h × 3,600,000 ms = 14,400,000 ms.
     */
    private static final long AD_LIFETIME_MS = 4 * 60 * 60 * 1000L;

    private final Activity mActivity;
    private final AdsModule mAdsModule;
    private AppOpenAd mAppOpenAd;
    private long mLoadTime;
    private boolean mIsLoading;
    private boolean mIsShowingAd;
    private boolean mWasStopped;

    public AdMobAppOpenManager(Activity activity, AdsModule adsModule) {
        mActivity = activity;
        mAdsModule = adsModule;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public boolean isAdAvailable() {
        // An ad exactly four hours old already counts as expired.
        return mAppOpenAd != null && System.currentTimeMillis() - mLoadTime < AD_LIFETIME_MS;
    }

    public void fetchAd() {
        // mIsLoading keeps loads from overlapping, and a valid held ad makes a new load pointless.
        if (mIsLoading || isAdAvailable() || AdsModule.sIsPremium) {
            return;
        }
        mIsLoading = true;
        // This build has no app-open unit of its own, so the full-screen interstitial unit serves.
        String adUnitId = mActivity.getString(R.string.admob_interstitial_ad_unit_id);
        Logger.logmsg(Logger.OPEN_AD, "Loading app open ad with unit id [%s]", adUnitId);
        AppOpenAd.load(mActivity, adUnitId, getAdRequest(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                // Both outcomes clear the flag so a later fetch can run. A failure starts no retry
                // by itself; the next try comes from a later return to the foreground or a closed
                // ad.
                mIsLoading = false;
                mAppOpenAd = appOpenAd;
                // The start of the four-hour lifetime checked by isAdAvailable.
                mLoadTime = System.currentTimeMillis();
                Logger.logmsg(Logger.OPEN_AD, "App open ad loaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mIsLoading = false;
                Logger.logmsg(Logger.OPEN_AD, "App open ad failed to load: %s", loadAdError.getMessage());
            }
        });
    }

    private AdRequest getAdRequest() {
        // sBridge must be set before any fetch.
        boolean useNpa = AdsModule.sBridge.getSharedPreferncesInstance()
                .getBoolean(AdsModule.KEY_NON_PERSONOLIZED_ADS, false);
        Bundle extras = new Bundle();
        extras.putString(AdsModule.KEY_NON_PERSONOLIZED_ADS, useNpa ? "1" : "0");
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    private void showAdIfAvailable() {
        boolean otherAdShowing = mAdsModule.getSelectedInterstitial() != null
                && mAdsModule.getSelectedInterstitial().isShowing();
        // These checks come before the availability check, so a blocked return neither shows nor
        // fetches.
        if (AdsModule.sIsPremium || mIsShowingAd || otherAdShowing || CrossPromotion.isCPOpened) {
            Logger.logmsg(Logger.OPEN_AD, "Not showing app open ad: premium [%b], showing [%b], other ad [%b], app opened something [%b]",
                    AdsModule.sIsPremium, mIsShowingAd, otherAdShowing, CrossPromotion.isCPOpened);
            return;
        }
        // A missing or stale ad only starts a fetch. The new ad is not shown now but waits for the
        // next return.
        if (!isAdAvailable()) {
            fetchAd();
            return;
        }
        mAppOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onAdGone();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Logger.logmsg(Logger.OPEN_AD, "App open ad failed to show: %s", adError.getMessage());
                onAdGone();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Logger.logmsg(Logger.OPEN_AD, "App open ad shown");
            }
        });
        // Set before show so that a start callback arriving while the ad is up is refused.
        mIsShowingAd = true;
        mAppOpenAd.show(mActivity);
    }

    private void onAdGone() {
        // Each ad is used once. Clearing it first makes isAdAvailable false, so the fetch below
        // goes ahead.
        mAppOpenAd = null;
        mIsShowingAd = false;
        fetchAd();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // mWasStopped starts false, so the first start after construction shows nothing. Only a
        // start that follows a stop of this same activity does.
        if (activity == mActivity && mWasStopped) {
            mWasStopped = false;
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (activity == mActivity) {
            mWasStopped = true;
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity == mActivity) {
            // Destroying other activities is ignored. Only the tracked activity's end removes
            // these callbacks.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
