/*
 * Tests SplashActivity, the home screen: its buttons, permission request, rate, share, feedback
 * and policy links, the exit dialog, and the start-up refresh from the test server's /awstart
 * answer. Each test gets its own copy of the server data, so serverSends can rewrite awstart.json
 * before start() and the next request sees the change. The refresh stores server values in
 * preferences, and LAST_META_DATE marks that it completed. Update and disabled-service notices are
 * alert dialogs, found through shown() and answered through press().
 */
package com.pelvavex.photosuit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.utils.Constant;
import com.android.utils.Utils;
import com.pelvavex.AppTest;
import com.pelvavex.howtodraw.AllCategoryListActivity;
import com.pelvavex.howtodraw.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

/** The launcher (SplashActivity): its buttons, dialogs and links, and the rules of the start-up refresh. */
public class SplashActivityTest extends AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The temporary copy set by dataDir; serverSends edits the awstart.json inside it.
     */
    private Path data;

    /** A copy of the server's data that a test may change (awstart.json is read at each request). */
    @Override
    protected File dataDir() throws Exception {
        Path from = super.dataDir().toPath();
        data = tmp.newFolder().toPath();
        // Files.walk lists the root and each folder before its contents, so every target folder
        // exists before files are copied into it; the root itself maps to data, an empty folder
        // that REPLACE_EXISTING may overwrite.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, data.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return data.toFile();
    }

    /** The more-apps strip scrolls for ever; frames tied to the clock let idling end. */
    @Before
    public void framesFollowClock() {
        ShadowChoreographer.setPaused(true);
    }

    private void serverSends(String from, String to) throws Exception {
        Path json = data.resolve("awstart.json");
        String text = Files.readString(json);
        // Checking the old text first makes an edit that matches nothing fail here instead of
        // leaving the answer unchanged.
        assertTrue(from, text.contains(from));
        // String.replace swaps every occurrence, not only the first.
        Files.writeString(json, text.replace(from, to));
    }

    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The showing dialog that holds the view. */
    private static Dialog shown(int viewId) {
        // Returns the first dialog still showing that holds the view, or null when none does;
        // dialogs dismissed earlier stay in Robolectric's shown list and are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    private static String message(Dialog alert) {
        // android.R.id.message is the text view that holds an AlertDialog's message.
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** Alert buttons answer through main looper messages, which wait for the next frame. */
    private static void press(Dialog alert, int buttonId) {
        alert.findViewById(buttonId).performClick();
        // 50 ms of looper time lets the click's message and the following frame run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private boolean refreshed(SplashActivity activity) {
        // LAST_META_DATE stays empty until a refresh succeeds, so a non-empty value marks one.
        return !Utils.getPref(activity, "LAST_META_DATE", "").isEmpty();
    }

    @Test
    public void homeScreenShowsButtonsAndStartUpRefreshStoresServerValues() throws Exception {
        // Changing 5 to 9 shows that the stored count came from this answer rather than from a
        // default.
        serverSends("\"rate_us_count\": 5", "\"rate_us_count\": 9");
        SplashActivity activity = start();
        for (int id : new int[]{R.id.lyStart, R.id.lyIdeas, R.id.lymywork, R.id.tvpolicy, R.id.adLayout,
                R.id.img_moreapps_1, R.id.img_moreapps_2, R.id.img_moreapps_3}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertTrue(waitFor(() -> refreshed(activity)));
        // The stored date is today's, formatted dd-MM-yyyy.
        assertEquals(Utils.format(new Date().getTime(), "dd-MM-yyyy"), Utils.getPref(activity, "LAST_META_DATE", ""));
        assertEquals("local-admob-banner", Utils.getPref(activity, "addUnitBannerId", ""));
        assertEquals(9, Utils.getPref(activity, "rate_us_count", 0));
        // four apps: the strip is shown, the three slots take the first entries
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ads).getVisibility());
        assertEquals(4, activity.adData.size());  // each app once
        assertEquals("Sample One", ((TextView) activity.findViewById(R.id.txt_moreapps_1)).getText().toString());
        // Each slot's view carries the package its tap opens.
        assertEquals("com.example.sample.three", activity.findViewById(R.id.img_moreapps_3).getTag());
    }

    @Test
    public void categoryPrefetchStoresTheAppsDrawings() throws Exception {
        SplashActivity activity = start();
        // the app's own folder (how_to_draw), not another one
        assertTrue(waitFor(() -> Utils.getPref(activity, "category_json_data", "").contains("3-peacock")));
        assertFalse(Utils.getPref(activity, "category_json_data", "").contains("cat_face"));
        // category_time is in seconds and has to be within a minute of now.
        assertEquals(System.currentTimeMillis() / 1000L, Utils.getPref(activity, "category_time", 0L), 60);
    }

    @Test
    public void updateNoticeForNewerVersionOpensUpdateUrl() throws Exception {
        serverSends("\"is_update\": 0", "\"is_update\": 1");
        // A server version above the installed one, together with is_update 1, brings up the
        // optional update notice.
        serverSends("\"current_app_version\": 1", "\"current_app_version\": 99");
        SplashActivity activity = start();
        assertTrue(waitFor(() -> shown(android.R.id.message) != null));
        Dialog update = shown(android.R.id.message);
        assertEquals("A new version of How To Draw is available.", message(update));
        // button1 is the positive button.
        press(update, android.R.id.button1);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.pelvavex.photosuit"), market.getData());
        assertFalse(activity.isFinishing());
        assertFalse(Utils.getPref(activity, "isshowupdateDialog", true));  // not again on resume
    }

    @Test
    public void updateNoticeReachesTheIdeasScreenOpenedBeforeTheAnswer() throws Exception {
        serverSends("\"is_update\": 0", "\"is_update\": 1");
        serverSends("\"current_app_version\": 1", "\"current_app_version\": 99");
        // With storage granted, the ideas button opens MainActivity directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity home = start();
        home.findViewById(R.id.lyIdeas).performClick();
        Intent ideas = shadowOf(home).getNextStartedActivity();
        MainActivity list = Robolectric.buildActivity(MainActivity.class, ideas).setup().get();
        assertTrue(waitFor(() -> shown(android.R.id.message) != null));
        // The dialog's context may be wrapped; unwrapping base contexts until the list activity or
        // an unwrapped context is reached shows which activity owns it.
        Context owner = shown(android.R.id.message).getContext();
        while (owner != list && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
        assertEquals(list, owner);
    }

    @Test
    public void updateNoticeOnlyForNewerVersionAndForcedUpdateCannotBeDeclined() throws Exception {
        serverSends("\"is_update\": 0", "\"is_update\": 2");
        // is_update 2 with a version equal to the installed one gives no notice once the refresh
        // is done.
        serverSends("\"current_app_version\": 1", "\"current_app_version\": " + Utils.getAppVersionCode(app));
        SplashActivity same = start();
        assertTrue(waitFor(() -> refreshed(same)));
        assertNull(shown(android.R.id.message));

        serverSends("\"current_app_version\": " + Utils.getAppVersionCode(app), "\"current_app_version\": 99");
        SplashActivity older = start();
        assertTrue(waitFor(() -> shown(android.R.id.message) != null));
        Dialog forced = shown(android.R.id.message);
        // The forced notice can't be cancelled and hides its negative button; accepting it closes
        // the home screen.
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(android.R.id.button2).getVisibility());
        press(forced, android.R.id.button1);
        assertTrue(older.isFinishing());
    }

    @Test
    public void disabledServiceNoticeClosesHomeAndReturnsAtNextStart() throws Exception {
        // statuscode 3 brings the no-service notice, and the Constant.DISABLE_ACCOUNT flag keeps
        // it for later starts.
        serverSends("\"statuscode\": 1", "\"statuscode\": 3");
        SplashActivity activity = start();
        assertTrue(waitFor(() -> shown(android.R.id.message) != null));
        Dialog notice = shown(android.R.id.message);
        assertEquals(app.getString(R.string.no_service_available), message(notice));
        assertTrue(Utils.getPref(activity, Constant.DISABLE_ACCOUNT, false));
        press(notice, android.R.id.button1);
        assertTrue(activity.isFinishing());

        // the next start shows it at once, before the server answers
        start();
        // This is checked straight after start without waiting, so the notice comes from the
        // stored flag.
        assertNotNull(shown(android.R.id.message));
    }

    @Test
    public void serverFailureChangesNothing() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // The handler answers 500 with no body (-1) and counts the requests.
        server.removeContext("/awstart");
        server.createContext("/awstart", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
            asked.incrementAndGet();
        });
        SplashActivity activity = start();
        assertTrue(waitFor(() -> asked.get() > 0));
        // 300,000,000 ns is 0.3 s after the first request was seen.
        long answered = System.nanoTime() + 300_000_000L;
        waitFor(() -> System.nanoTime() > answered); // idles while the 500 answer arrives
        assertFalse(refreshed(activity));
        assertEquals("", Utils.getPref(activity, "updateappdata", ""));
        assertNull(shown(android.R.id.message));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startUpInterstitialLoadStartsANewCycleForACounterLeftPastItsCount() throws Exception {
        // A counter of 5 is already past a count of 3.
        Utils.setPref(app, "progress_ad_count", 3);
        Utils.setPref(app, "ad_counter_progress", 5);
        start();
        assertTrue(waitFor(() -> Utils.getPref(app, "ad_counter_progress", -1) == 0));  // no fill: reset
    }

    @Test
    public void startButtonOpensCategoriesWithStoragePermissionElseAsksForIt() {
        SplashActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.lyStart).performClick();
        // Robolectric records requestPermissions as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Constant.READ_WRITE_PERMISSION_TATTOOIDES, asked.requestCode);
        // Only write permission is requested.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting and delivering the result lets the same button flow go on to the categories.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AllCategoryListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsRateShareAndFeedbackOpenStoreShareAndMail() throws Exception {
        SplashActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.imgrate).performClick();
        // The rate tap shows a progress wheel dialog while the store opens for a result.
        Dialog wheel = shown(R.id.progress_wheel);
        ShadowActivity.IntentForResult store = shadow.getNextStartedActivityForResult();
        assertEquals(Uri.parse("market://details?id=com.pelvavex.photosuit"), store.intent.getData());
        assertEquals(-1, Utils.getPref(activity, "app_open_count", 0));
        assertTrue(store.requestCode >= 0);  // only a request code brings the return back
        // A cancelled return from the store dismisses the wheel.
        shadow.receiveResult(store.intent, Activity.RESULT_CANCELED, null);  // back from the store
        assertFalse(wheel.isShowing());

        activity.findViewById(R.id.imgshare).performClick();
        // Share goes through a chooser, whose EXTRA_INTENT holds the actual send intent.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.pelvavex.photosuit"));

        activity.findViewById(R.id.imgfeedback).performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        ((ViewGroup) activity.findViewById(R.id.lv_extara)).getChildAt(0).performClick();
        // The first entry of lv_extara opens a market link.
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());

        // The more-apps names come from the refresh, so it has to finish before txt_moreapps_2 is
        // tapped.
        assertTrue(waitFor(() -> refreshed(activity)));
        activity.findViewById(R.id.txt_moreapps_2).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.sample.two"), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void rateDialogAfterRateUsCountOpensAndItsChoices() throws Exception {
        // Starting with app_open_count 4 makes this start the one that shows the rate dialog,
        // after which the counter is back at 0.
        Utils.setPref(app, "app_open_count", 4);
        SplashActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(waitFor(() -> shown(R.id.ll_rate) != null));
        assertEquals(0, Utils.getPref(activity, "app_open_count", -5));
        Dialog rate = shown(R.id.ll_rate);
        rate.findViewById(R.id.ll_suggestion).performClick();
        assertFalse(rate.isShowing());
        assertEquals(Intent.ACTION_SEND, shadow.getNextStartedActivity().getAction());

        // Calling rateusDialog directly reopens the dialog.
        activity.rateusDialog();
        // The ll_rate view inside the dialog opens the store page, sets app_open_count to -1 and
        // closes the dialog.
        shown(R.id.ll_rate).findViewById(R.id.ll_rate).performClick();
        assertEquals(Uri.parse("market://details?id=com.pelvavex.photosuit"), shadow.getNextStartedActivity().getData());
        assertEquals(-1, Utils.getPref(activity, "app_open_count", 0));
        assertNull(shown(R.id.ll_rate));
    }

    @Test
    public void policyLinkOpensTheServersPolicyPage() {
        SplashActivity activity = start();
        activity.findViewById(R.id.tvpolicy).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), open.getComponent().getClassName());
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, open).setup().get();
        // PrivacyPolicy's content root holds the WebView as its first child.
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        // The page URL is server_url with policy.html appended.
        assertEquals(app.getString(R.string.server_url) + "policy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backOnHomeAsksToExitNoStaysYesFinishes() {
        SplashActivity activity = start();
        activity.onBackPressed();
        Dialog exit = shown(R.id.btnyes);
        assertNotNull(exit);
        exit.findViewById(R.id.btnno).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The second back shows the same dialog object again.
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnyes).performClick();
        assertTrue(activity.isFinishing());
    }
}
