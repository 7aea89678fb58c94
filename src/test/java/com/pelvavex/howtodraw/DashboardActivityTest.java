/*
 * Opens a drawing from MainActivity's list in DashboardActivity and checks the steps pager,
 * panning on a zoomed step, and the last-page shortcut kept in preferences. Each started activity
 * is read back as an Intent through Robolectric's shadow and then built by hand, so the extras
 * pass from screen to screen as they would on a device. The preferences category_page and
 * category_NAME are the shared state: the viewer writes them when it opens and when the page
 * changes, and MainActivity reads them for its return shortcut.
 */
package com.pelvavex.howtodraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.utils.Utils;
import com.pelvavex.AppTest;
import com.pelvavex.adapter.MyAdapter;
import com.pelvavex.photosuit.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DashboardActivityTest extends AppTest {

    @Test
    public void pagesStepsAndReturnShortcutReopensLastPage() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = main.get().findViewById(R.id.lstlist);
        // The list fills asynchronously, so the test waits for its three drawings before touching
        // any row.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        CategoryListActivityTest.rows(list); // lays the rows out
        // Position 1 is the second drawing, which the title check below expects to be Leaf
        // Pattern.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();

        DashboardActivity viewer = Robolectric.buildActivity(DashboardActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertTrue(pager.getAdapter() instanceof MyAdapter);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Leaf Pattern", viewer.getSupportActionBar().getTitle().toString());
        ImageView step = pager.getChildAt(0).findViewById(R.id.img_category);
        assertTrue(waitFor(() -> step.getDrawable() instanceof BitmapDrawable));
        step.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        step.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 40, 0));
        assertEquals(0f, step.getTranslationX(), 0.01f);  // at scale 1 the swipe is the pager's
        step.setScaleX(2f);
        step.setScaleY(2f);
        step.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 40, 40, 0));
        // 60 matches the offset from the ACTION_DOWN point, 40 - 10 = 30 on each axis, multiplied
        // by the scale of 2; the earlier move at scale 1 left no translation behind.
        assertEquals(60f, step.getTranslationX(), 0.01f);
        assertEquals(60f, step.getTranslationY(), 0.01f);

        pager.setCurrentItem(2);
        // Running the main looper's pending work lets the page change reach the preferences before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Utils.getPref(app, "category_page", 0));
        assertEquals("Leaf Pattern", Utils.getPref(app, "category_NAME", ""));

        // Pausing and resuming MainActivity makes it read the saved page again, after which the
        // return shortcut is expected to show.
        main.pause().resume();
        View shortcut = main.get().findViewById(R.id.rl_return);
        assertEquals(View.VISIBLE, shortcut.getVisibility());
        shortcut.performClick();
        Intent reopen = shadowOf(main.get()).getNextStartedActivity();
        ViewPager again = Robolectric.buildActivity(DashboardActivity.class, reopen).setup().get().findViewById(R.id.viewPager);
        assertEquals(2, again.getCurrentItem());

        // another folder's drawing leaves the shortcut as it is
        Intent other = new Intent(reopen).putExtra("main_category_name", "cat_face");
        Robolectric.buildActivity(DashboardActivity.class, other).setup().get().<ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Only a drawing of the app's own folder updates category_page: the cat_face viewer moved
        // to page 1, but the stored page stays 2.
        assertEquals(2, Utils.getPref(app, "category_page", 0));

        // another drawing of the app's folder saves the page it opens on with its name
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent first = shadowOf(main.get()).getNextStartedActivity();
        // Presetting page 2 makes the reset visible: opening a drawing from the list stores its
        // starting page before any swipe.
        Utils.setPref(app, "category_page", 2);
        Robolectric.buildActivity(DashboardActivity.class, first).setup();
        assertEquals(0, Utils.getPref(app, "category_page", -1));
    }
}
