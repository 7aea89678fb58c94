/*
 * Shows the sub-categories of one category passed in as JSON by the previous screen, labels each
 * with a difficulty read from its name, and opens DashboardActivity for the tapped one. onCreate
 * parses the "categoryAllDatInfoClass" extra and finishes at once if it is missing;
 * getCategoryData then works only on that in-memory object, with no network call. A local
 * broadcast receiver listens for the package's UPDATE_ACTION carrying a JSON payload and may show
 * an update or service-unavailable dialog. As on the parent list, a connectivity receiver tracks
 * the "Internet_Connected" preference and recreates the screen when the network returns.
 */
package com.pelvavex.howtodraw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.objects.CategoryAllDatInfoClass;
import com.android.objects.CategoryInfoClass;
import com.android.objects.ResponceData;
import com.android.utils.Constant;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvavex.adapter.CategoryListAdpater;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CategoryListActivity extends LocalBaseActivity {
    private String TAG = "CategoryListActivity";

    private RecyclerView lstlist;
    private CategoryListAdpater categoryListAdpater;
    public ImageLoader imageLoader;
    private BroadcastReceiver receiver;
    private ArrayList<CategoryInfoClass> dataCategory = new ArrayList<CategoryInfoClass>();
    /**
     * Set only from the intent extra in onCreate; later methods use it without a null check
     * because onCreate finishes when it is null.
     */
    private CategoryAllDatInfoClass categoryAllDatInfoClass;

    /**
     * Registered in onCreate through initBroadcastReceiver and unregistered in onDestroy.
     */
    UpdateAppStatusReciever updateAppStatusReciever;

    /**
     * The null check covers an activity that finished early in onCreate and never registered the
     * receiver.
     */
    private void destoryBroadcastReceiver() {
        try {
            if (updateAppStatusReciever != null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateAppStatusReciever);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    private void initBroadcastReceiver() {
        try {
            updateAppStatusReciever = new UpdateAppStatusReciever();
            IntentFilter filter = new IntentFilter();
            // The action is built from the package name, so a sender must build the same string
            // for the broadcast to arrive.
            filter.addAction(getActivity().getPackageName() + ".UPDATE_ACTION");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateAppStatusReciever, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class UpdateAppStatusReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Debug.e(TAG, "UpdateAppData UPDATE_ACTION Call:" + intent.getAction());
            if (intent.getAction().equals(getActivity().getPackageName() + ".UPDATE_ACTION")) {
                Debug.e(TAG, "UpdateAppData UPDATE_ACTION Call:");

                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                // The payload sits under the package name plus ".SPLASH_DATA"; a missing bundle,
                // key or string returns without any dialog.
                if (!bundle.containsKey(getActivity().getPackageName() + ".SPLASH_DATA")) {
                    return;
                }
                String responseBody = bundle.getString(getActivity().getPackageName() + ".SPLASH_DATA");
                if (responseBody == null) {
                    return;
                }
                if (responseBody.length() > 0) {
                    Debug.e(TAG, "UpdateAppData response:" + responseBody);
                    ResponceData responceData;
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponceData>() {
                    }.getType();
                    responceData = gson.fromJson(responseBody, type);
                    // With statuscode 1 and update_app 1 or 2, the update dialog shows only when
                    // the server version code is higher than the installed one: 12 against 10
                    // shows it, 10 against 10 does not. Statuscode 3 instead stores
                    // DISABLE_ACCOUNT as true and shows the no-service dialog.
                    if (responceData != null && responceData.statuscode == 1) {
                        if (responceData.meta_values != null) {
                            if (responceData.meta_values.update_app == 1 || responceData.meta_values.update_app == 2) {
                                if (responceData.meta_values.current_version_code > Utils.getAppVersionCode(getActivity())) {
                                    alert.updateAPKDialog(getActivity(), responceData.meta_values.update_app, responceData.meta_values.update_url);
                                }
                            }
                        }
                    } else if (responceData != null && responceData.statuscode == 3) {
                        Utils.setPref(getActivity(), Constant.DISABLE_ACCOUNT, true);
                        alert.showAlertDialog(getActivity(), getString(R.string.no_service_available), false, true);
                    }
                }
            }
        }
    }

    /**
     * Keeps only entries whose name splits on "-" into exactly two parts and sets their type and
     * category on the shared objects. Example: "2-flying_birds" gets type "Medium" and category
     * toTitleCase("flying birds"); "7-cat" falls back to "Easy"; "1-a-b" gives three parts and is
     * skipped, as is "1-", which splits into one part.
     */
    public void getCategoryData() {
        if (categoryAllDatInfoClass.sub_dir != null && categoryAllDatInfoClass.sub_dir.categoryInfoClasses != null && !categoryAllDatInfoClass.sub_dir.categoryInfoClasses.isEmpty()) {
            for (int i = 0; i < categoryAllDatInfoClass.sub_dir.categoryInfoClasses.size(); i++) {
                if (categoryAllDatInfoClass.sub_dir.categoryInfoClasses.get(i).name != null &&
                        categoryAllDatInfoClass.sub_dir.categoryInfoClasses.get(i).name.length() != 0 &&
                        categoryAllDatInfoClass.sub_dir.categoryInfoClasses.get(i).name.contains("-")) {
                    // name is "<level>-<category>"
                    String[] nameParts = categoryAllDatInfoClass.sub_dir.categoryInfoClasses.get(i).name.split("-");
                    if (nameParts.length == 2) {
                        if (nameParts[0].equalsIgnoreCase("1")) {
                            categoryAllDatInfoClass.sub_dir.categoryInfoClasses.get(i).type = "Easy";
                        } else if (nameParts[0].equalsIgnoreCase("2")) {
                            categoryAllDatInfoClass.sub_dir.categoryInfoClasses.get(i).type = "Medium";
                        } else if (nameParts[0].equalsIgnoreCase("3")) {
                            categoryAllDatInfoClass.sub_dir.categoryInfoClasses.get(i).type = "Hard";
                        } else {
                            categoryAllDatInfoClass.sub_dir.categoryInfoClasses.get(i).type = "Easy";
                        }
                        // Underscores become spaces before title-casing.
                        categoryAllDatInfoClass.sub_dir.categoryInfoClasses.get(i).category = Utils.toTitleCase(nameParts[1].replaceAll("_", " "));
                        dataCategory.add(categoryAllDatInfoClass.sub_dir.categoryInfoClasses.get(i));
                    }
                }
            }
        }
        // The adapter is filled only when at least one entry was kept.
        if (dataCategory.size() != 0) {
            categoryListAdpater.addAll(dataCategory);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 333 is the request code used for DashboardActivity; a result code of 9999 recreates this
        // screen, and the ad is reloaded in either case.
        if (requestCode == 333) {
            if (resultCode == 9999) {
                getActivity().recreate();
            }
            startLoadAdd(R.id.adLayout);
        }
    }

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("categoryAllDatInfoClass")) {
                String result = extras.getString("categoryAllDatInfoClass");
                Debug.e(TAG, "categoryAllDatInfoClass result:" + result);
                Gson gson = new Gson();
                categoryAllDatInfoClass = gson.fromJson(result, CategoryAllDatInfoClass.class);
            }
        }
        // A missing or unparsable extra ends the activity before any view, adapter or receiver is
        // set up.
        if (categoryAllDatInfoClass == null) {
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            // The title is the category name with underscores replaced by spaces and title-cased.
            getSupportActionBar().setTitle(Utils.toTitleCase(categoryAllDatInfoClass.name.replaceAll("_", " ")));
            getSupportActionBar().setElevation(0);
        }
        initBroadcastReceiver();
        imageLoader = Utils.initImageLoaderWithCacheFolder(getActivity());
        lstlist = findViewById(R.id.lstlist);
        lstlist.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter also gets the parent category name along with the loader and click listener.
        categoryListAdpater = new CategoryListAdpater(getActivity(), categoryAllDatInfoClass.name, imageLoader, mItemClickListener);
        lstlist.setAdapter(categoryListAdpater);
        // getCategoryData reads only data already in the intent, yet it still runs only when
        // online.
        if (Utils.isInternetConnected(getActivity())) {
            getCategoryData();
        } else {
            try {
                alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
        if (Utils.isInternetConnected(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }
    }

    @Override
    public void onDestroy() {
        try {
            clearAdView(true);
            destoryBroadcastReceiver();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Expects each row's tag to be a CategoryInfoClass. It is sent as JSON under
     * "categoryInfoClass", with the parent name under "main_category_name".
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CategoryInfoClass categoryInfoClass = (CategoryInfoClass) v.getTag();
            if (categoryInfoClass != null) {
                clearAdView(true);
                Gson gson = new Gson();
                String result = gson.toJson(categoryInfoClass, new TypeToken<CategoryInfoClass>() {
                }.getType());
                Debug.e(TAG, "categoryInfoClass:" + result);
                final Intent intent = new Intent(getActivity(), DashboardActivity.class);
                intent.putExtra("categoryInfoClass", result);
                intent.putExtra("main_category_name", categoryAllDatInfoClass.name);
                // Online, DashboardActivity starts only after the ad is dismissed; offline it
                // starts at once.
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
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Same logic as the parent list: a change from the stored state updates the preference and
        // shows a toast, then either recreates the screen when connected or shows the no-internet
        // dialog when disconnected.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                boolean mInternetConnected = Utils.getPref(getActivity(), "Internet_Connected", false);
                boolean mInternetConnectedNow = Utils.isInternetConnected(getActivity());
                if (mInternetConnected != mInternetConnectedNow) {
                    Utils.setPref(getActivity(), "Internet_Connected", Utils.isInternetConnected(getActivity()));
                    String network_msg = Utils.isInternetConnected(getActivity()) ? "Internet Connection Enabled.\nPlease Wait " : "Internet Connection Disabled.\nPlease Wait ";
                    Toast.makeText(context, network_msg, Toast.LENGTH_SHORT).show();
                    if (Utils.isInternetConnected(getActivity())) {
                        if (alert.isAlertDialogShowing()) {
                            alert.dismissAlertDialog();
                        }
                        getActivity().recreate();
                    } else {
                        alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                    }
                }
            }
        };
        // Live only between onStart and onStop, unlike the local update receiver, which lasts
        // until onDestroy.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
