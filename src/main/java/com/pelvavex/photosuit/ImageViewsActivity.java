/*
 * Shows one saved photo full-size with pinch zoom, lets the user step through the saved list, and
 * offers share, set-as-wallpaper and delete actions. onCreate reads the start index, total and an
 * optional photo JSON from the intent, posts a reload of the saved list onto the handler, then
 * binds the views. When no photo came in the intent, the photo at startPos is taken from frameData
 * after that reload has run. Each image load disables the bottom bar until it completes, then
 * re-enables it and greys the next or previous arrow at either end of the list. After a delete,
 * the list is reloaded and updatedeleteData picks a neighbour or closes the screen, with startPos,
 * total and frameData as the state every step reads.
 */
package com.pelvavex.photosuit;

import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.dialog.AlertDialogManager;
import com.android.healper.DataUrls;
import com.android.objects.FrameData;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.android.utils.ChangeConstants;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Uses imageLoader, setProgress, processAd, rotateAd, startLoadAdd, clearAdView, initImageLoader
 * and getActivity from LocalBaseActivity, since none of them is declared here.
 */
public class ImageViewsActivity extends LocalBaseActivity {

    private String TAG = getClass().getSimpleName();

    private AlertDialogManager alert = new AlertDialogManager();

    private AlertDialog materialDialog;

    private ImageView imgFullPhoto, imgShare, img_next, img_previous, imgDelete, imgSetAsWallpaper;
    private FrameLayout frm_next, frm_previous, frmShare, frmDelete, frmSetAsWallpaper;

    private PhotoViewAttacher mAttacher;

    /**
     * Photo currently shown. It stays null until it is decoded from the intent or getImages takes
     * it from frameData, and the action listener ignores taps while it is null.
     */
    private FrameData photo;

    private boolean isLoadedImage = false;
    /**
     * Saved works as last reloaded by GetImagesFromSdcard. startPos indexes into this list, and
     * total is set to its size by each reload.
     */
    private ArrayList<FrameData> frameData = new ArrayList<FrameData>();

    /**
     * Runs after the system delete or consent request returns. Only when the user allowed it is
     * the list rebuilt with isupdate 1, so the view moves to a neighbour or closes.
     */
    final ActivityResultLauncher<IntentSenderRequest> lunche = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            result -> {
                Debug.e("TAG", ":IntentSenderRequest deletefile" + result.getData());
                if (result.getResultCode() == RESULT_OK)
                    GetImagesFromSdcard(1);
            }
    );

    /**
     * startPos is the index of the shown photo in frameData. total starts from the intent's value
     * and is overwritten with the list size on every reload. Both drive the end-of-list checks in
     * navigation and in updatedeleteData.
     */
    private int startPos = 0, total = 0;

    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Category Not Yet Fetch
            if (photo == null)
                return;

            // Delete asks for confirmation only while the DeleteDilaog preference is still 0. Any
            // non-zero value, stored by ticking the dialog's checkbox, goes straight to deletion.
            if (view == frmDelete) {
                processAd();
                rotateAd();

                if (Utils.getPref(getActivity(), "DeleteDilaog", 0) == 0) {
                    deletedialog();
                } else {
                    deleteprocess();
                }
            } else if (view == frmSetAsWallpaper) {
                onClickOfSetAsWallpaper();
            } else if (view == frmShare) {
                onClickShare();
            }
        }
    };

    /**
     * Builds a title-less confirmation dialog on a transparent window. Confirm may store the
     * don't-ask-again preference, then dismisses and deletes; cancel only dismisses. Nothing is
     * shown if the dialog has no window.
     */
    private void deletedialog() {


        final Dialog confirmDialog = new Dialog(Utils.GetDialogContext(getActivity()));
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (confirmDialog.getWindow() != null) {
            confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = confirmDialog.getWindow();
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.copyFrom(window.getAttributes());
            window.setAttributes(lp);

            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_delet_dialog, null);

            TextView textview = dialogView.findViewById(R.id.tvTitleText);
            textview.setTypeface(Utils.getBold(getActivity()));
            final ConstraintLayout txt_save = dialogView.findViewById(R.id.txt_save);
            final ConstraintLayout txt_exit = dialogView.findViewById(R.id.txt_exit);
            final CheckBox checkBox = dialogView.findViewById(R.id.checkBox);

            TextView te_drf = dialogView.findViewById(R.id.te_drf);
            te_drf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the label beside the checkbox toggles it too, so the whole row flips
                    // the choice.
                    checkBox.setChecked(checkBox.isChecked() ? false : true);
                }
            });
            txt_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processAd();
                    rotateAd();
                    if (checkBox.isChecked()) {
                        // Only being non-zero matters here, because the click listener compares
                        // this preference with 0.
                        Utils.setPref(getActivity(), "DeleteDilaog", 10);
                    }
                    confirmDialog.dismiss();
                    deleteprocess();
                }
            });
            txt_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processAd();
                    rotateAd();
                    confirmDialog.dismiss();

                }
            });
            confirmDialog.setContentView(dialogView);
            confirmDialog.show();
        }
    }

    /**
     * Deletes the current photo's file. A direct delete is tried first. If it fails, deletion goes
     * through MediaStore. When that is refused, the system asks the user, and the result callback
     * refreshes the list if the user allows it.
     */
    private void deleteprocess() {
        // A null or empty path means there is no file to delete, so the final else only shows a
        // message.
        String selectedImagePath = photo.sdcardPath;
        if (selectedImagePath != null && !selectedImagePath.isEmpty()) {
            File imageFile = new File(photo.sdcardPath);

            // A successful direct or MediaStore delete refreshes the list right away. A delete
            // that needs the user's consent refreshes through the launcher callback.
            boolean isDeleted = Utils.deletefromSDCard(getActivity(), imageFile);
            if (!isDeleted) {
                Debug.e("TAG", "delete111" + imageFile.getAbsolutePath());
                // Looks up the MediaStore row whose DATA column equals the absolute path. A null
                // result means no row matched.
                Uri uri = getImageDeleteUri(this, imageFile.getAbsolutePath());
                Debug.e("TAG", "delete111" + uri);
                ContentResolver contentResolver = getContentResolver();
                PendingIntent pendingIntent = null;

                try {

                    if (uri == null) {
                        uri = getImageDeleteUri(this, imageFile.getAbsolutePath());
                        // If there is still no row, the method returns with no message and no
                        // refresh.
                        if (uri == null) return;
                    }

                    /*- Deleting file */
                    contentResolver.delete(uri, null, null);
                    GetImagesFromSdcard(1);
                } catch (SecurityException securityException) {
                    /*- Call the system to request the user permission to delete the file */
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // On API 30 and up, createDeleteRequest builds the system prompt that asks
                        // the user to allow deleting the listed URIs.
                        ArrayList<Uri> urisToModify = new ArrayList<>();
                        urisToModify.add(uri);
                        pendingIntent =
                                MediaStore.createDeleteRequest(contentResolver, urisToModify);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On API 29, only a RecoverableSecurityException carries a user action.
                        // Any other SecurityException leaves pendingIntent null, and only a
                        // message is shown.
                        if (securityException instanceof RecoverableSecurityException) {
                            RecoverableSecurityException recoverableSecurityException =
                                    (RecoverableSecurityException) securityException;
                            pendingIntent =
                                    recoverableSecurityException.getUserAction()
                                            .getActionIntent();
                        }
                    }
                    // On API 28 and below, no pending intent is ever built, so a refused delete
                    // ends here with a message.
                    if (pendingIntent != null) {
                        IntentSender intentSender = pendingIntent.getIntentSender();
                        IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intentSender).build();
                        lunche.launch(intentSenderRequest);
                    } else {
                        alert.showAlertToast(getActivity(), getString(R.string.Fail_to_delete_image));
                    }
                }
            } else {
                GetImagesFromSdcard(1);
            }

        } else {
            alert.showAlertToast(getActivity(), getString(R.string.Picture_not_exist_in_memory_card));
        }
    }

    /**
     * Runs when a load starts, so share, wallpaper and delete cannot act on a photo that is still
     * loading. Only onLoadingComplete turns them back on, so a failed load leaves them disabled.
     */
    private void disableBottomBar() {
        frmDelete.setEnabled(false);
        frmSetAsWallpaper.setEnabled(false);
        frmShare.setEnabled(false);
    }

    /***
     * @MethodPurpose Enable the buttons of the bottom bar
     */
    private void enableBottomBar() {
        frmDelete.setEnabled(true);
        frmSetAsWallpaper.setEnabled(true);
        frmShare.setEnabled(true);
    }

    /**
     * Binds the navigation and action buttons, adds zoom to the full photo view, and paints every
     * icon white before the first load.
     */
    private void initTab() {

        // Next and Previous Buttons
        img_next = findViewById(R.id.img_next);
        frm_next = findViewById(R.id.frm_next);
        frm_next.setOnClickListener(nxtPrevClickListener);

        img_previous = findViewById(R.id.img_previous);
        frm_previous = findViewById(R.id.frm_previous);
        frm_previous.setOnClickListener(nxtPrevClickListener);

        //Share, Delete, WallPaper Button
        imgShare = findViewById(R.id.imgShare);
        frmShare = findViewById(R.id.frmShare);
        frmShare.setOnClickListener(imageClickListener);

        // The delete button sits in the layout's imgDownload and frmDownload slots, with the
        // delete icon set in code.
        imgDelete = findViewById(R.id.imgDownload);
        imgDelete.setImageResource(R.drawable.ic_delete);
        frmDelete = findViewById(R.id.frmDownload);
        frmDelete.setOnClickListener(imageClickListener);

        imgSetAsWallpaper = findViewById(R.id.imgSetAsWallpaper);
        frmSetAsWallpaper = findViewById(R.id.frmSetAsWallpaper);
        frmSetAsWallpaper.setOnClickListener(imageClickListener);

        imgFullPhoto = findViewById(R.id.imgFullPhoto);
        // PhotoViewAttacher adds pinch zoom and panning to the view. update is called after each
        // load so it measures the new bitmap.
        mAttacher = new PhotoViewAttacher(imgFullPhoto);
        mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        updateColorTheme();
        // A photo passed in the intent is shown at once. Otherwise the photo at startPos is taken
        // from frameData once the posted reload has filled it.
        if (photo != null)
            loadImage();
        else
            handler.post(this::getImages);
    }

    /**
     * initNextPrevious.
     *
     * @MethodPurpose This method will initialize next previous button of image frame
     */
    private void initNextPrevious() {
        // Only greys arrows and never whitens them, because goToNext and goToPrevious set both to
        // white before loading. Example: total 5 and startPos 4 greys next; total 1 and startPos 0
        // greys both.
        if (startPos == total - 1)
            disableNext();
        if (startPos == 0)
            disablePrevious();


    }

    private void disablePrevious() {
        // MULTIPLY with dark grey dims the icon, while the white filter used by the enable methods
        // leaves it as drawn.
        int inactiveColor = Color.parseColor("#4D4D4D");
        img_previous.setColorFilter(inactiveColor, PorterDuff.Mode.MULTIPLY);
    }

    private void disableNext() {
        int inactiveColor = Color.parseColor("#4D4D4D");
        img_next.setColorFilter(inactiveColor, PorterDuff.Mode.MULTIPLY);
    }

    private void enableNext() {
        int activeColor = Color.parseColor("#FFFFFF");
        img_next.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);
    }

    private void enablePrevious() {
        int activeColor = Color.parseColor("#FFFFFF");
        img_previous.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * start and total are read as strings and parsed, so an absent key keeps the value at 0.
     * FrameCategory holds the photo as JSON, which Gson turns into a FrameData.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("start")) {
                startPos = Integer.parseInt(bundle.getString("start"));
            }
            if (bundle.containsKey("total")) {
                total = Integer.parseInt(bundle.getString("total"));
            }
            if (bundle.containsKey("FrameCategory")) {

                String photoData = bundle.getString("FrameCategory");
                Debug.e(TAG, "FrameCategory Image Deatails::" + photoData);
                photo = new FrameData();
                photo = new Gson().fromJson(photoData, FrameData.class);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_views);
        // Intent data must be read before initTab, which chooses between loadImage and getImages
        // depending on whether photo is set.
        getIntentData();
        initImageLoader();

        // The reload is posted to the handler, so it runs after onCreate returns. initTab
        // therefore posts its getImages behind it when no photo came in the intent.
        GetImagesFromSdcard(0);

        initTab();

        // Init AdView
        if (Utils.isInternetConnected(getActivity())) {
            // Ads load only when there is a connection at creation, while onDestroy clears the ad
            // view in every case.
            startLoadAdd(R.id.adLayout);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // A failure while clearing the ad is only logged, so super.onDestroy still runs.
            clearAdView(true);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }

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
     * Shows frameData[startPos] only when that index is in range. Otherwise the current photo and
     * view stay as they are, and errors from loading are only logged.
     */
    private void getImages() {
        try {
            if (frameData.size() > startPos) {
                photo = frameData.get(startPos);
                loadImage();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }

    }

    View.OnClickListener nxtPrevClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == frm_next)
                goToNext(0);
            else if (view == frm_previous)
                goToPrevious();
        }
    };

    /**
     * deleteAction 1 is passed after a delete at index 0. The list has shifted, so the photo now
     * at startPos is the old next one and the index is not advanced. deleteAction 0 is a user tap
     * and moves forward one. Example: with total 4, startPos 1 becomes 2; at startPos 3 the method
     * only greys next.
     */
    private void goToNext(int deleteAction) {
        if (deleteAction == 1) {
            if (startPos >= total - 1) {
                disableNext();
            } else {
                enableNext();
                enablePrevious();
                getImages();
            }
        } else {
            if (startPos >= total - 1) {
                disableNext();
            } else {
                startPos++;
                enableNext();
                enablePrevious();
                getImages();
            }
        }

        processAd();
        rotateAd();

    }

    /**
     * Steps back one unless already at index 0. Both arrows are set white before loading, and
     * onLoadingComplete greys whichever end is reached.
     */
    private void goToPrevious() {

        if (startPos > 0) {
            startPos--;
            enableNext();
            enablePrevious();
            getImages();
        } else {
            disablePrevious();
        }
        processAd();
        rotateAd();
    }

    /***
     * @MethodPurpose Load the current photo into the full-size view through the image loader
     */
    private void loadImage() {
        // Clears the previous bitmap first, so the old photo is not seen while the next one loads.
        imgFullPhoto.setImageResource(android.R.color.transparent);
        imgFullPhoto.setImageBitmap(null);

        // DataUrls.getImageUrl gives the URI the loader fetches for the photo. The listener below
        // drives the progress indicator and the bottom bar.
        imageLoader.displayImage(DataUrls.getImageUrl(getActivity(), photo), imgFullPhoto, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                setProgress(true);
                disableBottomBar();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                try {
                    setProgress(false);
                    alert.showAlertToast(getActivity(),
                            getString(R.string.Fail_to_load_image));
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {

                    setProgress(false);
                    mAttacher.update();
                    isLoadedImage = true;
                    enableBottomBar();
                    // Arrow state is refreshed only after a successful load, using startPos and
                    // total as they are at that moment.
                    initNextPrevious();
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                try {
                    setProgress(false);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        });
    }

    /**
     * Set as wallpaper needs a stored file path; without one, only a message is shown.
     */
    private void onClickOfSetAsWallpaper() {
        String sdcardPath = photo.sdcardPath;

        if (sdcardPath != null && sdcardPath.length() > 0) {
            setAsWallPaper(photo.sdcardPath);
        } else {
            alert.showAlertToast(getActivity(), getString(R.string.Picture_not_exist_in_memory_card));
        }

    }

    /***
     * @MethodPurpose This method will Share Image
     */
    public void onClickShare() {
        String sdcardPath = photo.sdcardPath;
        if (sdcardPath != null && sdcardPath.length() > 0) {
            // Share passes both the path resolved by Utils.getSDCardPath and the raw stored path
            // to the share dialog.
            String path = Utils.getSDCardPath(getActivity(), photo.sdcardPath);
            ChangeConstants.shareImageDialog(getActivity(), path, photo.sdcardPath);
        } else {
            alert.showAlertToast(getActivity(), getString(R.string.Picture_not_exist_in_memory_card));
        }

    }

    /**
     * Scans the file into MediaStore to get a content URI, then opens a chooser for ATTACH_DATA on
     * it. If that cannot start, it falls back to a plain ACTION_VIEW for the image. A path that is
     * not a regular file does nothing.
     */
    public void setAsWallPaper(String fileLocation) {
        try {
            File fileSDCard = new File(fileLocation);
            if (fileSDCard.isFile()) {
                MediaScannerConnection.scanFile(
                        getActivity(),
                        new String[]{fileSDCard.toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, final Uri picUri) {
                                try {
                                    // The scan callback is moved onto the UI thread before it
                                    // touches the progress view or starts an activity.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setProgress(false);
                                            Debug.e(TAG, "picUri : " + String.valueOf(picUri));
                                            try {
                                                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                                                intent.addCategory("android.intent.category.DEFAULT");
                                                intent.setDataAndType(picUri, "image/*");
                                                intent.putExtra("mimeType", "image/*");
                                                startActivity(Intent.createChooser(intent, "Set as:"));
                                            } catch (Exception e) {
                                                Debug.PrintException(e);
                                                try {
                                                    Intent intent = new Intent();
                                                    intent.setAction(android.content.Intent.ACTION_VIEW);
                                                    intent.setDataAndType(picUri, "image/*");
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
                                    alert.showAlertToast(getActivity(),
                                            getString(R.string.Fail_to_load_image));
                                }

                            }
                        });
            }
        } catch (Exception e) {
            Debug.PrintException(e);
            setProgress(false);
            alert.showAlertToast(getActivity(),
                    getString(R.string.Fail_to_load_image));
        }
    }

    /**
     * Posts the reload, so frameData and total change only after the current call has returned.
     * isupdate 1, used after a delete, also runs updatedeleteData, while 0 only refreshes the
     * list.
     */
    public void GetImagesFromSdcard(final int isupdate) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                frameData.clear();
                // A null result leaves the list empty, so total becomes 0.
                if (Utils.getMyWorksFromSdcard() != null) {
                    frameData.addAll(Utils.getMyWorksFromSdcard());
                }
                total = frameData.size();
                if (isupdate == 1) {
                    updatedeleteData();
                }

            }
        });


    }

    /**
     * Chooses what to show after a delete, once total has already shrunk. If startPos equals
     * total, the last item was removed, so it steps back, or closes when the list is empty. A
     * single item left at 0 is reloaded in place. Index 0 with more items shows the shifted next
     * item through goToNext(1). Any middle index steps back. Example: total 5 and startPos 4,
     * after a delete total is 4, so goToPrevious shows index 3.
     */
    private void updatedeleteData() {

        if (startPos == total) {
            if (total == 0) {
                getActivity().onBackPressed();
            } else {
                goToPrevious();
            }
        } else if (total == 1 && startPos == 0) {
            getImages();
        } else if (total > 1 && startPos == 0) {
            goToNext(1);
        } else {
            goToPrevious();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress indicator whenever any activity started from here returns.
        setProgress(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A no-argument Handler is tied to the looper of the thread creating the activity, so posted
     * reloads and getImages run on that thread in the order they were posted.
     */
    Handler handler = new Handler();

    /***
     * @MethodPurpose updateColor
     */
    public void updateColorTheme() {
        // Failures are logged, so a view that is missing from the layout does not stop initTab.
        try {

            int activeColor = Color.parseColor("#FFFFFF");
            img_next.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);
            img_previous.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);
            imgShare.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);
            imgDelete.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);
            imgSetAsWallpaper.setColorFilter(activeColor, PorterDuff.Mode.MULTIPLY);

        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Queries external images for a row whose DATA path equals filePath exactly and builds the
     * content URI from the first match's ID. It returns null when nothing matches or no cursor
     * comes back, and it closes the cursor in both branches.
     */
    public Uri getImageDeleteUri(Context context, String filePath) {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return uri;
    }
}
