/*
 * Builds the ad objects the ads module uses, choosing a concrete AdMob class from the static
 * mediator fields on AdsModule and from the caller's flags. Banner, interstitial and rewarded
 * video creation each switch on their own mediator field and return null when it is NONE or has no
 * matching case. Secondary banners and waterfall native banners also come back null unless the
 * banner waterfall is active and memory is not low. Waterfall interstitials and rewarded
 * interstitials skip the mediator check and always return a new object, so only the other four
 * factory methods need a null check by the caller.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;

import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.ads.infrastructure.interfaces.IBannerInterface;
import com.nortarix.monetization.ads.infrastructure.interfaces.IInterstitialInterface;
import com.nortarix.monetization.ads.infrastructure.interfaces.IRewardedVideoInterface;
import com.nortarix.monetization.ads.infrastructure.rootclasses.InterstitialAd;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobBanner;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobBannerSecondary;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInterstitial;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInterstitialForFallBack;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInterstitialForFallBackStatic;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobNativeBanner;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobNativeBannerSecondary;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobRewardedInterstitial;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobRewardedInterstitialFallBack;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobRewardedVideoForFallBack;
import com.nortarix.monetization.ads.mediators.AdMob.AdMob_RewardedVideo;

public class AdFactory
{

    public static IBannerInterface createBanner(Activity iActivity,
                                                AdsModule iAdsModule,
                                                boolean iIsSecondary)
    {
        IBannerInterface banner = null;

        // The mediator field must be set before this is called, because a Java switch on a null
        // enum throws NullPointerException.
        switch (AdsModule.mBannerMediator)
        {

            case ADMOB:
                // The primary banner is created whenever the mediator is ADMOB. The secondary
                // banner exists only for the waterfall, so isSecondary=true can still yield null.
                if (!iIsSecondary)
                {
                    banner = new AdMobBanner(iActivity, iAdsModule);
                } else
                    {
                        if (AdsModule.isWaterFallActiveAndMemoryNotLowForAd(EAdType.BANNER))
                            banner = new AdMobBannerSecondary(iActivity, iAdsModule);
                    }
                break;

            // NONE and any unmatched mediator fall through to return null, so callers must treat a
            // null result as "no banner".
            case NONE:
            default:
                break;

        }
        return banner;
    }


    public static IInterstitialInterface createInterstitial(Activity iActivity,
                                                            AdsModule iAdsModule,
                                                            boolean iIsForStaticInterstitial,
                                                            boolean iIsOnExitInterstitial,
                                                            boolean iIsOnStartInterstitial)
    {

        // The three flags and the mediator name are logged before creation, so a null result can
        // be traced to its mediator value.
        Logger.logmsg("AdMobAds_Interstitial", "Got a call to create inter static [%b], exit [%b], start [%b]. Mediator is [%s]", iIsForStaticInterstitial, iIsOnExitInterstitial, iIsOnStartInterstitial, AdsModule.mInterstitialMediator.name());

        IInterstitialInterface interstitialAd = null;
        switch (AdsModule.mInterstitialMediator)
        {

            case ADMOB:
                interstitialAd = new AdMobInterstitial(iAdsModule, iActivity);
                break;

            case NONE:
                Logger.logmsg("AdMobAds_Interstitial", "Case None");
                break;

            default:
                Logger.logmsg("AdMobAds_Interstitial", "Case Default");
                break;
        }

        // The flags are applied only to a created object. With mediator NONE the caller gets null
        // and the flags are dropped.
        if (interstitialAd != null)
        {
            interstitialAd.setIsOnExit(iIsOnExitInterstitial);
            interstitialAd.setIsOnStart(iIsOnStartInterstitial);
            interstitialAd.setIsStatic(iIsForStaticInterstitial);
        }
        return interstitialAd;
    }


    public static IInterstitialInterface createInterstitialForWaterFall(Activity iActivity,
                                                                        AdsModule iAdsModule,
                                                                        boolean iIsForStaticInterstitial)
    {

        IInterstitialInterface interstitialAd;

        // The static flag alone picks the fallback class. No mediator or memory check is made
        // here, so the result is never null.
        if (iIsForStaticInterstitial)
            interstitialAd = new AdMobInterstitialForFallBackStatic(iActivity, iAdsModule);
        else
            interstitialAd = new AdMobInterstitialForFallBack(iActivity, iAdsModule);

        return interstitialAd;
    }

    public static IInterstitialInterface createInterstitialRewarded(Activity iActivity,
                                                                    AdsModule iAdsModule,
                                                                    boolean iIsInterstitialForRvFallBack)
    {

        // The field is typed as the InterstitialAd root class so that setIsRewarded can be called.
        // Both branches mark the ad as rewarded and differ only in the class created.
        InterstitialAd ad;
        if (!iIsInterstitialForRvFallBack)
        {
            ad = new AdMobRewardedInterstitial(iActivity, iAdsModule);
            ad.setIsRewarded(true);//Mark that this interstitial gives rewards
        }
        else
        {
            ad = new AdMobRewardedInterstitialFallBack(iActivity, iAdsModule);
            ad.setIsRewarded(true); //Mark that this interstitial gives rewards
        }

        return ad;
    }

    public static IBannerInterface createNativeBanner(Activity activity,
                                                      AdsModule module,
                                                      boolean isObjectForWaterFall)
    {
        AdMobNativeBanner banner = null;


        // For the waterfall object, only the waterfall/memory gate is checked and the remote
        // config flag is ignored. For the main object, only the remote config flag is checked. If
        // either gate fails, the result is null.
        if (isObjectForWaterFall)
        {
            if (AdsModule.isWaterFallActiveAndMemoryNotLowForAd(EAdType.BANNER))
            {

                Logger.logmsg("nortarix_banner_waterfall", "Banner waterfall is active in FB creating Secondary Native banner object");
                banner = new AdMobNativeBannerSecondary(activity, module);
            }
        } else if (RemoteConfigManger.getInstance().isNativeBannerActiveOnRemoteConfig())
        {
            Logger.logmsg("nortarix_banner_waterfall", "Main Native banner is active on Firebase. Creating an object");
            banner = new AdMobNativeBanner(activity,module);
        }
        return banner;
    }

    public static IRewardedVideoInterface createRewardedVideo(Activity iActivity,
                                                              AdsModule iAdsModule,
                                                              boolean iIsForFallBack)
    {

        IRewardedVideoInterface rewardedAd = null;
        // Only ADMOB has a case. Any other mediator value leaves rewardedAd null.
        switch (AdsModule.mRvMediator)
        {
            case ADMOB:
                if (iIsForFallBack)
                    rewardedAd = new AdMobRewardedVideoForFallBack(iActivity, iAdsModule);
                else
                    rewardedAd = new AdMob_RewardedVideo(iActivity, iAdsModule);
                break;
        }
        return rewardedAd;
    }

}
