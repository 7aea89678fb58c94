/*
 * An Application subclass that holds app-wide state: one shared AdMob BANNER view with its loaded
 * flag, the current ImageData list with a total count, and a single reusable Toast. onCreate
 * starts MobileAds, stores a user agent built from http.agent plus the app version, and configures
 * the Universal Image Loader singleton. Screens get the banner through getAdView, which creates it
 * on first use and detaches it from any earlier parent; addDestory tears it down, and pauseAdd and
 * resumeAdd act only once it has loaded. The two gallery methods run a media scan on a file, and
 * the second also deletes the scanned media-store entry.
 */
package com.pelvavex.photosuit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.StorageUtils;

import com.android.objects.ImageData;
import com.android.utils.ChangeConstants;
import com.android.utils.Constant;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.ArrayList;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class    MyApplication  extends Application {

    /**
     * Shared across screens; null until getAdView or loadAdd creates it, and null again after
     * addDestory.
     */
    public AdView mAdView;
    /**
     * Set only by the current banner's onAdLoaded and cleared on a failed load or by addDestory;
     * it gates the request in loadAdd and the calls in pauseAdd, resumeAdd and isAdloading.
     */
    public boolean isAdloaded=false;
    private String TAG = getClass().getSimpleName();
    private ArrayList<ImageData> imageData = new ArrayList();
    private int totalImages = 0;
/**
 * One Toast reused by both showToast methods instead of building a new one per message.
 */
Toast toast;
    /**
     * Asks PackageManager for the com.google.android.gms package; NameNotFoundException means it
     * is not installed.
     */
    private boolean checkPlayServices() {
        boolean app_installed = false;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("com.google.android.gms", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        Debug.e("checkPlayServices", "app_installed:" + app_installed);
        return app_installed;
    }

    /**
     * Detaches the banner from its parent before destroying it, then clears both the view and the
     * flag, so the next getAdView builds and requests a new banner.
     */
    public void addDestory(Context context) {
        try {
            Debug.e(TAG, "call:addDestory");


            if (mAdView != null) {
                try {
                    if (mAdView.getParent() != null) {
                        ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                    }
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
                mAdView.destroy();
            }
            mAdView = null;
            isAdloaded=false;

        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Creates the banner only when none exists, then removes it from any current parent, because a
     * View can have just one parent and the caller will add it to its own layout. Returns null if
     * loadAdd failed before assigning a view.
     */
    public AdView getAdView(Context context) {
        if (mAdView != null) {
            Debug.e(TAG,"getAdView:!null");
        } else {
            Debug.e(TAG,"getAdView:null");
            loadAdd(context);
        }
        try {
            if (mAdView != null && mAdView.getParent() != null) {
                ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return mAdView;
    }

    /**
     * Returns the stored list itself, so callers see what setImageData later puts into it.
     */
    public ArrayList<ImageData> getImageData() {
        return this.imageData;
    }

    public int gettotalImages() {
        return this.totalImages;
    }

    public void initImageLoader() {
        try {
            // true makes StorageUtils prefer external storage for the cache directory.
            File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext(), true);
            Debug.e(TAG,"cacheDir:"+cacheDir.getAbsolutePath());
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .considerExifParams(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.EXACTLY).build();

            // Three loader threads, one cached size per image in memory, a weak-reference memory
            // cache and a disk cache with no size limit in cacheDir.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .threadPoolSize(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new WeakMemoryCache())
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .defaultDisplayImageOptions(defaultOptions)
                    .build();

            ImageLoader.getInstance().init(config); // Do it on Application start
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public boolean isAdNotNull() {
        return mAdView != null;
    }

    public boolean isAdloaded() {
        return isAdloaded;
    }

    /**
     * True when a banner exists and either has loaded or isLoading() reports true.
     */
    public boolean isAdloading() {
        if ((mAdView != null && isAdloaded) || (mAdView != null && mAdView.isLoading())) {
            Debug.e(TAG,"isAdloading:true");
            return true;
        }
        Debug.e(TAG,"isAdloading:false");
        return false;
    }

    /**
     * Always builds a new BANNER-size view in mAdView; whether a request is sent depends on
     * isAdloaded.
     */
    public void loadAdd(Context context) {
        try {
            String addUnitId = Utils.getPref(context, Constant.addUnitBannerId, ChangeConstants.addUnitBannerId);
            mAdView = new AdView(context);
            mAdView.setAdUnitId(addUnitId);
            mAdView.setAdSize(AdSize.BANNER);
            // mAdView was just assigned, so only the flag decides. For example, after addDestory
            // the flag is false and the request goes out, while a true value left over from an
            // earlier view skips the request.
            if (mAdView == null || !isAdloaded) {
                AdRequest adRequest = new AdRequest.Builder().build();
                Utils.showBannerToast(context);
                mAdView.loadAd(adRequest);
                Debug.e(TAG,"loadGoogleBannerAdd Call11");
            }
            mAdView.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();

                }

                /** Called when an ad request failed. */
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    try {
                        isAdloaded=false;
                        try {
                            if (mAdView != null) {

                                // The failed view is destroyed but stays in mAdView, so
                                // isAdNotNull still returns true and getAdView will not build a
                                // replacement; the reload_ad_view pref is set to true to record
                                // the failure.
                                mAdView.destroy();
                            }

                            Utils.setPref(context, "reload_ad_view", true);
                        } catch (Exception e) {
                            Debug.PrintException(e);
                        }
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }

                /** Called when an ad is received. */
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Debug.e("TAG","loadGoogleBannerAdd loaddeeadmob11");
                    isAdloaded=true;


                }

                /** Called when an ad opens an overlay that covers the screen. */
                public void onAdOpened() {
                    super.onAdOpened();

                }
            });
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            Debug.e("TAG","Intilize OpenAds");
            }
        });
        Utils.changeNotificationAlarm(true, getApplicationContext());
        try {
            // Builds a suffix from the version code and name; for example, code 12 and name 1.2
            // give "(12;1.2)", which is appended to the system http.agent and saved under
            // User_Agent.
            String version = "("
                    + getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode
                    + ";"
                    + getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName
                    + ")";
            String agent = System.getProperty("http.agent");
            agent += version;
            Utils.setPref(getApplicationContext(), "User_Agent", agent);
            Debug.e("onCreate",
                    "http.agent:"
                            + Utils.getPref(getApplicationContext(),
                            "User_Agent", ""));
        } catch (PackageManager.NameNotFoundException e) {
            Debug.PrintException(e);
        }
        initImageLoader();
        // Created once here; the showToast methods recreate it only if it is still null.
        toast=Toast.makeText(getApplicationContext(),"",Toast.LENGTH_SHORT);
    }

    /**
     * Pauses only a banner that exists and has loaded; a missing or still-loading banner is left
     * alone.
     */
    public void pauseAdd() {
        if (!(mAdView == null || !isAdloaded)) {
            mAdView.pause();
        }
    }

    public void refreshGallery(File file) {
        try {
            // The null MIME type array lets the scanner infer the type from the file; the callback
            // only logs the path and uri it gets back.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[] {
                    file.getAbsolutePath()
            }, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Debug.e(MyApplication.this.TAG, "Gallery Refreshed Successfully");
                    try {
                        if (uri != null) {
                            Debug.e(MyApplication.this.TAG, "Gallery Refreshed uri:" + uri);
                        }
                        if (path != null) {
                            Debug.e(MyApplication.this.TAG, "Gallery Refreshed path:" + path);
                        }
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            });
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }





    /**
     * Scans the file so the media store holds an entry for it, then deletes that entry by its uri
     * and broadcasts MEDIA_MOUNTED with the same uri. When the scan gives no uri, nothing is
     * deleted or broadcast.
     */
    public void refreshdeleteGallery(File file) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[] {
                    file.getAbsolutePath()
            }, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Debug.e(MyApplication.this.TAG, "Gallery Refreshed Successfully");
                    try {
                        if (path != null) {
                            Debug.e(MyApplication.this.TAG, "Gallery Refreshed path:" + path);
                        }
                        if (uri != null) {
                            Debug.e(MyApplication.this.TAG, "Gallery Refreshed uri:" + uri);
                            // Deleting by the scan's uri removes only the media-store row for this
                            // file.
                            MyApplication.this.getApplicationContext().getContentResolver().delete(uri, null, null);
                            MyApplication.this.getApplicationContext().sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", uri));
                        }
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            });
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Resumes only a banner that exists and has loaded, which mirrors pauseAdd.
     */
    public void resumeAdd() {
        if (!(mAdView == null || !isAdloaded)) {
            mAdView.resume();
        }
    }

    /**
     * Copies the items into the existing list instead of replacing it, so a list obtained earlier
     * from getImageData shows the new contents.
     */
    public void setImageData(ArrayList<ImageData> arrayList) {
        this.imageData.clear();
        this.imageData.addAll(arrayList);
        try {
            // With two or more items, the one picked by Utils.random is saved as JSON under
            // APP_NOTIFY_DATA; with zero or one item, the previously saved value stays.
            if (arrayList.size() > 1) {
                ImageData category = arrayList.get(Utils.random(0,arrayList.size()-1));
                Gson gson = new Gson();
                String json = gson.toJson(category);
                Debug.e(TAG, "Category::" + json);
                Utils.setPref(getApplicationContext(), "APP_NOTIFY_DATA", "" + json);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public void settotalImages(int totalImages) {
        this.totalImages = totalImages;
    }

    /**
     * Runs on the activity's UI thread and reuses the shared toast. A message of exactly 40
     * characters still gets LENGTH_SHORT.
     */
    public void showToast(android.app.Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    int duration = Toast.LENGTH_SHORT;
                    // Covers a call made before onCreate has assigned the toast.
                    if (toast == null) {
                        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                    }
                    toast.setText(message);
                    // Messages longer than 40 characters use LENGTH_LONG, shorter ones LENGTH_SHORT.
                    if (message.length() > 40) {
                        duration = Toast.LENGTH_LONG;
                    }

                    toast.setDuration(duration);
                    toast.show();
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        });
    }

    /**
     * Same flow as the method above, but the caller's duration is passed straight to setDuration
     * with no length rule.
     */
    public void showToast(android.app.Activity activity, final String message, final int duration) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (toast == null) {
                        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                    }
                    toast.setText(message);
                    toast.setDuration(duration);
                    toast.show();
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        });
    }
}
