/*
 * Wraps a Google Mobile Ads rewarded ad behind RewardedVideoInterface. load() requests an ad using
 * the activity held by AdsModule and the stored "npa" consent flag. The load callback keeps the
 * ad, marks it loaded and tells the listener whether a video is available. show(zone) plays the ad
 * on the UI thread, and the full-screen callbacks report the result through videoFinished with a
 * skipped flag before requesting the next ad. The zone and the skipped flag are static, so every
 * instance shares them.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.AppConfig;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdMob_RewardedVideo implements RewardedVideoInterface {
    /**
     * Starts true and is cleared on the first load failure, so videoAvailable(false) is sent only
     * once; nothing here sets it back to true.
     */
    private boolean mRvAvailability = true;
    private static String sZone = "";
    /**
     * Defaults to true; only the reward callback clears it, and each shown ad resets it to true
     * first.
     */
    private static boolean isSkiped = true;
    private RewardedVideoListenerInterfce mListener;
    /**
     * True from onAdLoaded until a show starts; while it is true, loadRewardedVideoAd returns
     * without requesting another ad.
     */
    private AtomicBoolean mIsLoaded;
    private RewardedAd mRewardedVideoAd;
    /**
     * Milliseconds, set only through setLoadTime; while it stays 0, isExpired measures from the
     * epoch and so reports expired.
     */
    private long mLastLoadTimeStamp;


    public AdMob_RewardedVideo() {
        this.mIsLoaded = new AtomicBoolean();
    }


    private String getAdUnitId() {
        // Needs AdsModule._activity to be non-null.
        return getActivity().getResources().getString(R.string.admob_rewardedvideo_ad_unit_id);
    }

    /**
     * Returns null when the bridge or its preferences are missing or building fails, and
     * loadRewardedVideoAd then sends no request, so no load callback and no listener call follows.
     */
    private AdRequest getAdRequest() {
        if (AdsModule.sBridge != null) {
            SharedPreferences preferences = AdsModule.sBridge.getSharedPreferncesInstance();
            if (preferences != null) {
                try {
                    Bundle extras = new Bundle();
                    boolean useNpa = preferences.getBoolean("npa", false);
                    // A stored true becomes "1" and a missing or false value becomes "0".
                    extras.putString("npa", useNpa ? "1" : "0");
                    Logger.logmsg("new_gdpr consent", "AdRequest for videos use npa = [%s]", useNpa);
                    return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
        return null;
    }


    private void loadRewardedVideoAd() {
        // Keeps a held, unshown ad from being replaced by a new load.
        if (mIsLoaded.get()) return;
        String id = getAdUnitId();
        Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(), "AdMob Rewarded video loading ad with unit id --> [%s]", id));
        AdRequest request = getAdRequest();
        if (id != null && request != null) {
            try {
                RewardedAd.load(getActivity(), id, request, getRewardedAdLoadCallBack());
            } catch (Exception err) {
            }
        }
    }

    public void show(String zoneId) {
        if (mRewardedVideoAd == null) {
            Logger.logmsg("Rewarded_Videos", "Tried to show video but object is null. Aborting...");
            return;
        }

        // Cleared before the ad is shown, so canShow is false from now on, even if the show later
        // fails.
        mIsLoaded.set(false);
        // Kept so the later reward and dismissal callbacks can report which zone was played.
        sZone = zoneId;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(), "AdMob Rewarded video showing ad mediator class name is  --> [%s]", getMediatorAdapterClassName()));
                // The ad or activity can be null by the time this runs, for example after
                // onDestroy, and then a skipped result is reported instead.
                if (mRewardedVideoAd != null && getActivity() != null) {
                    mRewardedVideoAd.show(getActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem item) {
                            // The listener gets videoFinished(zone, false) here, and not again when
                            // the ad is dismissed.
                            isSkiped = false;
                            AdsModule.sBridge.reportVideoStarted("AdmobRV");
                            if (hasRewardedVideoListenerInterfce()) {
                                mListener.videoFinished(sZone, isSkiped);
                            }
                            Logger.logmsg("Rewarded_Videos",
                                    String.format(Locale.getDefault(), "AdMob Rewarded video ad rewarded user mediator class name is  --> [%s]. reward is %d",
                                            getMediatorAdapterClassName(), item.getAmount()));
                        }
                    });
                } else {
                    if (hasRewardedVideoListenerInterfce()) {
                        isSkiped = true;
                        mListener.videoFinished(sZone, isSkiped);
                    }
                }
            }
        });

    }


    //----------------------------RewardedInterface
    public void setListener(RewardedVideoListenerInterfce listener) {
        mListener = listener;
    }

    public boolean hasRewardedVideoListenerInterfce() {
        return (mListener != null);
    }

    @Override
    public boolean canShow() {
        // Depends only on the loaded flag, not on expiry; callers check isExpired separately.
        return mIsLoaded.get();
    }

    @Override
    public CharSequence getMediatorName() {
        return AdsModule.Mediators.AdMob.name();
    }

    @Override
    public boolean isExpired() {
        long currentTimeStamp = System.currentTimeMillis();
        int expirationInMinutes =
                RemoteConfigManger.getInstance().getExpirationTimeForRewardedVideosMinutes();
        long diff = currentTimeStamp - mLastLoadTimeStamp;
        // Integer division truncates: a load 1,830,000 ms ago gives 30 minutes, so with a remote
        // expiration of 30 this returns true, and 1,799,999 ms gives 29.
        int diffInMinutes = (int) (diff / (60 * 1000));
        Logger.logmsg("nortarix_ad_cons", "RewardedVideo [%s] says that last load time was [%d] minutes ago", this.getClass().getSimpleName(), diffInMinutes);
        return diffInMinutes >= expirationInMinutes;
    }

    @Override
    public void setLoadTime(long timestamp) {
        mLastLoadTimeStamp = timestamp;
    }


    //--------------------------Statics--------------------
    private static Activity getActivity() {
        // A static field, so it can be null whenever AdsModule has not set it.
        return AdsModule._activity;
    }


    //---------------------Lifecycle--------------------
    @Override
    public void onDestroy(Activity activity) {
        // Drops the ad and the listener but leaves mIsLoaded as it is; show then stops at its null
        // check.
        mListener = null;
        mRewardedVideoAd = null;
    }


    private String getMediatorAdapterClassName() {
        if (mRewardedVideoAd == null) {
            return "Unknown";
        } else {
            // Reads the response info of the ad that is currently held.
            return mRewardedVideoAd.getResponseInfo().getMediationAdapterClassName();
        }
    }

    /**
     * Callbacks run in this order for a watched ad: shown sets skipped to true, then the reward
     * clears it, then dismissal reports only if it is still true. This way each view reaches the
     * listener once.
     */
    private FullScreenContentCallback getFullScreenContentCallback() {
        return new FullScreenContentCallback() {
            //================================================================================
            //Start - Rewarded video functions Callbacks
            //================================================================================

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // A skipped view is reported to the listener here, a rewarded one was already
                // reported by the reward, and then the next ad is requested.
                mIsLoaded.set(false);
                Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(), "AdMob Rewarded video ad closed mediator class name is  --> [%s]", getMediatorAdapterClassName()));
                if (hasRewardedVideoListenerInterfce() && isSkiped) {
                    mListener.videoFinished(sZone, isSkiped);
                }
                // The next ad is requested after each dismissal, so one is ready for the next
                // show.
                loadRewardedVideoAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // The listener receives a skipped result even though nothing was shown, and a
                // replacement ad is requested first.
                super.onAdFailedToShowFullScreenContent(adError);
                mIsLoaded.set(false);
                Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(), "AdMob Rewarded video ad failed to show mediator class name is  --> [%s]", getMediatorAdapterClassName()));
                isSkiped = true;
                loadRewardedVideoAd();
                if (hasRewardedVideoListenerInterfce()) {
                    mListener.videoFinished(sZone, isSkiped);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // Also cleared here in case the impression is reported without the show callback.
                mIsLoaded.set(false);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // Resets the shared flag so that a skipped result is the default until the reward
                // arrives.
                isSkiped = true;
                mIsLoaded.set(false);
                Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(), "AdMob Rewarded video ad opened mediator class name is  --> [%s]", getMediatorAdapterClassName()));
            }
        };
    }

    private RewardedAdLoadCallback getRewardedAdLoadCallBack() {
        return new RewardedAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The failed ad is dropped, so a following show returns early until a later load
                // succeeds.
                mIsLoaded.set(false);
                mRewardedVideoAd = null;
                Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(),
                        "AdMob Rewarded video ad failed to load reason --> [%s]", loadAdError.getMessage()));
                if (mRvAvailability) {
                    mRvAvailability = false;
                    if (hasRewardedVideoListenerInterfce()) {
                        mListener.videoAvailable(false);
                    }
                }
                if (AppConfig.ENABLE_WATER_FALL) {
                }

            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                // Replaces any earlier ad object; the callback below must be attached before show
                // so that dismissal and failures reach this class.
                mRewardedVideoAd = rewardedAd;
                mIsLoaded.set(true);
                // Attaches a callback only if the ad has none yet, so an ad that already has one
                // keeps it.
                if (mRewardedVideoAd.getFullScreenContentCallback() == null) {
                    mRewardedVideoAd.setFullScreenContentCallback(getFullScreenContentCallback());
                }
                Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(), "AdMob Rewarded video ad loaded mediator class name is  --> [%s]", getMediatorAdapterClassName()));
                if (hasRewardedVideoListenerInterfce()) {
                    mListener.videoAvailable(true);
                }
                if (AppConfig.ENABLE_WATER_FALL) {
                }
            }

        };
    }

    @Override
    public void load() {
        // The request is skipped when an ad is already loaded or when no request can be built.
        loadRewardedVideoAd();
    }

    /**
     * hide and the no-argument onDestroy, onResume and onPause do nothing in this class.
     */
    @Override
    public void hide() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {

    }
}
