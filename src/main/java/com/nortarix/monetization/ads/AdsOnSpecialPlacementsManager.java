/*
 * Handles each named placement through a create call, which builds a hidden AdView and loads it at
 * once, and a visibility call, which shows or hides it. Calls post their view work to the
 * activity's UI thread in call order, so a placement created after the layer call finds the layer.
 * AdMob listeners record each load's outcome in a thread-safe map that the engine reads from its
 * own thread. onDestroy tears down every view and the layer, after which the layer can be built
 * again.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.remoteconfig.AdsUnitRemoteConfiguration;
import com.nortarix.monetization.remoteconfig.RemoteConfigManger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AdMob banners the engine places itself, one per placement name, in a layer over
 * AdsModule.sActivityContentView. A placement starts hidden; its fill is the result of its last load.
 * Work on views runs on the UI thread.
 */
public class AdsOnSpecialPlacementsManager {
	private static final String TAG = "banners_special";
	/**
	 * Touched only inside UI-thread runnables, so a plain HashMap is enough here.
	 */
	private final Map<String, AdView> mAdViews = new HashMap<>();
	/**
	 * Written by ad listeners and read from the caller's thread. There is no entry while a load is
	 * running or unknown, true after a load succeeds and false after it fails.
	 */
	private final Map<String, Boolean> mHasFill = new ConcurrentHashMap<>();
	/**
	 * Null until createAdsForSpecialPlacements runs with a content view, and null again after
	 * onDestroy.
	 */
	private FrameLayout mLayer;

	public void createAdsForSpecialPlacements() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Calling this twice does nothing the second time. With no content view yet, no
				// layer is made and a later call can try again.
				if (mLayer != null || AdsModule.sActivityContentView == null) {
					return;
				}
				mLayer = new FrameLayout(AdsModule._activity);
				AdsModule.sActivityContentView.addView(mLayer, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				Logger.logmsg(TAG, "Special placements layer created");
			}
		});
	}

	/**
	 * Creates the placement's banner at position, width and height in pixels, or moves it there
	 * when it exists. adSize names an AdSize (e.g. "BANNER", "MEDIUM_RECTANGLE"); any other name
	 * gives a size of the given width and height.
	 */
	public void createSpecificAd(final String placementName, final Point position, final int width,
			final int height, final String adSize) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A create that arrives before the layer exists is dropped, not queued.
				if (mLayer == null) {
					Logger.logmsg(TAG, "No layer for placement %s", placementName);
					return;
				}
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
				params.leftMargin = position.x;
				params.topMargin = position.y;
				AdView adView = mAdViews.get(placementName);
				// For an existing placement only the position and box change. Its AdSize, unit and
				// current ad stay, and no new load starts.
				if (adView != null) {
					adView.setLayoutParams(params);
					return;
				}
				adView = new AdView(AdsModule._activity);
				adView.setAdSize(toAdSize(adSize, width, height));
				adView.setAdUnitId(getAdUnitId());
				// The banner stays hidden until a visibility call shows it, but its load starts
				// below right away, so fill is known before it is shown.
				adView.setVisibility(View.GONE);
				adView.setAdListener(getListener(placementName));
				mAdViews.put(placementName, adView);
				mLayer.addView(adView, params);
				Logger.logmsg(TAG, "Loading banner for placement %s with unit %s", placementName, adView.getAdUnitId());
				adView.loadAd(getAdRequest());
			}
		});
	}

	/**
	 * Showing a placement whose last load failed asks for a new ad.
	 */
	public void changeVisibiltyToSpecificAd(final String placementName, final boolean visible, String adSize) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdView adView = mAdViews.get(placementName);
				if (adView == null) {
					Logger.logmsg(TAG, "No banner for placement %s", placementName);
					return;
				}
				adView.setVisibility(visible ? View.VISIBLE : View.GONE);
				// Only a recorded failure triggers a reload. The entry is removed first, so a
				// second show while that load runs does not request again.
				if (visible && Boolean.FALSE.equals(mHasFill.get(placementName))) {
					mHasFill.remove(placementName);
					adView.loadAd(getAdRequest());
				}
			}
		});
	}

	public boolean getIfHasFillForSpecificAdLocation(String placementName, String adSize) {
		// Gives false while loading, after a failure, or for an unknown placement. adSize is not
		// used.
		return Boolean.TRUE.equals(mHasFill.get(placementName));
	}

	public void onPause() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (AdView adView : mAdViews.values()) {
					adView.pause();
				}
			}
		});
	}

	public void onResume() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (AdView adView : mAdViews.values()) {
					adView.resume();
				}
			}
		});
	}

	public void onDestroy() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (AdView adView : mAdViews.values()) {
					adView.destroy();
				}
				// Clearing both maps makes every placement unknown, so a later create builds fresh
				// views.
				mAdViews.clear();
				mHasFill.clear();
				if (mLayer != null && mLayer.getParent() instanceof ViewGroup) {
					((ViewGroup) mLayer.getParent()).removeView(mLayer);
				}
				mLayer = null;
			}
		});
	}

	private AdListener getListener(final String placementName) {
		return new AdListener() {
			@Override
			public void onAdLoaded() {
				// Listener callbacks update the fill map that getIfHasFillForSpecificAdLocation
				// reads.
				mHasFill.put(placementName, true);
				Logger.logmsg(TAG, "Banner for placement %s loaded", placementName);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mHasFill.put(placementName, false);
				Logger.logmsg(TAG, "Banner for placement %s failed to load: %s", placementName,
						loadAdError.getMessage());
			}
		};
	}

	/**
	 * The remote banner unit when remote config has one, else the AdMob banner unit resource.
	 */
	private String getAdUnitId() {
		AdsUnitRemoteConfiguration units = RemoteConfigManger.getInstance().getAdUnits(AdsModule.Mediators.AdMob);
		// A missing configuration or an empty unit both fall back to the unit in the app's
		// resources.
		String unit = units != null ? units.getAdUnit(AdType.BANNER) : null;
		if (TextUtils.isEmpty(unit)) {
			unit = AdsModule._activity.getString(com.nortarix.monetization.R.string.admob_banner_ad_unit_id);
		}
		return unit;
	}

	private AdRequest getAdRequest() {
		// The stored flag goes to AdMob as an extra under the same key, as "1" or "0". sBridge
		// must already be set.
		boolean useNpa = AdsModule.sBridge.getSharedPreferncesInstance()
				.getBoolean(AdsModule.KEY_NON_PERSONOLIZED_ADS, false);
		Bundle extras = new Bundle();
		extras.putString(AdsModule.KEY_NON_PERSONOLIZED_ADS, useNpa ? "1" : "0");
		return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	}

	private static AdSize toAdSize(String name, int widthPx, int heightPx) {
		// Matching ignores case, and a null name falls to the default branch.
		String key = name == null ? "" : name.toUpperCase(Locale.US);
		switch (key) {
		case "BANNER":
			return AdSize.BANNER;
		case "LARGE_BANNER":
			return AdSize.LARGE_BANNER;
		case "MEDIUM_RECTANGLE":
			return AdSize.MEDIUM_RECTANGLE;
		case "FULL_BANNER":
			return AdSize.FULL_BANNER;
		case "LEADERBOARD":
			return AdSize.LEADERBOARD;
		case "SMART_BANNER":
			return AdSize.SMART_BANNER;
		default:
			// Converts pixels to density-independent units. For example, 640x100 px at density 2.0
			// becomes a 320x50 size.
			float density = AdsModule._activity.getResources().getDisplayMetrics().density;
			return new AdSize(Math.round(widthPx / density), Math.round(heightPx / density));
		}
	}

	private static void runOnUiThread(Runnable runnable) {
		Activity activity = AdsModule._activity;
		// With no activity the runnable is silently dropped, so calls made before the activity is
		// set do nothing.
		if (activity != null) {
			activity.runOnUiThread(runnable);
		}
	}
}
