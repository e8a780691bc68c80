/*
 * Supplies the shared module with the game's activity, context, Firebase Analytics instance,
 * shared preferences and video ad availability. Every ad reporting callback is empty, so those
 * events are dropped here.
 */
package shooter3.bubble.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.VideoAds;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BridgeInterfaceMethods implements BridgeInterfaceHeader {

    @Override
    public Activity getActivity() {
        // Reads the static field on BubbleShooterOriginal at call time, so it returns whatever
        // activity is stored there at that moment.
        return BubbleShooterOriginal._activity;
    }

    @Override
    public Context getContext() {
        return Cocos2dxActivity.getContext();
    }

    @Override
    public FirebaseAnalytics getFireBaseAnalyticsInstance() {
        // FirebaseAnalytics.getInstance returns the same singleton on each call, so no caching is
        // done here.
        return FirebaseAnalytics.getInstance(BubbleShooterOriginal._activity);
    }

    @Override
    public SharedPreferences getSharedPreferncesInstance() {
        // The manager is initialised lazily with the Cocos2d-x context if the application has not
        // already done so.
        if (!SharedPreferncesManager.isInitialised()) {

            SharedPreferncesManager.init(getContext());
        }
        return SharedPreferncesManager.getInstance();
    }

    @Override
    public boolean hasVideoAd() {
        // Delegates to VideoAds.canShow, so the answer can change from one call to the next.
        return VideoAds.canShow();
    }

    @Override
    public void reportEventInterstitialShown(String throughService) {

    }

    @Override
    public void reportEventInterstitialTap(String through) {

    }

    @Override
    public void reportEventBannerShown(String throughService) {

    }

    @Override
    public void reportEventBannerTap(String throughProvider) {

    }

    @Override
    public void reportEventAdOpenTap() {

    }

    @Override
    public void reportVideoStarted(String networkService) {

    }

    @Override
    public void reportVideoEnded(String networkService) {

    }

    @Override
    public void reportVideoTap(String networkService) {

    }
}
