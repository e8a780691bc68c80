/*
 * Wraps one Google Mobile Ads interstitial and relays its lifecycle to two optional observers: an
 * InterstitialListenerInterface and an AdListener. load() builds a request whose npa extra comes
 * from shared preferences and sends it for the unit set by create(int), or else for a string
 * resource. The load callback stores the ad, attaches a full-screen callback and records a load
 * result. show() displays the stored ad. The full-screen callbacks clear the load flag, track
 * whether the ad is showing and forward each event. isExpired() compares the time passed to
 * setLoadTime with a remote-config limit in minutes.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialListenerInterface;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdMobInterstitial implements InterstitialInterface {

    private static final String sMediatorName = "AdMobInterstitial";
    private String mAdUnitId;
    /**
     * A null value means there has been no load result since the last show, dismiss, show failure
     * or impression, or since construction. Each load result swaps in a fresh AtomicBoolean rather
     * than setting the existing one.
     */
    private AtomicBoolean mIsLoaded;
    /**
     * Set true when the ad opens, and false when it is dismissed or fails to show.
     */
    private final AtomicBoolean mIsShowing = new AtomicBoolean(false);
    /**
     * Milliseconds, set only through setLoadTime. While it is still 0, isExpired measures from the
     * epoch, so the ad counts as expired under any realistic limit.
     */
    private long mLastLoadTimeStamp;
    protected InterstitialAd mInterstitialAd;
    private InterstitialListenerInterface listenerInterface;
    protected AdListener mAdListener;

    private Activity getActivity() {
        return AdsModule._activity;
    }

    private String getMessageBase() {
        return "AdMob Inter Listener - ";
    }

    /**
     * An id resolved by create(int) wins. A null or empty id falls back to the string resource,
     * which is re-read on every load.
     */
    private String getAdUnit() {
        if (!TextUtils.isEmpty(mAdUnitId)) {
            return mAdUnitId;
        }

        return getActivity().getResources().getString(R.string.admob_interstitial_ad_unit_id);
    }

    /**
     * A new callback object is built on each call, and onAdLoaded attaches it only if the loaded
     * ad has none yet.
     */
    private FullScreenContentCallback getFullScreenContentCallBAck() {
        return new FullScreenContentCallback() {

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // Clearing the flag makes isLoaded() return false until the next load result.
                mIsLoaded = null;
                mIsShowing.set(true);
                Logger.logmsg(getLogTAg(), sMediatorName + " Interstitial ad opened");
                if (hasInterstitialInterface()) {
                    listenerInterface.msg(getMessageBase() + "Opened");
                    listenerInterface.adOpened();
                }
                // Reports the shown ad to the bridge as "(adapter class) (ad unit id)", using the
                // ad stored by onAdLoaded.
                String adapterClassName = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                String adUnitId = mInterstitialAd.getAdUnitId();
                String mediatorData = "(" + adapterClassName + ") (" + adUnitId + ")";
                AdsModule.sBridge.reportEventInterstitialShown(mediatorData);

                if (hasAdListener()) {
                    mAdListener.onAdOpened();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                super.onAdDismissedFullScreenContent();
                mIsLoaded = null;
                mIsShowing.set(false);
                Logger.logmsg(getLogTAg(), sMediatorName + " Interstitial ad closed");
                if (hasInterstitialInterface()) {
                    listenerInterface.msg(getMessageBase() + "Closed");
                    // Both dismissal and show failure end with callbackAndDismiss, so the listener
                    // can continue its flow either way.
                    listenerInterface.callbackAndDismiss();
                } else {
                    Logger.logmsg(getLogTAg(), sMediatorName + " No valid interstitial listener");
                }
                if (hasAdListener()) {
                    mAdListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when fullscreen content failed to show.
                super.onAdFailedToShowFullScreenContent(adError);
                mIsLoaded = null;
                mIsShowing.set(false);
                Logger.logmsg(getLogTAg(), sMediatorName + " Interstitial ad failed to show");
                if (hasInterstitialInterface()) {
                    listenerInterface.msg(getMessageBase() + "Failed to show interstitial ad");
                    listenerInterface.callbackAndDismiss();
                }
                if (hasAdListener()) {
                    // A show failure is passed to the AdListener as a close, just like a
                    // dismissal.
                    mAdListener.onAdClosed();
                }
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                super.onAdImpression();
                // An impression also clears the flag, so an ad that has already been seen is not
                // reported as loaded again.
                mIsLoaded = null;
                if (hasInterstitialInterface()) {
                    listenerInterface.msg(getMessageBase() + "Impression");
                }
                if (hasAdListener()) {
                    mAdListener.onAdImpression();
                }
            }
        };
    }

    private InterstitialAdLoadCallback getInterstitialAdLoadCallback() {
        return new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                setIsLoaded(true);
                mInterstitialAd = interstitialAd;
                // A callback already set on the ad is kept rather than replaced.
                if (interstitialAd.getFullScreenContentCallback() == null) {
                    mInterstitialAd.setFullScreenContentCallback(getFullScreenContentCallBAck());
                }
                String adapterClassName = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                if (adapterClassName == null) {
                    // This text replaces only a null adapter name, and appears only in the log and
                    // listener messages.
                    adapterClassName = "could not be resolved";
                }
                String adUnitId = mInterstitialAd.getAdUnitId();
                String mediatorData = "(" + adapterClassName + ") (" + adUnitId + ")";
                if (hasInterstitialInterface()) {
                    listenerInterface.msg(getMessageBase() + "Loaded : " + mediatorData);
                }
                Logger.logmsg(getLogTAg(), sMediatorName + " Interstitial ad loaded , adapter class name is " + adapterClassName + " ad unit id is " + adUnitId);
                if (hasAdListener()) {
                    mAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Dropping the ad sends a later show() down its no-ad branch. The failure goes
                // only to the interstitial listener; the AdListener hears nothing.
                setIsLoaded(false);
                mInterstitialAd = null;
                Logger.logmsg(getLogTAg(), sMediatorName + " Interstitial ad failed to load, details: " + loadAdError.getMessage());
                if (hasInterstitialInterface()) {
                    listenerInterface.msg(getMessageBase() + "Failed : " + loadAdError.getMessage());
                    listenerInterface.onAdFailedToLoad(loadAdError.getMessage(), AdsModule.Mediators.AdMob);
                }
            }
        };
    }

    /**
     * Each load result replaces the previous one.
     */
    private void setIsLoaded(boolean isLoaded) {
        mIsLoaded = new AtomicBoolean(isLoaded);
    }

    private void trackingLog(String message) {
    }

    @Override
    public void create(int adUnitIdResId) {
        // Resolves the resource straight away, so the activity must already be available.
        mAdUnitId = getActivity().getString(adUnitIdResId);
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        // Detaching the callbacks stops the old ad from calling back into this object. The
        // listeners are then dropped, so later events find neither observer.
        if (mInterstitialAd != null) {
            mInterstitialAd.setOnPaidEventListener(null);
            mInterstitialAd.setFullScreenContentCallback(null);
        }
        mInterstitialAd = null;
        listenerInterface = null;
        mAdListener = null;
    }

    protected AdRequest getAdRequest() {
        // Reads the "npa" preference, defaulting to false. It is sent to the AdMob adapter as the
        // string "1" or "0"; "1" requests non-personalized ads.
        boolean useNpa = AdsModule.sBridge.getSharedPreferncesInstance().getBoolean("npa", false);
        Bundle extras = new Bundle();
        extras.putString("npa", useNpa ? "1" : "0");
        Logger.logmsg("new_gdpr consent", "AdRequest for interstitial use npa = [%s]", useNpa);
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    protected String getLogTAg() {
        return "AdMobAds";
    }

    @Override
    public boolean hasAdListener() {
        return mAdListener != null;
    }

    @Override
    public boolean hasInterstitialInterface() {
        return listenerInterface != null;
    }

    @Override
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        int expirationTimeForInterstitials = RemoteConfigManger.getInstance().getExpirationTimeForInterstitialsMinutes();
        // Integer division truncates to whole minutes. For example, 125000 ms gives 2, which
        // counts as expired with a limit of 2 but not with a limit of 3.
        int timeInterval = (int) ((currentTime - mLastLoadTimeStamp) / 60000);

        Logger.logmsg("nortarix_ad_cons", "Interstitial [%s] says that last load time was [%d] minutes ago", this.getClass().getSimpleName(), timeInterval);

        return timeInterval >= expirationTimeForInterstitials;
    }

    @Override
    public boolean isLoaded() {
        // A null flag means the ad was cleared by a full-screen callback or has never finished
        // loading.
        if (mIsLoaded == null) {
            return false;
        }
        return mIsLoaded.get();
    }

    @Override
    public boolean isLoading() {
        return false; 
    }

    @Override
    public boolean isShowing() {
        return mIsShowing.get();
    }

    @Override
    public void load() {
        // Any exception from building the request or starting the load is swallowed. In that case
        // no load callback fires, and isLoaded() keeps its previous answer.
        try {
            AdRequest adRequest = getAdRequest();
            InterstitialAd.load(getActivity(), getAdUnit(), adRequest, getInterstitialAdLoadCallback());
        } catch (Exception e) {
            // load failures are ignored
        }
    }

    @Override
    public void setAdListener(AdListener listener) {
        this.mAdListener = listener;
    }

    @Override
    public void setListener(InterstitialListenerInterface listener) {
        this.listenerInterface = listener;
    }

    /**
     * Call this after a load completes; otherwise isExpired() works from a stale or zero
     * timestamp.
     */
    @Override
    public void setLoadTime(long loadTime) {
        mLastLoadTimeStamp = loadTime;
    }

    @Override
    public void show() {
        // show() does not check isLoaded(). It needs only a stored ad, which load failure and
        // destroy() clear but showing does not.
        if (mInterstitialAd != null) {
            try {
                mInterstitialAd.show(getActivity());
            } catch (ActivityNotFoundException ex) {
                // If no activity can display the ad, the listener is still released through
                // callbackAndDismiss. The same happens below when no ad is stored.
                if (hasInterstitialInterface()) {
                    listenerInterface.callbackAndDismiss();
                }
            }
        } else {
            if (hasInterstitialInterface()) {
                listenerInterface.callbackAndDismiss();
            }
        }
    }
}
