/*
 * Shows the drawing categories as a list, and opens a category's dashboard when the user taps an
 * item or the return bar. Category JSON is fetched from the server at most once per 24 hours.
 * Otherwise the copy cached in preferences is parsed. Both paths decode each entry's level and
 * display name, then append the entries to dataCategory and the adapter. Two receivers sit
 * alongside this: a local one that applies account, ad and update status, and a connectivity one
 * that recreates the activity when the network comes back. Ads come from the base class and can
 * hold back a screen change until they are dismissed.
 */
package com.pelvavex.howtodraw;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.healper.AsyncResponseHandler;
import com.android.healper.DataUrls;
import com.android.objects.CategoryDataResponceClass;
import com.android.objects.CategoryInfoClass;
import com.android.objects.ResponceData;
import com.android.utils.AddUtils;
import com.android.utils.Constant;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvavex.adapter.CategoryListAdpater;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends LocalBaseActivity implements View.OnClickListener {

    private String TAG = "MainActivity";
    public ImageLoader imageLoader;
    /**
     * Kept as a field so that a later getCategoryData call can cancel any request this one still
     * has in flight before it starts a new one.
     */
    private AsyncHttpClient asynchttpclient;
    private CategoryListAdpater categoryListAdpater;
    private RecyclerView lstlist;
    /**
     * Holds every category that both parsers accept, in the order they were added. onClick
     * searches it by display name, so it stays empty until some parse succeeds.
     */
    private ArrayList<CategoryInfoClass> dataCategory = new ArrayList<>();
    /**
     * response holds the last raw category JSON from either the server or the cache. flagBackpress
     * is set to "1" when the return bar opens a category and to "0" on create and on a list tap.
     */
    String response, flagBackpress;

    RelativeLayout rl_return;
    /**
     * Connectivity receiver. A new one is built in each onStart and unregistered in onStop.
     */
    private BroadcastReceiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle(getString(R.string.title_how_to_draw));
            getSupportActionBar().setElevation(0);
        }
        initBroadcastReceiver();
        flagBackpress = "0";
        imageLoader = Utils.initImageLoaderWithCacheFolder(getActivity());
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        // The return bar starts hidden. onResume calls retunbuttonWork, which decides whether it
        // shows.
        rl_return.setVisibility(View.GONE);
        lstlist = (RecyclerView) findViewById(R.id.lstlist);

        lstlist.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));

        // The adapter begins with no category data. Both parsers fill it later through addAll once
        // parsing succeeds.
        categoryListAdpater = new CategoryListAdpater(getActivity(), DataUrls.getCategoryName(getActivity()),
                imageLoader, mItemClickListener);

        lstlist.setAdapter(categoryListAdpater);
        // When offline, no category data is loaded here and no ad is started; only the settings
        // dialog is shown.
        if (Utils.isInternetConnected(getActivity())) {
            long millis = System.currentTimeMillis();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            long save_time = Utils.getPref(getActivity(),
                    "category_time", 0L);
            Debug.e(TAG, "----save_time-----" + save_time);
            // The two values are in seconds, so 86400 is 24 hours. If nothing was ever saved,
            // save_time is 0 and the gap is huge, so the data comes from the server. If it was
            // saved 3600 seconds ago, 3600 is not above 86400, so the cached JSON is used.
            if (seconds - save_time > 86400) {
                Debug.e(TAG, "----DATA FROM SERVER-----");
                getCategoryData();
            } else {
                Debug.e(TAG, "----DATA FROM LOCAL-----");
                getCategoryDataLOCAL();
            }
        } else {
            try {
                alert.showNointernetSettingDialog(getActivity(),
                        getString(R.string.connection_title),
                        getString(R.string.connection_not_available));
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
        // The ad container is loaded only when a connection exists at create time.
        // onActivityResult may reload it later.
        if (Utils.isInternetConnected(getActivity())) {
            startLoadAdd(R.id.adLayout);

        }
        rl_return.setOnClickListener(this);
        ImageView iv_finish_return = findViewById(R.id.iv_finish_return);
        // The stored theme color must be a string that Color.parseColor accepts, such as the
        // default "#455A64". The icon is tinted with MULTIPLY.
        String colorCode = Utils.getPref(getActivity(), "APP_COLOR_THEME",
                "#455A64");
        iv_finish_return.setColorFilter(Color.parseColor(colorCode),
                PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Click handler the adapter gives to each list item. The item's view tag must hold the
     * CategoryInfoClass it shows.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Setting category_page to 0 means retunbuttonWork hides the return bar when this
            // screen resumes.
            Utils.setPref(getActivity(), "category_page", 0);

            try {
                // If the tag is some other type, the cast throws and the catch only logs it; a
                // null tag does nothing.
                CategoryInfoClass categoryInfoClass = (CategoryInfoClass) v
                        .getTag();
                if (categoryInfoClass != null) {
                    clearAdView(true);
                    Gson gson = new Gson();
                    Type type = new TypeToken<CategoryInfoClass>() {
                    }.getType();

                    // The category travels to DashboardActivity as a JSON string, along with the
                    // main category name from DataUrls.
                    String categoryInfoClass_data = gson.toJson(categoryInfoClass, type);
                    flagBackpress = "0";
                    Log.e(TAG, "categoryInfoClass:" + categoryInfoClass_data);
                    final Intent intent = new Intent(getActivity(),
                            DashboardActivity.class);
                    intent.putExtra("categoryInfoClass", categoryInfoClass_data);
                    intent.putExtra("main_category_name",
                            DataUrls.getCategoryName(getActivity()));

                    // When online, the dashboard is started only from the ad's dismissal callback.
                    // When offline, it starts at once. In both cases request code 333 goes back to
                    // onActivityResult.
                    if (Utils.isInternetConnected(getActivity())) {
                        processDirectAd(getActivity(), new OnAdsListner() {

                            @Override
                            public void onAdsDismissed() {
                                startActivityForResult(intent, 333);
                            }
                        });
                    } else {
                        startActivityForResult(intent, 333);
                    }
                    overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }

        }
    };

    /**
     * Click on the return bar. It looks up the category whose display name equals the stored
     * category_NAME preference and opens it the same way a list tap does.
     */
    @Override
    public void onClick(View view) {

        flagBackpress = "1";

        // If the preference is absent, the value is "", so only a category whose display name is
        // empty would match.
        String categoryNAME = (Utils.getPref(getActivity(),
                "category_NAME", ""));

        try {
            for (int i = 0; i < dataCategory.size(); i++) {
                Debug.e("catName:" + categoryNAME + "==",
                        "NAME:->" + dataCategory.get(i).category);
                // Only the first matching entry is opened, and break stops the search. If nothing
                // matches, the click does nothing.
                if (categoryNAME.equals(dataCategory.get(i).category)) {
                    CategoryInfoClass categoryInfoClass = dataCategory
                            .get(i);
                    if (categoryInfoClass != null) {
                        clearAdView(true);
                        Gson gson = new Gson();
                        Type type = new TypeToken<CategoryInfoClass>() {
                        }.getType();

                        String categoryInfoClass_data = gson.toJson(
                                categoryInfoClass, type);

                        Log.e(TAG, "categoryInfoClass:"
                                + categoryInfoClass_data);
                        final Intent localIntent = new Intent(getActivity(),
                                DashboardActivity.class);
                        localIntent.putExtra("categoryInfoClass",
                                categoryInfoClass_data);
                        localIntent.putExtra(
                                "main_category_name",
                                DataUrls.getCategoryName(getActivity()));

                        if (Utils.isInternetConnected(getActivity())) {

                            processDirectAd(getActivity(), new OnAdsListner() {

                                @Override
                                public void onAdsDismissed() {
                                    startActivityForResult(localIntent, 333);
                                }
                            });
                        } else {
                            startActivityForResult(localIntent, 333);
                        }
                        overridePendingTransition(R.anim.slide_in,
                                R.anim.slide_out);

                    }
                    break;
                }

            }

        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Clears the disk and memory caches of the shared image loader, then records today's date as
     * dd-MM-yyyy under last_user_update.
     */
    public void onClickClearCache() {
        try {

            ImageLoader imageLoader = ImageLoader.getInstance();
            if (imageLoader != null) {
                imageLoader.clearDiskCache();
                imageLoader.clearDiscCache();
                imageLoader.clearMemoryCache();
                Utils.setPref(getApplicationContext(), "last_user_update", Utils.format(
                        (new Date()).getTime(), "dd-MM-yyyy"));
            }

        } catch (Exception e) {
            Debug.PrintException(e);
        }
        // The toast is in its own try, so it still shows after a failure while clearing the cache.
        try {
            alert.showAlertToast(getActivity(), getString(R.string.cache_cleared));
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Starts an asynchronous GET of the category URL, with header parameters added by Utils. The
     * result arrives in MygetCategoryDataResponseHandler. Nothing happens when offline.
     */
    public void getCategoryData() {
        if (Utils.isInternetConnected(getActivity())) {
            try {

                // Cancelling with true interrupts requests started for this context by the
                // previous client, so an older response cannot arrive after a newer one was asked
                // for.
                if (asynchttpclient != null) {
                    asynchttpclient.cancelRequests(getActivity(), true);
                }
                asynchttpclient = new AsyncHttpClient();
                Utils.AddHeaderParamater(getActivity(), asynchttpclient);
                asynchttpclient.get(getActivity(), DataUrls.getCategoryUrl(getActivity()),
                        new MygetCategoryDataResponseHandler(getActivity()));

            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Handles the category request. The progress indicator is switched on in onStart and off in
     * both onFinish and onFailureResponce.
     */
    private class MygetCategoryDataResponseHandler extends
            AsyncResponseHandler {
        public MygetCategoryDataResponseHandler(
                Activity activity) {
            super(activity);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            setProgress(false);
        }

        @Override
        public void onStart() {
            super.onStart();
            setProgress(true);
        }

        @Override
        public void onSuccessResponce(int statusCode, Header[] headers,
                                      byte[] responseBody) {
            try {
                // The body is decoded as UTF-8. An empty body skips all parsing and caching.
                response = new String(responseBody, "UTF-8");

                if (response.length() > 0) {

                    Debug.e(TAG, "getCategoryData response:" + response);
                    // The raw JSON and the current time in seconds are saved before parsing. So
                    // any non-empty reply, even one with a statuscode other than 1, refreshes the
                    // cache and restarts the 24 hour window.
                    Utils.setPref(
                            getActivity(),
                            "category_json_data", response);

                    long millis = System.currentTimeMillis();
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
                    Utils.setPref(getActivity(),
                            "category_time", seconds);
                    Gson gson = new Gson();
                    Type type = new TypeToken<CategoryDataResponceClass>() {
                    }.getType();
                    CategoryDataResponceClass categoryDataResponceClass = gson.fromJson(
                            response, type);

                    // Entries are used only when the statuscode is 1 and the nested category list
                    // exists and is not empty.
                    if (categoryDataResponceClass != null
                            && categoryDataResponceClass.statuscode == 1) {
                        if (categoryDataResponceClass.categoryMainInfoClass != null
                                && categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses != null
                                && !categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                .isEmpty()) {

                            for (int i = 0; i < categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                    .size(); i++) {

                                // names have the form "<level>-<category_name>"
                                if (categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                        .get(i).name != null
                                        && categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                        .get(i).name.length() != 0
                                        && categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                        .get(i).name.contains("-")) {

                                    // For example, "2-flower_pot" splits into "2" and
                                    // "flower_pot". The level "2" gives type Medium, and the name
                                    // becomes "flower pot" passed through Utils.toTitleCase.
                                    String[] CategoryArray = categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                            .get(i).name.split("-");
                                    // Names with more than one dash, such as "1-a-b", give three
                                    // parts and are skipped. So is "cat-", because Java's split
                                    // drops the trailing empty part and leaves one piece. "-cat"
                                    // gives "" and "cat", so it is kept with type Easy.
                                    if (CategoryArray.length == 2) {
                                        // Levels "1", "2" and "3" map to Easy, Medium and Hard.
                                        // Any other level text falls back to Easy.
                                        if (CategoryArray[0]
                                                .equalsIgnoreCase("1"))
                                            categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                                    .get(i).type = "Easy";
                                        else if (CategoryArray[0]
                                                .equalsIgnoreCase("2"))
                                            categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                                    .get(i).type = "Medium";
                                        else if (CategoryArray[0]
                                                .equalsIgnoreCase("3"))
                                            categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                                    .get(i).type = "Hard";
                                        else
                                            categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                                    .get(i).type = "Easy";

                                        categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                                .get(i).category = Utils
                                                .toTitleCase(CategoryArray[1]
                                                        .replaceAll("_", " "));

                                        dataCategory
                                                .add(categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                                        .get(i));
                                    }
                                }
                            }
                        }
                        // The whole of dataCategory is handed to the adapter, including entries
                        // added by any earlier parse on this instance.
                        if (dataCategory.size() != 0) {
                            categoryListAdpater.addAll(dataCategory);
                        }
                    }
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }

        @Override
        public void onFailureResponce(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
            // The handler logs the error's message and then hides the progress indicator.
            Debug.e(TAG, "error:" + error.getMessage());
            setProgress(false);
        }

    }

    /**
     * Parses the category JSON cached by the server handler, using the same accept and decode
     * rules, and fills dataCategory and the adapter.
     */
    private void getCategoryDataLOCAL() {

        // When nothing is cached, the default is "0", which is not empty. Parsing is therefore
        // attempted, and any exception ends in the catch, leaving the list unchanged.
        response = Utils.getPref(
                getApplicationContext(), "category_json_data",
                "0");
        try {
            if (response.length() > 0) {

                Debug.e(TAG, "getCategoryData response: LOCAL" + response);

                Gson gson = new Gson();
                Type type = new TypeToken<CategoryDataResponceClass>() {
                }.getType();
                CategoryDataResponceClass categoryDataResponceClass = gson.fromJson(
                        response, type);

                if (categoryDataResponceClass != null
                        && categoryDataResponceClass.statuscode == 1) {

                    if (categoryDataResponceClass.categoryMainInfoClass != null
                            && categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses != null
                            && !categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                            .isEmpty()) {

                        for (int i = 0; i < categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                .size(); i++) {

                            // names have the form "<level>-<category_name>"
                            if (categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                    .get(i).name != null
                                    && categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                    .get(i).name.length() != 0
                                    && categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                    .get(i).name.contains("-")) {
                                String[] CategoryArray = categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                        .get(i).name.split("-");
                                if (CategoryArray.length == 2) {
                                    if (CategoryArray[0].equalsIgnoreCase("1"))
                                        categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                                .get(i).type = "Easy";
                                    else if (CategoryArray[0]
                                            .equalsIgnoreCase("2"))
                                        categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                                .get(i).type = "Medium";
                                    else if (CategoryArray[0]
                                            .equalsIgnoreCase("3"))
                                        categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                                .get(i).type = "Hard";
                                    else
                                        categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                                .get(i).type = "Easy";

                                    categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                            .get(i).category = Utils
                                            .toTitleCase(CategoryArray[1]
                                                    .replaceAll("_", " "));

                                    dataCategory
                                            .add(categoryDataResponceClass.categoryMainInfoClass.categoryInfoClasses
                                                    .get(i));
                                }
                            }
                        }
                    }
                    if (dataCategory.size() != 0) {
                        categoryListAdpater.addAll(dataCategory);
                    }
                }
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }

    }

    /**
     * Shows the return bar only while the stored category_page is above 0. A list tap resets that
     * value to 0.
     */
    private void retunbuttonWork() {
        if (Utils.getPref(getActivity(), "category_page", 0) > 0)
            rl_return.setVisibility(View.VISIBLE);
        else
            rl_return.setVisibility(View.GONE);
    }

    /**
     * Back does not call the superclass. The activity finishes only inside the ad dismissal
     * callback, after the base class's ad steps have run.
     */
    @Override
    public void onBackPressed() {
        processAd();
        rotateAd();
        processDirectAd(getActivity(), new OnAdsListner() {

            @Override
            public void onAdsDismissed() {
                getActivity().finish();
            }
        });

    }

    /**
     * Handles results from DashboardActivity, started with request code 333. Other request codes
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 333:
                // A result code of 9999 recreates this activity, which runs onCreate again and
                // reloads the categories.
                if (resultCode == 9999) {
                    getActivity().recreate();
                }
            // Case 333 has no break, so it continues into case 444. The ad container is reloaded
            // after every dashboard result, not only after request code 444.
            case 444:
                startLoadAdd(R.id.adLayout);
                break;
        }
    }

    /**
     * Re-checks the return bar each time the screen comes back, because category_page may have
     * changed while another activity was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        retunbuttonWork();

    }

    /**
     * Builds a plain-text feedback mail to the support address, with the app name in the subject.
     * If a mail app matching the check below is installed, the intent is aimed at it.
     */
    private void sendEmail() {
        try {
            String subject = "Feedback for " + getString(R.string.app_name)
                    + " downloaded from ";

            subject += "Google Play Store";

            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{getString(R.string.support_address)});
            send.putExtra(Intent.EXTRA_SUBJECT, subject);

            PackageManager pm = getPackageManager();
            List<ResolveInfo> appsList = pm.queryIntentActivities(send, 0);

            ResolveInfo bestApp = null;

            // Every handler is checked and bestApp is overwritten on each match, so the last
            // matching entry in the list wins.
            for (ResolveInfo info : appsList) {
                if (info.activityInfo.packageName.endsWith(".gm")
                        || info.activityInfo.name.toLowerCase().contains(
                        "gmail")) {
                    bestApp = info;
                }
            }

            // With no match, the intent stays implicit and the system resolves it. If no app can
            // handle it, the exception is caught and logged.
            if (bestApp != null) {
                send.setClassName(bestApp.activityInfo.packageName,
                        bestApp.activityInfo.name);
            }
            startActivity(send);

        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Held so that destoryBroadcastReceiver can unregister the same instance that
     * initBroadcastReceiver registered.
     */
    UpdateAppStatusReciever updateAppStatusReciever;

    /**
     * Applies status JSON sent as a local broadcast. The JSON comes in the extra named by the
     * package name plus ".SPLASH_DATA".
     */
    private class UpdateAppStatusReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Debug.e(TAG, "UpdateAppData UPDATE_ACTION Call:" + intent.getAction());
            // Only the action made of the package name plus ".UPDATE_ACTION" is handled. A
            // broadcast without that extra, or with an empty one, is ignored.
            if (intent.getAction().equals(
                    getActivity().getPackageName() + ".UPDATE_ACTION")) {
                Debug.e(TAG, "UpdateAppData UPDATE_ACTION Call:");
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey(getActivity().getPackageName()
                            + ".SPLASH_DATA")) {
                        String UpdateAppDatadata = bundle
                                .getString(getActivity().getPackageName()
                                        + ".SPLASH_DATA");
                        if (UpdateAppDatadata != null
                                && UpdateAppDatadata.length() > 0) {
                            Debug.e(TAG, "UpdateAppData response:"
                                    + UpdateAppDatadata);
                            Gson gson = new Gson();
                            Type type = new TypeToken<ResponceData>() {
                            }.getType();
                            ResponceData responceData = gson.fromJson(
                                    UpdateAppDatadata, type);

                            // Status 1 or 2 re-enables the account, sets the ad preference from
                            // disabled_ad, and may offer an update. Status 3 disables the account.
                            // Any other status changes nothing.
                            if (responceData != null
                                    && (responceData.statuscode == 1 || responceData.statuscode == 2)) {
                                Utils.setPref(
                                        getActivity(),
                                        com.android.utils.Constant.DISABLE_ACCOUNT,
                                        false);
                                // When disabled_ad is 1, the ad preference is switched on and
                                // removeAd is called at once. Any other value switches the
                                // preference back off without reloading an ad here.
                                if (responceData.disabled_ad == 1) {
                                    Utils.setPref(
                                            getActivity(),
                                            com.android.utils.Constant.DISABLE_AD,
                                            true);
                                    removeAd();
                                } else {
                                    Utils.setPref(
                                            getActivity(),
                                            com.android.utils.Constant.DISABLE_AD,
                                            false);
                                }
                                if (responceData.meta_values != null) {
                                    if (responceData.meta_values.update_app == 1
                                            || responceData.meta_values.update_app == 2) {
                                        // The update dialog appears only for update_app 1 or 2,
                                        // and only when the server's version code is greater than
                                        // the installed one. For example, 12 against 11 shows it,
                                        // and 11 against 11 does not.
                                        if (responceData.meta_values.current_version_code > Utils
                                                .getAppVersionCode(getActivity())) {
                                            alert.updateAPKDialog(
                                                    getActivity(),
                                                    responceData.meta_values.update_app,
                                                    responceData.meta_values.update_url);
                                        }
                                    }
                                }
                            } else if (responceData != null
                                    && responceData.statuscode == 3) {
                                // The account is flagged disabled before the no-service dialog is
                                // shown.
                                Utils.setPref(
                                        getActivity(),
                                        com.android.utils.Constant.DISABLE_ACCOUNT,
                                        true);
                                alert.showAlertDialog(
                                        getActivity(),
                                        getString(R.string.no_service_available),
                                        false, true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes initBroadcastReceiver on the same LocalBroadcastManager. It is called from onDestroy,
     * so the status receiver lives for the activity's whole lifetime.
     */
    private void destoryBroadcastReceiver() {
        try {
            if (updateAppStatusReciever != null) {
                LocalBroadcastManager.getInstance(getActivity())
                        .unregisterReceiver(updateAppStatusReciever);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Registers the status receiver from onCreate, with the package-qualified UPDATE_ACTION as its
     * only action.
     */
    private void initBroadcastReceiver() {
        try {
            updateAppStatusReciever = new UpdateAppStatusReciever();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getActivity().getPackageName()
                    + ".UPDATE_ACTION");
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(updateAppStatusReciever, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The connectivity receiver is registered here and unregistered in onStop, so it is active
     * only while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Instantiate the new listener:
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The stored Internet_Connected flag is compared with the current state, and only
                // a change is acted on. The flag is saved first, so a second broadcast with the
                // same state does nothing.
                if (Utils.getPref(getActivity(),
                        "Internet_Connected", Boolean.FALSE) != Utils
                        .isInternetConnected(getActivity())) {
                    Utils.setPref(
                            getActivity(),
                            "Internet_Connected",
                            Utils.isInternetConnected(getActivity()));

                    if (!Utils.isInternetConnected(getActivity())) {
                        Toast.makeText(context,
                                "Internet Connection Disabled.\nPlease Wait ",
                                Toast.LENGTH_SHORT).show();
                    }

                    // On reconnect, any alert is dismissed and the activity is recreated, which
                    // reruns onCreate and its data and ad loading. On disconnect, a toast and the
                    // settings dialog are shown.
                    if (Utils.isInternetConnected(getActivity())) {
                        if (alert.isAlertDialogShowing()) {
                            alert.dismissAlertDialog();
                        }
                        getActivity().recreate();
                    } else {
                        alert.showNointernetSettingDialog(
                                getActivity(),
                                getString(R.string.connection_title),
                                getString(R.string.connection_not_available));
                    }

                }
            }
        };

        registerReceiver(receiver, filter);
    }

    // Do not to forget to unregister the receiver!!!

    @Override
    protected void onStop() {
        super.onStop();
        // This unregisters the instance built in the matching onStart.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * Ad cleanup and removal of the status receiver run before super.onDestroy. A failure in any
     * of them is caught, so the superclass call still happens.
     */
    @Override
    public void onDestroy() {

        try {
            clearAdView(true);
            AddUtils.addDestory(getActivity());

            destoryBroadcastReceiver();

        } catch (Exception e) {
            Debug.PrintException(e);
        }

        super.onDestroy();
    }
}
