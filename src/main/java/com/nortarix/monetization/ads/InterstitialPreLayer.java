package com.nortarix.monetization.ads;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.remoteconfig.RemoteConfigManger;

/**
 * A plain black cover over the game while an interstitial is up, so the game does not show (or
 * take touches) between the ad and its finished callback. Used only when remote config allows it.
 */
public class InterstitialPreLayer {
	private View mCover;
	private ViewGroup mParent;

	public void showPreInterstitial(ViewGroup parent, InterstitialInterface interstitial) {
		if (parent == null || mCover != null) {
			return;
		}
		if (!RemoteConfigManger.getInstance().shouldShowPreInterstitialLayer()) {
			Logger.logmsg(Logger.ADS_MODULE, "Pre interstitial layer is off in remote config");
			return;
		}
		mCover = new View(parent.getContext());
		mCover.setBackgroundColor(Color.BLACK);
		mCover.setClickable(true);
		mParent = parent;
		parent.addView(mCover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Logger.logmsg(Logger.ADS_MODULE, "Pre interstitial layer shown for [%s]",
				interstitial != null ? interstitial.getClass().getSimpleName() : "null");
	}

	public void dismissPreInterstitial() {
		if (mCover == null) {
			return;
		}
		mParent.removeView(mCover);
		mCover = null;
		mParent = null;
		Logger.logmsg(Logger.ADS_MODULE, "Pre interstitial layer dismissed");
	}
}
