// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.interstitial): a loaded interstitial
// (load rules and show order in internal.FullScreenAd).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.internal.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private OnPaidEventListener mOnPaidEventListener;

    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, final String adUnitId, AdRequest request,
            final InterstitialAdLoadCallback callback) {
        final LoadAdError error = checkLoad(context, adUnitId, request);
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onAdLoaded(new InterstitialAd(adUnitId));
                } else {
                    callback.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        // The listener is stored but never called, whereas the SDK calls it when the ad earns
        // revenue.
        mOnPaidEventListener = listener;
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
