/*
 * Tests MyWorksActivity, the grid of saved works reached from the home screen's my-work button.
 * saveWorks writes the works with descending timestamps, so the grid's newest-first order can be
 * checked slot by slot, nine to a page. Each slot's FrameData tag tells which file it shows. The
 * tests also cover the empty folder, the return from the viewer after a delete, and the
 * interstitial and ad slots when no ad fills.
 */
package com.pelvavex.photosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.objects.FrameData;
import com.android.utils.Constant;
import com.android.utils.Utils;
import com.google.gson.Gson;
import com.pelvavex.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MyWorksActivityTest extends AppTest {

    /** Saves n copies of a small PNG in the app folder under Constant.storagePath, index 0 the newest. */
    public static List<File> saveWorks(int n) throws Exception {
        // Files go under whatever Constant.storagePath holds at call time.
        File dir = new File(Constant.storagePath, "Mehndi Design App Offline");
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = new File(dir, "Mehndi Design App Offline_" + i + ".png");
            // Each work is a copy of the same PNG, read from a path relative to the working
            // directory; Files.copy without REPLACE_EXISTING throws if the name already exists, so
            // a folder can be filled only once.
            Files.copy(new File("stubs/server/data/ideas/1.png").toPath(), file.toPath());
            // The files are one minute apart, newest first: work 2 is stamped 120,000 ms before
            // work 0.
            file.setLastModified(1_600_000_000_000L - i * 60_000L);
            files.add(file);
        }
        return files;
    }

    private static String shown(Activity grid, int slot) {
        FrameData frame = (FrameData) grid.findViewById(slot).getTag();
        // An empty slot has no tag and yields null.
        return frame == null ? null : frame.sdcardPath;
    }

    /** What the views in an ad slot show: the ad stand-ins add empty views. */
    private static int adContent(ViewGroup slot) {
        int shown = 0;
        for (int i = 0; i < slot.getChildCount(); i++) {
            View ad = slot.getChildAt(i);
            // A child group counts its children and any other view counts 1, so a slot holding one
            // empty layout scores 0.
            shown += ad instanceof ViewGroup ? ((ViewGroup) ad).getChildCount() : 1;
        }
        return shown;
    }

    @Test
    public void myWorkShowsSavedImagesNineAPageAndTapOpensViewer() throws Exception {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten works plus an empty other.png in the same folder; the pages below show that
        // other.png is not listed: nine works on page one and one on page two.
        List<File> works = saveWorks(10);
        new File(works.get(0).getParentFile(), "other.png").createNewFile();
        home.findViewById(R.id.lymywork).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyWorksActivity.class.getName(), intent.getComponent().getClassName());

        MyWorksActivity grid = Robolectric.buildActivity(MyWorksActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(works.get(0).getPath(), shown(grid, R.id.image01));    // newest first
        assertEquals(works.get(8).getPath(), shown(grid, R.id.image09));
        assertEquals(View.GONE, grid.findViewById(R.id.imgNoMedia).getVisibility());
        grid.findViewById(R.id.frm_next).performClick();
        assertEquals(works.get(9).getPath(), shown(grid, R.id.image01));
        assertNull(shown(grid, R.id.image02));

        grid.findViewById(R.id.image01).performClick();
        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageViewsActivity.class.getName(), viewer.getComponent().getClassName());
        // start is the work's index across pages, 9 + 0 for the first slot of page 2, and total is
        // the count; both travel as strings.
        assertEquals("9", viewer.getStringExtra("start"));
        assertEquals("10", viewer.getStringExtra("total"));
        assertEquals(works.get(9).getPath(),
                new Gson().fromJson(viewer.getStringExtra("FrameCategory"), FrameData.class).sdcardPath);

        // the viewer deleted the only image of page 2: back on the grid, page 1 is shown again
        works.get(9).delete();
        // Handing the grid a result reloads it; page 2 is now empty, so it falls back to page 1.
        shadowOf(grid).receiveResult(viewer, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(works.get(0).getPath(), shown(grid, R.id.image01));
        assertEquals("1", ((TextView) grid.findViewById(R.id.txt_page)).getText().toString());
    }

    @Test
    public void emptyFolderShowsNoDownloadTextAndNothingOpens() {
        Constant.storagePath = app.getFilesDir().getAbsolutePath();
        MyWorksActivity grid = Robolectric.buildActivity(MyWorksActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView empty = grid.findViewById(R.id.imgNoMedia);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.no_download), empty.getText().toString());
        // With nothing listed, next and a tap on a slot do nothing.
        grid.findViewById(R.id.frm_next).performClick();
        grid.findViewById(R.id.image01).performClick();
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void withNoAdTheSlotsStayEmptyCountersStartOverAndFlowsGoOn() throws Exception {
        Constant.storagePath = app.getFilesDir().getAbsolutePath();
        saveWorks(10);
        Utils.setPref(app, "progress_ad_count", 2);
        MyWorksActivity grid = Robolectric.buildActivity(MyWorksActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewById(R.id.frm_next).performClick();
        grid.findViewById(R.id.frm_previous).performClick();   // the 2nd step asks for an interstitial
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, Utils.getPref(grid, "ad_counter_progress", -1));   // no fill: a new cycle
        // With no fill, the step counter goes back to 0 and the count is expected to be 7.
        assertEquals(7, Utils.getPref(grid, "progress_ad_count", -1));
        assertEquals(0, adContent(grid.findViewById(R.id.adLayout)));
        grid.findViewById(R.id.image01).performClick();        // the viewer opens without an ad
        assertNotNull(shadowOf(grid).getNextStartedActivity());

        // the home screen's more-apps strip scrolls on every frame: run only what is due now
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The exit dialog opens with an empty ad slot as well.
        assertTrue(exit.isShowing());
        assertEquals(0, adContent(exit.findViewById(R.id.adLayout)));
    }
}
