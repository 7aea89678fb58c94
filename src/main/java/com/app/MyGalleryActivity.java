/*
 * Shows the image files returned by Utils.getFromSdcard in a grid of six thumbnails per page, with
 * next and previous arrows for paging and a text shown when there are no images. onCreate binds
 * the views, and initTab starts the first load. That load is posted to the handler, refills
 * imagePaths, and calls getImages, which moves pageIndex and then has displayImages fill the six
 * slots through the image loader. pageIndex, imageCount and imagePaths are shared by the arrow
 * listener, the thumbnail listener and the loader callbacks. Tapping a thumbnail opens
 * ImageDetailsGalleryActivity with the whole list and the tapped position, and a 9999 result from
 * it recreates this screen so the list is read again.
 */
package com.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.dialog.AlertDialogManager;
import com.android.utils.ChangeConstants;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

public class MyGalleryActivity extends LocalBaseActivity {
    protected LinearLayout dashboardLayout;
    private Toolbar toolbar;
    private String logTag = getClass().getSimpleName();
    private TextView noDownloadText;
    private AlertDialogManager alertDialogManager = new AlertDialogManager();
    private int thumbWidth = 720;
    private Handler handler = new Handler();
    /**
     * File paths of the images in the order Utils.getFromSdcard returns them; the list object is
     * kept and refilled in place, and it is the list openImageDetails puts into the intent.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Read from the isHandleimage extra and passed on unchanged to the detail screen.
     */
    boolean handleImage = false;
    String pickAction = Intent.ACTION_PICK;
    private ImageView thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6;
    private ImageView previousButton;
    private ImageView nextButton;
    private FrameLayout previousFrame, nextFrame;
    private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6;
    private TextView pageText;
    /**
     * Makes onResume apply updateColorTheme only on the first resume of this instance.
     */
    private boolean themeApplied = false;

    /**
     * Matches the six thumbnail slots; every page calculation multiplies or divides by it.
     */
    private int pageSize = 6;
    /**
     * Zero-based page shown now; page N covers list indices N * 6 to N * 6 + 5.
     */
    private int pageIndex = 0;
    /**
     * Set by displayImages from the list size, and only when the list is non-empty; the arrow
     * tests divide it by pageSize.
     */
    private int imageCount = 0;

    /**
     * Handles both arrow frames, and only logs until displayImages has set a non-zero imageCount.
     * Each real page move re-enables both arrows first, and displayImages then dims whichever end
     * the new page sits at through initNextPrevious.
     */
    View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (imageCount != 0) {
                if (view == nextFrame) {
                    Debug.e(logTag, "page number:" + imageCount / pageSize);
                    // imageCount / pageSize is the last page index unless the count is an exact
                    // multiple of six, which the second test catches. With 14 images on page 2, 14
                    // / 6 = 2 equals the page, so next is dimmed. With 12 images on page 1, 12 / 6
                    // = 2 differs from 1, but the next start index 12 equals the size, so next is
                    // dimmed instead of opening an empty page.
                    if (pageIndex == (imageCount / pageSize)) {
                        disableNext();
                    } else {
                        int nextIndex = (pageIndex + 1) * pageSize;
                        if (imagePaths.size() == nextIndex) {
                            disableNext();
                        } else {
                            enableNext();
                            enablePrevious();
                            getImages(1);
                            processAd();
                            rotateAd();
                        }

                    }
                } else if (view == previousFrame) {
                    // Page 0 has nothing before it, so the tap only dims the arrow.
                    if (pageIndex == 0) {
                        disablePrevious();
                    } else {
                        enableNext();
                        enablePrevious();
                        getImages(-1);
                        processAd();
                        rotateAd();
                    }
                }
            } else {
                Debug.e(logTag, "total page is " + imageCount);
            }
        }
    };

    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (imagePaths != null && !imagePaths.isEmpty()) {
                // The global index is the page start plus the slot offset. Page 2, fifth
                // thumbnail, gives 2 * 6 + 4 = 14. Slots past the end of the list have their click
                // listener removed in displayImages, and an empty list opens nothing, so the index
                // always falls inside the list here.
                int index = pageIndex * pageSize;

                if (view == thumbnail1) {
                    index = index + 0;
                } else if (view == thumbnail2) {
                    index = index + 1;
                } else if (view == thumbnail3) {
                    index = index + 2;
                } else if (view == thumbnail4) {
                    index = index + 3;
                } else if (view == thumbnail5) {
                    index = index + 4;
                } else if (view == thumbnail6) {
                    index = index + 5;
                }
                // Going through openImageSafely means any exception from starting the detail
                // screen is logged instead of escaping the click.
                openImageSafely(index);
            } else {
                Debug.e(logTag, "No photo");
            }
        }
    };

    /**
     * Makes the toolbar the action bar before any getSupportActionBar call, then hides the home
     * and up controls and sets the title and a fixed background colour. One failing call is logged
     * and leaves the calls after it unapplied.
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
                getSupportActionBar().setTitle(R.string.title_downloaded);
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#455A64")));
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    private void openImageSafely(int index) {
        try {

            openImageDetails(index);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Shows the no-images text only for an empty list and hides it otherwise. The checks toggle
     * only between GONE and VISIBLE, the two states that initTab and this method set.
     */
    private void checkImageStatus() {
        Debug.e(logTag, "imageData:" + imagePaths.size());
        if (imagePaths != null && imagePaths.isEmpty()) {
            if (noDownloadText.getVisibility() == View.GONE) {
                noDownloadText.setVisibility(View.VISIBLE);
            }
        } else {
            if (noDownloadText.getVisibility() == View.VISIBLE) {
                noDownloadText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets every slot to the home_bg placeholder, drops its path tag and cancels the loader task
     * bound to it, so an image still loading for the page being left cannot land in a slot after
     * the page changes. All six spinners are then hidden. An exception stops the reset partway and
     * is only logged.
     */
    private void clearAllviews() {
        try {
            thumbnail1.invalidate();
            thumbnail1.setImageResource(R.drawable.home_bg);
            thumbnail1.setTag(null);
            imageLoader.cancelDisplayTask(thumbnail1);
            thumbnail2.invalidate();
            thumbnail2.setImageResource(R.drawable.home_bg);
            thumbnail2.setTag(null);
            imageLoader.cancelDisplayTask(thumbnail2);
            thumbnail3.invalidate();
            thumbnail3.setImageResource(R.drawable.home_bg);
            thumbnail3.setTag(null);
            imageLoader.cancelDisplayTask(thumbnail3);
            thumbnail4.invalidate();
            thumbnail4.setImageResource(R.drawable.home_bg);
            thumbnail4.setTag(null);
            imageLoader.cancelDisplayTask(thumbnail4);
            thumbnail5.invalidate();
            thumbnail5.setImageResource(R.drawable.home_bg);
            thumbnail5.setTag(null);
            imageLoader.cancelDisplayTask(thumbnail5);
            thumbnail6.invalidate();
            thumbnail6.setImageResource(R.drawable.home_bg);
            thumbnail6.setTag(null);
            imageLoader.cancelDisplayTask(thumbnail6);
            progressStatus01(false);
            progressStatus02(false);
            progressStatus03(false);
            progressStatus04(false);
            progressStatus05(false);
            progressStatus06(false);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Applies a fixed multiply filter for the disabled look, and enableNext puts the theme colour
     * back. The frame keeps its click listener, so navClickListener repeats its end-of-list test
     * on every tap.
     */
    private void disableNext() {
        int color = Color.parseColor("#77777777");
        nextButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private void disablePrevious() {
        int color = Color.parseColor("#77777777");
        previousButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Fills the six slots for pageIndex: slot k (0 to 5) shows list index pageIndex * 6 + k when
     * the list is longer than that. With 14 images on page 2 the start is 12, so slots 1 and 2
     * show indices 12 and 13 and slots 3 to 6 are hidden. An empty list changes nothing here, so
     * the slots keep the placeholder getImages set through clearAllviews, and imageCount keeps its
     * earlier value.
     */
    private void displayImages() {

        int total = imagePaths.size();

        if (total > 0) {
            imageCount = total;
            Debug.e(logTag, "total images :" + imageCount);

            // Shown one-based: the int sum is done before the string join, so page index 2 gives
            // "3".
            pageText.setText(pageIndex + 1 + "");
            int page = pageIndex * pageSize;
            // Final copy of the start index, captured by the anonymous loader listeners below.
            final int startIndex = page;
            // Dims the arrows at either end before the slots load, using the imageCount just set.
            initNextPrevious();

            if (imagePaths.size() > page) {
                thumbnail1.setVisibility(View.VISIBLE);
                thumbnail1.setOnClickListener(imageClickListener);
                // The tag holds the shown path; clearAllviews resets it to null.
                thumbnail1.setTag(imagePaths.get(startIndex));
                imageLoader.displayImage("file://" + imagePaths.get(startIndex), thumbnail1, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        progressStatus01(false);
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        progressStatus01(false);
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        progressStatus01(false);
                        // A failed load is retried once without a listener, so the spinner is not
                        // shown again and a second failure starts no further retry.
                        imageLoader.displayImage("file://" + imagePaths.get(startIndex), thumbnail1);
                    }

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        progressStatus01(true);
                    }

                });


            } else {
                // INVISIBLE rather than GONE keeps the slot's space in the layout. Removing the
                // listener stops a tap on an empty slot from computing an index past the end of
                // the list.
                thumbnail1.setVisibility(View.INVISIBLE);
                thumbnail1.setOnClickListener(null);
            }

            // Slots 2 to 6 repeat slot 1 with offsets 1 to 5 and their own spinners.
            if (imagePaths.size() > page + 1) {
                thumbnail2.setVisibility(View.VISIBLE);
                thumbnail2.setOnClickListener(imageClickListener);
                thumbnail2.setTag(imagePaths.get(startIndex + 1));
                imageLoader.displayImage("file://" + imagePaths.get(startIndex + 1), thumbnail2, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        progressStatus02(false);
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        progressStatus02(false);
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        progressStatus02(false);
                        imageLoader.displayImage("file://" + imagePaths.get(startIndex + 1), thumbnail2);
                    }

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        progressStatus02(true);
                    }

                });
            } else {
                thumbnail2.setVisibility(View.INVISIBLE);
                thumbnail2.setOnClickListener(null);
            }

            if (imagePaths.size() > page + 2) {
                thumbnail3.setVisibility(View.VISIBLE);
                thumbnail3.setOnClickListener(imageClickListener);
                thumbnail3.setTag(imagePaths.get(startIndex + 2));
                imageLoader.displayImage("file://" + imagePaths.get(startIndex + 2), thumbnail3, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        progressStatus03(false);
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        progressStatus03(false);
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        progressStatus03(false);
                        imageLoader.displayImage("file://" + imagePaths.get(startIndex + 2), thumbnail3);
                    }

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        progressStatus03(true);
                    }

                });
            } else {
                thumbnail3.setVisibility(View.INVISIBLE);
                thumbnail3.setOnClickListener(null);
            }

            if (imagePaths.size() > page + 3) {
                thumbnail4.setVisibility(View.VISIBLE);
                thumbnail4.setOnClickListener(imageClickListener);
                thumbnail4.setTag(imagePaths.get(startIndex + 3));

                imageLoader.displayImage("file://" + imagePaths.get(startIndex + 3), thumbnail4, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        progressStatus04(false);
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        progressStatus04(false);
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        progressStatus04(false);
                        imageLoader.displayImage("file://" + imagePaths.get(startIndex + 3), thumbnail4);
                    }

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        progressStatus04(true);
                    }

                });

            } else {
                thumbnail4.setVisibility(View.INVISIBLE);
                thumbnail4.setOnClickListener(null);
            }

            if (imagePaths.size() > page + 4) {
                thumbnail5.setVisibility(View.VISIBLE);
                thumbnail5.setOnClickListener(imageClickListener);
                thumbnail5.setTag(imagePaths.get(startIndex + 4));

                imageLoader.displayImage("file://" + imagePaths.get(startIndex + 4), thumbnail5, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        progressStatus05(false);
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        progressStatus05(false);
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        progressStatus05(false);
                        imageLoader.displayImage("file://" + imagePaths.get(startIndex + 4), thumbnail5);
                    }

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        progressStatus05(true);
                    }

                });
            } else {
                thumbnail5.setVisibility(View.INVISIBLE);
                thumbnail5.setOnClickListener(null);
            }

            if (imagePaths.size() > page + 5) {
                thumbnail6.setVisibility(View.VISIBLE);
                thumbnail6.setOnClickListener(imageClickListener);
                thumbnail6.setTag(imagePaths.get(startIndex + 5));
                imageLoader.displayImage("file://" + imagePaths.get(startIndex + 5), thumbnail6, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        progressStatus06(false);
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        progressStatus06(false);
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        progressStatus06(false);
                        imageLoader.displayImage("file://" + imagePaths.get(startIndex + 5), thumbnail6);
                    }

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        progressStatus06(true);
                    }

                });
            } else {
                thumbnail6.setVisibility(View.INVISIBLE);
                thumbnail6.setOnClickListener(null);
            }
        }
    }

    /**
     * Tints the arrow with the colour stored under APP_COLOR_THEME, or #455A64 when nothing is
     * stored. The stored value must be a string Color.parseColor accepts, otherwise it throws.
     */
    private void enableNext() {
        int color = Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));
        nextButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Same tint rule as enableNext, applied to the previous arrow.
     */
    private void enablePrevious() {
        int color = Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));
        previousButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Overrides the defaults only for extras that are present, so a launch without extras keeps
     * handleImage false and pickAction as ACTION_PICK.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Intent intent = getIntent();
            if (intent.hasExtra("isHandleimage")) {
                handleImage = intent.getBooleanExtra("isHandleimage", false);
            }
            if (intent.hasExtra("action")) {
                pickAction = intent.getStringExtra("action");
            }
        }
    }

    private void initNextPrevious() {

        // (imageCount - 1) / pageSize is the last page, also when the count is an exact multiple
        // of the page size. With 0 images, both sides are 0, so next is dimmed on the empty screen.
        if (pageIndex == (imageCount - 1) / pageSize) {
            disableNext();
        }

        // This method only dims; navClickListener re-enables both arrows before each page change.
        if (pageIndex == 0) {
            disablePrevious();
        }
    }

    /**
     * Binds the views and sets their start state: the no-images text and every spinner hidden, the
     * page text invisible, and both arrow frames and all six thumbnails routed to the shared
     * listeners. It needs dashboardLayout already bound, because updateColorTheme uses it.
     */
    private void initTab() {
        noDownloadText = (TextView) findViewById(R.id.imgNoMedia);
        noDownloadText.setBackgroundResource(R.drawable.bg_white);
        noDownloadText.setText(R.string.no_download);
        noDownloadText.setTextColor(getResources().getColor(R.color.colorAccent));
        noDownloadText.setVisibility(View.GONE);
        pageText = (TextView) findViewById(R.id.txt_page);
        pageText.setVisibility(View.INVISIBLE);
        nextButton = (ImageView) findViewById(R.id.img_next);
        nextFrame = (FrameLayout) findViewById(R.id.frm_next);
        nextFrame.setOnClickListener(navClickListener);

        previousButton = (ImageView) findViewById(R.id.img_previous);
        previousFrame = (FrameLayout) findViewById(R.id.frm_previous);
        previousFrame.setOnClickListener(navClickListener);

        thumbnail1 = (ImageView) findViewById(R.id.image01);
        thumbnail1.setOnClickListener(imageClickListener);
        thumbnail2 = (ImageView) findViewById(R.id.image02);
        thumbnail2.setOnClickListener(imageClickListener);
        thumbnail3 = (ImageView) findViewById(R.id.image03);
        thumbnail3.setOnClickListener(imageClickListener);
        thumbnail4 = (ImageView) findViewById(R.id.image04);
        thumbnail4.setOnClickListener(imageClickListener);
        thumbnail5 = (ImageView) findViewById(R.id.image05);
        thumbnail5.setOnClickListener(imageClickListener);
        thumbnail6 = (ImageView) findViewById(R.id.image06);
        thumbnail6.setOnClickListener(imageClickListener);

        progressBar1 = (ProgressBar) findViewById(R.id.progressBar01);
        progressBar1.setVisibility(View.GONE);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar02);
        progressBar2.setVisibility(View.GONE);
        progressBar3 = (ProgressBar) findViewById(R.id.progressBar03);
        progressBar3.setVisibility(View.GONE);
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar04);
        progressBar4.setVisibility(View.GONE);
        progressBar5 = (ProgressBar) findViewById(R.id.progressBar05);
        progressBar5.setVisibility(View.GONE);
        progressBar6 = (ProgressBar) findViewById(R.id.progressBar06);
        progressBar6.setVisibility(View.GONE);
        progressBar6 = (ProgressBar) findViewById(R.id.progressBar06);
        progressBar6.setVisibility(View.GONE);

        updateColorTheme();

        // Mode -2 matches no branch in getImages, so pageIndex keeps its start value 0 and the
        // first page is shown.
        GetImagesFromSdcard(-2);

    }

    /**
     * Puts the tapped position, the full path list and the handleImage flag into the intent, so
     * the detail screen gets the same images this grid pages through. onActivityResult tests for
     * request code 9999.
     */
    public void openImageDetails(int position) {
        try {
            final Intent intent = new Intent(getActivity(), ImageDetailsGalleryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("image_position", position);
            bundle.putSerializable("ARRAYLIST", imagePaths);
            bundle.putBoolean("isHandleimage", handleImage);
            intent.putExtras(bundle);

            // With a connection, the detail screen starts only from the ad callback's
            // onAdsDismissed; without one it starts at once.
            if (Utils.isInternetConnected(getActivity())) {
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivityForResult(intent, 9999);
                    }

                });
            } else {
                startActivityForResult(intent, 9999);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Posts the reload to the handler created with this activity, so it runs on the main thread
     * after the current work returns; when called from initTab, every view is bound by then. The
     * list is cleared before refilling so a reload does not duplicate paths, and mode goes to
     * getImages unchanged.
     */
    public void GetImagesFromSdcard(final int mode) {
        handler.post(new Runnable() {
            public void run() {
                imagePaths.clear();
                imagePaths.addAll(Utils.getFromSdcard());

                getImages(mode);
                // Checked after the slots are filled, against the same refilled list.
                checkImageStatus();
            }
        });
    }

    // mode: 1 next page, -1 previous page, 0 first page, 2 keep the page (stepping back if it is now empty)
    public void getImages(int mode) {
        // Every mode clears all slots first, then updates pageIndex, and then ends in
        // displayImages.
        try {
            clearAllviews();

            int nextPage;
            // Modes 1 and -1 do no bounds check; navClickListener tests the ends before calling
            // them.
            if (mode == 1) {
                nextPage = pageIndex + 1;
                pageIndex = nextPage;
            } else if (mode == -1) {
                nextPage = pageIndex - 1;
                pageIndex = nextPage;
            } else if (mode == 0) {
                nextPage = 0;
                pageIndex = nextPage;
            } else if (mode == 2) {
                // Steps back only when the list has shrunk so that the current page start lies at
                // or past its end. With 12 images on page 2, start 12 is not below 12, so a
                // previous click is performed. That click runs navClickListener, which calls
                // getImages(-1) and shows page 1; this call then reaches displayImages and shows
                // page 1 again. It steps back one page only, and the click does nothing while
                // imageCount is 0.
                if (imagePaths.size() > 0) {
                    int start = pageIndex * pageSize;
                    Debug.e(logTag, "imageData.size():" + imagePaths.size());
                    Debug.e(logTag, "start:" + start);
                    if (imagePaths.size() > start) {
                        Debug.e(logTag, "No Need previous click");
                    } else {
                        Debug.e(logTag, "Need previous click");
                        previousFrame.performClick();
                    }
                }
            }

            displayImages();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Only request 9999 with result 9999 is handled. recreate() builds a new instance whose
     * onCreate reads the image list again and starts at page 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999 && resultCode == 9999) {
            try {
                getActivity().recreate();
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Order matters here. Views are looked up only after setContentView, and dashboardLayout is
     * bound before initTab because initTab calls updateColorTheme. initImageLoader runs before
     * initTab, whose posted load uses imageLoader. The ad area is loaded only when a connection is
     * present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gallery);


        getIntentData();
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        dashboardLayout = (LinearLayout) findViewById(R.id.lay_dashboard);

        thumbWidth = ChangeConstants.getDefaultThumbImageWidth(getActivity());

        initImageLoader();
        initTab();
        if (Utils.isInternetConnected(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }
    }

    /**
     * Because of themeApplied, later resumes leave alone the arrow tints set by paging, which
     * updateColorTheme would otherwise overwrite.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!themeApplied) {
            themeApplied = true;
            updateColorTheme();
        }

    }

    /**
     * Each progressStatus0N shows or hides the spinner over slot N; it is called from the loader
     * listeners in displayImages and from clearAllviews.
     */
    public void progressStatus01(boolean value) {
        if (value) {
            progressBar1.setVisibility(View.VISIBLE);
        } else {
            progressBar1.setVisibility(View.GONE);
        }
    }

    public void progressStatus02(boolean value) {
        if (value) {
            progressBar2.setVisibility(View.VISIBLE);
        } else {
            progressBar2.setVisibility(View.GONE);
        }
    }

    public void progressStatus03(boolean value) {
        if (value) {
            progressBar3.setVisibility(View.VISIBLE);
        } else {
            progressBar3.setVisibility(View.GONE);
        }
    }

    public void progressStatus04(boolean value) {
        if (value) {
            progressBar4.setVisibility(View.VISIBLE);
        } else {
            progressBar4.setVisibility(View.GONE);
        }
    }

    public void progressStatus05(boolean value) {
        if (value) {
            progressBar5.setVisibility(View.VISIBLE);
        } else {
            progressBar5.setVisibility(View.GONE);
        }
    }

    public void progressStatus06(boolean value) {
        if (value) {
            progressBar6.setVisibility(View.VISIBLE);
        } else {
            progressBar6.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the fixed colour #455A64 to the dashboard background and to both arrows, which
     * replaces any dimmed filter the disable methods set.
     */
    public void updateColorTheme() {
        int color = Color.parseColor("#455A64");
        dashboardLayout.setBackgroundColor(color);
        nextButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        previousButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}
