package com.pelvavex.photosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.utils.Utils;
import com.pelvavex.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTest {

    @Test
    public void homeScreenShowsButtonsAndStartUpRefreshStoresServerValues() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int id : new int[]{R.id.lyStart, R.id.lyIdeas, R.id.lymywork, R.id.tvpolicy, R.id.adLayout}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertTrue(waitFor(() -> !Utils.getPref(activity, "updateappdata", "").isEmpty()));
        assertEquals("local-admob-banner", Utils.getPref(activity, "addUnitBannerId", ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ads).getVisibility());
    }
}
