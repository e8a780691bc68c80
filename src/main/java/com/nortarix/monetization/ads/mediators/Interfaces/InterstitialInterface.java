/*
 * Declares what an interstitial ad wrapper provides: creating it, also from an ad unit resource
 * id, loading, showing, status checks, expiry against a stored load time, listeners and destroying
 * it.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

import com.google.android.gms.ads.AdListener;

public interface InterstitialInterface {
    void setListener(InterstitialListenerInterface listener);

    void setAdListener(AdListener listener);

    boolean hasAdListener();

    boolean isExpired();

    void setLoadTime(long timestamp);

    void create();

    boolean isLoading();

    boolean isLoaded();

    boolean hasInterstitialInterface();

    void load();

    void show();

    boolean isShowing();

    void destroy();

    void create(int adUnitIdResId);
}
