/*
 * Declares what implementers supply to this module: the Android context, activity and shared
 * preferences, a FirebaseAnalytics instance and whether a video ad is available. It also declares
 * callbacks that report ad taps, interstitial and banner shows, and video starts and ends, each
 * taking a string that names the network or service involved.
 */
package com.nortarix.global_module;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

public interface BridgeInterfaceHeader {
    SharedPreferences getSharedPreferncesInstance();
    Context getContext();
    Activity getActivity();
    boolean hasVideoAd();
    FirebaseAnalytics getFireBaseAnalyticsInstance();
    void reportEventAdOpenTap();
    void reportEventInterstitialShown(String through_service);
    void reportEventBannerShown(String through_service);
    void reportVideoTap(String network_service);
    void reportEventInterstitialTap(String through);
    void reportEventBannerTap(String through_provider);
    void reportVideoStarted(String network_service);
    void reportVideoEnded(String network_service);
}
