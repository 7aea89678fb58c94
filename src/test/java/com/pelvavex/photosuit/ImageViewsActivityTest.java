/*
 * Tests ImageViewsActivity, the full-screen viewer of saved works: sharing, set-as, paging and
 * deleting, with and without the confirm dialog. Works are PNGs written by
 * MyWorksActivityTest.saveWorks under Constant.storagePath. The viewer is opened with the string
 * extras start and total, plus, optionally, the work as Gson JSON in FrameCategory. Deletions are
 * checked on disk or in the media store, and the viewer is expected to finish once no work is
 * left.
 */
package com.pelvavex.photosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;

import com.android.objects.FrameData;
import com.android.utils.Constant;
import com.android.utils.Utils;
import com.google.gson.Gson;
import com.pelvavex.AppTest;
import com.pelvavex.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The Device.Scanner and Device.Store shadows replace the framework classes they target for every
 * test here.
 */
@Config(shadows = {Device.Scanner.class, Device.Store.class})
public class ImageViewsActivityTest extends AppTest {

    // The extras are strings, not ints, hence "" + total; idling afterwards runs setup work the
    // viewer posts to the main looper.
    private static ImageViewsActivity open(FrameData photo, int total) {
        Intent intent = new Intent().putExtra("start", "0").putExtra("total", "" + total)
                .putExtra("FrameCategory", new Gson().toJson(photo));
        ImageViewsActivity viewer = Robolectric.buildActivity(ImageViewsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    @Test
    public void viewerSharesSetsAsPagesAndDeletesAfterConfirm() throws Exception {
        // Pointing storage at the app's files folder keeps saveWorks and getMyWorksFromSdcard on
        // the same folder; index 0 of both is the newest work.
        Constant.storagePath = app.getFilesDir().getAbsolutePath();
        List<File> works = MyWorksActivityTest.saveWorks(3);
        ImageViewsActivity viewer = open(Utils.getMyWorksFromSdcard().get(0), 3);
        // The buttons come up disabled and turn on once the work is loaded.
        assertTrue(waitFor(() -> viewer.findViewById(R.id.frmShare).isEnabled()));

        viewer.findViewById(R.id.frmShare).performClick();
        assertTrue(Device.chosen(viewer, Intent.ACTION_SEND).hasExtra(Intent.EXTRA_STREAM));
        viewer.findViewById(R.id.frmSetAsWallpaper).performClick();
        Intent setAs = Device.chosen(viewer, Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", setAs.getType());
        // Set-as hands over a content URI with a generic image type rather than a file path.
        assertEquals("content", setAs.getData().getScheme());

        // Moving on shows works.get(1), which the next two taps on frmDownload target.
        viewer.findViewById(R.id.frm_next).performClick();
        viewer.findViewById(R.id.frmDownload).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // txt_exit dismisses the dialog without deleting.
        confirm.findViewById(R.id.txt_exit).performClick();
        assertTrue(works.get(1).exists());

        viewer.findViewById(R.id.frmDownload).performClick();
        confirm = ShadowDialog.getLatestDialog();
        // Tapping the label toggles the "don't ask again" checkbox.
        confirm.findViewById(R.id.te_drf).performClick();
        assertTrue(((CheckBox) confirm.findViewById(R.id.checkBox)).isChecked());
        confirm.findViewById(R.id.txt_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertFalse(works.get(1).exists());

        // "don't ask again": the next deletes go without the dialog; the last one closes the viewer
        viewer.findViewById(R.id.frmDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After works.get(1) is gone, the viewer shows works.get(0), then works.get(2).
        assertFalse(works.get(0).exists());
        viewer.findViewById(R.id.frmDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(works.get(2).exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerOpenedWithOnlyAStartIndexActsOnTheWorkThere() throws Exception {
        Constant.storagePath = app.getFilesDir().getAbsolutePath();
        List<File> works = MyWorksActivityTest.saveWorks(3);
        // There is no FrameCategory extra, so the viewer has to pick the work from the start
        // index, here 1.
        Intent intent = new Intent().putExtra("start", "1").putExtra("total", "3");
        ImageViewsActivity viewer = Robolectric.buildActivity(ImageViewsActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> viewer.findViewById(R.id.frmDownload).isEnabled()));
        // With DeleteDilaog preset this way, the tap deletes at once and no dialog is answered.
        Utils.setPref(viewer, "DeleteDilaog", 10);
        viewer.findViewById(R.id.frmDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(works.get(1).exists());
    }

    @Test
    public void missingFileIsNeitherSharedNorSetNorDeleted() {
        Constant.storagePath = app.getFilesDir().getAbsolutePath();
        FrameData gone = new FrameData();
        // The path lies in the works folder, but no file exists there.
        gone.sdcardPath = new File(app.getFilesDir(), "Mehndi Design App Offline/gone.png").getPath();
        ImageViewsActivity viewer = open(gone, 1);
        Utils.setPref(viewer, "DeleteDilaog", 10);
        viewer.findViewById(R.id.frmShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.Picture_not_exist_in_memory_card), ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.frmSetAsWallpaper).performClick();
        viewer.findViewById(R.id.frmDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither set-as nor delete started anything or closed the viewer.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void workThatOnlyTheMediaStoreDeletesLeavesTheViewer() {
        Constant.storagePath = app.getFilesDir().getAbsolutePath();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "stored.png");
        // The inserted row gets a DATA path from the store, but no file is written there.
        Uri entry = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Cursor path = app.getContentResolver().query(entry, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        path.moveToFirst();
        FrameData stored = new FrameData();
        stored.sdcardPath = path.getString(0);  // listed by the store, with no file to delete directly
        path.close();
        ImageViewsActivity viewer = open(stored, 1);
        Utils.setPref(viewer, "DeleteDilaog", 10);
        viewer.findViewById(R.id.frmDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try (Cursor left = app.getContentResolver().query(entry, null, null, null, null)) {
            assertEquals(0, left.getCount());
        }
        assertTrue(viewer.isFinishing());  // no work left
    }
}
