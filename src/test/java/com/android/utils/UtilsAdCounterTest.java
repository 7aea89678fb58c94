/*
 * Drives the ad counters in Utils only through shared preferences. Each test writes counter values
 * with setPref, calls a canShow method, then reads back which counters were zeroed, raised or
 * redrawn. Reads default to -1, so a key that was never written stays distinct from zero.
 */
package com.android.utils;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsAdCounterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void set(String key, int value) {
        Utils.setPref(context, key, value);
    }

    private int get(String key) {
        return Utils.getPref(context, key, -1);
    }

    /**
     * The new position is drawn at random, so only its inclusive range low..high is checked.
     */
    private void redrawn(String key, int low, int high) {
        assertTrue(get(key) >= low && get(key) <= high);
    }

    @Test
    public void interstitialShowsAtItsThresholdOrPositionAndStartsOver() {
        assertFalse(Utils.canShowAd(context));                 // 0 of the default position 7
        set("progress_ad_counter", 5);
        set("ad_counter_progress", 5);
        set("progress_ad_count", 5);
        // With all three keys at 5 the ad shows, and progress_ad_count is then raised from 5 to 8.
        // That puts it above ad_counter_progress, so the next call returns false.
        assertTrue(Utils.canShowAd(context));
        assertEquals(8, get("progress_ad_count"));             // pushed past the position
        assertFalse(Utils.canShowAd(context));
        set("ad_counter_progress", 7);                         // the position: show, new cycle
        assertTrue(Utils.canShowAd(context));
        assertEquals(0, get("progress_ad_counter"));
        redrawn("progress_ad_count", 5, 7);
        set("ad_counter_progress", 6);
        set("progress_ad_counter", 7);                         // cycle overrun: no ad, new cycle
        assertFalse(Utils.canShowAd(context));
        assertEquals(0, get("progress_ad_counter"));
        // resetAdCounter zeroes ad_counter_progress and puts progress_ad_count back to 7, the
        // default position.
        Utils.resetAdCounter(context);
        assertEquals(0, get("ad_counter_progress"));
        assertEquals(7, get("progress_ad_count"));
    }

    @Test
    public void directAndRotateAdsZeroTheirCountersOnEveryHitAndOverrun() {
        set("ad_direct_counter_rotate", 5);                    // the default direct position 5
        assertTrue(Utils.canShowDirectAd(context));
        assertEquals(0, get("ad_direct_counter_rotate"));
        redrawn("direct_ad_count", 3, 5);
        set("direct_ad_count", 2);
        set("ad_direct_counter_rotate", 2);
        assertTrue(Utils.canShowDirectAd(context));            // threshold inside the cycle
        assertEquals(0, get("ad_direct_counter_rotate"));
        // A hit on the in-cycle threshold of 2 moves the threshold up to 6, beyond the counter's
        // new start of 0.
        assertEquals(6, get("direct_ad_count"));

        for (int step = 1; step <= 3; step++) {                // the default rotate position 3
            Utils.incrementRotateAdCounter(context);
            // Only the third increment reaches position 3, so canShowRotateAd returns true once,
            // on step 3, and false on steps 1 and 2.
            assertEquals(step == 3, Utils.canShowRotateAd(context));
        }
        assertEquals(0, get("ad_counter_rotate"));
        redrawn("rotate_ad_count", 1, 3);
        set("rotate_ad_counter", 3);
        set("ad_counter_rotate", 1);
        assertFalse(Utils.canShowRotateAd(context));           // overrun: no ad, both zeroed
        assertEquals(0, get("ad_counter_rotate"));
        assertEquals(0, get("rotate_ad_counter"));
    }
}
