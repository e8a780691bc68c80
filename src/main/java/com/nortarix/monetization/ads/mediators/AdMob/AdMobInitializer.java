/*
 * Sets up third-party ad SDKs when constructed and immediately reports all three AdMob ad formats
 * as ready to whatever listener is registered. The constructor runs a fixed sequence of
 * per-network setup steps against the activity held in AdsModule._activity. Only the AppLovin and
 * Fyber steps call into an SDK; the others have empty bodies. After the sequence finishes,
 * isInitialized() returns true. setListener() stores the listener and fires the interstitial,
 * banner and rewarded-video callbacks at once, whatever bannerInitialized() and
 * interstitialInitialized() return.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;

public class AdMobInitializer implements InitializerInterface {
    private boolean rewardedVideoInitiallized = false;
    private InitializerListenerInterface mInitializationListener;
    private boolean isInitialized = false;
    
    
    
    /**
     * AdsModule._activity must already be set, because the AppLovin and Fyber steps pass it to
     * their SDKs. A throw from either step leaves the object unbuilt, so isInitialized is never
     * set.
     */
    public AdMobInitializer() {
        Reskinner_Flurry();
        Reskinner_Applovin();
        Reskinner_AOL();
        Reskinner_Fyber();
        Reskinner_MoPub();
        Reskinner_Smaato();
        isInitialized = true;
    }
    
    private void Reskinner_Flurry() {
        
    }
    
    private void Reskinner_Applovin() {
        AppLovinSdk.initializeSdk(AdsModule._activity);
    }
    
    private void Reskinner_AOL() {
        
    }
    
    private void Reskinner_Fyber() {
        // The string is passed to Fyber as the application id exactly as written.
        InneractiveAdManager.initialize(AdsModule._activity, "YOUR_FYBER_APP_ID");
    }
    
    private void Reskinner_MoPub() {
        
    }
    
    private void Reskinner_Smaato() {
        
    }
    
    
    private void trackingLog(String source, String message) {
        String header = source + " : AdMob Init : ";
        Log.i("Tomas", header + message);
    }
    
    public boolean isInitialized() {
        return isInitialized;
    }
    
    @Override
    public boolean bannerInitialized() {
        return false;
    }
    
    @Override
    public boolean interstitialInitialized() {
        return false;
    }
    
    @Override
    public boolean rewardedVideoInitialized() {
        return rewardedVideoInitiallized;
    }
    
    @Override
    public void initBanner() {
        
    }
    
    @Override
    public void initInterstitial() {
        
    }
    
    @Override
    public void initRewardedVideo() {
        
    }
    
    /**
     * The listener must be non-null, because it is dereferenced right away. Each callback receives
     * the enum constant name of AdsModule.Mediators.AdMob.
     */
    @Override
    public void setListener(InitializerListenerInterface listener) {
        this.mInitializationListener = listener;
        AdsModule.Mediators mediator = AdsModule.Mediators.AdMob;
        listener.interstitialInitialized(mediator.name());
        listener.bannerInitialized(mediator.name());
        listener.rewardedVideoInitialized(mediator.name());
    }
}
