package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * What a rewarded video mediator tells its owner.
 */
public interface RewardedVideoListenerInterfce {
    void videoAvailable(boolean isAvailable);

    void videoFinished(String zone, boolean isSkipped);
}
