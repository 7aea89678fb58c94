/*
 * Shows a vertical list of top-level categories fetched from a server and opens the tapped one in
 * CategoryListActivity. onCreate builds the RecyclerView and adapter, then, when online,
 * getAllCategoryData sends an HTTP GET whose response handler parses the JSON reply with Gson,
 * filters the entries and hands the survivors to the adapter. A row tap turns the item held in the
 * view's tag into a JSON extra and starts the next screen for result, after an ad when online. A
 * connectivity receiver, live between onStart and onStop, compares the network state with the
 * "Internet_Connected" preference written in onCreate and recreates the activity when the
 * connection returns.
 */
package com.pelvavex.howtodraw;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.healper.AsyncResponseHandler;
import com.android.healper.DataUrls;
import com.android.objects.CategoryAllDatInfoClass;
import com.android.objects.CategoryAllDataResponceClass;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.pelvavex.adapter.AllCategoryListAdpater;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AllCategoryListActivity extends LocalBaseActivity {
    private String TAG = "AllCategoryListActivity";

    private AsyncHttpClient asynchttpclient;
    private RecyclerView lstlist;
    private AllCategoryListAdpater allCategoryListAdpater;
    public ImageLoader imageLoader;
    private BroadcastReceiver receiver;
    /**
     * Filled by the success handler with the entries that pass the filter, then given to the
     * adapter in a single addAll call.
     */
    private ArrayList<CategoryAllDatInfoClass> dataCategory = new ArrayList<CategoryAllDatInfoClass>();

    /**
     * Does nothing when offline. Any request still tied to this activity from an earlier call is
     * cancelled before a new client is made, so two category responses are not left running side
     * by side.
     */
    public void getAllCategoryData() {
        if (Utils.isInternetConnected(getActivity())) {
            try {
                if (asynchttpclient != null)
                    asynchttpclient.cancelRequests(getActivity(), true);
                asynchttpclient = new AsyncHttpClient();
                // Headers are set on the new client before the request is sent, so the GET carries
                // them.
                Utils.AddHeaderParamater(getActivity(), asynchttpclient);
                // The reply goes to MygetAllCategoryDataResponseHandler, which toggles the
                // progress indicator and fills the list.
                asynchttpclient.get(getActivity(), DataUrls.getAllCategoryUrl(getActivity()), new MygetAllCategoryDataResponseHandler(getActivity()));
            } catch (Exception e) {
                // A failure here is only logged, so the list stays empty.
                Debug.PrintException(e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code the row click listener uses for CategoryListActivity; on return
        // the ad in adLayout is loaded again.
        if (requestCode == 222) {
            startLoadAdd(R.id.adLayout);
        }
    }

    @Override
    public void onBackPressed() {
        processAd();
        rotateAd();
        // The activity finishes only from the dismissal callback, not straight after the ad calls.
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
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.title_dashboard));
            getSupportActionBar().setElevation(0);
        }
        // Records the connection state at creation so the connectivity receiver can tell a real
        // change from a repeated broadcast.
        Utils.setPref(getActivity(), "Internet_Connected", Utils.isInternetConnected(getActivity()));
        imageLoader = Utils.initImageLoaderWithCacheFolder(getActivity());
        lstlist = findViewById(R.id.lstlist);
        lstlist.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        // mItemClickListener is a field initializer, so it already exists when onCreate runs and
        // the adapter gets a usable listener.
        allCategoryListAdpater = new AllCategoryListAdpater(getActivity(),imageLoader,mItemClickListener);
        lstlist.setAdapter(allCategoryListAdpater);
        // Offline, no fetch is made; the list fills only after the receiver recreates the activity
        // once the network returns.
        if (Utils.isInternetConnected(getActivity())) {
            getAllCategoryData();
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
            // The pending request is cancelled so its handler does not call setProgress or touch
            // the adapter after the activity is destroyed.
            clearAdView(true);
            if (asynchttpclient != null)
                asynchttpclient.cancelRequests(getActivity(), true);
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
     * Expects each row view's tag to be a CategoryAllDatInfoClass; a null tag is ignored. The item
     * is passed as a JSON string under "categoryAllDatInfoClass", which CategoryListActivity
     * parses back.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                CategoryAllDatInfoClass categoryAllDatInfoClass = (CategoryAllDatInfoClass) v.getTag();
                if (categoryAllDatInfoClass != null) {
                    clearAdView(true);
                    Gson gson = new Gson();
                    String result = gson.toJson(categoryAllDatInfoClass, new TypeToken<CategoryAllDatInfoClass>() {
                    }.getType());
                    Debug.e(TAG, "categoryAllDatInfoClass:" + result);
                    final Intent intent = new Intent(getActivity(), CategoryListActivity.class);
                    intent.putExtra("categoryAllDatInfoClass", result);
                    // Online, the next screen starts only once the ad is dismissed; offline it
                    // starts at once.
                    if (Utils.isInternetConnected(getActivity())) {
                        processDirectAd(getActivity(), new OnAdsListner() {
                            @Override
                            public void onAdsDismissed() {
                                startActivityForResult(intent, 222);
                            }
                        });
                    } else {
                        startActivityForResult(intent, 222);
                    }
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Example: the activity was created offline, so the preference is false; when the network
        // comes back the receiver sees true, stores it, shows a toast, closes any open dialog and
        // recreates the activity, which runs onCreate again and fetches the list. Going offline
        // instead shows the no-internet dialog.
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
        // Registered in onStart and unregistered in onStop, so network changes are handled only
        // while the screen is visible.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Shows the progress indicator when the request starts and hides it on finish or failure.
     */
    private class MygetAllCategoryDataResponseHandler extends AsyncResponseHandler {
        public MygetAllCategoryDataResponseHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onFailureResponce(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Debug.e(AllCategoryListActivity.this.TAG, "error:" + error.getMessage());
            AllCategoryListActivity.this.setProgress(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            AllCategoryListActivity.this.setProgress(false);
        }

        @Override
        public void onStart() {
            super.onStart();
            AllCategoryListActivity.this.setProgress(true);
        }

        @Override
        public void onSuccessResponce(int statusCode, Header[] headers, byte[] response) {
            try {
                // The raw bytes are decoded as UTF-8; an empty body leaves the list unchanged.
                String responseBody = new String(response, "UTF-8");
                if (responseBody.length() > 0) {
                    Debug.e(AllCategoryListActivity.this.TAG, "getCategoryData response:" + responseBody);
                    CategoryAllDataResponceClass categoryAllDataResponceClass;
                    Gson gson = new Gson();
                    Type type = new TypeToken<CategoryAllDataResponceClass>() {
                    }.getType();
                    categoryAllDataResponceClass = gson.fromJson(responseBody, type);
                    // Only statuscode 1 is accepted; any other status or a null parse result
                    // leaves the list untouched.
                    if (categoryAllDataResponceClass != null && categoryAllDataResponceClass.statuscode == 1) {
                        if (categoryAllDataResponceClass.categoryAllInfoClass != null) {
                            if (categoryAllDataResponceClass.categoryAllInfoClass.categoryAllDatInfoClasses != null && !categoryAllDataResponceClass.categoryAllInfoClass.categoryAllDatInfoClasses.isEmpty()) {
                                // keep named categories other than the app's own that have sub categories
                                for (int i = 0; i < categoryAllDataResponceClass.categoryAllInfoClass.categoryAllDatInfoClasses.size(); i++) {
                                    // The name test against DataUrls.getCategoryName ignores case,
                                    // so an entry with that name in any letter case is dropped, as
                                    // is one whose sub_dir list is null or empty.
                                    if (categoryAllDataResponceClass.categoryAllInfoClass.categoryAllDatInfoClasses.get(i).name != null &&
                                            categoryAllDataResponceClass.categoryAllInfoClass.categoryAllDatInfoClasses.get(i).name.length() != 0 &&
                                            !categoryAllDataResponceClass.categoryAllInfoClass.categoryAllDatInfoClasses.get(i).name.equalsIgnoreCase(DataUrls.getCategoryName(AllCategoryListActivity.this.getActivity()))
                                            && categoryAllDataResponceClass.categoryAllInfoClass.categoryAllDatInfoClasses.get(i).sub_dir != null
                                            && categoryAllDataResponceClass.categoryAllInfoClass.categoryAllDatInfoClasses.get(i).sub_dir.categoryInfoClasses != null
                                            && !categoryAllDataResponceClass.categoryAllInfoClass.categoryAllDatInfoClasses.get(i).sub_dir.categoryInfoClasses.isEmpty()) {
                                        dataCategory.add(categoryAllDataResponceClass.categoryAllInfoClass.categoryAllDatInfoClasses.get(i));
                                    }
                                }
                            }
                        }
                        // The adapter is called only when at least one entry survived the filter.
                        if (dataCategory.size() != 0) {
                            allCategoryListAdpater.addAll(dataCategory);
                        }
                    }
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }
}
