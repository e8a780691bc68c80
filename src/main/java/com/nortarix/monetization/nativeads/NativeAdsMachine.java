package com.nortarix.monetization.nativeads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AppConfig;
import com.nortarix.monetization.remoteconfig.NativeAdsRemoteConfig;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decides, per location, between a native ad and the regular one, by the rules NativeAdsRemoteConfig
 * read. A native ad is shown only when native ads are enabled, the location is on, and a loaded
 * native ad view was handed over with setNativeAdView (this build has no native ad loader, so by
 * default none is).
 */
public class NativeAdsMachine {
    private final Map<NativeAdLocation, View> mNativeAdViews = new EnumMap<>(NativeAdLocation.class);
    private boolean mIsNativeBannerShowing;

    public void setNativeAdView(NativeAdLocation location, View nativeAdView) {
        mNativeAdViews.put(location, nativeAdView);
    }

    /**
     * With respectPriority, the native ad also needs priority on the location, unless the regular
     * ad type is banned there.
     */
    public boolean shouldShowNativeAdOnLocation(NativeAdLocation location, boolean respectPriority) {
        if (!AppConfig.ENABLE_NATIVE_ADS || !isOn(location) || mNativeAdViews.get(location) == null) {
            return false;
        }
        return !respectPriority || hasPriority(location) || shuoldBanRegularAdType(location);
    }

    public boolean shuoldBanRegularAdType(NativeAdLocation location) {
        switch (location) {
            case BANNER:
                return NativeAdsRemoteConfig.shouldBanRegularBannerAd();
            case INTERSTITIAL:
                return NativeAdsRemoteConfig.shouldBanRegularInterstitialAd();
            case SESSION_START:
                return NativeAdsRemoteConfig.shouldBanRegularSessionStartAd();
        }
        return false;
    }

    /**
     * Moves the banner location's native ad view into the layout.
     */
    public void displayNativeAdViewForBanner(LinearLayout layout) {
        View view = mNativeAdViews.get(NativeAdLocation.BANNER);
        if (view == null) {
            Logger.logmsg("NativeAdsAdMob", "No native banner to display");
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.addView(view);
    }

    public boolean isIsNativeBannerShowing() {
        return mIsNativeBannerShowing;
    }

    public void setIsNativeBannerShowing(boolean isShowing) {
        mIsNativeBannerShowing = isShowing;
    }

    private static boolean isOn(NativeAdLocation location) {
        switch (location) {
            case BANNER:
                return NativeAdsRemoteConfig.isNativeBannerOn();
            case INTERSTITIAL:
                return NativeAdsRemoteConfig.isIsNativeInterstitialOn();
            case SESSION_START:
                return NativeAdsRemoteConfig.isNativeSessionStartOn();
        }
        return false;
    }

    private static boolean hasPriority(NativeAdLocation location) {
        switch (location) {
            case BANNER:
                return NativeAdsRemoteConfig.isIsNativeBannerHasPriority();
            case INTERSTITIAL:
                return NativeAdsRemoteConfig.isIsNativeInterstitialHasPriority();
            case SESSION_START:
                return NativeAdsRemoteConfig.isIsNativeSessionStartHasPriority();
        }
        return false;
    }
}
