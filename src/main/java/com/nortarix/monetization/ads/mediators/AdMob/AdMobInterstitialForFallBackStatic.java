/*
 * Interstitial variant that createInterstitialForWaterFall builds when the static flag is set. It
 * reuses AdMobInterstitial's loading and showing but swaps in its own ad unit string resource and
 * its own log tag. It also reports loaded straight from its own flag and stays active when memory
 * is low.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;

import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;

import java.util.ArrayList;
import java.util.List;

public class AdMobInterstitialForFallBackStatic extends AdMobInterstitial
{
    public AdMobInterstitialForFallBackStatic(Activity iActivity,AdsModule iAdsModule)
    {
        super(iAdsModule,iActivity);
    }

    @Override
    public String getAdUnitId()
    {
        return getActivity().getString(R.string.admob_interstitial_ad_unit_id_fall_back_static);
    }

    @Override
    public String[] getLogTags()
    {
        {
            // The waterfall tag is set only once, and only while logging is enabled. The parent
            // getLogTags then decides what is returned.
            if (Logger.isLoggingEnabled())
                if (mLogTags == null)
                {
                    List<String> logs = new ArrayList<>();
                    logs.add("nortarix_interstitial_waterfall");
                    mLogTags = logs.toArray(new String[0]);
                }
            return super.getLogTags();
        }
    }

    @Override
    public boolean isLoaded()
    {
        // Returns the raw loaded flag, so any extra conditions in AdMobInterstitial.isLoaded do
        // not apply to this fallback.
        return mIsLoaded;
    }

    @Override
    protected boolean isActiveOnMemoryLow()
    {
        // Returning true keeps this fallback active even when memory is reported low.
        return true;
    }

    @Override
    protected String getNameForInterstitialType()
    {
        return "Static interstitial for fall back";
    }


}
