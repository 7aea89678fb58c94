/*
 * Runs the app's home screen. On creation it records device and launch details, tints the menu
 * icons, builds a horizontally auto-scrolling ad strip and three app tiles, starts a category
 * download and schedules a rating prompt. The tile and strip content comes from a server reply
 * cached under the "updateappdata" preference: DisplayMoreAppsData parses that cache into the
 * responceData field, and showCachedUpdateDialog reads the field afterwards, so the two must run
 * in that order. One shared handler drives the auto-scroll tick, the delayed rating prompt and the
 * connection retry, and onDestroy removes all three. A fresh reply fetched by UpdateAppData
 * rewrites the ad settings, may raise an update notice and refreshes the tiles.
 */
package com.pelvavex.photosuit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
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
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StartActivity extends LocalBaseActivity {

    private String TAG = "SplashActivity";
    private LinearLayout addLayoutdialog;
    /**
     * Kept in a field so getCategoryData can cancel the previous category request before starting
     * another; UpdateAppData builds its own local client instead.
     */
    private AsyncHttpClient asynchttpclient;
    private ImageView img_moreapps_1, img_moreapps_2, img_moreapps_3;
    private TextView txt_moreapps_1, txt_moreapps_2, txt_moreapps_3;
    private TextView img_splash_logo;
    LinearLayout ll_ads;
    private LinearLayout lv_extara;
    RecyclerView list_ads;
    LinearLayout ll_default_ads;
    private AdsAdapterHorizontal adsAdapterHorizontal;
    int backPressCount = 0;
    ArrayList<AddData> adData = new ArrayList<AddData>();
    /**
     * Adapter position the next auto-scroll tick targets. The tick, the scroll listener,
     * autoScroll and DisplayMoreAppsData all write it, so any new writer changes where the strip
     * moves next.
     */
    int count = 0;
    /**
     * Delay in milliseconds between auto-scroll ticks.
     */
    int speedScroll = 1000;
    /**
     * Created with the activity on the main thread, so the tick, the rating prompt and the
     * connection retry all run on the UI thread and can touch views directly.
     */
    Handler handler = new Handler();
    private LinearLayout lyStart;
    private LinearLayout lyIdeas;
    private TextView tvpolicy;
    private LinearLayout lymywork;
    Context context;
    /**
     * Last reply parsed from the cache by DisplayMoreAppsData. It stays null when offline or when
     * nothing is cached, and showCachedUpdateDialog relies on that to do nothing.
     */
    ResponceData responceData;
    /**
     * One auto-scroll tick: it smooth-scrolls to count, advances count and reposts itself every
     * speedScroll ms, so the strip keeps moving until its callbacks are removed.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            // When count has caught up with the adapter's item count, the adapter is told to
            // rebind before the scroll goes on.
            if (count == adsAdapterHorizontal.getItemCount()) {
                adsAdapterHorizontal.notifyDataSetChanged();
            }
            // Post-increment: this scroll targets the current count and the next tick targets one
            // further, unless the scroll listener rewrites count in between.
            list_ads.smoothScrollToPosition(count++);
            handler.postDelayed(this, speedScroll);
        }
    };
    private AlertDialog materialDialog;

    /**
     * Dismisses the dialog if it is showing, then cancels it and drops the reference, so a second
     * call finds null and does nothing; any exception is only logged.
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
     * Records whether this launch came with a notify_open extra, storing 1 if it did and 0 if not.
     * A launch with no extras at all leaves the stored value untouched.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("notify_open")) {
                Utils.setPref(getActivity(), "notification_open", 1);
            } else {
                Utils.setPref(getActivity(), "notification_open", 0);
            }
        }
    }

    /**
     * Writes fixed defaults for the theme colour, account and ad flags, ad ratios and progress
     * settings on every call. The rate count and the three positions are written only when their
     * stored value is 0, so a saved value is kept: a stored interstitial_position of 0 becomes 7,
     * while a stored 4 stays 4.
     */
    private void setDefaultPrefs() {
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
    }


    /**
     * Set by oprnWorks. When true, update and disabled-account notices from a reply are sent as
     * local broadcasts four seconds later instead of being shown as a dialog on this screen.
     */
    boolean isStartApp = false;
    /**
     * Each tile image and its label carry the target package name in their view tag, which
     * DisplayMoreAppsData sets. A null or empty tag, as while the placeholders are shown, makes a
     * tap do nothing.
     */
    View.OnClickListener mOnClickMoreAppsListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                // Any tap on a tile cancels the pending rating prompt, even when the tap then does
                // nothing.
                handler.removeCallbacks(showRateUsDialog);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
            String package_name = (String) v.getTag();
            if (package_name != null && package_name.length() != 0) {
                if (!Utils.isInternetConnected(getActivity())) {
                    Utils.showToast(getActivity(), getString(R.string.connection_not_available));
                    return;
                }
                // All three branches open the same market link for the tag's package; the checks
                // only limit the action to the six tile views.
                if (v == img_moreapps_1 || v == txt_moreapps_1) {
                    try {
                        ChangeConstants.openMarketLink(getActivity(), package_name);
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                } else if (v == img_moreapps_2 || v == txt_moreapps_2) {
                    try {
                        ChangeConstants.openMarketLink(getActivity(), package_name);
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                } else if (v == img_moreapps_3 || v == txt_moreapps_3) {
                    try {
                        ChangeConstants.openMarketLink(getActivity(), package_name);
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        // Set before anything else, so code that reads Constant.storagePath later in this method
        // and in the screens started from here sees the public Pictures directory.
        Constant.storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        try {
            PackageInfo info;
            // For each signing certificate, a SHA digest of its bytes is Base64-encoded and
            // written to the debug log under KeyHash; any failure is printed and startup goes on.
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest messageDigest;
                messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getIntentData();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For example, a 1080 by 2340 display at 440 dpi gives " (1080 X 2340 Dpi-440)".
            String information = " (" + dm.widthPixels + " X " + dm.heightPixels + " Dpi-" + dm.densityDpi + ")";

            Utils.setPref(getActivity(), "screen_information", information);
            String last_user_date = Utils.getPref(getActivity(), "last_user_ad_update_date", "");
            // Today's date is stored only when nothing is saved yet, so the first stored date is
            // never overwritten here.
            if (last_user_date.length() == 0) {
                String current_update = Utils.format((new Date()).getTime(), "dd-MM-yyyy");
                Utils.setPref(getApplicationContext(), "last_user_ad_update_date", current_update);
            }


        } catch (Exception e) {
            Debug.PrintException(e);
        }

        // From this point, uncaught exceptions on any thread go to CustomExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));
        initImageLoader();
        lyStart = findViewById(R.id.lyStart);
        lyIdeas = findViewById(R.id.lyIdeas);
        lymywork = findViewById(R.id.lymywork);
        lv_extara = findViewById(R.id.lv_extara);


        // The three menu entries share mOnClickListener, which tells them apart by view identity.
        lyStart.setOnClickListener(mOnClickListener);
        lyIdeas.setOnClickListener(mOnClickListener);
        lymywork.setOnClickListener(mOnClickListener);

        img_moreapps_1 = findViewById(R.id.img_moreapps_1);
        img_moreapps_2 = findViewById(R.id.img_moreapps_2);
        img_moreapps_3 = findViewById(R.id.img_moreapps_3);
        txt_moreapps_1 = findViewById(R.id.txt_moreapps_1);
        txt_moreapps_1.setTypeface(Utils.getNormal(getActivity()));
        txt_moreapps_2 = findViewById(R.id.txt_moreapps_2);
        txt_moreapps_2.setTypeface(Utils.getNormal(getActivity()));
        txt_moreapps_3 = findViewById(R.id.txt_moreapps_3);
        txt_moreapps_3.setTypeface(Utils.getNormal(getActivity()));
        img_moreapps_1.setOnClickListener(mOnClickMoreAppsListener);
        img_moreapps_2.setOnClickListener(mOnClickMoreAppsListener);
        img_moreapps_3.setOnClickListener(mOnClickMoreAppsListener);
        txt_moreapps_1.setOnClickListener(mOnClickMoreAppsListener);
        txt_moreapps_2.setOnClickListener(mOnClickMoreAppsListener);
        txt_moreapps_3.setOnClickListener(mOnClickMoreAppsListener);

        ll_ads = findViewById(R.id.ll_ads);
        ll_default_ads = findViewById(R.id.ll_default_ads);
        adsAdapterHorizontal = new AdsAdapterHorizontal(getActivity(), imageLoader);

        // A layout manager whose smooth scrolls use a custom speed; the auto-scroll tick reaches
        // it through list_ads.smoothScrollToPosition.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
                    private static final float SPEED = 4000f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel, so a larger value scrolls slower. At 440 dpi
                        // each pixel takes 4000 / 440, about 9.09 ms, so a 300 px move lasts about
                        // 2.7 seconds.
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        list_ads = findViewById(R.id.list_ads);
        list_ads.setLayoutManager(layoutManager);
        list_ads.setHasFixedSize(true);
        // Keeps three offscreen item views cached, so short back-and-forth scrolls reuse them
        // without binding again.
        list_ads.setItemViewCacheSize(3);
        list_ads.setDrawingCacheEnabled(true);
        list_ads.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A user drag stops the auto-scroll, and settling back to idle restarts it at
                // once, so the strip does not fight the finger.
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
                // Aims the next tick three items past the first fully visible one: if item 100 is
                // the first fully visible, count becomes 103. When no item is fully visible the
                // call returns -1 and count becomes 2.
                count = layoutManager.findFirstCompletelyVisibleItemPosition() + 3;
            }
        });
        list_ads.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), list_ads, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter positions run far past the list size, so the modulo maps them back onto
                // adData: with 5 entries, position 1073741823 gives 3.
                int itemPosition = position % adData.size();
                Debug.e(TAG, "AdData Position: " + itemPosition);
                ChangeConstants.openMarketLink(getActivity(), adData.get(itemPosition).package_name);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        // Deferred to a later main-thread message. DisplayMoreAppsData must run first because it
        // parses the cache into responceData, which showCachedUpdateDialog then reads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplayMoreAppsData(true);
                showCachedUpdateDialog();
            }
        }, 10);

        ImageView imggallery = findViewById(R.id.imggallery);
        ImageView imgcamera = findViewById(R.id.imgcamera);
        ImageView imgmywork = findViewById(R.id.imgmywork);
        ImageView imgrate = findViewById(R.id.imgrate);
        ImageView imgshare = findViewById(R.id.imgshare);
        ImageView imgfeedback = findViewById(R.id.imgfeedback);

        try {
            // The stored theme colour tints all six icons by multiplication; a colour string that
            // cannot be parsed throws, is logged, and leaves the icons untinted.
            int color = Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));
            imggallery.setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
            imgcamera.setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
            imgmywork.setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
            imgrate.setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
            imgshare.setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
            imgfeedback.setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            Debug.PrintException(e);
        }


        // From Android 13 on a different permission check is used; in either case the app
        // directory is created only when the check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (canReadWritePermission2()) {
                Utils.CreateDir(getActivity(), false);
            }
        } else {
            if (canReadWritePermission()) {
                Utils.CreateDir(getActivity(), false);
            }
        }
        checkForClearCache();
        // app_open_count counts launches until it holds -1, which onClickRateUs writes to stop
        // both the counting and the rating prompt for good.
        if (Utils.getPref(getActivity(), "app_open_count", 0) != -1) {
            Utils.setPref(getActivity(), "app_open_count", Utils.getPref(getActivity(), "app_open_count", 0) + 1);
        }
        handler.removeCallbacks(showRateUsDialog);
        // Removing first keeps a single pending prompt; it fires three seconds later unless a tap
        // removes it.
        handler.postDelayed(showRateUsDialog, 3000);

        // A disabled account, stored from an earlier reply with status code 3, shows the
        // no-service alert on every launch until a later reply clears the flag.
        if (Utils.getPref(getActivity(), Constant.DISABLE_ACCOUNT, false)) {
            alert.showAlertDialog(getActivity(), getString(R.string.no_service_available), false, true);
        }
        getCategoryData();
        tvpolicy = findViewById(R.id.tvpolicy);
        // Adds the underline flag to the existing paint flags instead of replacing them.
        tvpolicy.setPaintFlags(tvpolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isInternetConnected(getActivity())) {
                    Utils.showToast(getActivity(), getString(R.string.connection_not_available));
                } else {
                    Intent intent = new Intent(StartActivity.this, PrivacyPolicy.class);
                    startActivity(intent);
                }
            }
        });

        // The extra section shows only when the moreeapp_show preference is true; with nothing
        // stored it is hidden.
        if(Utils.getPref(this,"moreeapp_show",false)){
            lv_extara.setVisibility(View.VISIBLE);
        }else {
            lv_extara.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the three app tiles and the rolling ad strip. Offline, the bundled entries are used. A
     * cached reply with status 1 or 2 and a non-empty list feeds the strip and the tiles. With no
     * cache, isDefault true shows untagged placeholders, so taps do nothing, and isDefault false
     * shows the bundled entries. A cached reply that is present but unusable also ends in the
     * bundled entries.
     */
    public void DisplayMoreAppsData(boolean isDefault) {
        if (!Utils.isInternetConnected(getActivity())) {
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

            return;
        }
        // The cache holds the raw reply text stored by MyUpdateAppDataResponseHandler, so it is
        // parsed again on every call.
        if (Utils.getPref(getActivity(), "updateappdata", "").length() != 0) {
            String response = Utils.getPref(getActivity(), "updateappdata", "");
            Type type = new TypeToken<ResponceData>() {
            }.getType();
            // Stored in the field, not a local, so showCachedUpdateDialog can reuse this parse.
            responceData = new Gson().fromJson(response, type);
            if (responceData != null) {
                // Only status 1 and 2 count as usable; any other code, such as 3 for a disabled
                // account, falls through to the bundled entries.
                if (responceData.statuscode == 1 || responceData.statuscode == 2) {
                    // Missing meta values or an empty or missing list skip the server path and fall
                    // through to the bundled entries at the end.
                    if (responceData.meta_values != null && responceData.meta_values.addDatas != null && !responceData.meta_values.addDatas.isEmpty()) {
                        Debug.e(TAG, "adData::::" + responceData.meta_values.addDatas.size());
                        // More than three entries shows the rolling strip and hides the default
                        // layout; three or fewer show the default layout and remove the strip.
                        if (responceData.meta_values.addDatas.size() > 3) {
                            ll_default_ads.setVisibility(View.INVISIBLE);
                            ll_ads.setVisibility(View.VISIBLE);
                            Debug.e(TAG, "adData::IN::" + adData.size());
                            adData.addAll(responceData.meta_values.addDatas);
                            adsAdapterHorizontal.addAll(adData);
                            list_ads.setAdapter(adsAdapterHorizontal);
                            count = Utils.roundToNearestMultiple(Integer.MAX_VALUE / 2, adData.size());
                            list_ads.scrollToPosition(count);
                            autoScroll();
                        } else {
                            Debug.e(TAG, "adData::OUT::" + adData.size());
                            ll_default_ads.setVisibility(View.VISIBLE);
                            ll_ads.setVisibility(View.GONE);
                        }

                        // This runs after either branch above; adData is refilled rather than
                        // appended to, so each ad is held once. It also means the rolling list is
                        // set up even when the default layout is the one shown.
                        adData.clear();
                        adData.addAll(responceData.meta_values.addDatas);
                        adsAdapterHorizontal.addAll(adData);
                        list_ads.setAdapter(adsAdapterHorizontal);
                        count = Utils.roundToNearestMultiple(Integer.MAX_VALUE / 2, adData.size());
                        list_ads.scrollToPosition(count);
                        autoScroll();
                        // Each slot takes the matching server entry if the list is long enough,
                        // else its own bundled entry: with two entries, slots 1 and 2 come from
                        // the server and slot 3 is bundled.
                        if (responceData.meta_values.addDatas.size() >= 1) {
                            txt_moreapps_1.setText(responceData.meta_values.addDatas.get(0).name);
                            // The image loader fetches the entry's image URL into the tile; the
                            // tag carries the package name that the tap handler opens.
                            imageLoader.displayImage(responceData.meta_values.addDatas.get(0).image, img_moreapps_1);
                            img_moreapps_1.setTag(responceData.meta_values.addDatas.get(0).package_name);
                            txt_moreapps_1.setTag(responceData.meta_values.addDatas.get(0).package_name);
                        } else {
                            img_moreapps_1.setImageResource(R.drawable.app_image_1);
                            img_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                            txt_moreapps_1.setText(R.string.moreapps_1);
                            txt_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                        }

                        if (responceData.meta_values.addDatas.size() >= 2) {
                            txt_moreapps_2.setText(responceData.meta_values.addDatas.get(1).name);
                            imageLoader.displayImage(responceData.meta_values.addDatas.get(1).image, img_moreapps_2);
                            img_moreapps_2.setTag(responceData.meta_values.addDatas.get(1).package_name);
                            txt_moreapps_2.setTag(responceData.meta_values.addDatas.get(1).package_name);
                        } else {
                            img_moreapps_2.setImageResource(R.drawable.app_image_2);
                            img_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                            txt_moreapps_2.setText(R.string.moreapps_2);
                            txt_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                        }

                        if (responceData.meta_values.addDatas.size() >= 3) {
                            txt_moreapps_3.setText(responceData.meta_values.addDatas.get(2).name);
                            imageLoader.displayImage(responceData.meta_values.addDatas.get(2).image, img_moreapps_3);
                            img_moreapps_3.setTag(responceData.meta_values.addDatas.get(2).package_name);
                            txt_moreapps_3.setTag(responceData.meta_values.addDatas.get(2).package_name);
                        } else {
                            img_moreapps_3.setImageResource(R.drawable.app_image_3);
                            img_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                            txt_moreapps_3.setText(R.string.moreapps_3);
                            txt_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                        }
                        // Returning here skips the bundled fallback at the end of the method.
                        return;
                    }
                }
            }
        } else if (isDefault) {
            // No cached app data yet: show placeholders until the server answers
            img_moreapps_1.setImageResource(R.drawable.app_image_default);
            txt_moreapps_1.setText(R.string.moreapps_default);

            img_moreapps_2.setImageResource(R.drawable.app_image_default);
            txt_moreapps_2.setText(R.string.moreapps_default);

            img_moreapps_3.setImageResource(R.drawable.app_image_default);
            txt_moreapps_3.setText(R.string.moreapps_default);
            return;
        }
        // Fall back to the bundled more-apps entries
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

    /**
     * Every menu tap cancels the rating prompt and resets Common_Counter to 0 before incrementing
     * it, then runs processAd and rotateAd before the chosen screen is opened.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                handler.removeCallbacks(showRateUsDialog);
                Utils.setPref(getActivity(), "Common_Counter", 0);
                Utils.incrementCommonCounter(getActivity());
            } catch (Exception e) {
                Debug.PrintException(e);
            }
            // lyStart leads to the category list and lyIdeas to MainActivity, both through a
            // permission check; lymywork opens MyWorksActivity directly, with the progress
            // indicator shown first.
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
                    setProgress(true);
                    final Intent intent = new Intent(getActivity(), MyWorksActivity.class);
                    if (Utils.isInternetConnected(getActivity())) {
                        // Online, the screen starts from the ad's dismissal callback, so it opens
                        // after the ad step; offline it starts at once. onActivityResult hides the
                        // progress when the screen returns.
                        processDirectAd(getActivity(), new OnAdsListner() {
                            @Override
                            public void onAdsDismissed() {
                                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_MYWORKS);
                            }
                        });
                    } else {
                        startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_MYWORKS);
                    }
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
    };

    /**
     * Checks the storage permission the way the running Android version needs; when it is missing,
     * it asks with READ_WRITE_PERMISSION_TATTOOIDES and returns, and onRequestPermissionsResult
     * calls this method again to re-check. Only with the permission does it go on to the category
     * list.
     */
    public void OnClickTatooIdes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!canReadWritePermission2()) {
                openReadWritePermissionDialog2(Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                return;
            }
        } else {
            if (!canReadWritePermission()) {
                openReadWritePermissionDialog(Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                return;
            }
        }
        openTatosides();
    }

    /**
     * Starts AllCategoryListActivity after the ad step when online and directly when offline. The
     * request code is READ_WRITE_PERMISSION_MYWORKS, which onActivityResult handles only by hiding
     * the progress.
     */
    private void openTatosides() {
        try {
            final Intent intent = new Intent(getActivity(), AllCategoryListActivity.class);
            if (Utils.isInternetConnected(getActivity())) {
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_MYWORKS);
                    }
                });
            } else {
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_MYWORKS);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }
    /**
     * Offline it shows a toast and returns before the progress is shown, so there is nothing for
     * onActivityResult to hide; otherwise it hands off to the more-apps market page.
     */
    public void onClickMoreApps(View view) {
        try {
            if (!Utils.isInternetConnected(getActivity())) {
                Utils.showToast(getActivity(), getString(R.string.connection_not_available));
                return;
            }
            setProgress(true);
            ChangeConstants.openMoreAppsMarketLink(getActivity());
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Offline it returns with a toast; otherwise it shows progress and hands off to
     * ChangeConstants.shareAppUrl.
     */
    public void onClickShareApp(View view) {
        try {
            if (!Utils.isInternetConnected(getActivity())) {
                Utils.showToast(getActivity(), getString(R.string.connection_not_available));
                return;
            }
            setProgress(true);
            ChangeConstants.shareAppUrl(getActivity());
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public void onClickRateUs(View view) {
        try {
            if (!Utils.isInternetConnected(getActivity())) {
                Utils.showToast(getActivity(), getString(R.string.connection_not_available));
                return;
            }
            // Writing -1 stops the launch counter, and showRateUsDialog then returns at once on
            // every later launch.
            Utils.setPref(getActivity(), "app_open_count", -1);
            setProgress(true);
            ChangeConstants.openMarketLink(getActivity());
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public void onClickFeedback(View view) {
        try {
            if (!Utils.isInternetConnected(getActivity())) {
                Utils.showToast(getActivity(), getString(R.string.connection_not_available));
                return;
            }
            setProgress(true);
            String title = "Feedback for " + getString(R.string.app_name) + " downloaded from " + "Google Play Store";
            // Builds a plain-text send intent addressed to the support address, with a subject
            // naming the app.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_address)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);

            PackageManager pm = getPackageManager();
            List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            // Among the handlers for the intent, the last one whose package ends in ".gm" or whose
            // activity name matches the text checked here is chosen; with no match, the system
            // resolves the handler.
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.endsWith(".gm")
                        || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            }
            if (best != null)
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            // Code 108 has no branch in onActivityResult, which still hides the progress when the
            // user comes back.
            startActivityForResult(emailIntent, 108);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setProgress(false);
        try {
            if (requestCode == 9824) {
                if (resultCode == RESULT_OK) {
                    getActivity().finish();
                } else {
                    processAd();
                }
            } else if (requestCode == 111) {
                handler.removeCallbacks(checkConnection);
                handler.postDelayed(checkConnection, 2 * 1000);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Same permission gate as OnClickTatooIdes, using READ_WRITE_PERMISSION_MYWORKS, and leading
     * to oprnWorks.
     */
    public void OnClickMyWorks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!canReadWritePermission2()) {
                openReadWritePermissionDialog2(Constant.READ_WRITE_PERMISSION_MYWORKS);
                return;
            }
        } else {
            if (!canReadWritePermission()) {
                openReadWritePermissionDialog(Constant.READ_WRITE_PERMISSION_MYWORKS);
                return;
            }
        }
        oprnWorks();
    }

    /**
     * Resets and increments Common_Counter again, so a tap that comes through mOnClickListener
     * does this twice in a row. It sets isStartApp, which from then on turns update notices into
     * delayed local broadcasts, then starts MainActivity after the ad step when online.
     */
    private void oprnWorks() {
        try {
            Utils.setPref(getActivity(), "Common_Counter", 0);

            Utils.incrementCommonCounter(getActivity());
            isStartApp = true;
            final Intent intent = new Intent(getActivity(), MainActivity.class);
            if (Utils.isInternetConnected(getActivity())) {
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_MYWORKS);
                    }
                });
            } else {
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_MYWORKS);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant results are not read: each code just re-runs its entry method, which checks
        // the permission again, so a refusal leads back to the permission dialog.
        if (requestCode == Constant.READ_WRITE_PERMISSION_MYWORKS) {
            OnClickMyWorks();
        } else if (requestCode == Constant.READ_WRITE_PERMISSION_TATTOOIDES) {
            OnClickTatooIdes();
        }
    }

    /**
     * If ExitStrategy allows it, one press closes this screen. Otherwise the first press shows a
     * hint and the second closes the whole task. backPressCount is reset in onResume, so the two presses
     * must happen within one visit.
     */
    @Override
    public void onBackPressed() {
        setProgress(false);
        if (ExitStrategy.canExit()) {
            finish();
        } else {
            if (backPressCount == 1) {
                setProgress(false);
                finishAffinity();
            } else {
                Toast.makeText(this, "Press Back twice to exit", Toast.LENGTH_SHORT).show();
            }
            backPressCount++;

        }
    }

    @Override
    protected void onResume() {
        // While isshowupdateDialog is true, the update dialog is shown again on each resume, with
        // the stored update_app level and update_url.
        try {
            if (Utils.getPref(getActivity(), "isshowupdateDialog", false)) {
                alert.updateAPKDialog(getActivity(), Utils.getPref(getActivity(), "update_app", 0), Utils.getPref(getActivity(), "update_url", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Debug.e("in debug", "debug mode:::false");
        super.onResume();
        backPressCount = 0;
    }


    /**
     * Resets count to 0 before the first tick. The position set just before it is still the one
     * shown, but the next tick scrolls towards index 0. A tick already queued is removed first, so
     * only one auto-scroll runs.
     */
    public void autoScroll() {
        count = 0;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    /**
     * Removes the delayed callbacks, the auto-scroll included, so they cannot run after the
     * activity is gone.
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
     * Handles the category download that getCategoryData starts. The raw body is cached in
     * category_json_data with its time in Unix seconds. The progress shown at start is hidden on
     * failure and again on finish.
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
        public void onSuccessResponce(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody, "UTF-8");
                // An empty body leaves the earlier cache and its time unchanged.
                if (response.length() > 0) {
                    Debug.e(TAG, "getCategoryData response:" + response);
                    Utils.setPref(getActivity(), "category_json_data", response);
                    // Integer division drops the milliseconds: 12345 ms is stored as 12.
                    long unixTime = System.currentTimeMillis() / 1000L;
                    Utils.setPref(getActivity(), "category_time", unixTime);
                }

            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }

        @Override
        public void onFailureResponce(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Debug.e(TAG, "error:" + error.getMessage());
            setProgress(false);

        }

        @Override
        public void onFinish() {
            super.onFinish();
            setProgress(false);


        }

    }

    /**
     * Runs three seconds after launch unless a tap removes it. It prompts only when online and the
     * launch count has reached rate_us_count: with rate_us_count 5, the fifth counted launch
     * prompts and the fourth does not.
     */
    Runnable showRateUsDialog = new Runnable() {
        @Override
        public void run() {
            if (Utils.getPref(getActivity(), "app_open_count", 0) == -1) return;
            if (Utils.isInternetConnected(getActivity()) && (Utils.getPref(getActivity(), "app_open_count", 0) >= Utils.getPref(getActivity(), "rate_us_count", 0))) {
                rateusDialog();
            }
        }
    };

    /**
     * Asks the Play review library for review info and launches the review flow only if that
     * request succeeds; a failed request and the flow's outcome are both ignored.
     */
    public void rateusDialog() {
        try {
            ReviewManager manager = ReviewManagerFactory.create(this);
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    manager.launchReviewFlow(getActivity(), reviewInfo).addOnCompleteListener(task1 -> {
                    });
                }
            });
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Posted by onActivityResult for request 111. It refreshes the server data if the device is
     * online by then and does nothing otherwise.
     */
    Runnable checkConnection = new Runnable() {
        @Override
        public void run() {
            if (Utils.isInternetConnected(getActivity())) {
                UpdateAppData();
            }
        }
    };

    /**
     * Posts to the awstart URL with the parameters from DataUrls, using a new client on each call
     * with a 60 second timeout, redirects followed and the stored user agent; the reply goes to
     * MyUpdateAppDataResponseHandler.
     */
    public void UpdateAppData() {
        if (Utils.isInternetConnected(getActivity())) {
            try {
                RequestParams params = DataUrls.getawstart(getActivity());
                AsyncHttpClient asynchttpclient = new AsyncHttpClient();
                asynchttpclient.setTimeout(60 * 1000);
                asynchttpclient.setEnableRedirects(true);
                asynchttpclient.setUserAgent(Utils.getPref(getActivity(), "User_Agent", ""));
                asynchttpclient.post(getActivity(), DataUrls.getUrlAwstart(getActivity()), params, new MyUpdateAppDataResponseHandler());
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Applies the server reply. Status 1 or 2 caches the raw reply for DisplayMoreAppsData and
     * rewrites the ad, rating and update settings; status 3 marks the account disabled; any other
     * code changes nothing beyond the meta date.
     */
    private class MyUpdateAppDataResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The meta date is stored before the body is checked, so even an empty reply
                // counts as fetched today.
                Utils.setPref(getApplicationContext(), "LAST_META_DATE", Utils.format((new Date()).getTime(), "dd-MM-yyyy"));
                String response = new String(responseBody, "UTF-8");
                if (response.length() > 0) {
                    Debug.e(TAG, "UpdateAppData response:" + response);
                    Utils.setPref(getActivity(), "notification_generate_count", 0);
                    Type type = new TypeToken<ResponceData>() {
                    }.getType();
                    ResponceData responceData = new Gson().fromJson(response, type);
                    if (responceData != null) {
                        if (responceData.statuscode == 1 || responceData.statuscode == 2) {
                            // The raw text, not the parsed object, is cached, and a disabled
                            // account from an earlier reply is cleared.
                            Utils.setPref(getActivity(), "updateappdata", response);
                            Utils.setPref(getActivity(), Constant.DISABLE_ACCOUNT, false);

                            if (responceData.disabled_ad == 1) {
                                Utils.setPref(getActivity(), Constant.DISABLE_AD, true);
                            } else {
                                Utils.setPref(getActivity(), Constant.DISABLE_AD, false);
                            }
                            Debug.e(TAG, "IsAdViewDisabled Call:" + Utils.IsAdViewDisabled(getActivity()));
                            if (responceData.meta_values != null) {
                                // Each ad unit id replaces the stored one and the ChangeConstants
                                // value only when it is non-blank after trimming, so a blank id
                                // such as "  " keeps the old one.
                                if (responceData.meta_values.admob_ad_id.appOpen != null && !TextUtils.isEmpty(responceData.meta_values.admob_ad_id.appOpen.trim())) {
                                    Debug.e("TAG","adsid11"+responceData.meta_values.admob_ad_id.appOpen);
                                    Utils.setPref(StartActivity.this, Constant.addUnitOpenadsId, responceData.meta_values.admob_ad_id.appOpen);
                                    ChangeConstants.addUnitOpenadsId = responceData.meta_values.admob_ad_id.appOpen;
                                    Debug.e("TAG","adsid11"+Utils.getPref(StartActivity.this, Constant.addUnitOpenadsId,responceData.meta_values.admob_ad_id.appOpen));

                                }
                                if (responceData.meta_values.admob_ad_id.banner != null && !TextUtils.isEmpty(responceData.meta_values.admob_ad_id.banner.trim())) {
                                    Utils.setPref(getActivity(), Constant.addUnitBannerId, responceData.meta_values.admob_ad_id.banner);
                                    ChangeConstants.addUnitBannerId = responceData.meta_values.admob_ad_id.banner;
                                }
                                if (responceData.meta_values.admob_ad_id.interstitial != null && !TextUtils.isEmpty(responceData.meta_values.admob_ad_id.interstitial.trim())) {
                                    Utils.setPref(getActivity(), Constant.addUnitInterstitialId, responceData.meta_values.admob_ad_id.interstitial);
                                    ChangeConstants.addUnitInterstitialId = responceData.meta_values.admob_ad_id.interstitial;
                                }


                                Utils.setPref(getActivity(), "google_ad_ratio", responceData.meta_values.ad_ratio.google_ad_ratio);
                                Utils.setPref(getActivity(), "facebook_ad_ratio", responceData.meta_values.ad_ratio.facebook_ad_ratio);
                                // When either Fb unit id is empty while the reply sets
                                // facebook_ad_ratio to 100, the ratios are overwritten with 100
                                // and 0, so google_ad_ratio takes all ads.
                                if ((ChangeConstants.addUnitFbBannerId.equals("") || ChangeConstants.addUnitFbInterstitialId.equals("")) && responceData.meta_values.ad_ratio.facebook_ad_ratio == 100) {
                                    Utils.setPref(getActivity(), "google_ad_ratio", 100);
                                    Utils.setPref(getActivity(), "facebook_ad_ratio", 0);
                                }
                                Utils.setPref(getActivity(), "rate_us_count", (responceData.meta_values.rate_us_count));
                                Utils.setPref(getActivity(), "PROGRESS_DELAY", responceData.meta_values.progress_delay);
                                // The flag is inverted: rotate_data 1 in the reply stores false,
                                // and any other value stores true.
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

                                // When reload_ad_view is not 1 the ads are loaded once here; with
                                // 1, this handler loads nothing.
                                if (responceData.meta_values.reload_ad_view == 1) {
                                    Utils.setPref(getActivity(), "reload_ad_view", true);
                                } else {
                                    Utils.setPref(getActivity(), "reload_ad_view", false);
                                    AddUtils.loadAdd(getActivity());
                                }
                                // An empty or missing position uses the same default as setDefaultPrefs:
                                // 7 for interstitial, 5 for direct and 3 for rotate. A non-numeric
                                // string throws and stops the rest of this handler.
                                if (responceData.meta_values.interstitial_position != null && responceData.meta_values.interstitial_position.length() > 0) {
                                    Utils.setPref(getActivity(), "interstitial_position", Integer.parseInt(responceData.meta_values.interstitial_position));
                                } else {
                                    Utils.setPref(getActivity(), "interstitial_position", 7);
                                }
                                if (responceData.meta_values.direct_position != null && responceData.meta_values.direct_position.length() > 0) {
                                    Utils.setPref(getActivity(), "direct_position", Integer.parseInt(responceData.meta_values.direct_position));
                                } else {
                                    Utils.setPref(getActivity(), "direct_position", 5);
                                }
                                if (responceData.meta_values.rotate_position != null && responceData.meta_values.rotate_position.length() > 0) {
                                    Utils.setPref(getActivity(), "rotate_position", Integer.parseInt(responceData.meta_values.rotate_position));
                                } else {
                                    Utils.setPref(getActivity(), "rotate_position", 3);
                                }
                                if (responceData.meta_values.show_ad_after_days != null && responceData.meta_values.show_ad_after_days.length() > 0) {
                                    Utils.setPref(getActivity(), "show_ad_after_days", Integer.parseInt(responceData.meta_values.show_ad_after_days));
                                } else {
                                    Utils.setPref(getActivity(), "show_ad_after_days", 0);
                                }
                                Utils.setPref(getActivity(), "update_app", responceData.meta_values.update_app);
                                Utils.setPref(getActivity(), "update_url", responceData.meta_values.update_url);

                                // An update notice needs update_app 1 or 2 and a server version
                                // code above the installed one: a server code of 42 against an
                                // installed 41 shows it, while equal codes do not.
                                if ((responceData.meta_values.update_app == 1 || responceData.meta_values.update_app == 2) && responceData.meta_values.current_version_code > Utils.getAppVersionCode(getActivity())) {

                                    // With isStartApp set, the raw reply is sent four seconds
                                    // later as a local broadcast with action package name +
                                    // ".UPDATE_ACTION", the reply under package name +
                                    // ".SPLASH_DATA"; otherwise the dialog shows here and the
                                    // stored flag makes onResume repeat it.
                                    if (isStartApp) {
                                        try {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Debug.e(TAG, "UpdateAppData Call:" + response);
                                                        Bundle extras = new Bundle();
                                                        extras.putString(getActivity().getPackageName() + ".SPLASH_DATA", response);
                                                        Intent intent = new Intent();
                                                        intent.setAction(getActivity().getPackageName() + ".UPDATE_ACTION");
                                                        intent.putExtras(extras);
                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 4000);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Utils.setPref(getActivity(), "isshowupdateDialog", true);
                                        alert.updateAPKDialog(getActivity(), responceData.meta_values.update_app, responceData.meta_values.update_url);
                                    }
                                }
                                // Refreshes the tiles from the reply just cached; isDefault false
                                // means an unusable cache falls to the bundled entries rather than
                                // the placeholders.
                                DisplayMoreAppsData(false);
                            }
                            // Returns for status 1 or 2 even when meta_values is null, so the
                            // status 3 branch below is reached only for other codes.
                            return;
                        }
                    }
                    if (responceData != null) {
                        // Status 3 disables the account and cancels the pending rating prompt and
                        // connection retry; the notice goes out as the same delayed broadcast when
                        // isStartApp is set, and as the no-service alert otherwise.
                        if (responceData.statuscode == 3) {
                            Utils.setPref(getActivity(), Constant.DISABLE_ACCOUNT, true);
                            handler.removeCallbacks(showRateUsDialog);
                            handler.removeCallbacks(checkConnection);
                            if (isStartApp) {
                                try {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Debug.e(TAG, "UpdateAppData Call:" + response);
                                                Bundle extras = new Bundle();
                                                extras.putString(getActivity().getPackageName() + ".SPLASH_DATA", response);
                                                Intent intent = new Intent();
                                                intent.setAction(getActivity().getPackageName() + ".UPDATE_ACTION");
                                                intent.putExtras(extras);
                                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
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

                }

            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }

        /**
         * Failures are only logged, so the cached settings and tiles stay as they were.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Debug.e(TAG, "error:" + error.getMessage());
        }

        @Override
        public void onFinish() {
            super.onFinish();

        }
    }

    /**
     * Does nothing offline. Otherwise it cancels any request still running on the previous client,
     * interrupting one in progress, then issues a GET with the headers added by Utils; the reply
     * goes to MygetCategoryDataResponseHandler.
     */
    public void getCategoryData() {
        if (Utils.isInternetConnected(getActivity())) {
            try {
                if (asynchttpclient != null) { // if request was already made then stop that
                    asynchttpclient.cancelRequests(getActivity(), true);
                }
                asynchttpclient = new AsyncHttpClient();
                Utils.AddHeaderParamater(getActivity(), asynchttpclient);
                asynchttpclient.get(getActivity(), DataUrls.getCategoryUrl(getActivity()), new MygetCategoryDataResponseHandler(getActivity()));

            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Uses the cached reply that DisplayMoreAppsData parsed. It does nothing when offline or when
     * there is no cache, because responceData is then still null, nor when the reply has no meta
     * values.
     */
    private void showCachedUpdateDialog() {
        if (responceData != null) {
            if (responceData.statuscode == 1 || responceData.statuscode == 2) {
                final String response = Utils.getPref(getActivity(), "updateappdata", "");
                if (responceData.meta_values != null && (responceData.meta_values.update_app == 1 || responceData.meta_values.update_app == 2)) {
                    if (responceData.meta_values.current_version_code > Utils.getAppVersionCode(getActivity())) {
                        if (isStartApp) {
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Debug.e(TAG, "UpdateAppData Call:" + response);
                                            Bundle extras = new Bundle();
                                            extras.putString(getActivity().getPackageName() + ".SPLASH_DATA", response);
                                            Intent intent = new Intent();
                                            intent.setAction(getActivity().getPackageName() + ".UPDATE_ACTION");
                                            intent.putExtras(extras);
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 4000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Utils.setPref(getActivity(), "isshowupdateDialog", true);
                            alert.updateAPKDialog(getActivity(), responceData.meta_values.update_app, responceData.meta_values.update_url);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the image loader's disk and memory caches when more than seven days have passed since
     * the last clearing. Both dates are turned from dd-MM-yyyy into yyyy-MM-dd before the
     * difference is taken. With nothing stored, the fixed default in the code is used, so the
     * first run compares against it.
     */
    public void checkForClearCache() {
        String last_update = Utils.getPref(getApplicationContext(), "last_user_update", "01-01-2016");
        String current_update = Utils.format((new Date()).getTime(), "dd-MM-yyyy");
        int day_different = Utils.getDayDifference(Utils.format(last_update, "dd-MM-yyyy", "yyyy-MM-dd"), Utils.format(current_update, "dd-MM-yyyy", "yyyy-MM-dd"));
        Debug.e(TAG, "last_update:" + last_update);
        Debug.e(TAG, "current_update:" + current_update);
        Debug.e(TAG, "day_different:" + day_different);
        // Strictly greater: a gap of 8 days clears and 7 does not. The date is saved only after
        // all three clears finish, so a throw leaves it unchanged and the next launch tries again.
        if (day_different > 7) {
            try {
                ImageLoader cacheManager = ImageLoader.getInstance();
                if (cacheManager != null) {
                    cacheManager.clearDiskCache();
                    cacheManager.clearDiscCache();
                    cacheManager.clearMemoryCache();
                    Utils.setPref(getApplicationContext(), "last_user_update", Utils.format((new Date()).getTime(), "dd-MM-yyyy"));
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Turns taps and long presses on a RecyclerView's children into callbacks that carry the
     * child's adapter position, using a GestureDetector fed from the touch intercept.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {


        private OnItemClickListener mListener;
        GestureDetector mGestureDetector;

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);

            public void onLongItemClick(View view, int position);
        }

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            mListener = listener;
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press reports the child under the finger; a press over empty space
                    // between children is ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mListener != null) {
                        mListener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

            View childView = view.findChildViewUnder(e.getX(), e.getY());

            // The detector is fed only when the touch is over a child and a listener exists. A
            // recognised tap is consumed, so the child view does not also receive it.
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
                return true;
            }
            return false;
        }

        /**
         * Left empty because onInterceptTouchEvent does all the handling.
         */
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    }

}
