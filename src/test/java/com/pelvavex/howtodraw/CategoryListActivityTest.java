/*
 * Tests the drawing list for one folder, which the activity gets as JSON in the
 * categoryAllDatInfoClass extra. open builds it with FOLDER. rows lays the RecyclerView out in a
 * 1000 by 4000 box so that every row has a view holder, then reads its texts and level icon.
 * setOnline flips the mobile network and broadcasts the change, which drives the no-internet
 * dialog and the activity's rebuild.
 */
package com.pelvavex.howtodraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.objects.CategoryInfoClass;
import com.google.gson.Gson;
import com.pelvavex.AppTest;
import com.pelvavex.photosuit.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CategoryListActivityTest extends AppTest {

    /** The extra the all-categories list passes for the server's how_to_draw folder, plus a name that is left out. */
    private static final String FOLDER = "{\"name\":\"how_to_draw\",\"sub_dir\":{\"thumb\":\"thumb.png\",\"categories\":["
            + "{\"name\":\"1-flower\",\"sub_dir\":{\"thumb\":\"thumb.png\",\"images\":[\"1.png\",\"2.png\"]}},"
            + "{\"name\":\"2-leaf_pattern\",\"sub_dir\":{\"thumb\":\"thumb.png\",\"images\":[\"1.png\",\"2.png\",\"3.png\"]}},"
            + "{\"name\":\"1-a-b\",\"sub_dir\":{\"thumb\":\"thumb.png\",\"images\":[\"1.png\"]}},"
            + "{\"name\":\"3-peacock\",\"sub_dir\":{\"thumb\":\"thumb.png\",\"images\":[\"1.png\",\"2.png\",\"3.png\"]}}]}}";

    private ActivityController<CategoryListActivity> open() {
        Intent intent = new Intent(app, CategoryListActivity.class).putExtra("categoryAllDatInfoClass", FOLDER);
        return Robolectric.buildActivity(CategoryListActivity.class, intent).setup();
    }

    @Test
    public void listsDrawingsWithStepsAndLevelAndOpensStepsViewer() {
        CategoryListActivity activity = open().get();
        RecyclerView list = activity.findViewById(R.id.lstlist);
        // Names are title-cased with underscores turned into spaces, the step count equals the
        // image count, and each level has its own drawable.
        assertEquals(List.of("Flower|2 Steps|Easy|" + R.drawable.btn_easy, "Leaf Pattern|3 Steps|Medium|" + R.drawable.btn_normal,
                "Peacock|3 Steps|Hard|" + R.drawable.btn_hard), rows(list));

        // Position 1 is Leaf Pattern. Its JSON goes to DashboardActivity together with the folder
        // name, and its three images arrive as steps.images.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("how_to_draw", next.getStringExtra("main_category_name"));
        CategoryInfoClass drawing = new Gson().fromJson(next.getStringExtra("categoryInfoClass"), CategoryInfoClass.class);
        assertEquals("2-leaf_pattern", drawing.name);
        assertEquals(List.of("1.png", "2.png", "3.png"), drawing.steps.images);
    }

    @Test
    public void offlineShowsNoInternetDialogAndReturningConnectionRebuildsList() {
        setOnline(false);
        ActivityController<CategoryListActivity> controller = open();
        CategoryListActivity offline = controller.get();
        // Offline, the alert shows at once and the list stays empty.
        assertTrue(offline.alert.isAlertDialogShowing());
        assertEquals(0, ((RecyclerView) offline.findViewById(R.id.lstlist)).getAdapter().getItemCount());

        setOnline(true);
        assertFalse(offline.alert.isAlertDialogShowing());
        // Regaining the connection recreates the activity, so the controller now holds a new
        // instance, listing three rows.
        CategoryListActivity rebuilt = controller.get();
        assertNotSame(offline, rebuilt);
        assertEquals(3, rows(rebuilt.findViewById(R.id.lstlist)).size());

        setOnline(false);
        assertTrue(rebuilt.alert.isAlertDialogShowing());
        // Going offline again shows the alert on the rebuilt instance and posts this toast.
        assertEquals("Internet Connection Disabled.\nPlease Wait ", ShadowToast.getTextOfLatestToast());
    }

    /** Switches the mobile network on or off and sends the connectivity broadcast. */
    static void setOnline(boolean online) {
        // The method is static and fetches the application itself, so other test classes can call
        // it too.
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The mobile network info is changed in place, so getNetworkInfo must return an entry for
        // TYPE_MOBILE.
        shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE))
                .setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // The broadcast is what the activity reacts to; idling the main looper delivers it before
        // the caller checks.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row as "name|steps", plus "|level|level icon" on drawing rows. */
    static List<String> rows(RecyclerView list) {
        // findViewHolderForAdapterPosition finds only rows that have been laid out, so the list
        // gets room for every row first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String text = ((TextView) row.findViewById(R.id.txt_category_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.txt_category_step)).getText();
            TextView level = row.findViewById(R.id.txt_category_level);
            // Only drawing rows have a level view; folder rows, as in the all-categories list,
            // give just the name and step text.
            if (level != null) {
                ImageView icon = row.findViewById(R.id.img_category_level);
                text += "|" + level.getText() + "|" + shadowOf(icon.getDrawable()).getCreatedFromResId();
            }
            rows.add(text);
        }
        return rows;
    }
}
