/*
 * Runs the app's start screen and its remote configuration. onCreate seeds default preferences
 * until a config fetch has succeeded, schedules the fetch (checkConnection → UpdateAppData →
 * MyUpdateAppDataResponseHandler) for two seconds later, wires the three navigation tiles and the
 * three "more apps" slots, and builds an auto-scrolling horizontal promo list. The response
 * handler stores the raw JSON under "updateappdata" along with many ad, rating and update prefs,
 * then calls DisplayMoreAppsData, which parses that stored JSON back to fill the promo list and
 * slots. One Handler carries the auto-scroll runnable, the delayed rate-us check and the fetch,
 * and onDestroy removes all three. The exit dialog is created in onCreate, wired again on every
 * onResume and shown from onBackPressed.
 */
package com.pelvavex.photosuit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.android.healper.AsyncResponseHandler;
import com.android.healper.DataUrls;
import com.android.objects.AddData;
import com.android.objects.ResponceData;
import com.android.utils.AddUtils;
import com.android.utils.ChangeConstants;
import com.android.utils.Constant;
import com.android.utils.CustomExceptionHandler;
import com.android.utils.Debug;
import com.android.utils.ExitStrategy;
import com.android.utils.Utils;
import com.pelvavex.howtodraw.AllCategoryListActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvavex.adapter.AdsAdapterHorizontal;
import com.pelvavex.howtodraw.MainActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * getActivity, setProgress, processAd, rotateAd, canReadWritePermission,
 * openReadWritePermissionDialog, initImageLoader, LoadBothInterstitalAd and the alert and
 * imageLoader fields are inherited from LocalBaseActivity, since none of them is declared here.
 */
public class SplashActivity extends LocalBaseActivity {

    private String TAG = "SplashActivity";

    LinearLayout ll_ads;
    LinearLayout ll_default_ads;
    RecyclerView list_ads;
    Context context;
    private LinearLayout lyStart;
    private LinearLayout lyIdeas;
    private LinearLayout lymywork;

    /**
     * Promo entries behind the horizontal list. The item-click handler indexes into it with
     * position % adData.size(), and the list only gets an adapter after this list has been filled
     * with a non-empty set of entries, so that division never sees zero.
     */
    ArrayList<AddData> adData = new ArrayList<>();
    /**
     * Adapter position that the next auto-scroll tick targets. autoScroll resets it to 0, the
     * runnable advances it by one per tick, onScrolled moves it three past the first fully visible
     * item, and DisplayMoreAppsData seeds it with a large start position.
     */
    int count = 0;
    /**
     * Delay in milliseconds between auto-scroll ticks, so at 1000 the list is asked to move one
     * item per second.
     */
    int speedScroll = 1000;
    /**
     * Created during construction on the main thread, so every runnable posted here (auto-scroll,
     * rate-us check, config fetch) runs on the UI thread and may touch views directly.
     */
    Handler handler = new Handler();

    /**
     * Only the category request uses this client. It is kept in a field so that a later
     * getCategoryData call can cancel a request that is still running. UpdateAppData builds its
     * own local client instead.
     */
    private AsyncHttpClient asynchttpclient;
    private AdsAdapterHorizontal adsAdapterHorizontal;
    /**
     * Auto-scroll loop. Each run starts a smooth scroll to count, advances count and posts itself
     * again after speedScroll ms, so the chain keeps going until removeCallbacks removes it (on
     * drag, in autoScroll and in onDestroy).
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Once count has caught up with the adapter's item count, the adapter is told its data
            // changed before the scroll is issued.
            if (count == adsAdapterHorizontal.getItemCount()) {
                adsAdapterHorizontal.notifyDataSetChanged();
            }

            // Post-increment: the scroll goes to the current value, and the next tick targets the
            // position after it, for example 40 now and 41 one second later.
            list_ads.smoothScrollToPosition(count++);
            handler.postDelayed(this, speedScroll);

        }
    };

    /**
     * Restarts the loop from position 0. Removing pending callbacks first leaves a single
     * self-rescheduling chain. Without that step, each call would add another chain and multiply
     * the scroll rate.
     */
    public void autoScroll() {

        count = 0;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    /**
     * Three fixed promo slots, each an image plus a label. DisplayMoreAppsData stores the target
     * link in both views' tags, and the click listener reads it back from the tag.
     */
    private ImageView img_moreapps_1, img_moreapps_2, img_moreapps_3;
    private TextView txt_moreapps_1, txt_moreapps_2, txt_moreapps_3;

    /**
     * Shared by all six slot views. It cancels the pending rate-us prompt, reads the link from the
     * clicked view's tag, stops on an empty tag or no connection, and otherwise passes the tag to
     * ChangeConstants.openMarketLink. A view that matches none of the three pairs does nothing.
     */
    View.OnClickListener mOnClickMoreAppsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            try {
                // The user is leaving toward a store page, so the delayed rate-us prompt scheduled
                // in onCreate is dropped and cannot appear over that flow.
                handler.removeCallbacks(showRateUsDialog);
            } catch (Exception e) {
                Debug.PrintException(e);
            }

            // The tag is null when DisplayMoreAppsData drew placeholders with
            // isInitializeDefaultData true, because that branch sets images and text but no tags,
            // so clicks on placeholders stop here.
            String link = (String) v.getTag();
            if (link == null || link.length() == 0)
                return;

            if (!Utils.isInternetConnected(getActivity())) {
                Utils.showToast(getActivity(), getString(R.string.connection_not_available));
                return;
            }

            if (v == img_moreapps_1 || v == txt_moreapps_1) {
                try {
                    ChangeConstants.openMarketLink(getActivity(), link);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == img_moreapps_2 || v == txt_moreapps_2) {
                try {
                    ChangeConstants.openMarketLink(getActivity(), link);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == img_moreapps_3 || v == txt_moreapps_3) {
                try {
                    ChangeConstants.openMarketLink(getActivity(), link);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }

        }
    };
    /**
     * Ad container inside the exit dialog. showExitDialog assigns it on every onResume, and
     * onBackPressed only shows or hides it, which relies on onResume having run first.
     */
    private LinearLayout addLayoutdialog;

    /**
     * Click handler for the three navigation tiles. Every click cancels the rate-us prompt, writes
     * 0 to "Common_Counter" and then calls incrementCommonCounter. Each tile runs processAd and
     * rotateAd before it navigates.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                handler.removeCallbacks(showRateUsDialog);
                Utils.setPref(getActivity(), "Common_Counter", 0);
                Utils.incrementCommonCounter(getActivity());
            } catch (Exception e) {
                Debug.PrintException(e);
            }

            // lyStart leads to the category list through OnClickTatooIdes, and lyIdeas leads to
            // MainActivity through OnClickMyWorks. Both go through a storage-permission check
            // first.
            if (v == lyStart) {
                processAd();
                rotateAd();
                OnClickTatooIdes();
            } else if (v == lyIdeas) {
                processAd();
                rotateAd();
                OnClickMyWorks();
            } else if (v == lymywork) {
                try {
                    processAd();
                    rotateAd();

                    // This tile skips the permission check and opens MyWorksActivity directly. The
                    // progress indicator turned on here is turned off by onActivityResult, which
                    // calls setProgress(false) for every returning request code.
                    setProgress(true);
                    Intent intent_mywork = new Intent(getActivity(), MyWorksActivity.class);
                    startActivityForResult(intent_mywork, Constant.READ_WRITE_PERMISSION_MYWORKS);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
    };

    /**
     * Opens MainActivity when storage access is granted. Otherwise it requests the permission with
     * READ_WRITE_PERMISSION_MYWORKS, and onRequestPermissionsResult calls this method again if
     * access has been granted since.
     */
    public void OnClickMyWorks() {
        if (canReadWritePermission()) {
            try {
                Utils.setPref(getActivity(), "Common_Counter", 0);
                Utils.incrementCommonCounter(getActivity());
                // Once this is true, later config responses are sent as a local broadcast instead
                // of showing the update or disabled dialogs on this screen, because the user has
                // moved on to MainActivity.
                isStartApp = true;
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_MYWORKS);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        } else {
            openReadWritePermissionDialog(Constant.READ_WRITE_PERMISSION_MYWORKS);
        }
    }

    /**
     * Same permission-gated pattern as OnClickMyWorks, but it opens AllCategoryListActivity and
     * uses the READ_WRITE_PERMISSION_TATTOOIDES request code, so the permission callback can tell
     * which tile to resume.
     */
    public void OnClickTatooIdes() {
        if (canReadWritePermission()) {
            try {
                Intent intent = new Intent(getActivity(), AllCategoryListActivity.class);
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        } else {
            openReadWritePermissionDialog(Constant.READ_WRITE_PERMISSION_TATTOOIDES);
        }

    }

    /**
     * The grant is judged by calling canReadWritePermission again, not by reading grantResults. A
     * denial or any other request code leads to no action, and the user must tap the tile again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Constant.READ_WRITE_PERMISSION_MYWORKS) {
            if (canReadWritePermission()) {
                OnClickMyWorks();
            }
        } else if (requestCode == Constant.READ_WRITE_PERMISSION_TATTOOIDES) {
            if (canReadWritePermission()) {
                OnClickTatooIdes();
            }
        }
    }

    /**
     * Exit-confirmation dialog. It is built once in onCreate, its buttons and ad are wired in
     * showExitDialog, and onBackPressed shows it.
     */
    Dialog dialog;


    /**
     * Runs the startup steps in order: storage path, exit dialog, signing-key log, first-run
     * defaults plus the scheduled fetch, intent flags, device info, crash handler, image loader,
     * views and promo list, icon tint, directory setup, cache check, launch counting, the rate-us
     * timer, the disabled-account alert, the category fetch and the policy link.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        // Set before anything else runs, so code that reads Constant.storagePath sees the
        // app-private files directory rather than an unset value.
        Constant.storagePath = getFilesDir().getAbsolutePath();

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.back_dialog);

        // For each certificate the app is signed with, logs the Base64 of its "SHA" digest, which
        // MessageDigest treats as SHA-1. This is the key hash form. Any failure is only printed,
        // and startup continues.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // LAST_META_DATE is written only by a successful config reply, so an empty value means no
        // fetch has succeeded yet. Whichever of the three branches runs, checkConnection is
        // scheduled 2000 ms later, after removing any earlier post.
        if (!Utils.getPref(getActivity(), "LAST_META_DATE", "").equals("")) {
            if (Utils.getPref(getActivity(), "LAST_META_DATE", "").equals(Utils.format(new Date().getTime(), "dd-MM-yyyy"))) {

                handler.removeCallbacks(checkConnection);
                handler.postDelayed(checkConnection, 2000);
            } else {
                handler.removeCallbacks(checkConnection);
                handler.postDelayed(checkConnection, 2000);
            }
        } else {

            // Defaults used until the server supplies values. They run on every launch until the
            // first successful fetch, so locally changed values in this group are rewritten on
            // each such launch.
            Utils.setPref(getActivity(), "APP_COLOR_THEME", "#455A64");
            Utils.setPref(getActivity(), Constant.DISABLE_ACCOUNT, false);
            Utils.setPref(getActivity(), Constant.DISABLE_AD, false);
            Utils.setPref(getActivity(), "notification_open", 0);
            Utils.setPref(getActivity(), "show_ad_after_days", 0);

            Utils.setPref(getActivity(), "rotate_data", true);
            Utils.setPref(getActivity(), "reload_ad_view", false);
            Utils.setPref(getActivity(), "google_ad_ratio", 100);
            Utils.setPref(getActivity(), "facebook_ad_ratio", 0);

            Utils.setPref(getActivity(), "show_progress", false);
            Utils.setPref(getActivity(), "PROGRESS_DELAY", 1000);

            // Only the four keys guarded by == 0 keep a nonzero value that is already stored. For
            // example, a stored rate_us_count of 8 stays 8, while 0 becomes 5.
            if (Utils.getPref(getActivity(), "rate_us_count", 0) == 0) {
                Utils.setPref(getActivity(), "rate_us_count", 5);
            }
            if (Utils.getPref(getActivity(), "interstitial_position", 0) == 0) {
                Utils.setPref(getActivity(), "interstitial_position", 7);
            }
            if (Utils.getPref(getActivity(), "direct_position", 0) == 0) {
                Utils.setPref(getActivity(), "direct_position", 5);
            }
            if (Utils.getPref(getActivity(), "rotate_position", 0) == 0) {
                Utils.setPref(getActivity(), "rotate_position", 3);
            }

            handler.removeCallbacks(checkConnection);
            handler.postDelayed(checkConnection, 2000);
        }

        // Records whether the launch came from a notification before the rest of setup reads that
        // pref.
        getIntentData();

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Builds a display summary from the metrics, for example a 1080 by 1920 screen at 420
            // dpi gives " (1080 X 1920 Dpi-420)".
            String screen_information = " (" + dm.widthPixels + " X " + dm.heightPixels + " Dpi-" + dm.densityDpi + ")";
            Utils.setPref(getActivity(), "screen_information", screen_information);

            // Written only when it is still empty, so it keeps the date of the first launch that
            // reached this line.
            String last_user_ad_update_date = Utils.getPref(getActivity(), "last_user_ad_update_date", "");
            if (last_user_ad_update_date.length() == 0) {
                Utils.setPref(getApplicationContext(), "last_user_ad_update_date", Utils.format(new Date().getTime(), "dd-MM-yyyy"));
            }
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }

        // Replaces the default handler for every thread in the process, not only this activity's,
        // from this point on.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));

        // Must run before the adapter below is given imageLoader and before checkForClearCache
        // uses ImageLoader.getInstance.
        initImageLoader();

        lyStart = (LinearLayout) findViewById(R.id.lyStart);
        lyIdeas = (LinearLayout) findViewById(R.id.lyIdeas);
        lymywork = (LinearLayout) findViewById(R.id.lymywork);

        lyStart.setOnClickListener(mOnClickListener);
        lyIdeas.setOnClickListener(mOnClickListener);
        lymywork.setOnClickListener(mOnClickListener);

        {
            // The six slot views share mOnClickMoreAppsListener, which tells the slots apart by
            // identity and reads each link from the view's tag.
            img_moreapps_1 = (ImageView) findViewById(R.id.img_moreapps_1);
            img_moreapps_2 = (ImageView) findViewById(R.id.img_moreapps_2);
            img_moreapps_3 = (ImageView) findViewById(R.id.img_moreapps_3);

            txt_moreapps_1 = (TextView) findViewById(R.id.txt_moreapps_1);
            txt_moreapps_1.setTypeface(Utils.getNormal(getActivity()));

            txt_moreapps_2 = (TextView) findViewById(R.id.txt_moreapps_2);
            txt_moreapps_2.setTypeface(Utils.getNormal(getActivity()));

            txt_moreapps_3 = (TextView) findViewById(R.id.txt_moreapps_3);
            txt_moreapps_3.setTypeface(Utils.getNormal(getActivity()));

            img_moreapps_1.setOnClickListener(mOnClickMoreAppsListener);
            img_moreapps_2.setOnClickListener(mOnClickMoreAppsListener);
            img_moreapps_3.setOnClickListener(mOnClickMoreAppsListener);
            txt_moreapps_1.setOnClickListener(mOnClickMoreAppsListener);
            txt_moreapps_2.setOnClickListener(mOnClickMoreAppsListener);
            txt_moreapps_3.setOnClickListener(mOnClickMoreAppsListener);
        }

        // DisplayMoreAppsData switches between these two: ll_ads holds the scrolling list, and
        // ll_default_ads holds the fallback shown when there are three entries or fewer.
        ll_ads = (LinearLayout) findViewById(R.id.ll_ads);
        ll_default_ads = (LinearLayout) findViewById(R.id.ll_default_ads);

        adsAdapterHorizontal = new AdsAdapterHorizontal(getActivity(), imageLoader);
        // Overrides smooth scrolling so each auto-scroll step moves slowly. calculateSpeedPerPixel
        // returns milliseconds per pixel as 4000 / densityDpi, so at 480 dpi one pixel takes about
        // 8.3 ms and a 300 px item takes about 2.5 s.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
                    private static final float SPEED = 4000f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        //Vertical ScrollView than used setOrientation(1)
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Caches three off-screen item views and declares the list's size fixed, so adapter
        // changes do not resize the RecyclerView itself.
        list_ads = (RecyclerView) findViewById(R.id.list_ads);
        list_ads.setLayoutManager(linearLayoutManager);
        list_ads.setHasFixedSize(true);
        list_ads.setItemViewCacheSize(3);
        list_ads.setDrawingCacheEnabled(true);

        // Lets the user take over. A drag stops the auto-scroll chain, and returning to idle posts
        // the runnable again with no delay.
        list_ads.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(runnable);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.postDelayed(runnable, 0);
                }
                Debug.e(TAG, "onScrollStateChanged: " + newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps auto-scroll moving on from wherever the list now rests. If the first fully
                // visible item is 10, the next tick targets 13. When no item is fully visible the
                // layout manager returns -1, giving 2.
                count = linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 3;

            }
        });

        // Maps the tapped adapter position back to an entry with position % adData.size(). For
        // example, position 12 with 5 entries opens entry 2's package_name.
        list_ads.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), list_ads, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                int item = position % adData.size();
                Debug.e(TAG, "AdData Position: " + item);
                ChangeConstants.openMarketLink(getActivity(), adData.get(item).package_name);

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // First draw. With no stored response it shows placeholder slots without tags. With a
        // stored response from an earlier launch it fills the list and slots from that data right
        // away.
        DisplayMoreAppsData(true);

        ImageView imggallery = (ImageView) findViewById(R.id.imggallery);
        ImageView imgcamera = (ImageView) findViewById(R.id.imgcamera);
        ImageView img_mywork = (ImageView) findViewById(R.id.imgmywork);
        ImageView img_rate = (ImageView) findViewById(R.id.imgrate);
        ImageView imgshare = (ImageView) findViewById(R.id.imgshare);
        ImageView imgfeedback = (ImageView) findViewById(R.id.imgfeedback);

        // Tints the six action icons with the stored theme colour. A malformed colour string makes
        // Color.parseColor throw, which the catch logs, leaving the icons untinted.
        try {
            int iconColor = Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));

            imggallery.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            imgcamera.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            img_mywork.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            img_rate.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            imgshare.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            imgfeedback.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }

        // Directories are created only when storage access is already granted. Otherwise this is
        // skipped until a later launch.
        if (canReadWritePermission()) {
            Utils.CreateDir(getActivity(), false);
        }

        checkForClearCache();

        // A value of -1 marks the rate-us prompt as finished and stops the counting. Otherwise
        // every launch adds one, and showRateUsDialog compares the total against rate_us_count.
        if (Utils.getPref(getActivity(), "app_open_count", 0) != -1) {
            Utils.setPref(getActivity(), "app_open_count", (Utils.getPref(getActivity(), "app_open_count", 0) + 1));
        }

        // The rate-us check runs 3000 ms after creation unless a tile or slot click cancels it
        // first.
        handler.removeCallbacks(showRateUsDialog);
        handler.postDelayed(showRateUsDialog, 3000);

        // DISABLE_ACCOUNT persists from an earlier statuscode 3 reply, so the alert appears on
        // each launch until a reply with statuscode 1 or 2 clears it.
        if (Utils.getPref(getActivity(), Constant.DISABLE_ACCOUNT, false)) {
            alert.showAlertDialog(getActivity(), getString(R.string.no_service_available), false, true);
        }

        getCategoryData();

        // Underlines the policy text so it looks like a link. Tapping it opens PrivacyPolicy.
        TextView tvpolicy = (TextView) findViewById(R.id.tvpolicy);
        tvpolicy.setPaintFlags(tvpolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SplashActivity.this, PrivacyPolicy.class);
                startActivity(intent);

            }
        });
    }


    /**
     * Finishes at once when ExitStrategy.canExit() allows it. Otherwise it shows the exit dialog,
     * but only on API 17 and above, where isDestroyed() exists, and only while the activity is
     * alive. On older versions back does nothing further.
     */
    @Override
    public void onBackPressed() {

        setProgress(false);
        if (ExitStrategy.canExit()) {
            finish();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (dialog != null && !isDestroyed()) {
                    // The dialog's ad area is hidden when ads are disabled by config or the device
                    // is offline, because no ad can be shown there.
                    if (Utils.getPref(getActivity(), Constant.DISABLE_AD, false) || !Utils.isInternetConnected(getApplicationContext())) {
                        addLayoutdialog.setVisibility(View.GONE);
                    } else {
                        addLayoutdialog.setVisibility(View.VISIBLE);
                    }
                    dialog.show();
                }
            }
        }
    }


    /**
     * Clears the image caches once more than seven days have passed since the stored date. Both
     * dates are converted from dd-MM-yyyy to yyyy-MM-dd before getDayDifference. For example, a
     * stored date nine days back gives 9, which is over 7. The fallback date lies far in the past,
     * so a device with no stored value clears its caches on first run.
     */
    public void checkForClearCache() {
        Context context = getApplicationContext();
        String last_update = Utils.getPref(context, "last_user_update", "01-01-2016");
        String current_update = Utils.format(new Date().getTime(), "dd-MM-yyyy");

        int day_different = Utils.getDayDifference(Utils.format(last_update, "dd-MM-yyyy", "yyyy-MM-dd"), Utils.format(current_update, "dd-MM-yyyy", "yyyy-MM-dd"));

        Debug.e(TAG, "last_update:" + last_update);
        Debug.e(TAG, "current_update:" + current_update);
        Debug.e(TAG, "day_different:" + day_different);
        if (day_different > 7) {
            try {
                ImageLoader imageLoader = ImageLoader.getInstance();
                if (imageLoader != null) {
                    imageLoader.clearDiskCache();
                    imageLoader.clearDiscCache();
                    imageLoader.clearMemoryCache();
                    // The new date is stored only after the clears succeed. If a clear throws, the
                    // date is not updated and the next launch tries again.
                    Utils.setPref(context, "last_user_update", Utils.format(new Date().getTime(), "dd-MM-yyyy"));
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Removes all three runnables this class posts on handler, so none of them fires after
     * destruction, then releases ads through AddUtils before calling super.
     */
    @Override
    public void onDestroy() {
        try {
            AddUtils.addDestory(getActivity());
            handler.removeCallbacks(showRateUsDialog);
            handler.removeCallbacks(checkConnection);
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            Debug.PrintException(e);
        }

        super.onDestroy();
    }


    /**
     * Opens the publisher's store listing. It needs a connection and shows a toast when there is
     * none.
     */
    public void onClickMoreApps(View view) {
        try {
            if (!Utils.isInternetConnected(getActivity())) {
                Utils.showToast(getActivity(), getString(R.string.connection_not_available));
                return;
            }
            setProgress(true);
            ChangeConstants.openMoreAppsMarketLink(getActivity());
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }


    /**
     * Writing -1 to app_open_count switches the rate-us prompt off for good: showRateUsDialog
     * returns early, and onCreate stops incrementing the count.
     */
    public void onClickRateUs(View view) {
        try {

            if (!Utils.isInternetConnected(getActivity())) {
                Utils.showToast(getActivity(), getString(R.string.connection_not_available));
                return;
            }

            Utils.setPref(getActivity(), "app_open_count", -1);
            setProgress(true);
            ChangeConstants.openMarketLink(getActivity());
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    /**
     * Shares the app's store link when a connection is available. Otherwise it only shows a toast.
     */
    public void onClickShareApp(View view) {
        try {

            if (!Utils.isInternetConnected(getActivity())) {
                Utils.showToast(getActivity(), getString(R.string.connection_not_available));
                return;
            }
            setProgress(true);
            ChangeConstants.shareAppUrl(getActivity());
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    /**
     * Builds a plain-text send intent addressed to the support address, with a subject such as
     * "Feedback for <app name> downloaded from Google Play Store", and lists the activities that
     * can handle it. When none matches the preferred mail client, the intent goes out without a
     * class set and the system picks the handler.
     */
    public void onClickFeedback(View view) {
        try {

            if (!Utils.isInternetConnected(getActivity())) {
                Utils.showToast(getActivity(), getString(R.string.connection_not_available));
                return;
            }

            setProgress(true);

            String title = "Feedback for ";
            title += getString(R.string.app_name);
            title += " downloaded from ";
            title += "Google Play Store";

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            String emailId = getString(R.string.support_address);

            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
            intent.putExtra(Intent.EXTRA_SUBJECT, title);

            PackageManager pm = getPackageManager();
            List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
            ResolveInfo best = null;

            // Prefer a Gmail client when one is installed
            for (final ResolveInfo info : matches) {
                // Each later match overwrites an earlier one, so when several entries match, the
                // last one in the query result is used.
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            }

            if (best != null)
                intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

            // Request code 108 has no branch in onActivityResult, so returning from the mail app
            // only turns off the progress indicator.
            startActivityForResult(intent, 108);
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    /**
     * Runs once, 3000 ms after onCreate. It stops if the user already rated (count -1), requires a
     * connection, and shows the prompt when the launch count has reached rate_us_count. For
     * example, with rate_us_count 5, the fifth counted launch shows it.
     */
    Runnable showRateUsDialog = new Runnable() {
        @Override
        public void run() {
            if (Utils.getPref(getActivity(), "app_open_count", 0) == -1)
                return;

            if (Utils.isInternetConnected(getActivity())) {
                if (Utils.getPref(getActivity(), "app_open_count", 0) >= Utils.getPref(getActivity(), "rate_us_count", 0)) {
                    rateusDialog();
                }
            }
        }
    };

    /**
     * Dismissed and cleared by dismissAlertDialog. rateusDialog builds its dialog in a local
     * variable of the same name, so that dialog is not stored here.
     */
    private AlertDialog materialDialog;

    /**
     * Resets app_open_count to 0 so the prompt waits another rate_us_count launches. It then shows
     * a full-screen, transparent-background dialog. The lower-star area and the suggestion button
     * close it and open feedback. The upper-star area and the rate button close it, write -1 to
     * end prompting, and open the store page. Close only dismisses.
     */
    public void rateusDialog() {
        try {

            dismissAlertDialog();

            Utils.setPref(getActivity(), "app_open_count", 0);

            Dialog materialDialog = new Dialog(Utils.GetDialogContext(getActivity()));

            // The platform requires window features to be requested before content is set, so this
            // must come before setContentView.
            materialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (materialDialog.getWindow() != null) {
                materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                materialDialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT
                );
                View ratedialoglay = getLayoutInflater().inflate(R.layout.dialog_rate_us, null);

                ImageView img_close = ratedialoglay.findViewById(R.id.img_close);
                LinearLayout ll_last2star = ratedialoglay.findViewById(R.id.ll_last2star);
                Button ll_rate = ratedialoglay.findViewById(R.id.ll_rate);
                Button ll_suggestion = ratedialoglay.findViewById(R.id.ll_suggestion);
                LinearLayout ll_first3star = ratedialoglay.findViewById(R.id.ll_first3star);

                materialDialog.setContentView(ratedialoglay);
                materialDialog.show();

                final Dialog finalMaterialDialog = materialDialog;

                ll_first3star.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalMaterialDialog != null)
                            finalMaterialDialog.dismiss();
                        onClickFeedback(view);
                    }
                });

                ll_suggestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalMaterialDialog != null)
                            finalMaterialDialog.dismiss();
                        onClickFeedback(view);
                    }
                });

                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalMaterialDialog != null) {
                            finalMaterialDialog.dismiss();
                        }
                    }
                });

                ll_last2star.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (finalMaterialDialog != null)
                                finalMaterialDialog.dismiss();
                            Utils.setPref(getActivity(), "app_open_count", -1);
                            ChangeConstants.openMarketLink(getActivity());
                        } catch (Exception e) {
                            Debug.PrintException(e);
                        }
                    }
                });

                ll_rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (finalMaterialDialog != null)
                                finalMaterialDialog.dismiss();
                            Utils.setPref(getActivity(), "app_open_count", -1);
                            ChangeConstants.openMarketLink(getActivity());
                        } catch (Exception e) {
                            Debug.PrintException(e);
                        }
                    }
                });
            }
            materialDialog.show();
            Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));

        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }


    /**
     * False until the user opens MainActivity through OnClickMyWorks. After that, update and
     * disabled replies are sent as a broadcast after a delay instead of showing dialogs here.
     */
    boolean isStartApp = false;
    /**
     * Runs the config fetch and preloads interstitials only when a connection exists at that
     * moment. Being offline does nothing, and only request code 111 in onActivityResult or a new
     * onCreate schedules it again.
     */
    Runnable checkConnection = new Runnable() {
        @Override
        public void run() {

            if (Utils.isInternetConnected(getActivity())) {
                UpdateAppData();
                LoadBothInterstitalAd();
            }
        }
    };

    /**
     * Sets notification_open to 1 if the launch intent carries "notify_open" and to 0 otherwise.
     * An intent with no extras at all leaves the stored value unchanged.
     */
    private void getIntentData() {

        if (getIntent() == null || getIntent().getExtras() == null)
            return;

        if (getIntent().hasExtra("notify_open")) {
            Utils.setPref(getActivity(), "notification_open", 1);
        } else {
            Utils.setPref(getActivity(), "notification_open", 0);
        }
    }

    /**
     * Posts the getawstart parameters with a fresh client, a 60 s timeout, redirects followed and
     * the stored "User_Agent" value, which defaults to empty. The reply is handled by
     * MyUpdateAppDataResponseHandler.
     */
    public void UpdateAppData() {
        if (Utils.isInternetConnected(getActivity())) {
            try {

                RequestParams params = DataUrls.getawstart(getActivity());

                AsyncHttpClient asynchttpclient = new AsyncHttpClient();
                asynchttpclient.setTimeout(60000);
                asynchttpclient.setEnableRedirects(true);
                asynchttpclient.setUserAgent(Utils.getPref(getActivity(), "User_Agent", ""));

                asynchttpclient.post(getActivity(), DataUrls.getUrlAwstart(getActivity()), params, new MyUpdateAppDataResponseHandler());
            } catch (Exception ex) {
                Debug.PrintException(ex);
            }
        }
    }

    /**
     * Turns the config reply into stored prefs and static ad ids, then either redraws the promo
     * area, shows or broadcasts update and disabled states, or only logs a failure.
     */
    private class MyUpdateAppDataResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {

                // Stored before the body is examined, so any reply that reaches onSuccess counts
                // as that day's fetch, even if the body is empty or fails to parse.
                Utils.setPref(getApplicationContext(), "LAST_META_DATE", Utils.format(new Date().getTime(), "dd-MM-yyyy"));

                final String data_response = new String(responseBody, "UTF-8");
                if (data_response.length() > 0) {

                    Debug.e(TAG, "UpdateAppData response:" + data_response);
                    Utils.setPref(getActivity(), "notification_generate_count", 0);


                    // Malformed JSON makes fromJson throw, and the outer catch logs it. A reply
                    // whose body is empty, null or parses to null changes nothing beyond
                    // LAST_META_DATE.
                    Type type = new TypeToken<ResponceData>() {
                    }.getType();
                    Gson gson = new Gson();
                    final ResponceData responceData = gson.fromJson(data_response, type);

                    // Statuscode 1 or 2 applies the config, 3 disables the account, and any other
                    // code is ignored.
                    if (responceData != null && (responceData.statuscode == 1 || responceData.statuscode == 2)) {

                        // The raw reply is kept so DisplayMoreAppsData can parse it again, both
                        // right away and on later launches before the next fetch.
                        Utils.setPref(getActivity(), "updateappdata", data_response);
                        Utils.setPref(getActivity(), Constant.DISABLE_ACCOUNT, false);

                        if (responceData.disabled_ad == 1) {
                            Utils.setPref(getActivity(), Constant.DISABLE_AD, true);
                        } else {
                            Utils.setPref(getActivity(), Constant.DISABLE_AD, false);
                        }

                        Debug.e(TAG, "IsAdViewDisabled Call:" + Utils.IsAdViewDisabled(getActivity()));

                        // Each non-empty ad unit id is saved to prefs and mirrored into the
                        // matching ChangeConstants static, so the running process uses it without
                        // rereading prefs. An empty id keeps whatever value was there before.
                        if (responceData.meta_values != null) {

                            //region admob add ids assign
                            if (!responceData.meta_values.admob_ad_id.banner.equals("")) {
                                Utils.setPref(getActivity(), Constant.addUnitBannerId, responceData.meta_values.admob_ad_id.banner);
                                ChangeConstants.addUnitBannerId = responceData.meta_values.admob_ad_id.banner;
                            }

                            //region fb ads Assign
                            if (!responceData.meta_values.fb_ad_id.banner.equals("")) {
                                Utils.setPref(getActivity(), Constant.addUnitFbBannerId, responceData.meta_values.fb_ad_id.banner);
                                ChangeConstants.addUnitFbBannerId = responceData.meta_values.fb_ad_id.banner;
                            }

                            if (!responceData.meta_values.admob_ad_id.interstitial.equals("")) {
                                Utils.setPref(getActivity(), Constant.addUnitInterstitialId, responceData.meta_values.admob_ad_id.interstitial);
                                ChangeConstants.addUnitInterstitialId = responceData.meta_values.admob_ad_id.interstitial;
                            }
                            if (!responceData.meta_values.fb_ad_id.interstitial.equals("")) {
                                Utils.setPref(getActivity(), Constant.addUnitFbInterstitialId, responceData.meta_values.fb_ad_id.interstitial);
                                ChangeConstants.addUnitFbInterstitialId = responceData.meta_values.fb_ad_id.interstitial;
                            }
                            Log.e(TAG, "onSuccess: " + ChangeConstants.FbNativeAd);
                            if (!responceData.meta_values.fb_ad_id.nativefb.equals("")) {
                                Utils.setPref(getActivity(), Constant.FbNativeAd, responceData.meta_values.fb_ad_id.nativefb);
                                ChangeConstants.FbNativeAd = responceData.meta_values.fb_ad_id.nativefb;
                            }

                            Utils.setPref(getActivity(), "google_ad_ratio", responceData.meta_values.ad_ratio.google_ad_ratio);
                            Utils.setPref(getActivity(), "facebook_ad_ratio", responceData.meta_values.ad_ratio.facebook_ad_ratio);

                            // If either second-network id is still empty while the reply asks for
                            // facebook_ad_ratio 100, the ratios are forced back to 100 and 0 so
                            // all requests go to the network that has ids.
                            if (ChangeConstants.addUnitFbBannerId.equals("") || ChangeConstants.addUnitFbInterstitialId.equals("")) {
                                if (responceData.meta_values.ad_ratio.facebook_ad_ratio == 100) {
                                    Utils.setPref(getActivity(), "google_ad_ratio", 100);
                                    Utils.setPref(getActivity(), "facebook_ad_ratio", 0);
                                }
                            }

                            Utils.setPref(getActivity(), "rate_us_count", responceData.meta_values.rate_us_count);
                            Utils.setPref(getActivity(), "PROGRESS_DELAY", responceData.meta_values.progress_delay);

                            // The mapping is inverted: a server value of 1 stores rotate_data
                            // false, and any other value stores true.
                            if (responceData.meta_values.rotate_data == 1) {
                                Utils.setPref(getActivity(), "rotate_data", false);
                            } else {
                                Utils.setPref(getActivity(), "rotate_data", true);
                            }

                            if (responceData.meta_values.show_progress == 1) {
                                Utils.setPref(getActivity(), "show_progress", true);
                            } else {
                                Utils.setPref(getActivity(), "show_progress", false);
                            }

                            // When reloading is off, ads are loaded once right away through
                            // AddUtils.loadAdd. When reloading is on, only the flag is stored.
                            if (responceData.meta_values.reload_ad_view == 1) {
                                Utils.setPref(getActivity(), "reload_ad_view", true);
                            } else {
                                Utils.setPref(getActivity(), "reload_ad_view", false);

                                AddUtils.loadAdd(getActivity());
                            }

                            // The position values arrive as strings. A null or empty value
                            // restores the first-run defaults of 7, 5, 3 and 0. A non-numeric
                            // value makes parseInt throw, and the outer catch then skips every
                            // step after it, including DisplayMoreAppsData.
                            if (responceData.meta_values.interstitial_position != null && (responceData.meta_values.interstitial_position.length() > 0)) {
                                Utils.setPref(getActivity(), "interstitial_position", Integer.parseInt(responceData.meta_values.interstitial_position));
                            } else {
                                Utils.setPref(getActivity(), "interstitial_position", 7);
                            }

                            if (responceData.meta_values.direct_position != null && (responceData.meta_values.direct_position.length() > 0)) {
                                Utils.setPref(getActivity(), "direct_position", Integer.parseInt(responceData.meta_values.direct_position));
                            } else {
                                Utils.setPref(getActivity(), "direct_position", 5);
                            }

                            if (responceData.meta_values.rotate_position != null && (responceData.meta_values.rotate_position.length() > 0)) {
                                Utils.setPref(getActivity(), "rotate_position", Integer.parseInt(responceData.meta_values.rotate_position));
                            } else {
                                Utils.setPref(getActivity(), "rotate_position", 3);
                            }

                            if (responceData.meta_values.show_ad_after_days != null && (responceData.meta_values.show_ad_after_days.length() > 0)) {
                                Utils.setPref(getActivity(), "show_ad_after_days", Integer.parseInt(responceData.meta_values.show_ad_after_days));
                            } else {
                                Utils.setPref(getActivity(), "show_ad_after_days", 0);
                            }

                            // Stored so onResume can show the update dialog again while
                            // isshowupdateDialog is set.
                            Utils.setPref(getActivity(), "update_app", responceData.meta_values.update_app);
                            Utils.setPref(getActivity(), "update_url", responceData.meta_values.update_url);

                            // An update is offered only for update_app 1 or 2 and a server version
                            // code above the installed one. For example, server 12 against
                            // installed 10 triggers it, while 10 against 10 does not.
                            if (responceData.meta_values.update_app == 1 || responceData.meta_values.update_app == 2) {
                                if (responceData.meta_values.current_version_code > Utils.getAppVersionCode(getActivity())) {

                                    if (isStartApp) {
                                        try {
                                            // Sends the whole reply 4000 ms later as a local
                                            // broadcast with action "<package>.UPDATE_ACTION" and
                                            // extra "<package>.SPLASH_DATA". The payload is the
                                            // same one DisplayMoreAppsData reads from prefs. This
                                            // Handler is separate from the field, so onDestroy
                                            // does not remove it.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Debug.e(TAG, "UpdateAppData Call:" + data_response);

                                                        Bundle data = new Bundle();
                                                        data.putString(getActivity().getPackageName() + ".SPLASH_DATA", data_response);

                                                        Intent localIntent = new Intent();
                                                        localIntent.setAction(getActivity().getPackageName() + ".UPDATE_ACTION");
                                                        localIntent.putExtras(data);
                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(localIntent);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 4000);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // The flag makes onResume show the update dialog again on
                                        // every return to this screen. Nothing in this class sets
                                        // the flag back to false.
                                        Utils.setPref(getActivity(), "isshowupdateDialog", true);
                                        alert.updateAPKDialog(getActivity(), responceData.meta_values.update_app, responceData.meta_values.update_url);
                                    }
                                }
                            }
                            // Redraws the slots and list from the reply just stored.
                            // isInitializeDefaultData is false here, so if no data is usable, the
                            // bundled tagged defaults are shown instead of untagged placeholders.
                            DisplayMoreAppsData(false);
                        }

                    } else if (responceData != null && responceData.statuscode == 3) {

                        // Marks the account disabled and cancels the rate-us and fetch runnables.
                        // Then it either broadcasts the reply after 4 s, once the user has moved
                        // on, or shows the no-service alert here.
                        Utils.setPref(getActivity(), Constant.DISABLE_ACCOUNT, true);

                        handler.removeCallbacks(showRateUsDialog);
                        handler.removeCallbacks(checkConnection);

                        if (isStartApp) {
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Debug.e(TAG, "UpdateAppData Call:" + data_response);

                                            Bundle data = new Bundle();
                                            data.putString(getActivity().getPackageName() + ".SPLASH_DATA", data_response);

                                            Intent localIntent = new Intent();
                                            localIntent.setAction(getActivity().getPackageName() + ".UPDATE_ACTION");
                                            localIntent.putExtras(data);
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(localIntent);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 4000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            alert.showAlertDialog(getActivity(), getString(R.string.no_service_available), false, true);
                        }
                    }
                }
            } catch (Exception ex) {
                Debug.PrintException(ex);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        /**
         * Failures are only logged. No retry is scheduled, and the stored config from an earlier
         * success stays in use.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Debug.e(TAG, "error:" + error.getMessage());
        }
    }

    /**
     * Shows the pending update dialog again, then wires the exit dialog and reloads its ad. Both
     * steps run on every resume, before super.onResume.
     */
    @Override
    protected void onResume() {

        try {
            if (Utils.getPref(getActivity(), "isshowupdateDialog", false)) {
                alert.updateAPKDialog(getActivity(), Utils.getPref(getActivity(), "update_app", 0), Utils.getPref(getActivity(), "update_url", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Debug.e("in debug", "debug mode:::false");
        showExitDialog();

        super.onResume();
    }

    /**
     * Wires the exit dialog's buttons, where yes dismisses and finishes and no only dismisses, and
     * points addLayoutdialog at the dialog's ad container so onBackPressed can hide or show it.
     * LocalBaseExitDialog then loads an ad into that container.
     */
    private void showExitDialog() {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        addLayoutdialog = (LinearLayout) dialog.findViewById(R.id.adLayout);
        Button btnyes, btnno;
        btnyes = (Button) dialog.findViewById(R.id.btnyes);
        btnno = (Button) dialog.findViewById(R.id.btnno);

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();

            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The randomly picked ad network is only logged.
        int adNetwork = Utils.getRandomAd(getApplicationContext());
        Debug.e(TAG, "*** getRandomAd **" + adNetwork);

        LocalBaseExitDialog localBaseExitDialog = new LocalBaseExitDialog();
        localBaseExitDialog.loadAdonExit(addLayoutdialog, this);

    }


    /**
     * Draws the promo area. Offline, it shows bundled tagged defaults. Online with no stored
     * reply, it shows untagged placeholders when isInitializeDefaultData is true and tagged
     * defaults when it is false. A stored reply with statuscode 1 or 2 and entries fills the list
     * and slots, and anything else falls back to the tagged defaults.
     */
    public void DisplayMoreAppsData(boolean isInitializeDefaultData) {

        if (Utils.isInternetConnected(getActivity())) {

            if ((Utils.getPref(getActivity(), "updateappdata", "")).length() == 0) {
                if (isInitializeDefaultData) {
                    img_moreapps_1.setImageResource(R.drawable.app_image_default);
                    txt_moreapps_1.setText(R.string.moreapps_default);

                    img_moreapps_2.setImageResource(R.drawable.app_image_default);
                    txt_moreapps_2.setText(R.string.moreapps_default);

                    img_moreapps_3.setImageResource(R.drawable.app_image_default);
                    txt_moreapps_3.setText(R.string.moreapps_default);
                } else {
                    img_moreapps_1.setImageResource(R.drawable.app_image_1);
                    img_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                    txt_moreapps_1.setText(R.string.moreapps_1);
                    txt_moreapps_1.setTag(getString(R.string.moreapps_package_1));

                    img_moreapps_2.setImageResource(R.drawable.app_image_2);
                    img_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                    txt_moreapps_2.setText(R.string.moreapps_2);
                    txt_moreapps_2.setTag(getString(R.string.moreapps_package_2));

                    img_moreapps_3.setImageResource(R.drawable.app_image_3);
                    img_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                    txt_moreapps_3.setText(R.string.moreapps_3);
                    txt_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                }
            } else {
                String data_update = (Utils.getPref(getActivity(), "updateappdata", ""));

                Gson gson = new Gson();

                Type type = new TypeToken<ResponceData>() {
                }.getType();
                ResponceData update_data = gson.fromJson(data_update, type);

                if (update_data != null && (update_data.statuscode == 1 || update_data.statuscode == 2)) {

                    if (update_data.meta_values != null && update_data.meta_values.addDatas != null && !update_data.meta_values.addDatas.isEmpty()) {
                        Debug.e(TAG, "adData::::" + update_data.meta_values.addDatas.size());
                        // More than three entries switches to the scrolling list. INVISIBLE keeps
                        // the fallback's space in the layout, while the list in the other branch
                        // is set to GONE.
                        if (update_data.meta_values.addDatas.size() > 3) {
                            ll_default_ads.setVisibility(View.INVISIBLE);
                            ll_ads.setVisibility(View.VISIBLE);
                            Debug.e(TAG, "adData::IN::" + adData.size());

                            adData.addAll(update_data.meta_values.addDatas);
                            adsAdapterHorizontal.addAll(adData);
                            list_ads.setAdapter(adsAdapterHorizontal);
                            // The start position comes from half of Integer.MAX_VALUE (1073741823)
                            // and the entry count, far from both ends. The click handler maps any
                            // position back to an entry with the modulo.
                            count = Utils.roundToNearestMultiple(Integer.MAX_VALUE / 2, adData.size());
                            list_ads.scrollToPosition(count);
                            autoScroll();
                        } else {
                            Debug.e(TAG, "adData::OUT::" + adData.size());
                            ll_default_ads.setVisibility(View.VISIBLE);
                            ll_ads.setVisibility(View.GONE);

                        }
                        // These calls run whether or not there were more than three entries.
                        // adData is cleared first, so it holds each entry once however often this
                        // method runs.
                        adData.clear();
                        adData.addAll(update_data.meta_values.addDatas);
                        adsAdapterHorizontal.addAll(adData);
                        list_ads.setAdapter(adsAdapterHorizontal);
                        count = Utils.roundToNearestMultiple(Integer.MAX_VALUE / 2, adData.size());
                        list_ads.scrollToPosition(count);
                        autoScroll();

                        // The first three entries fill the slots, and any slot without an entry
                        // gets its bundled default. For example, two entries fill slots 1 and 2
                        // from data and leave slot 3 as the default.
                        if (update_data.meta_values.addDatas.size() >= 1) {
                            txt_moreapps_1.setText(update_data.meta_values.addDatas.get(0).name);
                            // The image URL is loaded by the shared ImageLoader into the slot's
                            // ImageView. The name and tag are set immediately.
                            imageLoader.displayImage(update_data.meta_values.addDatas.get(0).image, img_moreapps_1);
                            img_moreapps_1.setTag(update_data.meta_values.addDatas.get(0).package_name);
                            txt_moreapps_1.setTag(update_data.meta_values.addDatas.get(0).package_name);
                        } else {
                            img_moreapps_1.setImageResource(R.drawable.app_image_1);
                            img_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                            txt_moreapps_1.setText(R.string.moreapps_1);
                            txt_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                        }

                        if (update_data.meta_values.addDatas.size() >= 2) {
                            txt_moreapps_2.setText(update_data.meta_values.addDatas.get(1).name);
                            imageLoader.displayImage(update_data.meta_values.addDatas.get(1).image, img_moreapps_2);
                            img_moreapps_2.setTag(update_data.meta_values.addDatas.get(1).package_name);
                            txt_moreapps_2.setTag(update_data.meta_values.addDatas.get(1).package_name);
                        } else {
                            img_moreapps_2.setImageResource(R.drawable.app_image_2);
                            img_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                            txt_moreapps_2.setText(R.string.moreapps_2);
                            txt_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                        }

                        if (update_data.meta_values.addDatas.size() >= 3) {
                            txt_moreapps_3.setText(update_data.meta_values.addDatas.get(2).name);
                            imageLoader.displayImage(update_data.meta_values.addDatas.get(2).image, img_moreapps_3);
                            img_moreapps_3.setTag(update_data.meta_values.addDatas.get(2).package_name);
                            txt_moreapps_3.setTag(update_data.meta_values.addDatas.get(2).package_name);
                        } else {
                            img_moreapps_3.setImageResource(R.drawable.app_image_3);
                            img_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                            txt_moreapps_3.setText(R.string.moreapps_3);
                            txt_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                        }
                    } else {
                        img_moreapps_1.setImageResource(R.drawable.app_image_1);
                        img_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                        txt_moreapps_1.setText(R.string.moreapps_1);
                        txt_moreapps_1.setTag(getString(R.string.moreapps_package_1));

                        img_moreapps_2.setImageResource(R.drawable.app_image_2);
                        img_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                        txt_moreapps_2.setText(R.string.moreapps_2);
                        txt_moreapps_2.setTag(getString(R.string.moreapps_package_2));

                        img_moreapps_3.setImageResource(R.drawable.app_image_3);
                        img_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                        txt_moreapps_3.setText(R.string.moreapps_3);
                        txt_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                    }
                } else {
                    img_moreapps_1.setImageResource(R.drawable.app_image_1);
                    img_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                    txt_moreapps_1.setText(R.string.moreapps_1);
                    txt_moreapps_1.setTag(getString(R.string.moreapps_package_1));

                    img_moreapps_2.setImageResource(R.drawable.app_image_2);
                    img_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                    txt_moreapps_2.setText(R.string.moreapps_2);
                    txt_moreapps_2.setTag(getString(R.string.moreapps_package_2));

                    img_moreapps_3.setImageResource(R.drawable.app_image_3);
                    img_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                    txt_moreapps_3.setText(R.string.moreapps_3);
                    txt_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                }
            }
        } else {
            img_moreapps_1.setImageResource(R.drawable.app_image_1);
            img_moreapps_1.setTag(getString(R.string.moreapps_package_1));
            txt_moreapps_1.setText(R.string.moreapps_1);
            txt_moreapps_1.setTag(getString(R.string.moreapps_package_1));

            img_moreapps_2.setImageResource(R.drawable.app_image_2);
            img_moreapps_2.setTag(getString(R.string.moreapps_package_2));
            txt_moreapps_2.setText(R.string.moreapps_2);
            txt_moreapps_2.setTag(getString(R.string.moreapps_package_2));

            img_moreapps_3.setImageResource(R.drawable.app_image_3);
            img_moreapps_3.setTag(getString(R.string.moreapps_package_3));
            txt_moreapps_3.setText(R.string.moreapps_3);
            txt_moreapps_3.setTag(getString(R.string.moreapps_package_3));
        }
    }

    /**
     * Dismisses the stored dialog if it is showing, cancels it and clears the reference. Any
     * exception is logged, so callers continue either way.
     */
    private void dismissAlertDialog() {
        try {

            if (materialDialog != null) {
                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                materialDialog.cancel();
                materialDialog = null;
            }

        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Always turns the progress indicator off. Request 9824 finishes the activity on RESULT_OK and
     * otherwise runs processAd. Request 111 schedules the config fetch again after 2000 ms. Every
     * other code only clears progress.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setProgress(false);

        try {
            if (requestCode == 9824) {
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().finish();
                } else {
                    processAd();
                }
            } else if (requestCode == 111) {
                handler.removeCallbacks(checkConnection);
                handler.postDelayed(checkConnection, 2000);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Cancels any category request still running on the previous client, with interruption
     * allowed, then sends a new GET with the header values from Utils.AddHeaderParamater. With no
     * connection nothing is sent.
     */
    public void getCategoryData() {
        if (Utils.isInternetConnected(getActivity())) {
            try {
                if (asynchttpclient != null) {
                    asynchttpclient.cancelRequests(getActivity(), true);
                }

                asynchttpclient = new AsyncHttpClient();
                Utils.AddHeaderParamater(getActivity(), asynchttpclient);

                asynchttpclient.get(getActivity(), DataUrls.getCategoryUrl(getActivity()), new MygetCategoryDataResponseHandler(getActivity()));

            } catch (Exception ex) {
                Debug.PrintException(ex);
            }
        }
    }

    /**
     * Shows the progress indicator while the category request runs and stores the raw reply. A
     * failure is logged and leaves the previously stored data in place.
     */
    private class MygetCategoryDataResponseHandler extends AsyncResponseHandler {

        public MygetCategoryDataResponseHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
            super.onStart();
            setProgress(true);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            setProgress(false);
        }

        @Override
        public void onFailureResponce(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Debug.e(TAG, "error:" + error.getMessage());
            setProgress(false);

        }

        @Override
        public void onSuccessResponce(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String data_response = new String(responseBody, "UTF-8");
                if (data_response.length() > 0) {

                    Debug.e(TAG, "getCategoryData response:" + data_response);

                    Utils.setPref(getActivity(), "category_json_data", data_response);
                    // The time is stored in seconds, not milliseconds. For example, 123,456,789 ms
                    // becomes 123,456 s.
                    long unixTime = System.currentTimeMillis() / 1000L;

                    Utils.setPref(getActivity(), "category_time", unixTime);


                }
            } catch (Exception ex) {
                Debug.PrintException(ex);
            }
        }
    }


    /**
     * Turns touches on a RecyclerView into item taps and long presses. A gesture detector decides
     * whether a tap completed, and findChildViewUnder picks the row under the finger.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        public interface OnItemClickListener {
            void onItemClick(View view, int position);

            void onLongItemClick(View view, int position);
        }

        private OnItemClickListener mListener;
        GestureDetector mGestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            mListener = listener;
            // onSingleTapUp returns true so that onTouchEvent reports a completed tap to
            // onInterceptTouchEvent. Long presses are reported from the detector's own callback
            // instead.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The child is looked up again at the long-press point, because the press
                    // might not be over any row.
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null && mListener != null) {
                        mListener.onLongItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            // The detector only sees events that land on a child while a listener exists. When it
            // reports a tap, the event is consumed and the tapped row's adapter position is passed
            // on.
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
                return true;
            }
            return false;
        }

        /**
         * Left empty because onInterceptTouchEvent only claims an event once the tap has
         * completed, so no later events need handling here.
         */
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }


}
