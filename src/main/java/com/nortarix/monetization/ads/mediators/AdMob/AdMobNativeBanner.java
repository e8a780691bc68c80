/*
 * Shows an AdMob native ad as a banner inside a pop-up window placed at the bottom of the activity
 * window, using AdMobBanner's pop-up handling. Loading is delegated to a NativeAdsManager built
 * with this object's ad unit id. show() runs on the UI thread: it puts the manager's NativeAdView
 * into the pop-up's FrameLayout and attaches the ad. It then shows the pop-up if an ad is loaded
 * or still loading, and requests a fresh ad if the current one has expired. isLoaded reports false
 * whenever the remote config fake no-fill flag for native banners is on.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;

import java.util.ArrayList;
import java.util.List;

public class AdMobNativeBanner extends AdMobBanner
{

    //region Members
    protected final NativeAdsManager mNativeAdsManager;
    private boolean mIsNativeShowing;
    //endregion

    //region Constructors
    public AdMobNativeBanner(Activity activity, AdsModule module)
    {
        super(activity, module);
        // getAdUnitId is overridable and is called here during construction, so a subclass's
        // override (such as the secondary no-video unit) decides which unit the manager loads.
        mNativeAdsManager = new NativeAdsManager(module, getAdUnitId());
    }
    //endregion

    //region Private Methods
    private View getDecorView()
    {
        return getActivity().getWindow().getDecorView();
    }

    private int getPopUpXOffset()
    {
        int xOffset;
        int width = getScreenWidth();
        int adWidth = getAdSize().getWidthInPixels(getActivity());
        // Centres the ad horizontally. For example, a 1080 px wide window and a 728 px ad give
        // (1080 - 728) / 2 = 176 px.
        xOffset = (width - adWidth) / 2;
        return xOffset;
    }

    private int getScreenHeight()
    {
        return getDecorView().getHeight();
    }

    private int getScreenWidth()
    {
        return getDecorView().getWidth();
    }

    private void setIsNativeShowing(boolean isNativeShowing)
    {
        mIsNativeShowing = isNativeShowing;
    }

    private void showPopUpWindow()
    {

        setIsNativeShowing(true);
        Logger.logmsg(getLogTags(), "Showing pop up window");
        try
        {
            // The banner height is enlarged by 10% and truncated. For example, 100 px becomes 110,
            // and on a 2000 px tall window the pop-up is placed at y = 2000 - 110 = 1890.
            int nativeBannerHeight = (int) (getNativeBannerHeight() * 1.1);
            getPopUpWindow().showAtLocation(getAdsModule().getActivityContentView(), Gravity.NO_GRAVITY, 0, getScreenHeight() - nativeBannerHeight);
            getPopUpWindow().update();

            //Set as popUp is showing
            popUpIsShowing = true;

            // The listener is told the ad is showing only when showAtLocation did not throw.
            if (getAdLoadListener() != null)
                getAdLoadListener().onAdIsShowing();
        } catch (Exception e)
        {
            // A failure is only logged. mIsNativeShowing was already set true above, and
            // popUpIsShowing is left as it was.
            Logger.logmsg(getLogTags(), "Exception when trying to show pop up window because [%s]", e.getMessage());
        }
    }

    private boolean canShowNativeBanner()
    {
        // An ad still being loaded also counts, so the pop-up can be shown before the native ad
        // finishes loading.
        return getNativeAdsManager() != null && (getNativeAdsManager().hasALoadedAd() || getNativeAdsManager().isInLoadingProgress());
    }
    //endregion

    //region Static Methods
    public static boolean isActiveInFireBase()
    {
        return RemoteConfigManger.getInstance().isNativeBannerActiveOnRemoteConfig();
    }
    //endregion

    //region Abstract Classes Methods
    @Override
    public String getAdUnitId()
    {
        return getActivity().getString(R.string.native_ad_unit_id_banner);
    }

    @Override
    public String[] getLogTags()
    {
        if (Logger.isLoggingEnabled())
        {
            if (mLogTags == null)
            {
                List<String> logTags = new ArrayList<>();
                logTags.add("nortarix_banner_waterfall");
                logTags.add("admob_native_banner");
                mLogTags = logTags.toArray(new String[0]);
            }
        }
        return super.getLogTags();
    }

    public NativeAdsManager getNativeAdsManager()
    {
        return mNativeAdsManager;
    }

    public int getNativeBannerHeight()
    {
        return getActivity().getResources().getDimensionPixelSize(R.dimen.native_banner_height);
    }

    @Override
    public boolean isFakNoFillActive()
    {
        return RemoteConfigManger.getInstance().isFakeNoFillForNativeBanner();
    }

    @Override
    public boolean isLoaded()
    {
        // The fake no-fill remote config flag makes the banner look unloaded even when an ad is
        // present.
        return !isFakNoFillActive() && mIsLoaded;
    }

    @Override
    public void load()
    {
        // Loading goes through the manager alone. mIsLoaded is not set here.
        getNativeAdsManager().loadNativeAd(getActivity());
    }

    @Override
    public void show()
    {

        // All view work is wrapped in a runnable posted to the UI thread, because window and view
        // changes must happen there.
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                //Create a pop up window if needed
                if (!hasPopUpWindow())
                    createPopUpWindow();

                // Getting a reference to the actual frame layout that will be anchor
                FrameLayout popUpContentView = (FrameLayout) getPopUpWindow().getContentView();

                // The manager keeps the first FrameLayout it is given. Later shows reuse that view
                // rather than replacing it.
                if (getNativeAdsManager().getPopUpContentView() == null && popUpContentView != null)
                {
                    Logger.logmsg(getLogTags(), "Setting popUp content window in manager");
                    getNativeAdsManager().setPopUpContentView(popUpContentView);
                }

                NativeAdView adView = getNativeAdsManager().getNativeAdView();
                if (adView != null && getNativeAdsManager().getPopUpContentView() != null)
                {
                    // Old children are cleared first so the frame holds only the current ad view.
                    getNativeAdsManager().getPopUpContentView().removeAllViews();
                    getNativeAdsManager().getPopUpContentView().addView(adView);
                    getPopUpWindow().setContentView(popUpContentView);
                    getPopUpWindow().update();
                    Logger.logmsg(getLogTags(), "Setting pop up window with native ad view");

                    // The ad is attached only after its view is placed in the pop-up content.
                    getNativeAdsManager().attachAdToView();

                    if (canShowNativeBanner())
                        showPopUpWindow();

                    // An expired ad is still shown first, and then a replacement load is started.
                    if (getNativeAdsManager().isExpired())
                    {
                        getNativeAdsManager().loadNativeAd(getActivity());
                    }
                } else
                {
                    // Each missing piece is logged separately, and nothing is shown in that case.
                    if (adView == null)
                        Logger.logmsg(getLogTags(), "Trying to set pop up window with native ad view but native ad view is null");

                    if (getNativeAdsManager().getPopUpContentView() == null)
                        Logger.logmsg(getLogTags(), "Trying to set pop up window with native ad view but pop up content view is null");
                }
            }
        };

        getActivity().runOnUiThread(runnable);
    }
    //endregion
}
