package com.nortarix.monetization.ads.mediators.Interfaces;

import com.nortarix.monetization.ads.AdsModule;

/**
 * What an interstitial mediator tells the ads module.
 */
public interface InterstitialListenerInterface {
    void msg(String msg);

    void onAdFailedToLoad(String code, AdsModule.Mediators mediator);

    void callbackAndDismiss();

    void adOpened();

    void adClicked();
}
