/*
 * Exercises the full-screen image viewer in two modes: against the local server, and, with the
 * network off, against asset paths passed in the intent. The @Before step mounts storage and
 * points Constant.storagePath at the files folder, so saved() predicts where a download lands.
 * Each test builds the activity and uses waitFor to let main-looper work settle. It then drives
 * the download, share, set-as and next buttons, and checks toasts, the download icon, files on
 * disk, and the started or result intents.
 */
package com.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ImageView;

import com.android.downloadimage.DownloadingProgressDialog;
import com.android.utils.Constant;
import com.pelvavex.AppTest;
import com.pelvavex.Device;
import com.pelvavex.photosuit.MyApplication;
import com.pelvavex.photosuit.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * These shadows make media scans, media store inserts and WallpaperManager answer inside the test
 * instead of failing.
 */
@Config(shadows = {Device.Scanner.class, Device.Store.class, Device.Wallpaper.class})
public class ImageDetailsDashActivityTest extends AppTest {
    private ImageDetailsDashActivity viewer;

    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Downloads are written under this path, so it has to be set before any activity is built.
        Constant.storagePath = app.getFilesDir().getAbsolutePath();
    }

    private File saved(String name) {
        return new File(Constant.storagePath, "Mehndi Design App Offline/Mehndi Design App Offline_" + name);
    }

    private int icon() {
        // Reports which drawable resource the download button shows: ic_delete once the image is
        // saved, and ic_down_white after it is deleted.
        return shadowOf(((ImageView) viewer.findViewById(R.id.imgDownload)).getDrawable()).getCreatedFromResId();
    }

    private boolean imageShown() {
        Drawable shown = ((ImageView) viewer.findViewById(R.id.imgFullPhoto)).getDrawable();
        // An image counts as shown only when the full-photo view holds a BitmapDrawable with a
        // non-null bitmap.
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() != null;
    }

    /** Clicks the download button; the progress dialog shows until the file is saved. */
    private void download(File file) throws Exception {
        viewer.findViewById(R.id.frmDownload).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadingProgressDialog && progress.isShowing());
        assertTrue(waitFor(() -> !progress.isShowing()));
        assertTrue(file.isFile());
    }

    @Test
    public void pagesServerImagesAndDownloadsSharesSetsAsAndDeletes() throws Exception {
        // start "0" opens the first server image. The default server data yields three images,
        // which MyApplication keeps as its image list.
        viewer = Robolectric.buildActivity(ImageDetailsDashActivity.class, new Intent().putExtra("start", "0")).setup().get();
        assertTrue(waitFor(this::imageShown));
        assertEquals(3, ((MyApplication) app).getImageData().size());

        // The first click saves the file, shows the success toast and switches the button to the
        // delete icon.
        download(saved("1_1.png.jpg"));
        assertEquals(app.getString(R.string.Downloaded_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_delete, icon());
        shadowOf(viewer).clickMenuItem(R.id.ivShare);
        Device.chosen(viewer, Intent.ACTION_SEND);
        viewer.findViewById(R.id.frmSetAsWallpaper).performClick();
        // Set-as finishes later than the click, so the test polls until an activity start is
        // queued before it reads the chooser.
        assertTrue(waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null));
        Device.chosen(viewer, Intent.ACTION_ATTACH_DATA);
        assertNull(shadowOf(viewer).getNextStartedActivity());  // the chooser opens once

        viewer.findViewById(R.id.frmDownload).performClick();     // saved: delete after confirm
        // txt_save on the confirmation dialog accepts the delete; the file is removed and the icon
        // returns to the download arrow.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_save).performClick();
        assertFalse(saved("1_1.png.jpg").exists());
        assertEquals(R.drawable.ic_down_white, icon());
    }

    @Test
    public void movingOntoTheLastImageLoadsIt() throws Exception {
        viewer = Robolectric.buildActivity(ImageDetailsDashActivity.class, new Intent().putExtra("start", "0")).setup().get();
        assertTrue(waitFor(this::imageShown));
        // Two next clicks move from the first image to the third and last one, which must then
        // load and download as 3_3.png.jpg.
        viewer.findViewById(R.id.frm_next).performClick();
        viewer.findViewById(R.id.frm_next).performClick();
        assertTrue(waitFor(this::imageShown));
        download(saved("3_3.png.jpg"));
    }

    @Test
    public void noServerImagesEndsWithNoImagesFound() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Replacing the /awimages handler makes the server report zero images and count how many
        // requests reach it.
        server.removeContext("/awimages");
        server.createContext("/awimages", ex -> {
            byte[] empty = "{\"statuscode\": 0, \"total_count\": \"0\", \"data\": []}".getBytes();
            ex.sendResponseHeaders(200, empty.length);
            ex.getResponseBody().write(empty);
            ex.close();
            asked.incrementAndGet();
        });
        viewer = Robolectric.buildActivity(ImageDetailsDashActivity.class, new Intent().putExtra("start", "0")).setup().get();
        assertTrue(waitFor(() -> app.getString(R.string.No_images_found).equals(ShadowToast.getTextOfLatestToast())));
        // The deadline allows half a second for any further request to arrive. waitFor's result is
        // ignored here because the count is asserted just after.
        long settled = System.nanoTime() + 500_000_000L;
        waitFor(() -> asked.get() > 1 || System.nanoTime() > settled);
        assertEquals(1, asked.get());  // no request after the empty answer
        // No IndexOutOfBounds message under the Exception log tag shows the empty answer was never
        // indexed.
        assertTrue(ShadowLog.getLogsForTag("Exception").stream().noneMatch(log -> log.msg.contains("IndexOutOfBounds")));
    }

    @Test
    public void offlineCopiesTheBundledImageIntoTheAppFolder() throws Exception {
        // Clearing the mobile network info takes the app offline, so the viewer uses the ARRAYLIST
        // paths instead of the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // the app bundles no images: a bundled font stands in for one (copied byte for byte)
        ArrayList<String> assets = new ArrayList<>(List.of("assets://fonts/Roboto-Regular.ttf", "assets://fonts/Roboto-Medium.ttf"));
        // image_position 1 selects the second path, whose copy is saved with the name ending in
        // Medium.ttf.
        Intent intent = new Intent().putExtra("ARRAYLIST", assets).putExtra("image_position", 1);
        viewer = Robolectric.buildActivity(ImageDetailsDashActivity.class, intent).setup().get();
        File copy = saved("Medium.ttf");
        download(copy);
        // Equal byte counts show the asset was copied in full, not cut short.
        assertEquals(app.getAssets().open("fonts/Roboto-Medium.ttf").readAllBytes().length, copy.length());
        assertEquals(R.drawable.ic_delete, icon());
        viewer.findViewById(R.id.frmDownload).performClick();     // offline: deleted at once
        assertFalse(copy.exists());
    }

    @Test
    public void offlinePickerReturnsTheSavedImage() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        File copy = saved("Medium.ttf");
        // Creating an empty file at the saved location makes the image count as already saved
        // before the viewer starts.
        copy.getParentFile().mkdirs();
        copy.createNewFile();
        ArrayList<String> assets = new ArrayList<>(List.of("assets://fonts/Roboto-Medium.ttf"));
        // isHandleimage puts the viewer in pick mode: the download button finishes it with the
        // saved path in sdcardPath, instead of downloading or deleting.
        Intent intent = new Intent().putExtra("ARRAYLIST", assets).putExtra("image_position", 0).putExtra("isHandleimage", true);
        viewer = Robolectric.buildActivity(ImageDetailsDashActivity.class, intent).setup().get();
        viewer.findViewById(R.id.frmDownload).performClick();
        assertEquals(copy.getAbsolutePath(), shadowOf(viewer).getResultIntent().getStringExtra("sdcardPath"));
    }
}
