/*
 * Full-screen image viewer that runs in one of two modes, chosen by connectivity at each step.
 * Online, it shows entries of a server-backed ImageData list cached in MyApplication: currentPage
 * indexes that list, and a POST fetches the next page when currentPage runs past the cached
 * entries. Offline, it steps imagePosition through local paths passed in the intent. Bottom-bar
 * buttons download, delete, set as wallpaper or open a buy link for the shown image; with
 * handleImage set, the button instead returns the saved file path to the caller. onCreate must
 * read the extras and the cache before initTab, because initTab uses them to pick the first image,
 * and a connectivity change while started ends the activity with result 9999.
 */
package com.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.dialog.AlertDialogManager;
import com.android.downloadimage.AsyncListener;
import com.android.downloadimage.DownloadImageFile;
import com.android.downloadimage.DownloadImageFileOffline;
import com.android.healper.DataUrls;
import com.android.objects.Category;
import com.android.objects.ImageData;
import com.android.objects.MyQueue;
import com.android.utils.ChangeConstants;
import com.android.utils.Constant;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.MyApplication;
import com.pelvavex.photosuit.R;

import uk.co.senab.photoview.PhotoViewAttacher;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

/**
 * getActivity, imageLoader, initImageLoader, setProgress and the ad helpers used below are
 * inherited from LocalBaseActivity, since none is declared in this class.
 */
public class ImageDetailsDashActivity extends LocalBaseActivity {

    /**
     * Index into imagePaths, used only by the offline paths; the caller may set it through the
     * "image_position" extra.
     */
    private int imagePosition = 0;

    /**
     * Local image paths for offline browsing, replaced by the serialized "ARRAYLIST" extra when
     * present.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Picks the share or download menu icon and gates the share action; setupToolbar turns it on
     * during onCreate.
     */
    boolean shareEnabled = false;
    private String logTag = getClass().getSimpleName();

    private AlertDialogManager alertDialogManager = new AlertDialogManager();

    private PhotoViewAttacher photoAttacher;
    private boolean imageLoaded = false;
    private ImageView photoView;
    /**
     * Created anew in each onStart and unregistered in onStop, so each registration is paired with
     * one unregistration.
     */
    private BroadcastReceiver connectivityReceiver;

    private Toolbar toolbar;

    private TextView noMediaText;

    private ImageView nextIcon, downloadIcon, wallpaperIcon, searchIcon, previousIcon;

    private FrameLayout nextFrame, downloadButton, wallpaperButton, searchButton, previousFrame;
    /**
     * Every server page is appended here, so list index equals image index: entry n is the image
     * shown when currentPage is n. The list is mirrored into MyApplication after each response.
     */
    private ArrayList<ImageData> imageList = new ArrayList<ImageData>();
    /**
     * The online image that download, share, delete and the buy link act on; it comes from the
     * "Category" extra or from imageList.get(currentPage).
     */
    private ImageData currentImage;
    /**
     * At most one request is kept: getImages(int) cancels the previous client before creating a
     * new one, and onDestroy cancels the last one.
     */
    private AsyncHttpClient httpClient;

    /**
     * Picker mode: the download button shows a tick and hands back the saved path through
     * returnResult instead of offering deletion.
     */
    boolean handleImage = false;
    /**
     * Passed to DataUrls.getImageUrl as the requested size for online images; it is set in
     * onCreate before initTab can call loadImage.
     */
    private int requiredHeight;

    /**
     * Index of the shown online image in imageList, also sent to the server as the start position
     * of the next fetch.
     */
    private int currentPage = 0;
    /**
     * Total count reported by the server; currentPage == totalImages - 1 marks the last image and
     * greys the next arrow.
     */
    private int totalImages = 0;
    File offlineDirectory;
    DownloadImageFileOffline offlineDownloadTask;
    DownloadImageFile downloadTask;

    /**
     * Shared by the download, wallpaper and search buttons and dispatched by view identity; online
     * mode keys files by currentImage.id and offline mode keys them by the id cut from the path.
     */
    View.OnClickListener downloadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (v == downloadButton) {
                    if (Utils.isInternetConnected(getActivity())) {

                        // Not saved yet: download. Already saved: in normal mode delete it, asking
                        // first unless the user has opted out; in picker mode return the existing
                        // path.
                        if (!Utils.isPhotoExistInSDCard(getActivity(), currentImage.id)) {
                            downloadImage();
                        } else {
                            if (!handleImage) {
                                // The "DeleteDilaog" preference defaults to 0, which means ask;
                                // deletedialog stores 10 when the user ticks the checkbox, and any
                                // non-zero value deletes straight away.
                                if (Utils.getPref(getActivity(), "DeleteDilaog", 0) == 0) {
                                    deletedialog();
                                } else {
                                    deleteprocess();
                                }
                            } else {
                                returnResult(Utils.getSDCardPath(getActivity(), currentImage.id));
                            }
                        }
                    } else {

                        // the image id follows a 22-character prefix in the offline path
                        if (!Utils.isPhotoExistInSDCard(getActivity(), imagePaths.get(imagePosition).substring(22))) {
                            downloadImage();
                        } else {
                            // Offline deletion skips the confirmation dialog and removes the file
                            // at once.
                            if (!handleImage) {
                                String sdCardPath = Utils.getSDCardPath(getActivity(), imagePaths.get(imagePosition).substring(22));
                                if (sdCardPath != null) {
                                    File file = new File(sdCardPath);
                                    Utils.deletefromSDCard(getActivity(), file);
                                    updateDownloadIcon();
                                }
                            } else {
                                returnResult(Utils.getSDCardPath(getActivity(), imagePaths.get(imagePosition).substring(22)));
                            }
                        }
                    }

                } else if (v == wallpaperButton) {
                    onClickOfSetAsWallpaper();
                } else if (v == searchButton) {
                    openBuyLink();
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    };
    /**
     * Offline, a tap moves imagePosition within imagePaths and reloads; online, it runs the ad
     * hooks and then pages through the server list.
     */
    View.OnClickListener navigationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!Utils.isInternetConnected(getActivity())) {
                if (v == nextFrame) {
                    // Example: with 3 paths the positions are 0 to 2; a next tap at 2 only greys
                    // the icon and returns without reloading.
                    if (imagePosition < imagePaths.size() - 1) {
                        imagePosition++;
                    } else {
                        disableNext();
                        return;
                    }
                } else if (v == previousFrame) {
                    if (imagePosition > 0) {
                        imagePosition--;
                    } else {
                        disablePrevious();
                        return;
                    }
                } else {
                    // Taps from any other view return here, so loadOfflineImage runs only after an
                    // actual move.
                    return;
                }
                loadOfflineImage();
            } else {
                // The ad hooks run on every online tap, even one made at either end of the list.
                processAd();
                rotateAd();
                if (v == nextFrame) {
                    showNextImage();

                } else if (v == previousFrame) {

                    goToPrevious();
                }
            }
        }

    };
    /**
     * Number of images requested per fetch, sent as a string next to currentPage to
     * DataUrls.getimages.
     */
    private int pageSize = 6;

    /**
     * Example: with totalImages 10 and currentPage 8, the page becomes 9 and getImages shows
     * imageList[9] or fetches it; at 9 the page stays put and the arrow is greyed.
     */
    private void showNextImage() {
        if (currentPage < totalImages - 1) {
            currentPage++;
            // Both arrows get the theme colour back first; getImages greys next again if the new
            // page is the last one.
            enableNext();
            enablePrevious();
            getImages();
        } else {
            disableNext();
        }
    }

    /**
     * In picker mode every branch ends on the tick. In normal mode the icon ends as download when
     * the file is not saved and as delete when it is, checked by currentImage.id online or by the
     * path-derived id offline.
     */
    private void updateDownloadIcon() {
        if (handleImage) {
            downloadIcon.setImageResource(R.drawable.right);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_down_white);
        }
        if (Utils.isInternetConnected(getActivity())) {
            if (!Utils.isPhotoExistInSDCard(getActivity(), currentImage.id)) {
                if (!handleImage) {
                    downloadIcon.setImageResource(R.drawable.ic_down_white);
                } else {
                    downloadIcon.setImageResource(R.drawable.right);
                }
            } else {
                if (handleImage) {
                    downloadIcon.setImageResource(R.drawable.right);
                } else {
                    downloadIcon.setImageResource(R.drawable.ic_delete);
                }
            }
        } else {
            if (!Utils.isPhotoExistInSDCard(getActivity(), imagePaths.get(imagePosition).substring(22))) {
                if (!handleImage) {
                    downloadIcon.setImageResource(R.drawable.ic_down_white);
                } else {
                    downloadIcon.setImageResource(R.drawable.right);
                }
            } else {
                if (handleImage) {
                    downloadIcon.setImageResource(R.drawable.right);
                } else {
                    downloadIcon.setImageResource(R.drawable.ic_delete);
                }
            }
        }
    }

    /**
     * Sets the arrow colours from the bounds of imagePosition (with a single path both are
     * greyed), then loads imagePaths[imagePosition] through the shared imageLoader.
     */
    private void loadOfflineImage() {
        photoView.setImageBitmap(null);
        Debug.e(logTag, "required_height:" + requiredHeight);
        if (imagePosition == imagePaths.size() - 1) {
            disableNext();
        } else {
            enableNext();
        }
        if (imagePosition == 0) {
            disablePrevious();
        } else {
            enablePrevious();
        }
        // The download and search buttons are disabled when loading starts, and only a completed
        // load turns them back on and refreshes the download icon.
        imageLoader.displayImage(imagePaths.get(imagePosition), photoView, new ImageLoadingListener() {


            @Override
            public void onLoadingCancelled(String url, View arg1) {

                try {
                    setProgress(false);
                    updateDownloadIcon();

                } catch (Exception e) {
                    Debug.PrintException(e);
                }


            }

            @Override
            public void onLoadingComplete(String url, View arg1, Bitmap bitmap) {

                try {
                    setProgress(false);
                    // Lets PhotoViewAttacher recompute its zoom and pan state for the newly set
                    // bitmap.
                    photoAttacher.update();
                    imageLoaded = true;
                    enableBottomBar();
                    updateDownloadIcon();
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }

            @Override
            public void onLoadingFailed(String url, View arg1,
                                        FailReason arg2) {

                try {
                    setProgress(false);
                    alertDialogManager.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }

            @Override
            public void onLoadingStarted(String arg0, View arg1) {

                setProgress(true);
                disableBottomBar();
            }
        });

    }

    /**
     * Called when a DownloadImageFile task ends. On success it refreshes the gallery, sends a
     * local "image_downloaded" broadcast and refreshes the icon, then runs exactly one follow-up
     * (wallpaper, share or a toast), checked in that order. A false result does nothing.
     */
    AsyncListener downloadListener = new AsyncListener() {

        @Override
        public void responcedata(Boolean isDownloaded, MyQueue myqueue) {
            if (isDownloaded) {
                // The path is looked up from the queued photo's id rather than currentImage, so a
                // download that finishes after the user has paged on still finds its own file.
                String sdcardPath = Utils.getSDCardPath(getActivity(), myqueue.photo.id);
                if (sdcardPath != null && sdcardPath.length() != 0) {
                    Debug.e("sdcardPath", sdcardPath);
                    File file = new File(sdcardPath);
                    Utils.refreshGallery(getActivity(), file);
                    try {
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("image_downloaded"));
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }

                    updateDownloadIcon();
                    if (myqueue.setAsWallpaper) {
                        setAsWallPaper(sdcardPath);
                    } else if (myqueue.isShare) {
                        ChangeConstants.shareImageDialog(getActivity(), sdcardPath, myqueue.photo.file);
                    } else {
                        alertDialogManager.showAlertToast(getActivity(), getString(R.string.Downloaded_successfully));
                    }
                    if (handleImage) {
                        returnResult(Utils.getSDCardPath(getActivity(), currentImage.id));
                    }
                }
            }
        }
    };

    /**
     * Order matters: the extras must be read before initTab, which uses handleImage and
     * currentImage, and loadImageDataFromApp then overwrites the totalImages parsed from the
     * "total" extra with the cached count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        String filePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // Only builds the File object; nothing is created on disk here.
        offlineDirectory = new File(filePath, "Mehndi Design App Offline");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar();
        getIntentData();
        initImageLoader();
        loadImageDataFromApp(getActivity());
        // Must be set before initTab, because initTab may call loadImage, which sends this value
        // in the image URL.
        requiredHeight = ChangeConstants.getDefaultThumbImageWidth(getActivity());

        initTab();
        // Ads are started only if the device is online at creation.
        if (Utils.isInternetConnected(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The icon follows shareEnabled; setShareEnabled invalidates the menu so this runs again
        // with the new value.
        MenuItem item = menu.findItem(R.id.ivShare);
        item.setIcon(shareEnabled ? R.drawable.ic_share : R.drawable.btn_dowload_list);
        return true;
    }


    /**
     * Releases the zoom attacher and cancels any in-flight image-list request. Nulling the client
     * means a later getImages(int) has nothing to cancel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            Debug.e(logTag, "onDestroyView::");
            if (photoAttacher != null) photoAttacher.cleanup();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        try {
            if (httpClient != null) {
                httpClient.cancelRequests(getActivity(), true);
                httpClient = null;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The share item is always consumed here, even while sharing is disabled, so it never
        // reaches super.
        if (id == R.id.ivShare) {
            try {
                if (shareEnabled) {
                    onClickShare();

                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver compares the stored "Internet_Connected" flag with the live state and acts
        // only on a mismatch. Example: stored false and now online means it stores true, shows the
        // enabled toast, closes any alert and finishes.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Utils.getPref(getActivity(), "Internet_Connected", false) != Utils.isInternetConnected(getActivity())) {
                    Utils.setPref(getActivity(), "Internet_Connected", Utils.isInternetConnected(getActivity()));
                    Toast.makeText(context, Utils.isInternetConnected(getActivity()) ? "Internet Connection Enabled.\nPlease Wait " : "Internet Connection Disabled.\nPlease Wait ", Toast.LENGTH_SHORT).show();
                    if (alertDialogManager.isAlertDialogShowing()) {
                        alertDialogManager.dismissAlertDialog();
                    }
                    // connectivity changed: close with a result code the caller can react to
                    Intent returnIntent = new Intent();
                    ImageDetailsDashActivity.this.setResult(9999, returnIntent);
                    finish();
                }

            }
        };

        registerReceiver(connectivityReceiver, intentFilter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the receiver registered in the matching onStart.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Acts only when the path names an existing regular file, and a non-file path does nothing.
     * The file is scanned into the media store to get a content Uri, and an ACTION_ATTACH_DATA
     * chooser opens on the UI thread, with ACTION_VIEW as the fallback if that fails.
     */
    public void setAsWallPaper(final String path) {
        try {
            File file = new File(path);
            if (file.isFile()) {
                MediaScannerConnection.scanFile(getActivity(), new String[]{file.toString()},
                        null, new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, final Uri uri) {
                                try {
                                    // The scan callback may arrive off the main thread, so the
                                    // progress reset and startActivity are posted to the UI
                                    // thread.
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            setProgress(false);
                                            Debug.e(logTag, "picUri : " + uri);

                                            try {
                                                Intent attachIntent = new Intent(
                                                        Intent.ACTION_ATTACH_DATA);
                                                attachIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                                attachIntent.setDataAndType(uri, "image/*");
                                                attachIntent.putExtra("mimeType", "image/*");
                                                startActivity(Intent.createChooser(attachIntent,
                                                        "Set as:"));
                                            } catch (Exception e) {
                                                Debug.PrintException(e);
                                                try {
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    intent.setDataAndType(uri, "image/*");
                                                    startActivity(intent);
                                                } catch (Exception ei) {
                                                    Debug.PrintException(ei);
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    Debug.PrintException(e);
                                    setProgress(false);
                                    alertDialogManager.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));

                                }
                            }
                        });
            }

        } catch (Exception e) {
            Debug.PrintException(e);
            setProgress(false);
            alertDialogManager.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
        }
    }

    public void updateColorTheme() {
        // Applies the "APP_COLOR_THEME" preference to all five icons; the stored value must be a
        // string Color.parseColor accepts, or the call throws.
        int color = android.graphics.Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));
        nextIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        previousIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        downloadIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        wallpaperIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        searchIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * offset records which page move triggered the request (1 next, -1 previous, 0 initial), so a
     * response without images can undo that move.
     */
    private class ImagesResponseHandler extends AsyncHttpResponseHandler {

        private int offset;

        public ImagesResponseHandler(int offset) {
            this.offset = offset;
        }

        /**
         * Only stops the progress indicator; onFinish, which the library calls after success or
         * failure, re-enables the bottom bar.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {

            try {
                Debug.e(logTag, "error:" + error.getMessage());
                setProgress(false);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();

            try {
                setProgress(false);
                enableBottomBar();
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }

        /**
         * Blanks the photo and locks the bottom bar while the request is in flight.
         */
        @Override
        public void onStart() {
            super.onStart();

            try {
                disableBottomBar();
                setProgress(true);
                photoView.setImageResource(android.R.color.transparent);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }


        /**
         * Decodes the UTF-8 body as a Category and branches on statuscode: 0 means no images, 3
         * means the service is unavailable, and 1 or 2 with a non-empty list appends the images,
         * where 2 also turns ads off. Every non-empty body then syncs the cache and calls
         * getImages to show the current page.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {

                String result = new String(response, "UTF-8");

                if (result.length() > 0) {
                    Debug.e(logTag, "getImages response:" + result);

                    Category category = new Gson().fromJson(result, Category.class);
                    if (category != null && category.statuscode == 0) {
                        if (noMediaText.getVisibility() == View.GONE) {
                            noMediaText.setVisibility(View.VISIBLE);
                        }

                        // undo the page move that triggered this request
                        if (this.offset == 1) {
                            // Example: with 6 cached images, a next tap at currentPage 5 moves to
                            // 6 and fetches from start 6; if status 0 comes back the page returns
                            // to 5, and the final getImages shows image 5 again.
                            currentPage = currentPage - 1;
                        } else if (this.offset == -1) {
                            currentPage = currentPage + 1;
                        } else if (this.offset == 0) {
                            currentPage = 0;
                        }
                        alertDialogManager.showAlertToast(getActivity(), getString(R.string.No_images_found));
                    } else if (category != null && category.statuscode == 3) {
                        if (noMediaText.getVisibility() == View.GONE) {
                            noMediaText.setVisibility(View.VISIBLE);
                        }

                        if (this.offset == 1) {
                            currentPage = currentPage - 1;
                        } else if (this.offset == -1) {
                            currentPage = currentPage + 1;
                        } else if (this.offset == 0) {
                            currentPage = 0;
                        }
                        // Status 3 persists DISABLE_ACCOUNT as true; a successful response below
                        // resets it to false.
                        Utils.setPref(getActivity(), Constant.DISABLE_ACCOUNT, true);
                        alertDialogManager.showAlertDialog(getActivity(), getString(R.string.no_service_available), false, true);
                    } else if (category != null && (category.statuscode == 1 || category.statuscode == 2) && category.imageData != null && !category.imageData.isEmpty()) {
                        if (noMediaText.getVisibility() == View.VISIBLE) {
                            noMediaText.setVisibility(View.GONE);
                        }
                        Utils.setPref(getActivity(), Constant.DISABLE_ACCOUNT, false);
                        if (category.statuscode == 2) {
                            Utils.setPref(getActivity(), Constant.DISABLE_AD, true);
                            removeAd();
                        } else {
                            Utils.setPref(getActivity(), Constant.DISABLE_AD, false);
                        }
                        // total_count is parsed as an integer. A malformed value throws into the
                        // catch below, which skips the cache sync and the redisplay.
                        totalImages = Integer.valueOf(category.total_count);
                        // Example: 6 cached plus 6 returned makes 12, so the getImages call below
                        // finds index 6 cached and shows it.
                        for (int i = 0; i < category.imageData.size(); i++) {
                            imageList.add(category.imageData.get(i));
                        }
                    } else {
                        if (noMediaText.getVisibility() == View.VISIBLE) {
                            noMediaText.setVisibility(View.GONE);
                        }
                        alertDialogManager.showAlertToast(getActivity(), getString(R.string.No_images_found));
                    }
                    // Keeps the application-level cache, which onCreate reads, in step with this
                    // response, then refills imageList and totalImages from it.
                    saveImageDataToApp(getActivity(), imageList, totalImages);
                    loadImageDataFromApp(getActivity());


                    // Shows the now-cached entry for currentPage, or requests again if it is still
                    // missing.
                    getImages();
                } else {
                    alertDialogManager.showAlertToast(getActivity(), getString(R.string.No_images_found));
                }

            } catch (Exception e) {
                Debug.PrintException(e);

            }
        }

    }

    /**
     * Download and search stay locked while an image or a page request is loading.
     */
    private void disableBottomBar() {
        downloadButton.setEnabled(false);
        searchButton.setEnabled(false);
    }

    /**
     * Only greys the icon with a fixed colour; the view stays clickable, and the click handlers
     * enforce the bounds themselves.
     */
    private void disableNext() {
        int color = android.graphics.Color.parseColor("#77777777");
        nextIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private void disablePrevious() {
        int color = android.graphics.Color.parseColor("#77777777");
        previousIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * No up or home button is shown; this also turns sharing on, which rebuilds the options menu.
     */
    private void setupToolbar() {
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        toolbar.invalidate();
        if (getSupportActionBar() != null) {
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);

                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray1)));

                getSupportActionBar().setTitle(R.string.title_ideas);
                setShareEnabled(true);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    private void enableBottomBar() {
        downloadButton.setEnabled(true);
        searchButton.setEnabled(true);
    }

    /**
     * Restores the same theme colour that updateColorTheme applies.
     */
    private void enableNext() {
        int color = android.graphics.Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));
        nextIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private void enablePrevious() {
        int color = android.graphics.Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));
        previousIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Online, it shows the cached image at currentPage or requests more. Offline, it ignores
     * currentPage and shows imagePaths[imagePosition].
     */
    private void getImages() {
        boolean isInternetAvailable = Utils.isInternetConnected(getActivity());
        try {
            if (isInternetAvailable) {
                // On the last page the next button is greyed. A page below 0 means the server
                // has no images: nothing is loaded or fetched.
                if (currentPage == totalImages - 1) {
                    disableNext();
                }
                // Example: with 6 cached entries, currentPage 3 displays at once, while
                // currentPage 6 triggers a fetch starting at 6.
                if (currentPage >= 0 && imageList.size() > currentPage) {
                    currentImage = imageList.get(currentPage);
                    loadImage();
                } else if (currentPage >= 0) {
                    getImages(1);
                }
            } else {
                if (currentPage == totalImages - 1) {
                    disableNext();
                }
                loadOfflineImage();

            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Offline, it shows the no-internet settings dialog and sends nothing. Online, it posts
     * start=currentPage and the page size with a 60-second timeout, following redirects and
     * sending the "User_Agent" preference (empty by default) as the user agent.
     */
    private void getImages(int offset) {

        if (!Utils.isInternetConnected(getActivity())) {
            alertDialogManager.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
            return;
        }

        try {
            RequestParams params = DataUrls.getimages(getActivity(),
                    "" + String.valueOf(currentPage),

                    "" + String.valueOf(pageSize));
            // Cancelling first keeps a late response to an older request from arriving after this
            // one.
            if (httpClient != null) {
                httpClient.cancelRequests(getActivity(), true);
            }
            httpClient = new AsyncHttpClient();
            httpClient.setTimeout(60000);
            httpClient.setEnableRedirects(true);
            httpClient.setUserAgent(Utils.getPref(getActivity(), "User_Agent", ""));
            httpClient.post(getActivity(),
                    DataUrls.getUrlAwimages(getActivity()), params, new ImagesResponseHandler(offset));
        } catch (Exception e) {
            Debug.PrintException(e);
        }

    }

    /**
     * Each extra is optional and leaves its field's default when absent. "start" and "total" must
     * be decimal strings, because Integer.parseInt failures are not caught here.
     */
    private void getIntentData() {
        Debug.e(logTag, "getIntentData:1:");
        Bundle bundle = getIntent().getExtras();
        String imageJson;
        if (bundle != null) {
            Debug.e(logTag, "getIntentData:2:");
            if (bundle.containsKey("start")) {
                currentPage = Integer.parseInt(bundle.getString("start"));
            }
            if (bundle.containsKey("total")) {
                totalImages = Integer.parseInt(bundle.getString("total"));
            }
            if (bundle.containsKey("Category")) {
                imageJson = bundle.getString("Category");
                Debug.e(logTag, "Category Image Deatails::" + imageJson);
                currentImage = new ImageData();
                currentImage = new Gson().fromJson(imageJson, ImageData.class);
            }
            if (bundle.containsKey("isHandleimage")) {
                handleImage = bundle.getBoolean("isHandleimage", false);
            }
            if (bundle.containsKey("image_position")) {
                imagePosition = bundle.getInt("image_position");
            }

            // If the cast throws, the exception is logged and imagePaths keeps its earlier empty
            // list.
            if (bundle.containsKey("ARRAYLIST")) {

                try {
                    imagePaths = (ArrayList<String>) bundle.getSerializable("ARRAYLIST");
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
    }


    /**
     * Mirror of showNextImage: from page 0 nothing moves and only the previous arrow is greyed.
     */
    private void goToPrevious() {
        if (currentPage > 0) {
            currentPage--;
            enableNext();
            enablePrevious();
            getImages();
        } else {
            disablePrevious();
        }
    }

    /**
     * Called after each online load and only ever greys arrows; re-enabling happens in
     * showNextImage and goToPrevious. With totalImages 1, both arrows are greyed.
     */
    private void initNextPrevious() {
        if (currentPage == totalImages - 1) {
            disableNext();
        }
        if (currentPage == 0) {
            disablePrevious();
        }
    }

    /**
     * Binds the bottom bar, whose three action buttons share downloadClickListener and whose two
     * arrows share navigationClickListener, then applies the theme and shows the first image.
     */
    private void initTab() {

        noMediaText = findViewById(R.id.imgNoMedia);
        noMediaText.setText(R.string.no_service_available);
        noMediaText.setVisibility(View.GONE);

        nextIcon = (ImageView) findViewById(R.id.img_next);
        nextFrame = (FrameLayout) findViewById(R.id.frm_next);
        nextFrame.setOnClickListener(navigationClickListener);
        previousIcon = (ImageView) findViewById(R.id.img_previous);
        previousFrame = (FrameLayout) findViewById(R.id.frm_previous);
        previousFrame.setOnClickListener(navigationClickListener);
        downloadIcon = (ImageView) findViewById(R.id.imgDownload);
        downloadButton = (FrameLayout) findViewById(R.id.frmDownload);
        downloadButton.setOnClickListener(downloadClickListener);
        wallpaperIcon = (ImageView) findViewById(R.id.imgSetAsWallpaper);
        wallpaperButton = (FrameLayout) findViewById(R.id.frmSetAsWallpaper);
        wallpaperButton.setOnClickListener(downloadClickListener);
        searchIcon = (ImageView) findViewById(R.id.imgSearch);
        searchButton = (FrameLayout) findViewById(R.id.frmSearch);
        searchButton.setOnClickListener(downloadClickListener);

        // The search button is hidden in both modes; picker mode uses INVISIBLE so it keeps its
        // layout space, while normal mode uses GONE.
        if (handleImage) {
            downloadIcon.setImageResource(R.drawable.right);
            searchButton.setVisibility(View.INVISIBLE);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_down_white);
            searchButton.setVisibility(View.GONE);
        }

        photoView = (ImageView) findViewById(R.id.imgFullPhoto);
        photoAttacher = new PhotoViewAttacher(photoView);
        photoAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        updateColorTheme();
        // An image passed through the "Category" extra is shown directly without touching
        // imageList; otherwise getImages starts from currentPage.
        if (currentImage != null) {
            loadImage();
        } else {
            Utils.isInternetConnected(getActivity());
            getImages();
        }
    }

    /**
     * Same callbacks as loadOfflineImage, but the URL is built by DataUrls.getImageUrl from
     * currentImage and requiredHeight, and a completed load also re-evaluates the arrow bounds.
     */
    private void loadImage() {
        photoView.setImageBitmap(null);
        Debug.e(logTag, "required_height:" + requiredHeight);
        imageLoader.displayImage(DataUrls.getImageUrl(getActivity(), currentImage, requiredHeight, false), photoView, new ImageLoadingListener() {


            @Override
            public void onLoadingCancelled(String url, View arg1) {

                try {
                    setProgress(false);
                    updateDownloadIcon();

                } catch (Exception e) {
                    Debug.PrintException(e);
                }


            }

            @Override
            public void onLoadingComplete(String url, View arg1, Bitmap bitmap) {

                try {
                    setProgress(false);
                    photoAttacher.update();
                    imageLoaded = true;
                    enableBottomBar();
                    updateDownloadIcon();
                    initNextPrevious();
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }

            @Override
            public void onLoadingFailed(String url, View arg1,
                                        FailReason arg2) {

                try {
                    setProgress(false);
                    alertDialogManager.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }

            @Override
            public void onLoadingStarted(String arg0, View arg1) {

                setProgress(true);
                disableBottomBar();
            }
        });

    }

    /**
     * Starts a DownloadImageFile task in portrait orientation only if Utils.CreateDir returns a
     * non-empty path; the outcome arrives through downloadListener.
     */
    private void startDownload(Activity activity, MyQueue myQueue) {
        try {
            String path = Utils.CreateDir(getActivity(), true);
            if (path != null && path.length() != 0) {
                downloadTask = new DownloadImageFile(activity, myQueue, Configuration.ORIENTATION_PORTRAIT, downloadListener);
                downloadTask.execute();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Online, it queues a download with the wallpaper flag, and downloadListener applies the
     * wallpaper once the file is saved. Offline, it copies the local image and then opens the
     * wallpaper chooser on the path derived from its id.
     */
    private void onClickOfSetAsWallpaper() {
        if (Utils.isInternetConnected(getActivity())) {
            MyQueue myQueue = new MyQueue();
            myQueue.photo = currentImage;
            myQueue.setAsWallpaper = true;
            myQueue.isShare = false;
            startDownload(getActivity(), myQueue);
        } else {
            try {
                String path = Utils.CreateDir(getActivity(), true);
                if (path != null && path.length() != 0) {
                    offlineDownloadTask = new DownloadImageFileOffline(getActivity(), false, imagePaths.get(imagePosition), new DownloadImageFileOffline.OnTaskStateListner() {
                        @Override
                        public void onTaskCompleted() {
                            updateDownloadIcon();
                            String sdCardPath = Utils.getSDCardPath(getActivity(), imagePaths.get(imagePosition).substring(22));
                            setAsWallPaper(sdCardPath);
                        }
                    });
                    offlineDownloadTask.execute();
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Same shape as onClickOfSetAsWallpaper but with both flags off, so an online download ends in
     * the success toast and an offline copy toasts on completion.
     */
    private void downloadImage() {
        if (Utils.isInternetConnected(getActivity())) {
            MyQueue myQueue = new MyQueue();
            myQueue.photo = currentImage;
            myQueue.setAsWallpaper = false;
            myQueue.isShare = false;
            startDownload(getActivity(), myQueue);
        } else {
            try {
                String path = Utils.CreateDir(getActivity(), true);
                if (path != null && !path.isEmpty()) {
                    offlineDownloadTask = new DownloadImageFileOffline(getActivity(), false, imagePaths.get(imagePosition), new DownloadImageFileOffline.OnTaskStateListner() {
                        @Override
                        public void onTaskCompleted() {
                            updateDownloadIcon();
                            alertDialogManager.showAlertToast(getActivity(), getString(R.string.Downloaded_successfully));
                        }
                    });
                    offlineDownloadTask.execute();
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Replaces imageList's contents and totalImages from MyApplication. If the cast fails, the
     * exception is logged and both fields keep their previous values.
     */
    public void loadImageDataFromApp(Context context) {
        try {
            MyApplication appController = ((MyApplication) context.getApplicationContext());
            imageList.clear();
            imageList.addAll(appController.getImageData());
            totalImages = appController.gettotalImages();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Ends picker mode with RESULT_OK and the saved file path under "sdcardPath".
     */
    public void returnResult(String sdcardPath) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("sdcardPath", sdcardPath);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Does nothing when no online image is set, for example in an offline session started without
     * a "Category" extra.
     */
    public void openBuyLink() {
        if (currentImage != null) {
            ChangeConstants.openBuyLink(getActivity(), currentImage);
        }
    }

    /**
     * The parameters shadow the fields of the same names; the list passed in is handed to the
     * application object as given.
     */
    public void saveImageDataToApp(Context context, ArrayList<ImageData> imageList, int totalImages) {
        try {
            MyApplication appController = ((MyApplication) context.getApplicationContext());
            appController.setImageData(imageList);
            appController.settotalImages(totalImages);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again and choose the icon from the new
     * value.
     */
    public void setShareEnabled(boolean enabled) {
        try {
            this.shareEnabled = enabled;
            getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * If the image is not saved yet, it downloads it with the share flag so downloadListener opens
     * the share dialog afterwards; if it is saved, it shares at once. Needs a non-null
     * currentImage, and a null throws into the caller's catch.
     */
    public void onClickShare() {
        if (!Utils.isPhotoExistInSDCard(getActivity(), currentImage.id)) {
            MyQueue myQueue = new MyQueue();
            myQueue.photo = currentImage;
            myQueue.setAsWallpaper = false;
            myQueue.isShare = true;
            startDownload(getActivity(), myQueue);
            processAd();
        } else {
            String sdcardPath = Utils.getSDCardPath(getActivity(), currentImage.id);
            ChangeConstants.shareImageDialog(getActivity(), sdcardPath, currentImage.file);
        }
    }

    /**
     * Builds a confirmation dialog on a transparent background, shown only when the dialog has a
     * window. Confirming runs the ad hooks, stores the opt-out if ticked, dismisses and deletes;
     * cancelling runs the ad hooks and dismisses.
     */
    private void deletedialog() {

        final Dialog dialog = new Dialog(Utils.GetDialogContext(getActivity()));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

            Window window = dialog.getWindow();
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            wmlp.copyFrom(window.getAttributes());

            window.setAttributes(wmlp);


            View layout = getLayoutInflater().inflate(R.layout.dialog_delet_dialog, null);


            TextView tv_title = layout.findViewById(R.id.tvTitleText);

            tv_title.setTypeface(Utils.getBold(getActivity()));


            ConstraintLayout txt_save = (ConstraintLayout) layout.findViewById(R.id.txt_save);
            ConstraintLayout txt_exit = (ConstraintLayout) layout.findViewById(R.id.txt_exit);
            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
            TextView te_drf = (TextView) layout.findViewById(R.id.te_drf);

            // Lets a tap on the label toggle the checkbox as well.
            te_drf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    checkBox.setChecked(checkBox.isChecked()?false:true);
                }
            });

            txt_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    processAd();
                    rotateAd();
                    if (checkBox.isChecked()) {
                        // Any non-zero value makes downloadClickListener skip this dialog from
                        // then on.
                        Utils.setPref(getActivity(), "DeleteDilaog", 10);

                    }
                    dialog.dismiss();
                    deleteprocess();

                }
            });

            txt_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    processAd();
                    rotateAd();
                    dialog.dismiss();


                }
            });

            dialog.setContentView(layout);
            dialog.show();
        }
    }

    /**
     * Online deletion keyed by currentImage.id; when no path is found for the id, nothing is
     * deleted and the icon is left as it is.
     */
    private void deleteprocess() {
        String sdCardPath = Utils.getSDCardPath(getActivity(), currentImage.id);
        if (sdCardPath != null) {
            File file = new File(sdCardPath);
            Utils.deletefromSDCard(getActivity(), file);
            updateDownloadIcon();

        }
    }
}
