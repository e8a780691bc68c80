package com.nortarix.monetization.ads;

import android.app.Activity;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;
import com.nortarix.monetization.ads.mediators.MediationSelector;

/**
 * Holds the rewarded video the selector gives, loads it and passes its news to the engine.
 * Availability seen before the engine is loaded is kept in AdsModule.sShouldCallVideoAvailable, and
 * the engine is told once it loads. Each show gives the engine one result: a second report for
 * the same show is not passed on.
 */
public class VideoAds implements RewardedVideoListenerInterfce {
	private static VideoAds sInstance;
	private final RewardedVideoInterface mRewardedVideo;
	/**
	 * The zone of the show still waiting for its result, or null.
	 */
	private String mPendingZone;

	public VideoAds(MediationSelector mediationSelector) {
		sInstance = this;
		mRewardedVideo = mediationSelector.getRewardedVideo();
		if (mRewardedVideo != null) {
			mRewardedVideo.setListener(this);
			mRewardedVideo.load();
		} else {
			Logger.logmsg(Logger.REWARDED_VIDEOS, "No rewarded video mediator available");
		}
	}

	public static boolean canShow() {
		return sInstance != null && sInstance.mRewardedVideo != null && sInstance.mRewardedVideo.canShow();
	}

	/**
	 * Called by the engine. With no video ready the engine is told at once that the zone was
	 * skipped.
	 */
	public static void show(String zone) {
		if (canShow()) {
			sInstance.mPendingZone = zone;
			CrossPromotion.nativeOpened();
			sInstance.mRewardedVideo.show(zone);
		} else {
			Logger.logmsg(Logger.REWARDED_VIDEOS, "Show asked for zone [%s] but no video is ready", zone);
			AdsCppManager.videoFinished(zone, true);
		}
	}

	@Override
	public void videoAvailable(boolean isAvailable) {
		if (isAvailable) {
			mRewardedVideo.setLoadTime(System.currentTimeMillis());
		}
		if (AdsModule.sIsCocosLoaded) {
			internalCallBackVideoAvailable(isAvailable);
		} else {
			Logger.logmsg(Logger.REWARDED_VIDEOS, "Video available [%b] held until the engine loads", isAvailable);
			AdsModule.sShouldCallVideoAvailable = isAvailable;
		}
	}

	public void internalCallBackVideoAvailable(boolean isAvailable) {
		Logger.logmsg(Logger.REWARDED_VIDEOS, "Telling the engine video available [%b]", isAvailable);
		AdsCppManager.videoAvailable(isAvailable);
	}

	@Override
	public void videoFinished(String zone, boolean isSkipped) {
		if (mPendingZone == null) {
			Logger.logmsg(Logger.REWARDED_VIDEOS, "Video result for zone [%s] already given", zone);
			return;
		}
		mPendingZone = null;
		Logger.logmsg(Logger.REWARDED_VIDEOS, "Video finished for zone [%s], skipped [%b]", zone, isSkipped);
		AdsCppManager.videoFinished(zone, isSkipped);
	}

	public void onResume(Activity activity) {
		if (mRewardedVideo != null) {
			mRewardedVideo.onResume(activity);
			if (!mRewardedVideo.canShow()) {
				mRewardedVideo.load();
			}
		}
	}

	public void onPause(Activity activity) {
		if (mRewardedVideo != null) {
			mRewardedVideo.onPause(activity);
		}
	}

	public void onDestroy(Activity activity) {
		if (mRewardedVideo != null) {
			mRewardedVideo.onDestroy(activity);
		}
		if (sInstance == this) {
			sInstance = null;
		}
	}
}
