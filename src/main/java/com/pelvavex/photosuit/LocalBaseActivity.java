/*
 * Places banner ads in the adLayout view, toggles their visibility, and shows Google or Facebook
 * interstitials when a screen is left by back press, plus storage-permission and progress-dialog
 * helpers. Banners load through startLoadAdd and runnables posted on the shared handler: either a
 * master view from AddUtils or, with the reload_ad_view pref, a separate banner from a randomly
 * picked network that falls back once to the other. Interstitials sit in static fields shared by
 * every instance. processAd counts back presses and requests a Google ad when the count reaches
 * progress_ad_count; processDirectAd shows one once the count passes it, otherwise calling
 * OnAdsListner.
 */
package com.pelvavex.photosuit;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.dialog.AlertDialogManager;
import com.android.progressview.MaterialProgressDialog;
import com.android.utils.AddUtils;
import com.android.utils.ChangeConstants;
import com.android.utils.Constant;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LocalBaseActivity extends AppCompatActivity {
    /**
     * Taken from the runtime class, so each subclass logs under its own full class name.
     */
    public String TAG = getClass().getName();
    public AlertDialogManager alert = new AlertDialogManager();

    /**
     * Handler
     */
    public Handler handler = new Handler();
    /**
     * Stays null until initImageLoader runs.
     */
    public ImageLoader imageLoader;

    /**
     * Made on the first setProgress(true) and reused after that.
     */
    MaterialProgressDialog materialProgressDialog;
    /**
     * Cleared in onPause and set again in onResume; the delayed show runnables read it so an
     * interstitial is not shown while the activity is in the background.
     */
    public boolean showAd_isinfore = true;

    // Google Ad Object
    private AdView mAdmobAdView;
    /**
     * Shared by both banner listeners: when true, a failed load on one network starts a single
     * load on the other, and the flag is cleared first so a second failure stops there. Example:
     * loadGoogleBannerAdd(true) fails, a Facebook banner is loaded with retry false, and if that
     * also fails nothing more is requested.
     */
    private boolean isRetry = false;
    /**
     * Attached to each Google banner view made by loadGoogleBannerAdd; it keeps isAdloaded in step
     * with the last load result.
     */
    private AdListener adGoogleListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            try {
                // On failure the view is destroyed and dropped, so onPause, onResume and onDestroy
                // skip it afterwards.
                isAdloaded = false;
                if (mAdmobAdView != null) {
                    mAdmobAdView.destroy();
                    mAdmobAdView = null;
                }
                Debug.e(LocalBaseActivity.class.getSimpleName(), "isRetry:|| " + isRetry);
                if (isRetry) {
                    isRetry = false;
                    loadFacebookBannerAdd(false);
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Debug.e("TAG", "loadGoogleBannerAdd loaddeeadmob33");
            try {
                isAdloaded = true;
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }
    };// Facebook Ad Object
    private com.facebook.ads.AdView mFbAdView;
    /**
     * Facebook counterpart of adGoogleListener, attached by loadFacebookBannerAdd; its error path
     * falls back to a Google banner in the same way.
     */
    com.facebook.ads.AdListener adFacebookListener = new com.facebook.ads.AdListener() {

        @Override
        public void onError(Ad ad, com.facebook.ads.AdError adError) {
            try {
                isAdloaded = false;
                if (mFbAdView != null) {
                    mFbAdView.destroy();
                    mFbAdView = null;
                }
                if (isRetry) {
                    isRetry = false;
                    loadGoogleBannerAdd(false);
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            try {
                isAdloaded = true;
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };
    // Interstitial Object
    static InterstitialAd googleInterstitialAd;
    /**
     * These three are static, so one Google and one Facebook interstitial are shared by every
     * instance of this class and its subclasses, and an ad loaded on one screen can be shown on
     * the next. isInterstitialLoaded goes with the Google ad and is cleared with it when that ad
     * is shown or fails to load.
     */
    static com.facebook.ads.InterstitialAd fbInterstitialAd;
    static boolean isInterstitialLoaded;
    /**
     * Found by id on first use in loadGoogleBannerAdd, loadFacebookBannerAdd or startLoadAdd and
     * kept after that; the other uses guard against it being null.
     */
    protected LinearLayout addLayout;
    /**
     * Process Add Load
     */
    protected Runnable startLoadAdd = new Runnable() {
        @Override
        public void run() {
            // Bails out when offline; the runnable does not post itself again, so a later
            // startLoadAdd is needed to try once more.
            if (Utils.isInternetConnected(getActivity())) {
                loadAdd();
            }
        }
    };
    /**
     * While ADd Loading
     */
    protected Runnable waitforloadAD = new Runnable() {
        @Override
        public void run() {
            // loadAdd does its own connectivity check and, while the master ad is still not
            // loaded, posts this runnable again.
            loadAdd();
        }
    };
    /**
     * For Is Ad is loaded or not
     */
    protected boolean isAdloaded = false;
    /**
     * isHide holds whether the last run of hideUnhideAd hid the layout; isHideUnhideStop, set from
     * the rotate_data pref, makes the runnable only show the layout.
     */
    protected boolean isHide = true;
    protected boolean isHideUnhideStop = false;

    /**
     * Each run flips the layout between hidden and shown. A run that hides it posts itself again
     * after 3000 ms, and the following run shows it and stops, so one cycle is three seconds
     * hidden and then shown. Example: rotateAd sets isHide false and posts this, so the layout
     * goes GONE now and VISIBLE three seconds later.
     */
    protected Runnable hideUnhideAd = new Runnable() {

        @Override
        public void run() {
            if (isHideUnhideStop) {
                isHide = false;
                if (addLayout != null
                        && addLayout.getVisibility() == View.GONE) {
                    addLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (!isHide) {
                    isHide = true;
                    if (addLayout != null
                            && addLayout.getVisibility() == View.VISIBLE) {
                        addLayout.setVisibility(View.GONE);
                    }
                    handler.postDelayed(hideUnhideAd, 3 * 1000);
                } else {
                    isHide = false;
                    if (addLayout != null
                            && addLayout.getVisibility() == View.GONE) {
                        addLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };
    private ProgressDialog progressDialog;
    /**
     * Set when one network's interstitial is shown in place of the other's, and cleared when that
     * ad is displayed.
     */
    private boolean isFromGoogle = false;
    private boolean isFromFB = false;

    /**
     * Attaches the Facebook interstitial listener; it acts only if the shared Facebook ad exists,
     * so it is called after one has been created.
     */
    private void HandleFbInters(final Activity activity) {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (isFromGoogle) {
                        isFromGoogle = false;
                    }
                }

                // Resetting the counter after dismissal restarts the count that processAd builds
                // up toward progress_ad_count.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Utils.resetAdCounter(activity);
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // A failed Facebook interstitial shows the held Google one at once if it is
                    // loaded, consuming it; otherwise a Google load is requested only when the
                    // facebook_ad_ratio pref is exactly 100.
                    Debug.e(TAG, "FacebookInterstial processdir onError: ");

                    if (googleInterstitialAd != null && isInterstitialLoaded) {
                        isFromFB = true;
                        Debug.e(TAG, "onError: ----Facebook error show google GoogleInt show: ");
                        googleInterstitialAd.show(getActivity());
                        googleInterstitialAd = null;
                        isInterstitialLoaded = false;
                    } else {
                        if (Utils.getPref(getActivity(), "facebook_ad_ratio", 0) == 100) {
                            LoadGoogleInterstital();
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    Debug.e(TAG, "ProcessDir fb");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
        }
    }

    /**
     * Attaches the full-screen callback to the shared Google interstitial, but only when one is
     * held and flagged loaded. The given listener is called when the ad is dismissed, so the
     * caller's next step, finishing the activity in onBackPressed, waits until the user closes the
     * ad.
     */
    private void HandleGoogleInters(final Activity activity, OnAdsListner onAdsListner) {
        if (googleInterstitialAd != null && isInterstitialLoaded) {


            googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    Log.e("DataHEre", "full");
                    // Cleared as soon as the ad shows, since a shown interstitial is spent; the
                    // loaded flag is cleared by the code that calls show.
                    googleInterstitialAd = null;

                    if (progressDialog != null && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (isFromFB) {
                        isFromFB = false;
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);

                    googleInterstitialAd = null;
                    Log.e("DataHEre", "here");
                    onAdsListner.onAdsDismissed();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e("DataHEre", "click");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Log.e(TAG, "process ******* onAdClosed");
                    googleInterstitialAd = null;
                    // The counter is reset before notifying, so the next ad again needs the full
                    // count of back presses.
                    Utils.resetAdCounter(activity);

                    if (onAdsListner != null) {
                        Log.e("DataHEre", "here");
                        onAdsListner.onAdsDismissed();
                    }
                }
            });
        }
    }

    /**
     * *******************************************
     * GOOGLE BANNER ADD
     *****************************************
     */
    private void loadGoogleBannerAdd(boolean retry) {
        Debug.e(TAG, "loadGoogleBannerAdd Call||33");
        // Records whether a failure should fall back to a Facebook banner; adGoogleListener reads
        // it.
        isRetry = retry;
        // The layout is looked up once and reused later. The software layer is applied only on API
        // 21 or when the lowercased model contains nexus, for example a model of Nexus 5 becomes
        // nexus 5 and matches.
        if (addLayout == null) {
            addLayout = (LinearLayout) findViewById(R.id.adLayout);
            try {
                boolean isNexus = false;
                if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    isNexus = true;
                }
                String deviceName = android.os.Build.MODEL;
                deviceName = deviceName.toLowerCase();
                if (deviceName.contains("nexus")) {
                    isNexus = true;
                }
                if (isNexus) {
                    addLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
        // A new view is made on each call, replacing the one held in mAdmobAdView, with the unit
        // id from stored prefs falling back to the built-in constant.
        mAdmobAdView = new AdView(getActivity());
        String googleBannerId = Utils.getPref(getActivity(), Constant.addUnitBannerId, ChangeConstants.addUnitBannerId);
        mAdmobAdView.setAdUnitId(googleBannerId);
        mAdmobAdView.setAdSize(AdSize.BANNER);
        if (mAdmobAdView == null || !isAdloaded) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Utils.showBannerToast(getActivity());
            mAdmobAdView.loadAd(adRequest);
        }
        mAdmobAdView.setAdListener(adGoogleListener);
        // The new view replaces whatever the layout held, and a GONE layout is made visible; an
        // INVISIBLE one left by clearAdView keeps its state.
        if (addLayout != null) {
            addLayout.removeAllViews();
            addLayout.addView(mAdmobAdView);
            if (addLayout.getVisibility() == View.GONE) {
                addLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes a new Facebook interstitial only when none is held or the held one is not loaded, so a
     * loaded ad is kept for processDirectAd to show.
     */
    public void LoadAdFbInterstitial() {
        try {
            if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
                Debug.e(TAG, "LoadAdFbInterstitial: not loaded ");
                fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, Utils.getPref(getActivity(), Constant.addUnitFbInterstitialId, ChangeConstants.addUnitFbInterstitialId));
                fbInterstitialAd.loadAd();
                HandleFbInters(getActivity());
            } else {
                Debug.e(TAG, "LoadAdFbInterstitial: loaded ");
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Picks the network from Utils.getRandomAd: 1 loads Google, 2 loads Facebook, and any other
     * value also loads Google.
     */
    public void LoadBothInterstitalAd() {
        int adType = Utils.getRandomAd(getApplicationContext());
        Debug.e(TAG, "*** getRandomAd **" + adType);
        if (adType == 1) {
            LoadGoogleInterstital();
        } else if (adType == 2) {
            LoadAdFbInterstitial();
        } else {
            LoadGoogleInterstital();
        }
    }

    /**
     * A request is made only when ads are disabled neither for the account nor for the ad view.
     */
    public void LoadGoogleInterstital() {
        try {

            Debug.e(TAG, LocalBaseActivity.class.getSimpleName() + "kkkkkLoadGoogleInterstital: not loaded00 " + googleInterstitialAd);
            Debug.e(TAG, LocalBaseActivity.class.getSimpleName() + "kkkkkLoadGoogleInterstital: not loaded00 " + isInterstitialLoaded);
            if (!Utils.IsAccountDisabled(getActivity()) && !Utils.IsAdViewDisabled(getActivity())) {
                // A new request is made only when no Google interstitial is held and the counter
                // has reached progress_ad_count. A counter left past it, with no reset, still
                // gets a request.
                if (googleInterstitialAd == null && (Utils.getPref(LocalBaseActivity.this, "progress_ad_count", 1) <= Utils.getPref(LocalBaseActivity.this, "ad_counter_progress", 0))) {

                    Debug.e(TAG, "TAG" + "Grlprocess" + "Ad6: not loaded00 loaddddd.....---...,,,," + " " + googleInterstitialAd);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    Utils.showInterstitialToast(getActivity());
                    String googleInterId = Utils.getPref(getActivity(), Constant.addUnitInterstitialId, ChangeConstants.addUnitInterstitialId);
                    // The load runs asynchronously: the callback stores the ad in the static field
                    // and sets isInterstitialLoaded, so both may still be null and false when this
                    // method returns.
                    InterstitialAd.load(this, googleInterId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            googleInterstitialAd = interstitialAd;

                            Debug.e(TAG, LocalBaseActivity.class.getSimpleName() + "kkkkkLoadGoogleInterstital: not loaded00 loaddddd.....---...,,,, " + "11" + googleInterstitialAd);
                            isInterstitialLoaded = true;
                            Log.i(TAG, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On failure the ad is cleared and the counter reset, so the next
                            // request again waits for the full count. A Facebook interstitial that
                            // is already loaded is shown instead; otherwise a Facebook load is
                            // requested only when the google_ad_ratio pref is exactly 100.
                            Log.d(TAG, loadAdError.toString());
                            googleInterstitialAd = null;
                            isInterstitialLoaded = false;
                            Log.e(TAG, "LoadGoogleInterstital: fail to load ");
                            Utils.resetAdCounter(getActivity());
                            if (isInterstitialLoaded) {
                                googleInterstitialAd.show(getActivity());
                                googleInterstitialAd = null;
                                isInterstitialLoaded = false;
                            } else {
                                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                                    isFromGoogle = true;
                                    fbInterstitialAd.show();
                                } else {
                                    if (Utils.getPref(getActivity(), "google_ad_ratio", 0) == 100) {
                                        LoadAdFbInterstitial();
                                    }
                                }
                            }

                        }
                    });

                    HandleGoogleInters(getActivity(), null);

                }
            }
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    /**
     * Shows the dialog set up by initProgressDialog, then after the PROGRESS_DELAY pref in
     * milliseconds, 1000 by default, shows the Facebook interstitial. progressDialog must be set
     * beforehand, as processDirectAd does just before calling this. Nothing happens when no
     * Facebook ad is held.
     */
    public void ShowFBAdAfterDelay() {
        try {

            if (fbInterstitialAd == null) {
            } else {
                progressDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Checked again after the delay: if the activity has gone to the
                        // background the dialog is closed and the ad kept for later; if the ad is
                        // no longer loaded, a new one is requested.
                        if ((fbInterstitialAd != null) && fbInterstitialAd.isAdLoaded()) {
                            if (showAd_isinfore) {
                                fbInterstitialAd.show();
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            progressDialog.dismiss();
                            LoadAdFbInterstitial();
                        }

                    }
                }, Utils.getPref(getActivity(), "PROGRESS_DELAY", 1000));
            }
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    /**
     * Google counterpart of ShowFBAdAfterDelay, with the same delay and the same need for
     * progressDialog to be set; here the shown ad is also dropped from the static field along with
     * its loaded flag.
     */
    public void ShowGoogleAdAfterDelay() {
        try {

            if (googleInterstitialAd == null) {

            } else {
                progressDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The ad is checked again after the delay, since a show or a failure
                        // elsewhere may have cleared the static reference meanwhile; then the
                        // wait dialog is closed and a new ad is requested.
                        if (googleInterstitialAd != null && isInterstitialLoaded) {
                            // While paused, the dialog is closed and the ad stays held, so a later
                            // back press can still show it.
                            if (showAd_isinfore) {
                                googleInterstitialAd.show(getActivity());
                                googleInterstitialAd = null;
                                isInterstitialLoaded = false;
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            progressDialog.dismiss();
                            LoadGoogleInterstital();
                        }
                    }
                }, Utils.getPref(getActivity(), "PROGRESS_DELAY", 1000));
            }
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    /**
     * A showing dialog is dismissed before the field is replaced, otherwise it would stay on
     * screen with no reference left to close it. With the rotate_data pref set, the user cannot
     * cancel the dialog, so it closes only through the ad callbacks, the delayed runnables or
     * onPause.
     */
    public ProgressDialog initProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(Utils.GetDialogContext(getActivity()));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setTitle("");
        progressDialog.setIndeterminate(true);
        boolean isRotateAdd = Utils.getPref(getActivity(), "rotate_data", false);
        if (isRotateAdd) {
            progressDialog.setCancelable(false);
        } else {
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    /**
     * Used to On back pressed Call
     */
    public void processDirectAd(final Activity activity, final OnAdsListner onAdsListner) {
        // The listener is called at once when offline, when the ad view is disabled, when no
        // Google interstitial is held, when the DISABLE_AD pref is set, or when the count is not
        // yet past progress_ad_count. When an ad is shown, the method returns early and the
        // listener is left to the ad callbacks.
        try {
            if (!Utils.isInternetConnected(getActivity()) || Utils.IsAdViewDisabled(activity)) {
                onAdsListner.onAdsDismissed();
            } else {
                Debug.e(TAG, "ProcessDir");
                if (googleInterstitialAd == null) {
                    onAdsListner.onAdsDismissed();
                } else {
                    if (googleInterstitialAd != null) {
                        if (googleInterstitialAd != null) {
                            Debug.e(TAG, "processDirectAd: googleInterstial is not null....");
                            // Attaching the listener here makes dismissal of the Google ad call
                            // onAdsDismissed, which is how the caller learns the ad has closed.
                            HandleGoogleInters(activity, onAdsListner);
                        } else {
                            Debug.e(TAG, "processDirectAd: googleInterstial is null....");
                            LoadGoogleInterstital();
                        }
                    } else {
                        if (fbInterstitialAd != null) {
                            Debug.e(TAG, "processDirectAd: FaceboookInterstial is not null....");
                            HandleFbInters(activity);
                        } else {
                            Debug.e(TAG, "processDirectAd: FaceboookInterstial is null....");
                            LoadAdFbInterstitial();
                        }
                    }
                    if (!Utils.getPref(activity, Constant.DISABLE_AD, false)) {

                        boolean isShowGoogle = false;
                        boolean isGoogleAdLoaded = false;
                        boolean isFacebookAdLoaded = false;
                        boolean isAdLoaded = false;
                        // A loaded Google ad is preferred; the Facebook ad is used only when no
                        // Google ad is ready.
                        if (googleInterstitialAd != null) {
                            isGoogleAdLoaded = isInterstitialLoaded;
                        }
                        if (fbInterstitialAd != null) {
                            isFacebookAdLoaded = fbInterstitialAd.isAdLoaded();
                        }
                        if (isGoogleAdLoaded) {
                            isShowGoogle = true;
                            isAdLoaded = true;
                        } else if (isFacebookAdLoaded) {
                            isAdLoaded = true;
                        } else {
                            isAdLoaded = false;
                            isShowGoogle = false;
                        }
                        Debug.e(TAG, "*******************************************************");
                        Debug.e(TAG, "*** isAdLoaded : " + isAdLoaded);
                        Debug.e(TAG, "*** isGoogleAdLoaded : " + isGoogleAdLoaded);
                        Debug.e(TAG, "*** isFacebookAdLoaded : " + isFacebookAdLoaded);
                        Debug.e(TAG, "*** isShowGoogle: " + isShowGoogle);
                        Debug.e(TAG, "*******************************************************");
                        if (isAdLoaded) {
                            Debug.e(LocalBaseActivity.class.getSimpleName(), "counter: " + Utils.getPref(activity, "ad_counter_progress", 0));
                            Debug.e(LocalBaseActivity.class.getSimpleName(), "PROGRESS_AD_COUNT: " + Utils.getPref(activity, "progress_ad_count", 1));
                            // Strictly greater is needed here, while LoadGoogleInterstital loads
                            // at an equal count. Example with progress_ad_count 3: at a count of 3
                            // the ad is requested and this falls through to the listener; at 4 a
                            // loaded ad is shown.
                            if (Utils.getPref(activity, "progress_ad_count", 1) < Utils.getPref(activity, "ad_counter_progress", 0)) {
                                // With show_progress set, a wait dialog runs for the delay before
                                // the ad; otherwise the ad is shown at once, and the Google one is
                                // dropped from the static field since it is spent.
                                if (Utils.getPref(activity, "show_progress", false)) {
                                    progressDialog = initProgressDialog();
                                    if (isShowGoogle) {
                                        if (isGoogleAdLoaded) {
                                            ShowGoogleAdAfterDelay();
                                        }
                                    } else {
                                        if (isFacebookAdLoaded) {
                                            ShowFBAdAfterDelay();
                                        }
                                    }
                                } else {
                                    if (isShowGoogle) {
                                        if (isGoogleAdLoaded) {
                                            Debug.e(TAG, "isGoogleAdLoaded");
                                            googleInterstitialAd.show(getActivity());
                                            googleInterstitialAd = null;
                                            isInterstitialLoaded = false;
                                        }
                                    } else {
                                        if (isFacebookAdLoaded) {
                                            fbInterstitialAd.show();
                                        }
                                    }
                                }
                                // An ad is being shown: skip the transition below
                                return;
                            } else {
                                onAdsListner.onAdsDismissed();
                            }
                        } else {
                            // With nothing loaded, a new interstitial from a random network is
                            // requested for a later screen, and the caller carries on now.
                            LoadBothInterstitalAd();
                            onAdsListner.onAdsDismissed();
                        }
                    } else {
                        onAdsListner.onAdsDismissed();
                    }
                }
            }
            // Reached only when no ad was shown; in onBackPressed the listener has already
            // finished the activity, so the fade pair applies to that exit.
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * *******************************************
     * CLOSE BANNER ADD
     *****************************************
     */
    public void clearAdView(boolean isFinish) {
        /**
         * To clear
         */
        try {
            // Stopping the three runnables first keeps a pending post from showing the layout
            // again after it is cleared.
            handler.removeCallbacks(startLoadAdd);
            handler.removeCallbacks(waitforloadAD);
            handler.removeCallbacks(hideUnhideAd);
        } catch (Exception e) {
            Debug.PrintException(e);
        }

        /**
         * ad with add unit id
         */
        try {
            // The layout is left untouched when reload_ad_view is set. Otherwise it is emptied and
            // hidden: GONE when finishing, so it frees its space, and INVISIBLE otherwise, so the
            // layout keeps its place.
            if (!Utils.getPref(getActivity(), "reload_ad_view", false)) {
                if (addLayout != null) {

                    addLayout.removeAllViews();
                    if (isFinish) {
                        if (addLayout.getVisibility() == View.VISIBLE) {
                            addLayout.setVisibility(View.GONE);
                        }
                    } else {

                        if (addLayout.getVisibility() == View.VISIBLE) {
                            addLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Returns this activity; used across the class wherever a Context or FragmentActivity is
     * passed.
     */
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * *******************************************
     * LOAD FACEBOOK BANNER ADS
     *****************************************
     */
    public void loadFacebookBannerAdd(boolean retry) {
        try {
            Debug.e(TAG, "loadFacebookBannerAdd Call ||");
            // isAdloaded is cleared before loading, so rotateAd and loadBannerAd treat the banner
            // as absent until adFacebookListener reports success.
            isAdloaded = false;
            isRetry = retry;
            if (addLayout == null) {
                addLayout = (LinearLayout) findViewById(R.id.adLayout);
                try {
                    boolean isNexus = false;
                    if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        isNexus = true;
                    }
                    String deviceName = android.os.Build.MODEL;
                    deviceName = deviceName.toLowerCase();
                    if (deviceName.contains("nexus")) {
                        isNexus = true;
                    }
                    if (isNexus) {
                        addLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
            // Tablets get BANNER_HEIGHT_90 in both cases; on phones a retry call uses
            // BANNER_320_50 and a plain call BANNER_HEIGHT_50. A missing is_tablet resource throws
            // Resources.NotFoundException, the one exception caught here.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            Debug.e(LocalBaseActivity.class.getSimpleName(), "isRetry:|| " + isRetry);
            if (isRetry) {
                mFbAdView = new com.facebook.ads.AdView(getActivity(), Utils.getPref(getActivity(), Constant.addUnitFbBannerId, ChangeConstants.addUnitFbBannerId), isTablet ? (com.facebook.ads.AdSize.BANNER_HEIGHT_90) : (com.facebook.ads.AdSize.BANNER_320_50));
            } else {
                mFbAdView = new com.facebook.ads.AdView(getActivity(), Utils.getPref(getActivity(), Constant.addUnitFbBannerId, ChangeConstants.addUnitFbBannerId), isTablet ? (com.facebook.ads.AdSize.BANNER_HEIGHT_90) : (com.facebook.ads.AdSize.BANNER_HEIGHT_50));
            }
            mFbAdView.setAdListener(adFacebookListener);
            mFbAdView.loadAd();
            if (addLayout != null) {
                addLayout.removeAllViews();
                addLayout.addView(mFbAdView);
                if (addLayout.getVisibility() == View.GONE) {
                    addLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Resources.NotFoundException e) {
            Debug.PrintException(e);
        }
    }

    /**
     * *******************************************
     * ON BACK PRESS
     *****************************************
     */
    @Override
    public void onBackPressed() {
        /**
         * for update count on back press
         */

        processAd();

        /**
         * for rotate add if allow
         */
        rotateAd();

        /**
         * for display details
         */
        processDirectAd(getActivity(), new OnAdsListner() {
            @Override
            public void onAdsDismissed() {
                // Finishing happens only here, so leaving the screen waits until processDirectAd
                // decides no ad is shown or a shown Google ad is dismissed; processAd and rotateAd
                // run first, so this press is already counted.
                getActivity().finish();
            }
        });
    }

    /**
     * *******************************************
     * ONDESTROY
     *****************************************
     */
    @Override
    protected void onDestroy() {
        // Pending runnables are removed first, so none of them touches the views or ad objects
        // after destruction.
        try {
            handler.removeCallbacks(startLoadAdd);
            handler.removeCallbacks(waitforloadAD);
            handler.removeCallbacks(hideUnhideAd);
            Debug.e(TAG, "Desttoy");
            if (mAdmobAdView != null) {
                mAdmobAdView.destroy();
                mAdmobAdView = null;
            }
            if (mFbAdView != null) {
                mFbAdView.destroy();
                mFbAdView = null;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }

        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }


        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the dialog is closed and the ads paused, so a delayed show runnable
        // firing after this closes its dialog instead of showing the ad.
        showAd_isinfore = false;
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The master ad from AddUtils is paused only when it exists and is loaded; the Google
            // banner is paused whenever one is held.
            if (AddUtils.isAdNotNull(getActivity())) {
                if (AddUtils.isAdloaded(getActivity())) {
                    AddUtils.pauseAdd(getActivity());
                }
            }

            if (mAdmobAdView != null) {
                mAdmobAdView.pause();
            }

        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code maps to its own broadcast, both with action ACTION_PERMISSION; other
        // codes send nothing.
        if (requestCode == Constant.READ_WRITE_PERMISSION_MYWORKS) {
            setPermissionmyworkBroadcast();
        } else if (requestCode == Constant.READ_WRITE_PERMISSION_TATTOOIDES) {
            setPermissiontattosidesBroadcast();
        }
    }

    /**
     * *******************************************
     * ONRESUME
     *****************************************
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Set back first, so delayed show runnables may show ads again.
        showAd_isinfore = true;
        /**
         * For Ad resume
         */
        Debug.e(TAG, LocalBaseActivity.class.getSimpleName() + " :: onResume");

        Debug.e(TAG, "0");
        try {
            // startLoadAdd is called here only when the master ad already exists and is loaded, so
            // banner loading restarts when the screen returns.
            if (AddUtils.isAdNotNull(getActivity())) {
                if (AddUtils.isAdloaded(getActivity())) {
                    AddUtils.resumeAdd(getActivity());
                    Debug.e(TAG, "1");
                    startLoadAdd(R.id.adLayout);
                }
            }
            if (mAdmobAdView != null) {
                Debug.e(TAG, "2");
                mAdmobAdView.resume();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Asks only for WRITE_EXTERNAL_STORAGE; the answer comes back through
     * onRequestPermissionsResult with the same code.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openReadWritePermissionDialog(int request_code) {

        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request_code);
    }

    /**
     * Same flow for READ_MEDIA_IMAGES, the permission that canReadWritePermission2 checks.
     */
    public void openReadWritePermissionDialog2(int request_code) {

        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request_code);
    }

    /**
     * True only when both read and write external storage are granted; a single denial gives
     * false.
     */
    public boolean canReadWritePermission() {

        int readExternalStorage_status = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStorage_status = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readExternalStorage_status == PackageManager.PERMISSION_GRANTED
                && writeExternalStorage_status == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Checks READ_MEDIA_IMAGES alone.
     */
    public boolean canReadWritePermission2() {
        Debug.e(TAG, "checkPermission__0022");
        int mediaImagesStatus = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES);

        if (mediaImagesStatus == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * *******************************************
     * PROCESS AD WITH INTER STITAL AD COUNT
     *****************************************
     */
    public void processAd() {
        // Counts a screen exit only when ads may load, neither the account nor the ad view is
        // disabled, and the device is online; exits made offline are not counted.
        try {
            if (Utils.checkForAdLoad(getActivity()) && !Utils.IsAccountDisabled(getActivity()) && !Utils.IsAdViewDisabled(getActivity()) && Utils.isInternetConnected(getActivity())) {
                /*
                 * Update counter
                 */
                Utils.incrementCommonCounter(getActivity());
                Utils.incrementAdCounter(getActivity());
                // LoadGoogleInterstital() loads from this count on, so the ad starts loading one
                // step before processDirectAd() is allowed to show it.
                if (Utils.getPref(LocalBaseActivity.this, "progress_ad_count", 1) == Utils.getPref(LocalBaseActivity.this, "ad_counter_progress", 0)) {
                    LoadGoogleInterstital();
                }
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * *******************************************
     * REMOVE ADD
     *****************************************
     */
    public void removeAd() {
        // Stops the runnables, empties and hides the layout, and destroys both the loaded master
        // ad and the Google banner; isAdloaded is cleared, so rotateAd does nothing afterwards.
        try {
            handler.removeCallbacks(startLoadAdd);
            handler.removeCallbacks(waitforloadAD);
            handler.removeCallbacks(hideUnhideAd);
            if (addLayout != null) {
                addLayout.removeAllViews();
                if (addLayout.getVisibility() == View.VISIBLE) {
                    addLayout.setVisibility(View.GONE);
                }
            }
            try {
                if (AddUtils.isAdNotNull(getActivity())) {
                    if (AddUtils.isAdloaded(getActivity())) {
                        AddUtils.addDestory(getActivity());
                    }
                }
                isAdloaded = false;
                if (mAdmobAdView != null) {
                    mAdmobAdView.destroy();
                    mAdmobAdView = null;
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * *******************************************
     * ROTATE AD
     *****************************************
     */
    public void rotateAd() {
        // Runs only with a layout and a loaded banner. The rotate counter is raised on each call,
        // and the hide cycle starts only when Utils.canShowRotateAd allows; pending runs are
        // removed first, so only one cycle is active.
        try {
            Debug.e(TAG, "rotateAd Call");
            if (addLayout != null && isAdloaded) {
                Debug.e(TAG, "rotateAd Call with add loaded");
                Utils.incrementRotateAdCounter(getActivity());
                if (Utils.canShowRotateAd(getActivity())) {
                    isHideUnhideStop(Utils.getPref(getActivity(), "rotate_data", false));
                    Debug.e(TAG, "canShowRotateAd Now");
                    isHide = false;
                    handler.removeCallbacks(hideUnhideAd);
                    handler.post(hideUnhideAd);
                }
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Each call gets the loader and clears both its disk and memory caches, so images are fetched
     * again afterwards.
     */
    public void initImageLoader() {
        try {
            imageLoader = Utils.initImageLoader(getActivity());
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * *******************************************
     * SET STOP FLAG FOR HIDE OR UNHIDE AD RUNNABLE
     *****************************************
     */
    protected void isHideUnhideStop(boolean stop) {
        // With true, hideUnhideAd only shows the layout and never hides it.
        isHideUnhideStop = stop;
    }

    /**
     * *******************************************
     * LOAD ADD
     *****************************************
     */
    protected void loadAdd() {
        // Nothing happens offline, and a pending waitforloadAD run is dropped first, so at most
        // one is queued.
        if (Utils.isInternetConnected(getActivity())) {
            handler.removeCallbacks(waitforloadAD);
            /**
             * To load ad
             */
            if (Utils.getPref(getActivity(), "reload_ad_view", false)) {
                // With reload_ad_view set, loading goes straight to loadBannerAd, which uses its
                // own banner views and sets isAdloaded through their listeners.
                loadBannerAd();
            } else {
                // In master mode, a loaded ad is placed and the hide cycle scheduled 3000 ms
                // later. Otherwise the layout is hidden, a load is asked of AddUtils, and this
                // method runs again through waitforloadAD after 3 ms, so it keeps checking until
                // the ad is loaded or the device goes offline.
                if (AddUtils.isAdloaded(getActivity())) {
                    loadBannerAd();
                    isAdloaded = true;
                    handler.removeCallbacks(hideUnhideAd);
                    handler.postDelayed(hideUnhideAd, 3 * 1000);
                } else {
                    isAdloaded = false;
                    if (addLayout != null && addLayout.getVisibility() == View.VISIBLE) {
                        addLayout.setVisibility(View.GONE);
                    }
                    AddUtils.checkForloadAdd(getActivity());
                    handler.postDelayed(waitforloadAD, 3);
                }
            }
        }
    }

    /**
     * *******************************************
     * DISPLAY BANNER AD
     *****************************************
     */
    protected void loadBannerAd() {
        Debug.e(TAG, "loadBannerAd ||");
        if (Utils.isInternetConnected(getActivity())) {

            /**
             * Call Banner Load Add
             */
            if (addLayout != null) {
                try {
                    /**
                     * ad with separate banner unit id
                     */
                    if (Utils.getPref(getActivity(), "reload_ad_view", false)) {
                        // A new banner is started only when no Google banner view is held or
                        // isAdloaded is false. Utils.getRandomAd picks the network: 1 Google, 2
                        // Facebook, any other value Google, always with retry on, so a failure
                        // tries the other network once.
                        if (mAdmobAdView == null || !isAdloaded) {
                            Debug.e(TAG, "loadBannerAd  IN ||");
                            int adType = Utils.getRandomAd(getApplicationContext());
                            Debug.e(TAG, "*** getRandomAd **" + adType);
                            if (adType == 1) {
                                loadGoogleBannerAdd(true);
                            } else if (adType == 2) {
                                loadFacebookBannerAdd(true);
                            } else {
                                loadGoogleBannerAdd(true);
                            }
                        }
                    } else {
                        /**
                         * ad with master unit id
                         */
                        Debug.e(TAG, "AddUtils.getAdView Call");
                        // The master view from AddUtils replaces the layout's content, and the
                        // layout is forced visible.
                        addLayout.removeAllViews();
                        addLayout.setVisibility(View.VISIBLE);
                        addLayout.addView(AddUtils.getAdView(getActivity()));
                    }
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
    }

    /**
     * Sends the ACTION_PERMISSION broadcast with an ACTION_MY_WORK extra, so receivers can tell
     * which request the result belongs to.
     */
    public void setPermissionmyworkBroadcast() {
        Bundle bundle = new Bundle();
        bundle.putString("ACTION_MY_WORK", "ACTION_MY_WORK");

        Intent intent = new Intent();
        intent.setAction("ACTION_PERMISSION");
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * Same broadcast action as setPermissionmyworkBroadcast, told apart by the ACTION_TATTO_IDEA
     * extra.
     */
    public void setPermissiontattosidesBroadcast() {
        Bundle bundle = new Bundle();
        bundle.putString("ACTION_TATTO_IDEA", "ACTION_TATTO_IDEA");

        Intent intent = new Intent();
        intent.setAction("ACTION_PERMISSION");
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * true shows the progress view, made once and then reused, tinted from the APP_COLOR_THEME
     * pref with #455A64 as default; false closes it if one exists. A stored colour that
     * Color.parseColor cannot read throws and is only logged, so the view is not run.
     */
    public void setProgress(boolean showprogress) {
        if (showprogress) {
            try {
                if (materialProgressDialog == null) {
                    materialProgressDialog = new MaterialProgressDialog(getActivity());
                }
                int color = Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));
                materialProgressDialog.setLoaderColor(color);
                materialProgressDialog.run();

            } catch (Exception e) {
                try {
                    Debug.printStackTrace(getActivity(), TAG, e);
                } catch (Exception e1) {
                    Debug.printStackTrace(getActivity(), TAG, e1);
                }
            }
        } else {
            try {
                if (materialProgressDialog != null) {
                    materialProgressDialog.ClosePD();
                }
            } catch (Exception e) {
                try {
                    Debug.printStackTrace(getActivity(), TAG, e);
                } catch (Exception e1) {
                    Debug.printStackTrace(getActivity(), TAG, e1);
                }
            }
        }

    }

    /**
     * Stores rotate_data as the hide-cycle stop flag and looks up the layout with the given id
     * once. It then either queues startLoadAdd to run in 3 ms, dropping any run already queued, or
     * removes the ad when ads may not load.
     */
    public void startLoadAdd(int layoutId) {

        isHideUnhideStop(Utils.getPref(getActivity(), "rotate_data", false));
        if (addLayout == null) {
            addLayout = (LinearLayout) findViewById(layoutId);
            /**
             * Use a software layer for the ad layout
             */

            try {
                String deviceName = android.os.Build.MODEL;
                deviceName = deviceName.toLowerCase();
                boolean isNexus = deviceName.contains("nexus");
                if (isNexus && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    addLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } else {
                    addLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }

        try {
            if (Utils.checkForAdLoad(getActivity()) && !Utils.IsAccountDisabled(getActivity()) && !Utils.IsAdViewDisabled(getActivity()) && Utils.isInternetConnected(getActivity())) {

                handler.removeCallbacks(startLoadAdd);
                handler.postDelayed(startLoadAdd, 3);
            } else {
                /**
                 * remove add
                 */
                removeAd();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }

    }

    /**
     * Callback for the end of the ad flow: processDirectAd calls it when no ad is to be shown, and
     * HandleGoogleInters calls it when the Google ad it handles is dismissed or fails to show.
     */
    public interface OnAdsListner {
        void onAdsDismissed();
    }
}
