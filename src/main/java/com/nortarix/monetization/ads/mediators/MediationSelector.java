/*
 * Keeps three sets of mediators, one each for banner, interstitial and rewarded video, and uses
 * them to choose mediators and build ad objects. The sets are filled only by the listener that
 * startInitialization registers. Until a type is reported ready, its getter returns null and
 * setMediatorPriority falls back to AdMob for it. The two public static mediator fields are shared
 * across the app and start at AdMob. handleGDPR does not touch the sets; it only applies stored
 * preferences to the AdMob SDK.
 */
package com.nortarix.monetization.ads.mediators;

import android.content.SharedPreferences;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobBanner;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInitializer;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInterstitial;
import com.nortarix.monetization.ads.mediators.AdMob.AdMob_RewardedVideo;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.remoteconfig.RemoteConfigManger;

import java.util.EnumSet;
import java.util.Set;

/**
 * Starts the mediators' SDKs and hands out their ads. Only AdMob has classes in this build, so
 * every other mediator gives null. A mediator serves an ad type only after its initializer has
 * reported that type ready.
 */
public class MediationSelector {
    /**
     * These are public, mutable statics, so any code can reassign them, not only
     * setMediatorPriority.
     */
    public static AdsModule.Mediators BannerMediator = AdsModule.Mediators.AdMob;
    public static AdsModule.Mediators InterstitialMediator = AdsModule.Mediators.AdMob;

    private final AdsModule mAdsModule;
    /**
     * EnumSets of mediators that have reported this ad type ready. Adding a mediator twice leaves
     * the set unchanged, and nothing in this class removes one.
     */
    private final Set<AdsModule.Mediators> mBannerReady = EnumSet.noneOf(AdsModule.Mediators.class);
    private final Set<AdsModule.Mediators> mInterstitialReady = EnumSet.noneOf(AdsModule.Mediators.class);
    private final Set<AdsModule.Mediators> mRewardedVideoReady = EnumSet.noneOf(AdsModule.Mediators.class);

    public MediationSelector(AdsModule adsModule) {
        mAdsModule = adsModule;
    }

    public void startInitialization() {
        AdMobInitializer adMobInitializer = new AdMobInitializer();
        adMobInitializer.setListener(new InitializerListenerInterface() {
            @Override
            public void interstitialInitialized(String mediator) {
                // valueOf needs the exact name of a Mediators constant. A name that matches none
                // throws IllegalArgumentException, and the set is left as it was.
                mInterstitialReady.add(AdsModule.Mediators.valueOf(mediator));
                Logger.logmsg(Logger.ADMOB_INITIALIZE, "%s interstitial ready", mediator);
            }

            @Override
            public void bannerInitialized(String mediator) {
                mBannerReady.add(AdsModule.Mediators.valueOf(mediator));
                Logger.logmsg(Logger.ADMOB_INITIALIZE, "%s banner ready", mediator);
            }

            @Override
            public void rewardedVideoInitialized(String mediator) {
                mRewardedVideoReady.add(AdsModule.Mediators.valueOf(mediator));
                Logger.logmsg(Logger.ADMOB_INITIALIZE, "%s rewarded video ready", mediator);
            }
        });
    }

    /**
     * Takes the remote priority for banners and interstitials; a mediator that has not reported
     * that ad type ready leaves AdMob in its place.
     */
    public void setMediatorPriority() {
        // Each ad type is checked against its own set, so the two choices can differ. Example: the
        // remote priority is IronSource and only AdMob has reported banners ready, so
        // BannerMediator stays AdMob. If IronSource had reported interstitials ready,
        // InterstitialMediator would become IronSource.
        AdsModule.Mediators priority = RemoteConfigManger.getInstance().getMediatoPriority();
        BannerMediator = mBannerReady.contains(priority) ? priority : AdsModule.Mediators.AdMob;
        InterstitialMediator = mInterstitialReady.contains(priority) ? priority : AdsModule.Mediators.AdMob;
        Logger.logmsg(Logger.ADS_MODULE, "Remote priority [%s]: banner mediator [%s], interstitial mediator [%s]",
                priority, BannerMediator, InterstitialMediator);
    }

    /**
     * Passes the user's stored choice to AdMob: the consent status from "npa", and the
     * child-directed tag while "tag_children" is stored.
     */
    public void handleGDPR() {
        SharedPreferences preferences = AdsModule.sBridge.getSharedPreferncesInstance();
        // A missing key reads as false, which gives PERSONALIZED consent.
        boolean useNpa = preferences.getBoolean(AdsModule.KEY_NON_PERSONOLIZED_ADS, false);
        ConsentInformation.getInstance(AdsModule._activity)
                .setConsentStatus(useNpa ? ConsentStatus.NON_PERSONALIZED : ConsentStatus.PERSONALIZED);
        // The tag is only ever set here, never cleared. When the flag is absent or false, the
        // current request configuration is left alone, so a tag set earlier stays in force.
        if (preferences.getBoolean(AdsModule.KEY_TAG_FOR_CHILDREN, false)) {
            // Builds from the current configuration so its other settings are kept; only the
            // child-directed treatment changes.
            MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .build());
        }
        Logger.logmsg(Logger.T_8, "GDPR handled: use npa [%b]", useNpa);
    }

    public BannerInterface getBanner(AdsModule.Mediators mediator) {
        // Returns a new AdMobBanner on each call. Any other mediator, or AdMob before its banner
        // is reported ready, gives null, which callers must handle.
        if (mediator == AdsModule.Mediators.AdMob && mBannerReady.contains(mediator)) {
            return new AdMobBanner(mAdsModule);
        }
        return null;
    }

    /**
     * A new object on each call, so the exit interstitial is separate from the regular one.
     */
    public InterstitialInterface getInterstitial(AdsModule.Mediators mediator) {
        if (mediator == AdsModule.Mediators.AdMob && mInterstitialReady.contains(mediator)) {
            return new AdMobInterstitial();
        }
        return null;
    }

    public RewardedVideoInterface getRewardedVideo() {
        // Always asks for AdMob and ignores the banner and interstitial mediator choices.
        if (mRewardedVideoReady.contains(AdsModule.Mediators.AdMob)) {
            return new AdMob_RewardedVideo();
        }
        return null;
    }
}
