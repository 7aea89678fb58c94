/*
 * Tests the list of top-level drawing folders built from the server's data. The first test reads
 * rows through CategoryListActivityTest.rows, waits for the thumbnail bitmap, taps the row and
 * decodes the folder JSON passed to CategoryListActivity. The second restarts the server on a
 * temporary data folder that holds only how_to_draw and an empty folder, and checks that loading
 * still ends.
 */
package com.pelvavex.howtodraw;

import static com.pelvavex.howtodraw.CategoryListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.objects.CategoryAllDatInfoClass;
import com.google.gson.Gson;
import com.pelvavex.AppTest;
import com.pelvavex.photosuit.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import server.LocalServer;

public class AllCategoryListActivityTest extends AppTest {

    @Test
    public void listsOtherTopFoldersAndOpensOne() throws Exception {
        AllCategoryListActivity activity = Robolectric.buildActivity(AllCategoryListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lstlist);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        // The default data gives one listed row: animals, shown as Animals with a count of two
        // sketches.
        assertEquals(List.of("Animals|2 Sketches"), rows(list));
        ImageView thumb = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_category);
        // Thumbnails arrive after the rows, so the test waits until the image view holds a bitmap.
        assertTrue(waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());
        CategoryAllDatInfoClass folder = new Gson().fromJson(next.getStringExtra("categoryAllDatInfoClass"), CategoryAllDatInfoClass.class);
        // The extra keeps the folder's raw name and its sub-folders in order, the second being
        // 2-fish.
        assertEquals("animals", folder.name);
        assertEquals("2-fish", folder.sub_dir.categoryInfoClasses.get(1).name);
    }

    @Test
    public void answerWithOnlyOwnAndEmptyFoldersListsNothingAndEndsProgress() throws Exception {
        File data = Files.createTempDirectory("data").toFile();
        new File(data, "drawings/how_to_draw/1-cat").mkdirs();
        Files.write(new File(data, "drawings/how_to_draw/1-cat/1.png").toPath(), new byte[1]);
        new File(data, "drawings/empty").mkdirs();
        server.stop(0); // serve only the app's own folder and an empty one
        // Restarting on the same server_url port sends the activity's requests to the new data
        // folder.
        server = LocalServer.start(Uri.parse(app.getString(R.string.server_url)).getPort(), data);

        AllCategoryListActivity activity = Robolectric.buildActivity(AllCategoryListActivity.class).setup().get();
        // Loading is over once a progress dialog exists and is no longer showing, even when
        // nothing is listed.
        assertTrue(waitFor(() -> {
            Dialog progress = ShadowDialog.getLatestDialog();
            return progress != null && !progress.isShowing();
        }));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.lstlist)).getAdapter().getItemCount());
    }
}
