/*
 * Tests the saved-works grid and the viewer it opens. openGrid and openViewer mount storage, point
 * Constant.storagePath at the files folder and write works through MyWorksActivityTest.saveWorks
 * before building the activity. The grid pages works six at a time and passes the tapped work's
 * index and the whole path list to ImageDetailsGalleryActivity. The viewer tests cover share,
 * set-as, confirmed delete, pick mode, and delete through a media provider.
 */
package com.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.android.utils.Constant;
import com.pelvavex.AppTest;
import com.pelvavex.Device;
import com.pelvavex.photosuit.MyWorksActivityTest;
import com.pelvavex.photosuit.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The scanner and store shadows let share, set-as and delete finish their media calls inside the
 * test.
 */
@Config(shadows = {Device.Scanner.class, Device.Store.class})
public class MyGalleryActivityTest extends AppTest {

    @Test
    public void sixSlotGridOpensViewerThatSharesSetsAsAndDeletes() throws Exception {
        // Seven works fill all six slots of the first page and leave one for the second.
        MyGalleryActivity grid = openGrid(7);
        for (int slot : new int[]{R.id.image01, R.id.image02, R.id.image03, R.id.image04, R.id.image05, R.id.image06}) {
            assertNotNull(grid.findViewById(slot).getTag());
        }
        // On the second page only image01 holds a work, so image02 is hidden but keeps its place.
        grid.findViewById(R.id.frm_next).performClick();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.image01).getVisibility());
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.image02).getVisibility());
        grid.findViewById(R.id.image01).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageDetailsGalleryActivity.class.getName(), intent.getComponent().getClassName());
        // The first slot of page two is the seventh work, index 6 in the passed list, and that
        // index is the file deleted later.
        assertEquals(6, intent.getIntExtra("image_position", -1));
        File last = new File(((ArrayList<?>) intent.getSerializableExtra("ARRAYLIST")).get(6).toString());

        ImageDetailsGalleryActivity viewer = Robolectric.buildActivity(ImageDetailsGalleryActivity.class, intent).setup().get();
        // Share is clicked only after it becomes enabled, which waitFor polls for.
        assertTrue(waitFor(() -> viewer.findViewById(R.id.frmShare).isEnabled()));
        viewer.findViewById(R.id.frmShare).performClick();
        Device.chosen(viewer, Intent.ACTION_SEND);
        viewer.findViewById(R.id.frmSetAsWallpaper).performClick();
        Device.chosen(viewer, Intent.ACTION_ATTACH_DATA);

        viewer.findViewById(R.id.frmDownload).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txt_save).performClick();
        // Idling runs any main-looper work left by the confirmed delete before the file is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(last.exists());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        // Back finishes the viewer with result code 9999.
        assertEquals(9999, shadowOf(viewer).getResultCode());
    }

    private MyGalleryActivity openGrid(int works) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Constant.storagePath = app.getFilesDir().getAbsolutePath();
        MyWorksActivityTest.saveWorks(works);
        MyGalleryActivity grid = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        // Idling lets the grid finish filling its slots before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void lastFullPageDimsNext() throws Exception {
        // Twelve works are exactly two full pages. On the second page next is tinted with the grey
        // MULTIPLY filter, because no third page follows.
        MyGalleryActivity grid = openGrid(12);
        grid.findViewById(R.id.frm_next).performClick();
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#77777777"), PorterDuff.Mode.MULTIPLY),
                ((ImageView) grid.findViewById(R.id.img_next)).getColorFilter());
    }

    @Test
    public void emptyGalleryOpensNothingOnTap() throws Exception {
        MyGalleryActivity grid = openGrid(0);
        grid.findViewById(R.id.image01).performClick();
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    private ImageDetailsGalleryActivity openViewer(boolean pick) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Constant.storagePath = app.getFilesDir().getAbsolutePath();
        // saveWorks(1) writes one work; its absolute path is the only list entry, opened at
        // position 0.
        String work = MyWorksActivityTest.saveWorks(1).get(0).getAbsolutePath();
        Intent intent = new Intent().putExtra("isHandleimage", pick).putExtra("image_position", 0)
                .putExtra("ARRAYLIST", new ArrayList<>(List.of(work)));
        return Robolectric.buildActivity(ImageDetailsGalleryActivity.class, intent).setup().get();
    }

    @Test
    public void tickInPickModeReturnsTheImageAndKeepsIt() throws Exception {
        ImageDetailsGalleryActivity viewer = openViewer(true);
        viewer.findViewById(R.id.frmDownload).performClick();
        assertTrue(viewer.isFinishing());
        String path = shadowOf(viewer).getResultIntent().getStringExtra("sdcardPath");
        // Pick mode returns the work's path and leaves the file on disk.
        assertTrue(path.endsWith("Mehndi Design App Offline_0.png") && new File(path).exists());
    }

    @Test
    public void deleteThroughTheMediaStoreReloadsTheList() throws Exception {
        ImageDetailsGalleryActivity viewer = openViewer(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the file beforehand makes the viewer's own file delete fail, so removal has to
        // go through the media content provider.
        new File(Constant.storagePath, "Mehndi Design App Offline/Mehndi Design App Offline_0.png").delete();  // direct delete fails
        // The provider answers any query with one row holding id 7 and reports one row deleted for
        // any delete.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {  // the image's row
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor row = new MatrixCursor(columns);
                row.addRow(new Object[]{7});
                return row;
            }
            public int delete(Uri uri, String where, String[] args) { return 1; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        viewer.findViewById(R.id.frmDownload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());  // the reloaded list is empty
    }
}
