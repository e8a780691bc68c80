/*
 * Adapts one lazily created Banner to BannerInterface. show creates the banner if needed, shows
 * it, and then, on the UI thread, wraps the AdView's listener so AdMob events reach an optional
 * outside load listener after Banner's own. Lifecycle, refresh and height calls reach the AdView
 * through Banner and do nothing while there is no banner or view yet. destroy drops the banner, so
 * the next show builds a new one.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.Banner;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;

/**
 * The AdMob banner mediator: drives one Banner. A load listener given through setLoadListener is
 * chained after Banner's own listener once Banner has set it up on its first show.
 */
public class AdMobBanner implements BannerInterface {
    private final AdsModule mAdsModule;
    /**
     * Null before the first create or show, and again after destroy.
     */
    private Banner mBanner;
    private AdListener mLoadListener;

    public AdMobBanner(AdsModule adsModule) {
        mAdsModule = adsModule;
    }

    @Override
    public void create() {
        // Calling this again keeps the existing banner.
        if (mBanner == null) {
            mBanner = new Banner(AdsModule._activity, mAdsModule);
        }
    }

    @Override
    public void show() {
        create();
        mBanner.Show();
        // Chaining is posted after Show so it can find the listener Banner sets up. If that
        // listener is not there yet, chainLoadListener does nothing and a later show or
        // setLoadListener tries again.
        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chainLoadListener();
            }
        });
    }

    @Override
    public void remove(Activity activity) {
        if (mBanner != null) {
            mBanner.Remove();
        }
    }

    @Override
    public void destroy(Activity activity) {
        if (mBanner != null) {
            mBanner.Destroy();
            mBanner = null;
        }
    }

    /**
     * Requests a new ad for a banner that has been shown before (Banner makes its first request on
     * its first show).
     */
    @Override
    public void refresh() {
        // With no popup the banner has never been shown, so there is nothing to reload.
        if (mBanner == null || mBanner.getPopup() == null) {
            return;
        }
        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mBanner is read again on the UI thread because destroy may have cleared it since
                // the post.
                AdView adView = mBanner != null ? mBanner.getAdView() : null;
                if (adView != null) {
                    Logger.logmsg(Logger.ADMOB, "Refreshing banner, ad unit id is %s", adView.getAdUnitId());
                    adView.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return mBanner != null && mBanner.isLoaded();
    }

    /**
     * The laid-out height of the ad, or the height Banner places it at when it is not laid out.
     */
    @Override
    public int getHeight() {
        AdView adView = mBanner != null ? mBanner.getAdView() : null;
        // Before layout the height is 0, so the fallback is used.
        if (adView != null && adView.getHeight() > 0) {
            return adView.getHeight();
        }
        return AdSize.SMART_BANNER.getHeightInPixels(AdsModule._activity);
    }

    @Override
    public void setLoadListener(AdListener listener) {
        // Replaces any earlier listener. An already chained view reads this field on each event,
        // so it picks up the new listener without being wrapped again.
        mLoadListener = listener;
        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chainLoadListener();
            }
        });
    }

    @Override
    public void onPause(Activity activity) {
        AdView adView = mBanner != null ? mBanner.getAdView() : null;
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume(Activity activity) {
        AdView adView = mBanner != null ? mBanner.getAdView() : null;
        if (adView != null) {
            adView.resume();
        }
    }

    private void chainLoadListener() {
        AdView adView = mBanner != null ? mBanner.getAdView() : null;
        // Skips when there is nothing to chain or the view is already wrapped. Wrapping twice
        // would deliver every event twice.
        if (adView == null || mLoadListener == null || adView.getAdListener() == null
                || adView.getAdListener() instanceof ChainedListener) {
            return;
        }
        adView.setAdListener(new ChainedListener(adView.getAdListener()));
    }

    /**
     * Gives every event to Banner's listener first, then to the current load listener.
     */
    private class ChainedListener extends AdListener {
        private final AdListener mFirst;

        ChainedListener(AdListener first) {
            mFirst = first;
        }

        @Override
        public void onAdLoaded() {
            // Banner's listener always runs first, then the outside listener, if one is set.
            mFirst.onAdLoaded();
            if (mLoadListener != null) mLoadListener.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            mFirst.onAdFailedToLoad(loadAdError);
            if (mLoadListener != null) mLoadListener.onAdFailedToLoad(loadAdError);
        }

        @Override
        public void onAdOpened() {
            mFirst.onAdOpened();
            if (mLoadListener != null) mLoadListener.onAdOpened();
        }

        @Override
        public void onAdClosed() {
            mFirst.onAdClosed();
            if (mLoadListener != null) mLoadListener.onAdClosed();
        }

        @Override
        public void onAdClicked() {
            mFirst.onAdClicked();
            if (mLoadListener != null) mLoadListener.onAdClicked();
        }

        @Override
        public void onAdLeftApplication() {
            mFirst.onAdLeftApplication();
            if (mLoadListener != null) mLoadListener.onAdLeftApplication();
        }
    }
}
