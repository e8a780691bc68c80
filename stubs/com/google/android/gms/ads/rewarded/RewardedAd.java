// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.rewarded): a loaded rewarded ad (load
// rules and show order in internal.FullScreenAd). The reward (one unit, type "reward", as for an ad unit
// with no reward set up) is granted, before the dismissal, when the activity still runs at the end of the view.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.FullScreenAd;

public class RewardedAd extends FullScreenAd {
    private final RewardItem mRewardItem = new RewardItem(1, "reward");

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, final String adUnitId, AdRequest request,
            final RewardedAdLoadCallback callback) {
        final LoadAdError error = checkLoad(context, adUnitId, request);
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onAdLoaded(new RewardedAd(adUnitId));
                } else {
                    callback.onAdFailedToLoad(error);
                }
            }
        });
    }

    public RewardItem getRewardItem() {
        return mRewardItem;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        present(activity, new Runnable() {
            @Override
            public void run() {
                listener.onUserEarnedReward(mRewardItem);
            }
        });
    }
}
