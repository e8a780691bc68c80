// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): shared workings of the stand-in ads.
// A load succeeds when the ad unit id has the form ca-app-pub-<digits>/<digits>, a request is given and a
// network is connected; the outcome is posted to the main looper. A full-screen ad shows once: shown and
// impression are reported at once, then (posted) the end of the view and the dismissal.
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import java.util.regex.Pattern;

public abstract class FullScreenAd {
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private final String mAdUnitId;
    private final ResponseInfo mResponseInfo = new ResponseInfo(AdMobAdapter.class.getName());
    private FullScreenContentCallback mCallback;
    private boolean mShown;

    protected FullScreenAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return mCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /**
     * onViewed runs (posted) before the dismissal only when the activity is still running then, so
     * finishing the activity while the ad shows cuts the view short.
     */
    protected void present(final Activity activity, final Runnable onViewed) {
        if (mShown || activity == null || activity.isFinishing()) {
            final AdError error = mShown
                    ? new AdError(FullScreenContentCallback.ERROR_CODE_AD_REUSED, "The ad has already been shown.", AdError.DOMAIN)
                    : new AdError(FullScreenContentCallback.ERROR_CODE_APP_NOT_FOREGROUND, "The app is not in the foreground.", AdError.DOMAIN);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onAdFailedToShowFullScreenContent(error);
                    }
                }
            });
            return;
        }
        mShown = true;
        if (mCallback != null) {
            mCallback.onAdShowedFullScreenContent();
        }
        if (mCallback != null) {
            mCallback.onAdImpression();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (onViewed != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    onViewed.run();
                }
                if (mCallback != null) {
                    mCallback.onAdDismissedFullScreenContent();
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The error a load with these inputs ends in, or null when it succeeds.
     */
    public static LoadAdError checkLoad(Context context, String adUnitId, AdRequest request) {
        if (context == null || request == null || adUnitId == null || !AD_UNIT_ID.matcher(adUnitId).matches()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: ad unit id [" + adUnitId + "]");
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error: no connection");
        }
        return null;
    }
}
