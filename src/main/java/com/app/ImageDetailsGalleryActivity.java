/*
 * Shows one image at a time from a list of file paths, full size and zoomable, with next and
 * previous arrows and a bottom bar for delete, set as wallpaper and share. In isHandleImage mode
 * the delete button instead returns the shown image's path to the caller. The index `position`
 * into `imagePaths` is the shared state. Navigation, loading and deleting all read it, and
 * `imageCount` bounds it. A delete reloads the list through a posted runnable, which then picks
 * the image to show next. A delete that the file system refuses falls back to MediaStore and then
 * to a system confirmation, whose result reloads the list again.
 */
package com.app;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.dialog.AlertDialogManager;
import com.android.downloadimage.AsyncListener;
import com.android.objects.MyQueue;
import com.android.utils.ChangeConstants;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.ArrayList;

public class ImageDetailsGalleryActivity extends LocalBaseActivity {
    private ImageView nextImageView, previousImageView, fullPhotoView, shareImageView, downloadImageView, wallpaperImageView;
    private FrameLayout nextLayout, previousLayout, shareLayout, downloadLayout, wallpaperLayout;
    /**
     * Wraps fullPhotoView to add pinch zoom. It must be told through update() whenever the
     * drawable changes.
     */
    private PhotoViewAttacher photoAttacher;
    /**
     * Set by getImages. initTab checks it for null to choose between loadImage and getImages,
     * though loadImage itself reads imagePaths at position.
     */
    private String currentImagePath;
    private int thumbWidth;
    private String tag = getClass().getSimpleName();
    private AlertDialogManager alertDialogManager = new AlertDialogManager();
    private boolean imageLoaded = false;
    protected LinearLayout dashboardLayout;
    /**
     * May be replaced by the list passed in the intent. GetImagesFromSdcard later clears it and
     * refills it in place.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Index of the shown image in imagePaths. It comes from the "image_position" extra and is 0
     * when that extra is absent.
     */
    private int position;
    private Toolbar toolbar;
    // Receives the result of the system delete confirmation and reloads the list when the user
    // allowed the delete
    final ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    result -> {
                        Debug.e("TAG",":IntentSenderRequest deletefile"+result.getResultCode());
                        // Only an approved confirmation reloads. A cancelled one leaves the list
                        // and position unchanged. Mode 1 makes the reload choose what to show
                        // after the removal.
                        if (result.getResultCode() == RESULT_OK)
                            GetImagesFromSdcard(1);
                    });

    /**
     * Cached size of imagePaths, written only inside GetImagesFromSdcard's runnable. Until that
     * runnable has run it is 0, and the navigation bounds checks compare against it.
     */
    private int imageCount = 0;
    /**
     * Installs the toolbar as the action bar with home and up hidden, a fixed title and a fixed
     * background colour. Any failure here is only logged.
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

    // mode 1 refreshes the current position after a delete
    public void GetImagesFromSdcard(int mode) {
        // The work is posted rather than done inline, so imagePaths and imageCount are not yet
        // updated when this method returns. Callers must not read them right after the call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing first means the result is exactly what Utils.getFromSdcard returns,
                // with no entries left from the intent list.
                imagePaths.clear();
                imagePaths.addAll(Utils.getFromSdcard());
                // imageCount must be set before updatedeleteData, which compares the old position
                // with the new size.
                imageCount = imagePaths.size();
                if (mode == 1)
                    updatedeleteData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details_gallery);

        // Runs before initTab, because initTab reads isHandleImage to pick the delete or tick icon
        // and to hide share.
        getIntentData();

        initImageLoader();
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        dashboardLayout = (LinearLayout) findViewById(R.id.lay_dashboard);
        initImageLoader();
        // Posted, so it runs after onCreate finishes. The first image is therefore loaded from
        // whatever list the intent supplied.
        GetImagesFromSdcard(0);
        thumbWidth = ChangeConstants.getDefaultThumbImageWidth(getActivity());
        // Needs the image loader ready, since it ends by loading the first image.
        initTab();

        if (Utils.isInternetConnected(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getIntentData() {
        // Each key is optional. A missing key keeps the field's default: false, 0, or the empty
        // list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isHandleimage"))
                isHandleImage = bundle.getBoolean("isHandleimage", false);
            if (bundle.containsKey("image_position"))
                position = bundle.getInt("image_position");
            if (bundle.containsKey("ARRAYLIST")) {
                try {
                    // A failed cast is logged, and imagePaths keeps its previous value.
                    imagePaths = (ArrayList<String>) bundle.getSerializable("ARRAYLIST");
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
    }

    /**
     * Loads only when position is inside the list. For example, with 3 paths and position 3
     * nothing happens and the old image stays on screen.
     */
    private void getImages() {
        try {
            if (imagePaths.size() > position) {
                currentImagePath = imagePaths.get(position);
                loadImage();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    // mode 1 shows the image now at the current position without advancing
    private void goToNext(int mode) {
        // Both modes stop at the last index. Mode 0 advances one step. Mode 1 reloads the same
        // index, because after a delete the following image has shifted into it. For example, with
        // paths [a,b,c] at position 0, deleting a gives [b,c], and b is then shown at 0.
        if (mode == 1) {
            if (position >= imageCount - 1) {
                disableNext();
                return;
            }
        } else {
            if (position >= imageCount - 1) {
                disableNext();
                return;
            } else {
                position++;
            }
        }
        // Both arrows get the theme colour after a move. initNextPrevious greys out the ends again
        // once the new image finishes loading.
        enableNext();
        enablePrevious();
        getImages();
        processAd();
        rotateAd();
    }

    private void goToPrevious() {
        // At index 0 nothing is loaded and only the previous arrow is greyed.
        if (position > 0) {
            position--;
            enableNext();
            enablePrevious();
            getImages();
            processAd();
            rotateAd();
        } else {
            disablePrevious();
        }
    }

    /**
     * Called when a load completes. With a single image, position 0 equals imageCount - 1 and both
     * arrows are greyed.
     */
    private void initNextPrevious() {
        if (position == imageCount - 1) {
            disableNext();
        }
        if (position == 0) {
            disablePrevious();
        }
    }

    /**
     * Enabled and disabled differ only in tint: the theme colour from the "APP_COLOR_THEME"
     * preference, or a fixed grey, applied with MULTIPLY. The arrows stay clickable, and the
     * bounds checks in goToNext and goToPrevious are what stop the movement.
     */
    private void enableNext() {
        int color = Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));
        nextImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private void disableNext() {
        int color = Color.parseColor("#77777777");
        nextImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private void enablePrevious() {
        int color = Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));
        previousImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private void disablePrevious() {
        int color = Color.parseColor("#77777777");
        previousImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Only download and share are toggled. Wallpaper stays clickable while an image loads.
     */
    private void enableBottomBar() {
        downloadLayout.setEnabled(true);
        shareLayout.setEnabled(true);
    }

    private void disableBottomBar() {
        downloadLayout.setEnabled(false);
        shareLayout.setEnabled(false);
    }

    View.OnClickListener navigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Matches the clicked view by reference against the two arrow containers.
            if (view == nextLayout) {
                goToNext(0);
            } else if (view == previousLayout) {
                goToPrevious();
            }
        }
    };

    View.OnClickListener bottomBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every bottom bar action other than share runs processAd and rotateAd before doing
            // its work.
            if (view == downloadLayout) {
                processAd();
                rotateAd();

                // In isHandleImage mode the tick returns the image. Otherwise confirmation is
                // skipped once the user ticked "don't ask again".
                if (isHandleImage) {
                    returnSdcardPath(Utils.getSDCardPath(getActivity(), imagePaths.get(position)));
                } else if (Utils.getPref(getActivity(), "DeleteDilaog", 0) == 0) {
                    deletedialog();
                } else {
                    deleteprocess();
                }

            } else if (view == wallpaperLayout) {
                onClickOfSetAsWallpaper();
            } else if (view == shareLayout) {
                onClickShare();
            }
        }
    };

    /**
     * Looks up the navigation and bottom bar views, attaches the two shared listeners, sets up
     * zoom and the tint, then loads the first image. It must run after getIntentData.
     */
    private void initTab() {
        nextImageView = (ImageView) findViewById(R.id.img_next);
        nextLayout = (FrameLayout) findViewById(R.id.frm_next);
        nextLayout.setOnClickListener(navigationListener);

        previousImageView = (ImageView) findViewById(R.id.img_previous);
        previousLayout = (FrameLayout) findViewById(R.id.frm_previous);
        previousLayout.setOnClickListener(navigationListener);

        shareImageView = (ImageView) findViewById(R.id.imgShare);
        shareLayout = (FrameLayout) findViewById(R.id.frmShare);
        shareLayout.setOnClickListener(bottomBarListener);

        downloadImageView = (ImageView) findViewById(R.id.imgDownload);
        downloadLayout = (FrameLayout) findViewById(R.id.frmDownload);
        downloadLayout.setOnClickListener(bottomBarListener);

        wallpaperImageView = (ImageView) findViewById(R.id.imgSetAsWallpaper);
        wallpaperLayout = (FrameLayout) findViewById(R.id.frmSetAsWallpaper);
        wallpaperLayout.setOnClickListener(bottomBarListener);

        // In isHandleImage mode the delete button shows a tick icon that returns the image, and
        // share is hidden.
        if (isHandleImage) {
            downloadImageView.setImageResource(R.drawable.right);
            shareLayout.setVisibility(View.INVISIBLE);
        } else {
            downloadImageView.setImageResource(R.drawable.ic_delete);
        }

        fullPhotoView = (ImageView) findViewById(R.id.imgFullPhoto);
        photoAttacher = new PhotoViewAttacher(fullPhotoView);
        photoAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Needs all five icons found above, because it tints every one of them.
        updateColorTheme();
        // On the first call from onCreate this is still null, so getImages is used, and it
        // bounds-checks position.
        if (currentImagePath != null) {
            loadImage();
        } else {
            getImages();
        }
    }

    private void loadImage() {
        // Clearing the view first keeps the previous picture from showing while the next one
        // decodes.
        fullPhotoView.setImageResource(android.R.color.transparent);
        fullPhotoView.setImageBitmap(null);
        Debug.e(tag, "required_height:" + thumbWidth);
        // Loads by index, as a file URI, so position must be valid here. The listener shows
        // progress and disables the bar when loading starts. Any outcome hides progress. Only
        // success enables the bar and updates the arrows.
        imageLoader.displayImage("file://" + imagePaths.get(position), fullPhotoView,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        try {
                            setProgress(false);
                        } catch (Exception e) {
                            Debug.PrintException(e);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        try {
                            setProgress(false);
                            // Refreshes the zoom attacher for the new bitmap's size, so scaling
                            // starts from the fitted image.
                            photoAttacher.update();
                            imageLoaded = true;
                            enableBottomBar();
                            initNextPrevious();
                        } catch (Exception e) {
                            Debug.PrintException(e);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        try {
                            setProgress(false);
                            // After a failure the share and delete buttons stay disabled, because
                            // only onLoadingComplete enables them.
                            alertDialogManager.showAlertToast(getActivity(),
                                    getString(R.string.Fail_to_load_image));
                        } catch (Exception e) {
                            Debug.PrintException(e);
                        }
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        setProgress(true);
                        disableBottomBar();
                    }
                });
    }

    /**
     * Set from the "isHandleimage" extra. When true, the delete action becomes a tick that returns
     * a path through returnSdcardPath.
     */
    boolean isHandleImage = false;
    /**
     * Created during construction, so it posts to the looper of the thread that built the
     * activity.
     */
    Handler handler = new Handler();

    private void onClickOfSetAsWallpaper() {
        processAd();
        rotateAd();
        // Passes the path that Utils.getSDCardPath maps the current list entry to, not the raw
        // list entry.
        setAsWallPaper(Utils.getSDCardPath(getActivity(), imagePaths.get(position)));
    }

    String pickAction = "android.intent.action.PICK";

    /**
     * Returns RESULT_OK with the path under "sdcardPath" and closes. onBackPressed uses result
     * code 9999 instead, so a caller can tell a pick from a plain exit.
     */
    public void returnSdcardPath(String sdcardPath) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("sdcardPath", sdcardPath);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Acts only on a successful result whose mapped SD card path is non-empty. It rescans the
     * file, broadcasts "image_downloaded", and then sets the wallpaper, shares, or shows a toast.
     * setAsWallpaper takes precedence over isShare.
     */
    AsyncListener downloadListener = new AsyncListener() {
        @Override
        public void responcedata(Boolean result, MyQueue myQueue) {
            if (result) {
                String sdcardPath = Utils.getSDCardPath(getActivity(), myQueue.photo.id);
                if (sdcardPath != null && sdcardPath.length() != 0) {
                    Debug.e("sdcardPath", sdcardPath);
                    File file = new File(sdcardPath);
                    Utils.refreshGallery(getActivity(), file);
                    updateDownloadIcon();
                    try {
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("image_downloaded"));
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                    if (myQueue.setAsWallpaper)
                        setAsWallPaper(sdcardPath);
                    else if (myQueue.isShare)
                        ChangeConstants.shareImageDialog(getActivity(), sdcardPath, myQueue.photo.file);
                    else
                        alertDialogManager.showAlertToast(getActivity(), getString(R.string.Downloaded_successfully));

                    // In isHandleImage mode the activity then returns the current list entry's
                    // path, whichever of the three actions ran.
                    if (isHandleImage)
                        returnSdcardPath(Utils.getSDCardPath(getActivity(), imagePaths.get(position)));
                }
            }
        }
    };

    /**
     * Does nothing unless the path names an existing regular file. The media scan supplies a
     * content URI, which is passed to an ATTACH_DATA chooser. If that chooser cannot start, a
     * plain ACTION_VIEW is tried.
     */
    public void setAsWallPaper(String imagePath) {
        try {
            File imageFile = new File(imagePath);
            if (imageFile.isFile()) {
                MediaScannerConnection.scanFile(getActivity(), new String[]{imageFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, final Uri uri) {
                        try {
                            // The scan callback is not delivered on the UI thread, so progress
                            // changes and starting an activity are posted to it.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setProgress(false);
                                    Debug.e(tag, "picUri : " + String.valueOf(uri));
                                    try {
                                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                                        intent.addCategory("android.intent.category.DEFAULT");
                                        intent.setDataAndType(uri, "image/*");
                                        intent.putExtra("mimeType", "image/*");
                                        startActivity(Intent.createChooser(intent, "Set as:"));
                                    } catch (Exception e) {
                                        Debug.PrintException(e);
                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setDataAndType(uri, "image/*");
                                            startActivity(intent);
                                        } catch (Exception e1) {
                                            Debug.PrintException(e1);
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

    /**
     * Shows the tick icon in isHandleImage mode and the delete icon otherwise.
     */
    private void updateDownloadIcon() {

        if (isHandleImage)
            downloadImageView.setImageResource(R.drawable.right);
        else
            downloadImageView.setImageResource(R.drawable.ic_delete);

        boolean photoExists = Utils.isPhotoExistInSDCard(getActivity(), imagePaths.get(position));
        if (photoExists) {
            if (isHandleImage)
                downloadImageView.setImageResource(R.drawable.right);
            else
                downloadImageView.setImageResource(R.drawable.ic_delete);
        } else {
            if (isHandleImage)
                downloadImageView.setImageResource(R.drawable.right);
            else
                downloadImageView.setImageResource(R.drawable.ic_delete);
        }
    }

    /**
     * Runs after a delete reload, with imageCount already the new size and position still the old
     * index. If the last image was deleted, it steps back, or leaves when none remain. For
     * example, with 3 images and position 2 deleted, the count becomes 2 and position 1 is shown.
     * Deleting index 0 of several shows the image that shifted into 0. Any other index steps back
     * one, so deleting index 1 of 4 shows index 0.
     */
    private void updatedeleteData() {
        if (position == imageCount) {
            if (imageCount == 0) {
                onBackPressed();
            } else {
                goToPrevious();
            }
        } else if (imageCount == 1 && position == 0) {
            getImages();
            processAd();
            rotateAd();
        } else if (imageCount > 1 && position == 0) {
            goToNext(1);
        } else {
            goToPrevious();
        }
    }

    /**
     * Builds a custom confirmation on a transparent window and shows it only if the dialog has a
     * window. Confirming deletes the image, and cancelling only dismisses the dialog.
     */
    private void deletedialog() {
        final Dialog dialog = new Dialog(Utils.GetDialogContext(getActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            lp.copyFrom(window.getAttributes());
            window.setAttributes(lp);
            View view = getLayoutInflater().inflate(R.layout.dialog_delet_dialog, null);
            TextView tvTitleText = (TextView) view.findViewById(R.id.tvTitleText);
            tvTitleText.setTypeface(Utils.getBold(getActivity()));
            ConstraintLayout save = (ConstraintLayout) view.findViewById(R.id.txt_save);
            ConstraintLayout exit = (ConstraintLayout) view.findViewById(R.id.txt_exit);

            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            TextView textView = (TextView) view.findViewById(R.id.te_drf);

            // Tapping the label toggles the checkbox, so the whole line acts as one control.
            textView.setOnClickListener(view2 -> {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            });

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    processAd();
                    rotateAd();
                    if (checkBox.isChecked()) {
                        // Any non-zero value works here, because bottomBarListener only tests the
                        // preference for 0.
                        Utils.setPref(getActivity(), "DeleteDilaog", 10);
                    }
                    // Dismissed before deleteprocess, because a delete can go on to launch a
                    // system confirmation screen.
                    dialog.dismiss();
                    deleteprocess();
                }
            });
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    processAd();
                    rotateAd();
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }
    }

    private void deleteprocess() {
        // Deletes the list entry at position, so position must still point at the shown image.
        File file = new File(imagePaths.get(position));
        boolean deleted = Utils.deletefromSDCard(getActivity(), file);

        if (deleted) {
            // A direct success reloads the list in mode 1, which chooses the image to show next.
            GetImagesFromSdcard(1);
        } else {
            Debug.e("TAG", "delete111" + file.getAbsolutePath());

            // Direct delete failed, fall back to deleting through MediaStore
            Uri mediaStoreUri = getImageDeleteUri(this, file.getAbsolutePath());
            Debug.e("TAG", "delete111" + mediaStoreUri);

            ContentResolver contentResolver = getContentResolver();
            PendingIntent pendingIntent = null;
            try {
                // A delete through the ContentResolver that does not throw reloads the list, as a
                // direct delete does.
                if (mediaStoreUri != null)
                    contentResolver.delete(mediaStoreUri, null, null);
                else {

                    mediaStoreUri = getImageDeleteUri(this, file.getAbsolutePath());

                    if (mediaStoreUri != null)
                        contentResolver.delete(mediaStoreUri, null, null);
                    else
                        return;
                }
                // When neither lookup finds a MediaStore row, the method returns above and the
                // list is not reloaded.
                GetImagesFromSdcard(1);

            } catch (SecurityException securityException) {

                // Scoped storage requires asking the user to confirm the delete
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ArrayList<Uri> uriList = new ArrayList<>();
                    uriList.add(mediaStoreUri);
                    // On this path mediaStoreUri is non-null, because a delete was only attempted
                    // with a found URI.
                    pendingIntent = MediaStore.createDeleteRequest(contentResolver, uriList);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && securityException instanceof RecoverableSecurityException) {
                    RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) securityException;
                    // Below R, only a RecoverableSecurityException carries an action that lets the
                    // user grant the delete.
                    pendingIntent = recoverableSecurityException.getUserAction().getActionIntent();
                }

                // The list is reloaded from the launcher callback once the user confirms. A
                // refusal with no confirmation to ask for ends with a message.
                if (pendingIntent != null) {
                    IntentSender sender = pendingIntent.getIntentSender();
                    IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(sender).build();
                    intentSenderLauncher.launch(intentSenderRequest);
                } else {
                    alertDialogManager.showAlertToast(getActivity(), getString(R.string.Fail_to_delete_image));
                }
            }

        }
    }


    /**
     * Finds the MediaStore row whose DATA column equals the exact path and builds its content URI
     * from the first match's _ID. It returns null when the cursor is null or no row matches, and
     * the cursor is closed on both of those branches.
     */
    public Uri getImageDeleteUri(Context context, String filePath) {
        Uri uri = null;

        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + " = ?",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            long mediaId = cursor.getLong(idColumn);
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return uri;

    }

    @Override
    public void onBackPressed() {
        // super is not called. The activity finishes only from the direct ad's dismissal callback,
        // with result 9999. updatedeleteData also comes here when the last image has been deleted.
        processAd();
        rotateAd();
        processDirectAd(getActivity(), new OnAdsListner() {
            @Override
            public void onAdsDismissed() {
                Intent intent = new Intent();
                setResult(9999, intent);
                getActivity().finish();
            }
        });
    }

    public void onClickShare() {
        processAd();
        // The share dialog gets both the mapped SD card path and the raw list entry for the
        // current position.
        String imagePath = Utils.getSDCardPath(getActivity(), imagePaths.get(position));
        ChangeConstants.shareImageDialog(getActivity(), imagePath, imagePaths.get(position));
    }

    public void updateColorTheme() {
        // Applies the same theme colour to all five icons, which replaces any grey set earlier on
        // the arrows.
        int color = Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));
        nextImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        previousImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        shareImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        downloadImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        wallpaperImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}
