/*
 * Native banner built for the banner waterfall that loads from the secondary no-video ad unit.
 * Unlike its parent, it ignores the fake no-fill remote config flag when reporting whether it is
 * loaded.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;

import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;

public class AdMobNativeBannerSecondary extends AdMobNativeBanner
{

    //region Constructors
    public AdMobNativeBannerSecondary(Activity activity, AdsModule module)
    {
        super(activity, module);
    }
    //endregion

    //region Abstract Methods Class
    @Override
    public boolean isLoaded()
    {
        // The raw flag is returned, bypassing the parent's fake no-fill check.
        return mIsLoaded;
    }

    @Override
    public String getAdUnitId()
    {
        return getActivity().getString(R.string.native_ad_unit_id_banner_secondary_no_video);
    }

    //endregion
}
