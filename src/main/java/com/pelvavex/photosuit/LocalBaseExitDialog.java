/*
 * Fills a dialog's LinearLayout with one ad, either an AdMob medium-rectangle banner or a Facebook
 * native ad rendered 300 high, picked by Utils.getRandomAd. loadAdonExit must run first, because
 * it stores the layout and context that the loaders and listeners read. A banner's view goes into
 * the layout as soon as its request is sent. A failed banner hides the layout and falls back to
 * the native ad when google_ad_ratio is 100, and a failed native ad falls back to the banner when
 * facebook_ad_ratio is 100. The layout is shown only while the DISABLE_AD pref is false.
 */
package com.pelvavex.photosuit;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.android.utils.ChangeConstants;
import com.android.utils.Constant;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class LocalBaseExitDialog{
	public Handler handler = new Handler();
	public AdView mAdmobAdView;
	LinearLayout addLayoutdialog;
	Context context;
	/**
	 * Cleared for each new banner view and set once that view reports a load.
	 */
	boolean isAdloaded;
	private NativeAd nativeAd;
	String TAG = LocalBaseExitDialog.class.getSimpleName();

	/**
	 * One listener shared by every banner this class creates, so its callbacks act on whatever
	 * view mAdmobAdView holds when they fire.
	 */
	private AdListener adGoogleListener = new AdListener() {

		/** Called when an ad request failed. */
		@Override
		public void onAdFailedToLoad(LoadAdError loadAdError) {
			super.onAdFailedToLoad(loadAdError);
			// Hidden first; a later showAd or a loaded native ad makes the layout visible again.
			addLayoutdialog.setVisibility(View.GONE);
			try {
				if (mAdmobAdView != null) {
					// The failed view is destroyed and the field nulled, so the next banner load
					// builds a fresh view without destroying this one a second time.
					mAdmobAdView.destroy();
					mAdmobAdView = null;
				}

				// Falls back only when the pref is exactly 100; any other value, including the
				// default 0, leaves the slot hidden.
				if (Utils.getPref(context, "google_ad_ratio" , 0) ==  100) {
					loadFacebooknative(true);
				}
				Debug.e(TAG, "onAdFailedToLoad: error: " + loadAdError);
			} catch (Exception e) {

			}
		}

		/** Called when an ad opens an overlay that covers the screen. */
		@Override
		public void onAdOpened() {
			super.onAdOpened();
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			try{
				isAdloaded = true;
				Debug.e(TAG, "onAdLoaded: google");
			}catch (Exception e){
				Debug.PrintException(e);
			}
		}
	};

	/**
	 * Runs right after the request is sent, so the view is shown before it has loaded;
	 * removeAllViews drops any earlier ad view so the layout holds just one.
	 */
	private void showAd() {
		if (addLayoutdialog != null) {
			addLayoutdialog.removeAllViews();
			addLayoutdialog.addView(mAdmobAdView);
			boolean disable_ad = Utils.getPref(context, Constant.DISABLE_AD, false);
			// Only a GONE layout is made visible; a layout that is VISIBLE or INVISIBLE keeps its
			// state.
			if (!disable_ad && addLayoutdialog.getVisibility() == View.GONE) {
				addLayoutdialog.setVisibility(View.VISIBLE);
			}

		}
	}

	protected void loadAdd() {
		if (Utils.isInternetConnected(context)) {
			loadBannerAd();
		}
	}

	/**
	 * Stores the layout and context before anything loads, since every other method reads them;
	 * nothing is requested without a connection.
	 */
	public void loadAdonExit(LinearLayout addLayoutdialog, Context context) {
		this.addLayoutdialog = addLayoutdialog;
		this.context = context;
		if (Utils.isInternetConnected(context))
			loadAdd();
	}

	protected void loadBannerAd() {
		Debug.e(TAG, "loadBannerAd ||");
		if ((Utils.isInternetConnected(context))) {
			if (addLayoutdialog != null) {
				try {
					Debug.e(TAG, "loadBannerAd: addlay not null");
					Debug.e(TAG, "loadBannerAd  IN ||");
					// A value of 2 picks the native ad; 1 and every other value pick the banner.
					int addtype = Utils.getRandomAd(context);
					Debug.e(TAG, "*** getRandomAd **" + addtype);
					if(addtype==1){
						loadGoogleBannerAddDialog(true);
					} else if(addtype==2){
						loadFacebooknative(true);
					}else {
						loadGoogleBannerAddDialog(true);
					}
				} catch (Exception e) {
					Debug.PrintException(e);
				}
			}
		}
	}

	public void loadFacebooknative(boolean showadd) {
		// An earlier native ad is released before it is replaced.
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		// The placement id comes from the FbNativeAd pref, with ChangeConstants.FbNativeAd as its
		// default.
		nativeAd = new NativeAd(context, Utils.getPref(context, Constant.FbNativeAd, ChangeConstants.FbNativeAd));
		nativeAd.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {
			}
			@Override
			public void onError(Ad ad, AdError adError) {
				// Nulled after destroy, so the next loadFacebooknative creates a new ad without
				// destroying this one again.
				if (nativeAd != null) {
					nativeAd.destroy();
					nativeAd = null;
				}

				if (Utils.getPref(context, "facebook_ad_ratio", 0) ==  100) {
					loadGoogleBannerAddDialog(true);
				}
				Debug.e(TAG, "loadAdloadFacebooknative: error: " + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				NativeAdViewAttributes attrs = new NativeAdViewAttributes().setBackgroundColor(Color.LTGRAY).setTitleTextColor(Color.WHITE).setButtonColor(Color.CYAN);
				View view = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300, attrs);
				// Replaces whatever the layout held, and shows the layout again after a failed
				// banner hid it, unless ads are disabled by preference.
				addLayoutdialog.removeAllViews();
				addLayoutdialog.addView(view);
				if (!Utils.getPref(context, Constant.DISABLE_AD, false)) {
					addLayoutdialog.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
		nativeAd.loadAd();
	}



	public void loadGoogleBannerAddDialog(boolean showAd) {
		// Software layer on API 21 and Nexus devices
		if (addLayoutdialog != null) {
			try {
				boolean isLollipop = (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP);
				String model = Build.MODEL.toLowerCase();
				boolean isNexus = model.contains("nexus");
				// The software layer is applied on API 21 or any model whose name contains "nexus".
				if (isLollipop || isNexus) {
					this.addLayoutdialog.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
			} catch (Exception exception) {
			}
		}



		// The unit id comes from the addUnitBannerId pref, with ChangeConstants.addUnitBannerId as
		// its default.
		String adId = Utils.getPref(context, Constant.addUnitBannerId, ChangeConstants.addUnitBannerId);
		// An earlier banner is released before its view is replaced.
		if (mAdmobAdView != null) {
			mAdmobAdView.destroy();
		}
		mAdmobAdView = new AdView(context);
		isAdloaded = false;
		mAdmobAdView.setAdUnitId(adId);
		mAdmobAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		// mAdmobAdView was just assigned and isAdloaded cleared for it, so every new view is
		// requested.
		if (mAdmobAdView == null || !(isAdloaded)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			Utils.showBannerToast(context);
			mAdmobAdView.loadAd(adRequest);
		}
		mAdmobAdView.setAdListener(adGoogleListener);
		// The view is placed while still loading; if the request fails, adGoogleListener hides the
		// layout again.
		showAd();
	}


}
