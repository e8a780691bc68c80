/*
 * Declares what each rewarded video wrapper provides: load, canShow, show for a zone, expiry
 * against a stored load time, a listener for results, and activity lifecycle hooks.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

import android.app.Activity;

public interface RewardedVideoInterface {
    void setLoadTime(long timestamp);

    void setListener(RewardedVideoListenerInterfce listener);

    void onDestroy(Activity activity);

    boolean hasRewardedVideoListenerInterfce();

    boolean isExpired();

    void hide();

    void onDestroy();

    void load();

    boolean canShow();

    void show(String zoneId);

    CharSequence getMediatorName();

    void onResume(Activity activity);

    void onPause(Activity activity);
}
