/*
 * Shows an AdMob smart banner, or a native ad in its place, inside a PopupWindow placed near the
 * bottom of the host activity. The constructor posts creation of the AdView to the UI thread, and
 * Show posts banner_ShowBanner there too. If Show is called off the UI thread before that creation
 * has run, it does nothing. The first show builds the popup, an anchor layout and the ad listener,
 * and starts the only loadAd call. Four instance flags pass state between the show path and the
 * AdListener so that a regular-banner impression is reported at most once per show.
 */
package com.nortarix.monetization.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.nativeads.NativeAdLocation;
import com.nortarix.monetization.nativeads.NativeAdsMachine;

public class Banner{
	private final static String TAG = "Banner";
	private AdView _banner;
	private PopupWindow popUp;
	private LinearLayout layout;
	private LinearLayout mainLayout;
	/**
	 * Static, so each new Banner replaces the module that every instance uses for NativeAdsMachine
	 * lookups.
	 */
	private static AdsModule sAdsModule;
	private boolean mPopUpIsShowing;

	/**
	 * Set on each show and cleared on remove, so onAdLoaded reports impressions only while a show
	 * is in effect.
	 */
	private boolean mIsNewBanner = false;
	/**
	 * Reset on each show; once set, later onAdLoaded callbacks from the same show report no
	 * further impression.
	 */
	private boolean mHasSentRegularBannerImpressionEvent = false;
	private boolean mIsBannerAdLoaded = false;


	public Banner(final Activity activity, AdsModule adsModule){
		sAdsModule = adsModule;
		create();
	}

	public AdView getAdView() {
		return _banner;
	}

	public PopupWindow getPopup() {
		return popUp;
	}

	public LinearLayout getMainLayout() {
		return mainLayout;
	}

	public void Show(){
		// Skips the show entirely while the AdView has not been created yet.
		if (banner_NotNull()){
			AdsModule._activity.runOnUiThread(new Runnable() {
				public void run() {
					banner_ShowBanner();
				}});
		}
	}

	public void Remove(){
		AdsModule._activity.runOnUiThread(new Runnable() {
			public void run() {
				banner_RemoveBanner();
			}});
	}

	public void Destroy(){
		banner_DestroyBanner();
	}

	/**
	 * Uses AdsModule._activity rather than the constructor's activity, so that static field must
	 * already be set.
	 */
	private void create(){
		LocalLog("Create");
		AdsModule._activity.runOnUiThread(new Runnable() {
			public void run() {
				_banner = new AdView(AdsModule._activity);
				_banner.setBackgroundColor(AdsModule._activity.getResources().getColor(android.R.color.transparent));
				_banner.setAdSize(AdSize.SMART_BANNER);
				_banner.setAdUnitId(AdsModule._activity.getResources().getString(R.string.banner_ad_unit_id));
				Logger.logmsg(Logger.ADMOB, "Creating Banner ad with unit id" +  _banner.getAdUnitId());
			}
		});
	}

	/**
	 * Reads and writes views, so it must run on the UI thread, which Show guarantees.
	 */
	@SuppressLint("NewApi") private void banner_ShowBanner(){
		mIsNewBanner = true;
		mHasSentRegularBannerImpressionEvent = false;
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		params.setMargins(0, 0, 0, 0);
		LocalLog("Show");
		// The popup exists only after the first show, so this block runs once per Banner and the
		// ad is requested only here; later shows reuse the same views and loaded ad.
		if (popUp == null){
			LocalLog("Popup Null");
			popUp = new PopupWindow(AdsModule._activity);
			popUp.setWidth(320);
			popUp.setHeight(50);
			popUp.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popUp.setClippingEnabled(false);
			layout = new LinearLayout(AdsModule._activity);
			mainLayout = new LinearLayout(AdsModule._activity);
			Rect  padding = new Rect();
			popUp.getBackground().getPadding(padding);
			// Negative padding offsets any padding the popup background reports, so the content
			// sits flush with the popup edges.
			layout.setPadding(-padding.left, -padding.top, -padding.right, -padding.bottom);					
			layout.setOrientation(LinearLayout.VERTICAL);
			popUp.setContentView(layout);
			// Adds an empty layout beside the game's content that serves only as the anchor for
			// showAtLocation.
			AdsModule._activity.addContentView(mainLayout, params);
			// The listener is attached only when none is set, so a listener installed elsewhere is
			// kept.
			if(_banner.getAdListener() == null){
				_banner.setAdListener(new AdListener(){
					@Override
					public void onAdLeftApplication() {
						super.onAdLeftApplication();
						FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER,AdEvents.BANNER_TAP);
						Logger.logmsg(Logger.ADMOB, "Banner ad left application");
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						mIsBannerAdLoaded = false;
						Logger.logmsg(Logger.ADMOB, "Banner ad failed to load, details: " + AdMobMetaDataManager.ErrorCode.getErrorMessgae(errorCode));
					}

					@Override
					public void onAdOpened() {
						super.onAdOpened();
						Logger.logmsg(Logger.ADMOB, "Banner ad opened");
					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();
						Logger.logmsg(Logger.ADMOB, "Banner ad closed");
					}

					@Override
					public void onAdClicked() {
						super.onAdClicked();
						Logger.logmsg(Logger.ADMOB, "Banner ad clicked");
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						Logger.logmsg(Logger.ADMOB, "Banner ad loaded , adapter class name is " +
								 _banner.getMediationAdapterClassName() + " ad unit id is " +  _banner.getAdUnitId());
						mIsBannerAdLoaded = true;
						boolean isNativeBannerShowing = getNativeAdsMachine().isIsNativeBannerShowing();
						// Reports only if a show is in effect, nothing was reported yet, the popup
						// is visible and the native banner is not occupying the slot.
						if(mIsNewBanner && !mHasSentRegularBannerImpressionEvent && mPopUpIsShowing && isNativeBannerShowing == false) {
							FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER,AdEvents.BANNER_IMPRESSION);
							mHasSentRegularBannerImpressionEvent = true;
						}
					}
				});
			}

			Logger.logmsg(Logger.ADMOB, "Loading banner, ad unit id is " +  _banner.getAdUnitId());
			_banner.loadAd(buildAdRequest());
		}
		LocalLog("Post Popup null");
		_banner.setEnabled(true);
		_banner.setVisibility(AdView.VISIBLE);
		_banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleStatistics();
			}
		});


		final NativeAdsMachine nativeAdsMachine = sAdsModule.getNativeAdsMachine();
		if(mainLayout != null){
			if (nativeAdsMachine.shouldShowNativeAdOnLocation(NativeAdLocation.BANNER,true)) {
				try {
					// The popup is dismissed and emptied first so it can be shown again with the
					// new content.
					popUp.dismiss();
					layout.removeAllViews();
					nativeAdsMachine.displayNativeAdViewForBanner(layout);
					// With margins on and a density of 2.0 this gives 10 px; with a 1920 px decor
					// view and a 100 px banner, the popup's top lands at 1920 - 100 - 10 = 1810.
					int margins = AdsModule.sBannerMarginsON ? (int) (5 * AdsModule._activity.getResources().getDisplayMetrics().density) : 0;
					Log.d("ALOG! ", "margins are = " + margins);
					// Place the popup at the bottom of the screen, lifted by the optional margin
					popUp.showAtLocation(mainLayout,
								Gravity.NO_GRAVITY,
								0,
								AdsModule._activity.getWindow().getDecorView().getHeight() - AdSize.SMART_BANNER.getHeightInPixels(AdsModule._activity) - margins);

					popUp.update();
					mPopUpIsShowing = true;
					nativeAdsMachine.setIsNativeBannerShowing(true);
				}catch (Exception e){
					e.printStackTrace();
					// Reports the failure with a code distinct from the one used on the
					// regular-banner path.
					FireBaseAnalytics.reportAdsExceptionCatch(4);
				}
			} else {
				// When regular banners are banned for this location nothing is shown, and
				// mPopUpIsShowing keeps its previous value.
				if (nativeAdsMachine.shuoldBanRegularAdType(NativeAdLocation.BANNER) == false) {
					try {
						popUp.dismiss();
						layout.removeAllViews();
						layout.addView(_banner, params);
						int margins = AdsModule.sBannerMarginsON ? (int) (5 * AdsModule._activity.getResources().getDisplayMetrics().density) : 0;
						Log.d("ALOG! ", "margins are = " + margins);
						popUp.showAtLocation(mainLayout,
								Gravity.NO_GRAVITY,
								0,
								AdsModule._activity.getWindow().getDecorView().getHeight() - AdSize.SMART_BANNER.getHeightInPixels(AdsModule._activity) - margins);

						popUp.update();
						mPopUpIsShowing = true;
						nativeAdsMachine.setIsNativeBannerShowing(false);
						// If the ad loaded before this show, the impression is reported here;
						// otherwise onAdLoaded reports it once loading completes.
						if(mIsBannerAdLoaded){
							FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_IMPRESSION);
							mHasSentRegularBannerImpressionEvent = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
						FireBaseAnalytics.reportAdsExceptionCatch(3);
					}
				}
			}
		}

	}

	/**
	 * Treats any state other than GONE or INVISIBLE as visible.
	 */
	private boolean bannerIsVisible(){
		return _banner.getVisibility() != View.GONE && _banner.getVisibility() != View.INVISIBLE;
	}

	private void handleStatistics() {
		AdsModule.sBridge.reportEventBannerTap(AdsModule.Mediators.AdMob.name());
	}

	private AdRequest buildAdRequest(){
		return new AdRequest.Builder().build();
	}

	/**
	 * The AdView stays inside the layout and is only disabled and hidden, so the next show can
	 * reattach the same loaded ad.
	 */
	private void banner_RemoveBanner(){
		LocalLog("RemoveBanner");
		mIsNewBanner = false;
		if (banner_NotNull()){
			_banner.setEnabled(false);
			_banner.setVisibility(AdView.INVISIBLE);
		}

		if (popupNotNull()){
			popUp.dismiss();
		}
		mPopUpIsShowing = false;
		getNativeAdsMachine().setIsNativeBannerShowing(false);
	}

	/**
	 * Only releases the AdView; the popup, layouts and flags are left as they are.
	 */
	private void banner_DestroyBanner(){
		if (banner_NotNull()){
			_banner.destroy();
		}
	}

	private  boolean banner_NotNull(){
		return (_banner != null);
	}

	private boolean popupNotNull(){
		return (popUp != null);
	}

	private void LocalLog(String TheLog){
		Log.i(TAG, TheLog);
	}

	public boolean isShowing(){
		return mPopUpIsShowing;
	}

	private NativeAdsMachine getNativeAdsMachine() {
		return sAdsModule.getNativeAdsMachine();
	}

	public boolean isLoaded() {
		return mIsBannerAdLoaded;
	}

}
