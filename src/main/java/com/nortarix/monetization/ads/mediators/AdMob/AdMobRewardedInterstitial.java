/*
 * Wraps an AdMob RewardedInterstitialAd as an InterstitialAd that stands in for a rewarded video
 * and reports through the ICallBacksToCpp video callbacks. load() stops when memory is low, when
 * the ad unit id is empty, or when a loaded ad is not expired (or expiry is off in remote config).
 * Otherwise it calls RewardedInterstitialAd.load on the UI thread. The load callback stores the ad
 * and attaches the full-screen callback. Every load, show and reward event goes through
 * handleAdLifeCycle, which updates the loaded and showing flags, the AdsModule video-skipped flag
 * and the callbacks under LOCK_LIFE_CYCLE. The skipped flag is set true when the ad shows and is
 * cleared only by the reward event, so a dismissal without a reward ends as skipped.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.MemoryBoss;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.FireBaseAnalytics;
import com.nortarix.monetization.ads.MonetizationStatsManager;
import com.nortarix.monetization.ads.infrastructure.enums.AdEvents;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.infrastructure.rootclasses.InterstitialAd;

import java.lang.ref.WeakReference;

public class AdMobRewardedInterstitial extends InterstitialAd
{
    //region Members
    private RewardedInterstitialAd mRewardedInterstitial;
    /**
     * Amount from the last reward. It is reset to 0 at the start of each show and set by the
     * reward listener.
     */
    private int mRewardedAmount;
    //endregion

    //region Constructors
    public AdMobRewardedInterstitial(Activity iActivity, AdsModule iAdsModule)
    {
        super(iActivity, iAdsModule);
    }
//endregion

    //region Abstract Class Properties
    @Override
    public EAdType getAdType()
    {
        return EAdType.REWARDED_INTERSTITIAL;
    }
//endregion

    //region Private Methods
    private AdRequest getAdRequest()
    {
        // A plain request with no extras is built for each load.
        return new AdRequest.Builder().build();
    }

    private FullScreenContentCallback getFullScreenContentCallback()
    {
        return new FullScreenContentCallback()
        {
            @Override
            public void onAdClicked()
            {
                super.onAdClicked();
                handleAdLifeCycle(EFullAdLifeCycle.CLICKED);
                // Besides the lifecycle event, a click is sent to analytics as INTERSTITIAL_TAP
                // for this ad type.
                FireBaseAnalytics.reportFireBaseRegularAdEvent(getAdType(), AdEvents.INTERSTITIAL_TAP, getActivity());
            }

            @Override
            public void onAdDismissedFullScreenContent()
            {
                super.onAdDismissedFullScreenContent();
                handleAdLifeCycle(EFullAdLifeCycle.DISMISSED);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
            {
                super.onAdFailedToShowFullScreenContent(adError);
                // The reason is stored before the event is handled, so it is already set when
                // SHOW_FAIL runs.
                setShowFailReason(adError.getMessage());
                handleAdLifeCycle(EFullAdLifeCycle.SHOW_FAIL);
            }

            @Override
            public void onAdImpression()
            {
                super.onAdImpression();
                handleAdLifeCycle(EFullAdLifeCycle.IMPRESSION);
            }

            @Override
            public void onAdShowedFullScreenContent()
            {
                super.onAdShowedFullScreenContent();
                handleAdLifeCycle(EFullAdLifeCycle.SHOW_SUCCESS);
                // The show is counted under the RewardedVideo selector, matching this ad's role as
                // a rewarded video replacement.
                MonetizationStatsManager.getsInstance().onAdShowed(RemoteConfigManger.Selectors.RewardedVideo);
            }
        };
    }

    //region Callbacks from Google
    private RewardedInterstitialAdLoadCallback getRewardedInterstitialAdLoadCallback()
    {
        return new RewardedInterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
            {
                super.onAdFailedToLoad(loadAdError);
                setLoadFailReason(loadAdError.getMessage());
                handleAdLifeCycle(EFullAdLifeCycle.LOADED_FAIL);
            }

            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd)
            {
                super.onAdLoaded(rewardedInterstitialAd);
                // The mediation adapter name is recorded before LOADED_SUCCESS is handled, so the
                // success handling already sees it.
                String adapterName = rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                setAdapterName(adapterName);
                handleAdLifeCycle(EFullAdLifeCycle.LOADED_SUCCESS);
                // The ad object is stored only after LOADED_SUCCESS has been handled, so code run
                // during that event still sees the previous value of this field.
                mRewardedInterstitial = rewardedInterstitialAd;
                mRewardedInterstitial.setFullScreenContentCallback(getFullScreenContentCallback());
            }
        };
    }
    //endregion
    //endregion

    //region Class Methods
    public boolean canShowRewardedInterstitial()
    {
        // All three must hold: an ad object exists, isLoaded is true (which also requires fake
        // no-fill to be off), and remote config allows an interstitial in place of a rewarded
        // video on no-fill.
        return mRewardedInterstitial != null
                && isLoaded()
                && RemoteConfigManger.getInstance().shouldUseInterstitialInsteadOfRvWhenNoFill();
    }

    @Override
    public void destroy()
    {
        // Only the ad reference is dropped. The loaded and showing flags keep their values.
        mRewardedInterstitial = null;
    }


    @Override
    public String getAdUnitId()
    {
        // The id is cached behind a WeakReference, so it is read again from resources whenever the
        // cached string has been collected.
        if (mAdUnitId == null || mAdUnitId.get() == null)
            mAdUnitId = new WeakReference<>(getActivity().getString(R.string.admob_interstitial_instead_rv_ad_unit_id));
        return mAdUnitId.get();
    }

    @Override
    public String[] getLogTags()
    {
        // The tags are built once whether or not logging is enabled, and the same array is
        // returned afterwards.
        if (mLogTags == null)
            mLogTags = new String[]{"rewarded_interstitial", "nortarix_rv_waterfall"};
        return mLogTags;
    }

    @Override
    public EMediators getMediator()
    {
        return EMediators.ADMOB;
    }

    public int getRewardedAmount()
    {
        Logger.logmsg("rewarded_interstitial", "getRewardedAmount = [%d]", mRewardedAmount);
        return mRewardedAmount;
    }

    @Override
    protected void handleAdLifeCycle(EFullAdLifeCycle status)
    {
        // The one-argument form forwards with no extra info, which only GENERAL_ERROR uses.
        handleAdLifeCycle(status, null);
    }

    @Override
    public boolean hasInterstitialInterface()
    {
        // Used by show() to decide whether a failed show can be reported back.
        return getICallBacksToCpp() != null;
    }

    @Override
    public boolean isFakNoFillActive()
    {
        return RemoteConfigManger.getInstance().isFakeNoFillForRewardedInter();
    }

    @Override
    public boolean isLoaded()
    {
        // With fake no-fill on, the ad reads as not loaded, so load() does not stop at its loaded
        // check and show() refuses.
        return !isFakNoFillActive() && super.isLoaded();
    }

    @Override
    public void load()
    {
        // Loading is skipped entirely under low memory, and no lifecycle event is raised.
        if (MemoryBoss.isMemoryLow())
        {
            Logger.logmsg(getLogTags(), "Memory is low aborting load");
            return;
        }

        if (isLoaded())
        {
            Logger.logmsg("rewarded_interstitial", "interstitial is already loaded");
            // A loaded ad is replaced only when it is expired and expiry is active in remote
            // config. For example, if it is loaded and expired but the flag is off, the method
            // returns without loading.
            boolean adIsExpired = isExpired() && RemoteConfigManger.getInstance().isExpirationForInterstitialsActive();
            if (!adIsExpired)
            {
                return;
            } else
            {
                Logger.logmsg("rewarded_interstitial", "interstitial is expired and the consume old ads active in FB, so proceeding with loading");
            }
        }

        final String adUnitId = getAdUnitId();
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(adUnitId))
        {
            Logger.logmsg("rewarded_interstitial", "Ad unit id for rewarded interstitial is null aborting load");
            return;
        }
        Logger.logmsg("rewarded_interstitial", "Loading rewarded interstitial. ad unit is [%s]", adUnitId);

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {

                // The unit id is captured as a final local, so the load uses the value checked
                // above.
                RewardedInterstitialAd.load(
                        getActivity(),
                        adUnitId,
                        getAdRequest(),
                        getRewardedInterstitialAdLoadCallback());
            }
        };
        getActivity().runOnUiThread(runnable);
    }

    /**
     * Pause and resume need no handling for this ad.
     */
    @Override
    public void onPause()
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void show()
    {
        if (MemoryBoss.isMemoryLow())
        {
            Logger.logmsg(getLogTags(), "Memory is low aborting show");
            return;
        }

        // If it can't show, the caller gets an immediate video-ended callback with skipped set,
        // but only when the callback interface exists. Otherwise nothing is reported.
        if (canShowRewardedInterstitial())
        {
            if (!isShowing())
            {
                Logger.logmsg("rewarded_interstitial", "Showing rewarded interstitial");

                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Reset for each show so a reward from an earlier show is not reported
                        // again. The reload started at show success leaves it alone.
                        mRewardedAmount = 0;
                        // The reward listener stores the amount before raising REWARDED, so
                        // getRewardedAmount is correct when the dismissal later ends the video.
                        OnUserEarnedRewardListener onUserEarnedRewardListener = rewardItem ->
                        {
                            mRewardedAmount = rewardItem.getAmount();
                            Logger.logmsg("rewarded_interstitial", "onUserEarnedReward getRewardedAmount = [%d]", mRewardedAmount);
                            handleAdLifeCycle(EFullAdLifeCycle.REWARDED);
                        };
                        mRewardedInterstitial.show(getActivity(), onUserEarnedRewardListener);
                    }
                };
                getActivity().runOnUiThread(runnable);
            } else
            {
                // A second show while one is on screen is answered as an ended, skipped video and
                // does not start a new show.
                if (hasInterstitialInterface())
                {
                    AdsModule.setVideoSkipped(true);
                    getICallBacksToCpp().callBackVideoEnded();
                    Logger.logmsg("rewarded_interstitial", "Trying to show rewarded interstitial but it is already showing");
                }
            }
        } else
        {
            if (hasInterstitialInterface())
            {
                AdsModule.setVideoSkipped(true);
                getICallBacksToCpp().callBackVideoEnded();
                Logger.logmsg("rewarded_interstitial", "Trying to show rewarded interstitial but it is not loaded or null");
            }

        }
    }
    //endregion

    //region Abstract Class Methods
    @Override
    protected void handleAdLifeCycle(EFullAdLifeCycle status, String extraInfo)
    {
        // The lock serialises lifecycle events coming from the SDK callbacks and from show().
        synchronized (LOCK_LIFE_CYCLE)
        {
            Logger.logmsg(getLogTags(), getLogMessageForLifeCycleEvent(status));

            // Statuses with no case here, such as CLICKED and IMPRESSION, are only logged.
            switch (status)
            {
                case LOADED_SUCCESS:
                    setIsLoading(false);
                    // The load time is recorded so isExpired can later judge the ad's age for the
                    // reload check in load().
                    setLoadTime(System.currentTimeMillis());
                    setIsLoaded(true);
                    getICallBacksToCpp().callBackVideoAvailableChanged(this, true);
                    handleReloadActionOnLoad();
                    break;
                case LOADED_FAIL:
                    setIsLoading(false);
                    setAdapterName(null);
                    setIsLoaded(false);
                    getICallBacksToCpp().callBackVideoAvailableChanged(this, false);
                    handleReloadActionOnFailedLoad();
                    break;
                case SHOW_SUCCESS:
                    setIsLoaded(false);
                    setIsShowing(true);
                    // Skipped starts as true at show and stays true unless REWARDED arrives before
                    // DISMISSED.
                    AdsModule.setVideoSkipped(true);
                    getICallBacksToCpp().callBackVideoAvailableChanged(this, false);
                    // isLoaded was set false just above, so this reload passes load()'s loaded
                    // check and fetches the next ad while the current one is on screen.
                    load();//Load Again
                    break;
                case SHOW_FAIL:
                    setIsShowing(false);
                    AdsModule.setVideoSkipped(true);
                    // A failed show ends the video right away as skipped, without waiting for a
                    // dismissal.
                    getICallBacksToCpp().callBackVideoEnded();
                    break;
                case DISMISSED:
                    setIsShowing(false);
                    getICallBacksToCpp().callBackVideoEnded();
                    break;
                case REWARDED:
                    // This is the only place that clears the skipped flag, so the later DISMISSED
                    // reports a completed video.
                    AdsModule.setVideoSkipped(false);
                    break;
                case GENERAL_ERROR:
                    // Extra info is logged only when given, and the video then ends as skipped.
                    if (!TextUtils.isEmpty(extraInfo))
                        Logger.logmsg(getLogTags(), extraInfo);
                    AdsModule.setVideoSkipped(true);
                    getICallBacksToCpp().callBackVideoEnded();
                    break;
            }

        }
    }
    //endregion
}
