// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.appopen): a loaded app-open ad (load
// rules and show order in internal.FullScreenAd).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.internal.FullScreenAd;

public class AppOpenAd extends FullScreenAd {

    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, final String adUnitId, AdRequest request,
            final AppOpenAdLoadCallback callback) {
        final LoadAdError error = checkLoad(context, adUnitId, request);
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onAdLoaded(new AppOpenAd(adUnitId));
                } else {
                    callback.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void show(Activity activity) {
        // No ad screen opens here: showed, impression and the posted dismissal all come without
        // user action. The SDK reports the dismissal when the user closes its ad.
        present(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
