/*
 * Static entry points that forward to the shared RemoteConfigManger instance, so callers need no
 * reference to it. Before a successful fetch, they return that class's defaults.
 */
package com.nortarix.monetization.remoteconfig;

import com.nortarix.monetization.ads.AppConfig;

public class RemoteConfigPlatformBridge {

    public static int getInterstitialCoolDown() {
        return RemoteConfigManger.getInstance().getInterstitialCoolDown();
    }

    public static boolean nativeAdsRemoteConfigValueEnabled() {
        // Reads a build-time AppConfig flag, not the fetched remote value.
        return AppConfig.ENABLE_NATIVE_ADS;
    }

    protected static int getMinimumLevelToShowInterstitialFrom() {
        return RemoteConfigManger.getInstance().getMinimumLevelToShowInterFrom();
    }

    public static int getSuperBoostMaxLevel() {
        return RemoteConfigManger.getInstance().getSuperBoostMaxLevel();
    }

    public static int getSuperBoostMaxStep() {
        return RemoteConfigManger.getInstance().getSuperBoostMaxStep();
    }
}
