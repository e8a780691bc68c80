/*
 * Starts each ad type of a mediator's SDK, reports which types are initialised, and takes the
 * listener told when each becomes ready.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * Contract for a mediator's SDK initializer.
 */
public interface InitializerInterface {
    boolean bannerInitialized();

    boolean interstitialInitialized();

    boolean rewardedVideoInitialized();

    void initBanner();

    void initInterstitial();

    void initRewardedVideo();

    void setListener(InitializerListenerInterface listener);
}
