/*
 * Robolectric checks of StartActivity, and once of SplashActivity, driven from the outside. The
 * saved "updateappdata" preference is written first when a test needs a server reply, and the
 * activity is built and set up after that. Permission prompts are answered by hand, because
 * Robolectric only records them. Timed work runs only while the test idles the main looper on
 * Robolectric's virtual clock. The last test puts a counting Handler into the activity's handler
 * field before setup, so that every run of the activity's runnable through that handler can be
 * counted.
 */
package com.pelvavex.photosuit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.android.utils.Utils;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.AppTest;
import com.pelvavex.adapter.AdsAdapterHorizontal;
import com.pelvavex.howtodraw.AllCategoryListActivity;
import com.pelvavex.howtodraw.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The other home screen's Start, Ideas and My Work buttons (media permission on SDK 33+). */
public class StartActivityTest extends AppTest {

    @Test
    public void buttonsOpenCategoriesIdeasAndMyWorkOnceMediaPermissionIsGranted() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The first click starts no screen yet: Robolectric records the permission prompt as a
        // started activity with the request-permissions action.
        activity.findViewById(R.id.lyStart).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, asked.requestedPermissions);

        // Robolectric never answers a prompt itself, so the test grants the permission in the
        // shadow application and then calls the callback with the recorded request code and
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AllCategoryListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.lyIdeas).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.lymywork).performClick();
        assertEquals(MyWorksActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedReplyWithoutMetaValuesStartsBothHomeScreensWithTheBundledApps() {
        // The reply has statuscode 1 but no meta_values, so each home screen has to fall back to
        // its bundled app list instead of failing or showing nothing.
        Utils.setPref(app, "updateappdata", "{\"statuscode\": 1}");
        for (Class<? extends Activity> home : Arrays.asList(StartActivity.class, SplashActivity.class)) {
            Activity activity = Robolectric.buildActivity(home).setup().get();
            // Idling 10 ms on the virtual clock runs the work that setup posted to the main looper
            // before the tag is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            assertEquals(app.getString(R.string.moreapps_package_1), activity.findViewById(R.id.img_moreapps_1).getTag());
        }
    }

    @Test
    public void moreAppsStripLaysOutNothingWhileItHasNoApps() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView strip = activity.findViewById(R.id.list_ads);
        // A null list stands for "no apps yet"; measuring and laying out the strip must not throw.
        strip.setAdapter(new AdsAdapterHorizontal(activity, null));
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 120);
        // No children after an exact 480 by 120 layout shows that the adapter counts a null list
        // as zero items.
        assertEquals(0, strip.getChildCount());
    }

    @Test
    public void moreAppsStripHoldsEachAppOnceAndStepsOnceASecondWhileOpen() {
        Utils.setPref(app, "updateappdata", "{\"statuscode\": 1, \"meta_values\": {\"ad_data\": [{\"package_name\": \"a\"},"
                + " {\"package_name\": \"b\"}, {\"package_name\": \"c\"}, {\"package_name\": \"d\"}]}}");
        ActivityController<StartActivity> home = Robolectric.buildActivity(StartActivity.class);
        StartActivity activity = home.get();
        AtomicInteger steps = new AtomicInteger();
        // The handler is replaced between get() and setup(), so the first post made during setup
        // already reaches the counter. Only messages whose callback is activity.runnable are
        // counted.
        activity.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                if (msg.getCallback() == activity.runnable) steps.incrementAndGet();
                super.dispatchMessage(msg);
            }
        };
        home.setup();
        // Over 2500 ms of virtual time the step runs at 0, 1000 and 2000 ms; the next run at 3000
        // ms is not reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(3, steps.get());  // at once, after 1 s and after 2 s
        // The same data is shown a second time, and a size of 4 means the four packages were
        // replaced, not appended again.
        activity.DisplayMoreAppsData(false);  // as after a server reply
        assertEquals(4, activity.adData.size());

        home.pause().stop().destroy();
        // 3000 ms would cover three more steps if the runnable were still queued, so the count
        // staying at 3 shows that closing the screen removes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(3, steps.get());  // none once the screen is closed
    }
}
