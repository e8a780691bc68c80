// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a banner view (a FrameLayout). loadAd
// follows the load rules of internal.FullScreenAd (and fails as an invalid request without an ad size);
// the outcome goes (posted) to the listener, or, while paused, when resumed. A click on a loaded banner
// reports clicked, opened and left-application.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.FullScreenAd;

public class AdView extends FrameLayout {
    private AdSize mAdSize;
    private String mAdUnitId;
    private AdListener mAdListener;
    private String mMediationAdapterClassName;
    private boolean mPaused;
    private boolean mDestroyed;
    private Runnable mHeldResult;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    public String getMediationAdapterClassName() {
        return mMediationAdapterClassName;
    }

    public void loadAd(AdRequest request) {
        LoadAdError checked = FullScreenAd.checkLoad(getContext(), mAdUnitId, request);
        // Without an ad size, this stub reports a failed load with the invalid-request code. The
        // SDK instead throws IllegalStateException from loadAd when the ad size is unset.
        if (checked == null && mAdSize == null) {
            checked = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad size");
        }
        final LoadAdError error = checked;
        FullScreenAd.post(new Runnable() {
            @Override
            public void run() {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        mMediationAdapterClassName = error == null ? AdMobAdapter.class.getName() : null;
                        if (mAdListener == null) {
                            return;
                        }
                        if (error == null) {
                            mAdListener.onAdLoaded();
                        } else {
                            mAdListener.onAdFailedToLoad(error);
                        }
                    }
                });
            }
        });
    }

    private void deliver(Runnable result) {
        if (mDestroyed) {
            return;
        }
        if (mPaused) {
            mHeldResult = result;
        } else {
            result.run();
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mMediationAdapterClassName != null && mAdListener != null && !mDestroyed) {
            mAdListener.onAdClicked();
            mAdListener.onAdOpened();
            mAdListener.onAdLeftApplication();
        }
        return handled;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        Runnable held = mHeldResult;
        mHeldResult = null;
        if (held != null) {
            deliver(held);
        }
    }

    public void destroy() {
        mDestroyed = true;
        mHeldResult = null;
        mAdListener = null;
    }
}
