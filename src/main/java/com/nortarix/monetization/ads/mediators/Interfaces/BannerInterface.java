package com.nortarix.monetization.ads.mediators.Interfaces;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Contract for a banner mediator: create, show, remove and destroy, plus load state and height.
 */
public interface BannerInterface {
    void create();

    void show();

    void remove(Activity activity);

    void destroy(Activity activity);

    void refresh();

    boolean isLoaded();

    int getHeight();

    void setLoadListener(AdListener listener);

    void onPause(Activity activity);

    void onResume(Activity activity);
}
