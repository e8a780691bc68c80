package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * Told, by mediator name, which ad types of a mediator are ready.
 */
public interface InitializerListenerInterface {
    void interstitialInitialized(String mediator);

    void bannerInitialized(String mediator);

    void rewardedVideoInitialized(String mediator);
}
