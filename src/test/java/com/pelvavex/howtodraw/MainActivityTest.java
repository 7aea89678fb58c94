/*
 * Checks MainActivity's drawing list against the test server's answer and against a cached answer,
 * and what tapping a row hands to DashboardActivity. The cache lives in the preferences
 * category_json_data and category_time, the latter in seconds. A cache younger than a day is
 * parsed in place, while an older one is fetched again.
 */
package com.pelvavex.howtodraw;

import static com.pelvavex.howtodraw.CategoryListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.objects.CategoryInfoClass;
import com.android.utils.Utils;
import com.google.gson.Gson;
import com.pelvavex.AppTest;
import com.pelvavex.photosuit.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MainActivityTest extends AppTest {

    /**
     * Expected rows as rows() renders them: name, steps text, level and the level button's
     * drawable id, joined by "|".
     */
    private static final List<String> SERVER_ROWS = List.of("Flower|2 Steps|Easy|" + R.drawable.btn_easy,
            "Leaf Pattern|3 Steps|Medium|" + R.drawable.btn_normal, "Peacock|3 Steps|Hard|" + R.drawable.btn_hard);

    private RecyclerView open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lstlist);
    }

    @Test
    public void listsOwnDrawingsFromServerAndOpensStepsViewer() throws Exception {
        // A non-zero page beforehand makes the reset to 0 after the tap observable.
        Utils.setPref(app, "category_page", 3);
        RecyclerView list = open();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        assertEquals(SERVER_ROWS, rows(list));
        assertTrue(Utils.getPref(app, "category_json_data", "").contains("leaf_pattern"));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("how_to_draw", next.getStringExtra("main_category_name"));
        // The drawing travels as Gson JSON in the categoryInfoClass extra, so decoding it gives
        // back its name and step images.
        CategoryInfoClass drawing = new Gson().fromJson(next.getStringExtra("categoryInfoClass"), CategoryInfoClass.class);
        assertEquals("Peacock", drawing.category);
        assertEquals(List.of("1.png", "2.png", "3.png"), drawing.steps.images);
        assertEquals(0, Utils.getPref(app, "category_page", -1));
    }

    @Test
    public void cacheYoungerThanADayIsParsedWithoutRequestAndOlderOneIsRefetched() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Names carry a level number before a hyphen: "2-sea_turtle" becomes "Sea Turtle" at
        // Medium and "7-dog" is expected at Easy, while "1-a-b" and "plain" give no row; cached
        // rows have an empty steps field.
        Utils.setPref(app, "category_json_data", "{\"statuscode\":1,\"data\":{\"categories\":[{\"name\":\"1-cat_face\"},"
                + "{\"name\":\"2-sea_turtle\"},{\"name\":\"3-owl\"},{\"name\":\"7-dog\"},{\"name\":\"1-a-b\"},{\"name\":\"plain\"}]}}");
        // 86000 seconds is just under a day (86400), so this cache counts as fresh; 86500 below is
        // just over.
        Utils.setPref(app, "category_time", now - 86000);
        RecyclerView cached = open();
        List<String> cachedRows = List.of("Cat Face||Easy|" + R.drawable.btn_easy, "Sea Turtle||Medium|" + R.drawable.btn_normal,
                "Owl||Hard|" + R.drawable.btn_hard, "Dog||Easy|" + R.drawable.btn_easy);
        assertEquals(cachedRows, rows(cached));

        Utils.setPref(app, "category_time", now - 86500);
        RecyclerView refetched = open();
        assertTrue(waitFor(() -> refetched.getAdapter().getItemCount() > 0));
        assertEquals(SERVER_ROWS, rows(refetched));
        // A refetch stamps category_time with the current time in seconds.
        assertTrue(Utils.getPref(app, "category_time", 0L) >= now);
        // a request from the first screen would have been answered by now and added its rows
        assertEquals(cachedRows, rows(cached));
    }
}
