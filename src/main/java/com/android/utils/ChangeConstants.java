package com.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.healper.DataUrls;
import com.android.objects.ImageData;
import com.pelvavex.photosuit.R;

/**
 * Default ad unit ids (replaced at run time by the ids from the server) and the market, share and
 * link helpers.
 */
public class ChangeConstants {

    // Google's published sample ad units; the Facebook ids stay empty until the server sends them.
    public static String addUnitBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String addUnitInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String addUnitOpenadsId = "ca-app-pub-3940256099942544/9257395921";
    public static String addUnitFbBannerId = "";
    public static String addUnitFbInterstitialId = "";
    public static String FbNativeAd = "";

    /**
     * Publisher name searched by the "more apps" link (placeholder).
     */
    public static String moreAppsPublisher = "Developer";

    private static final String MARKET_DETAILS = "market://details?id=";
    private static final String WEB_DETAILS = "https://play.google.com/store/apps/details?id=";

    /**
     * Request code of the store and share screens, started for a result so that the home screens'
     * onActivityResult closes their progress wheel on return; nothing else acts on it.
     */
    private static final int LINK_REQUEST = 104;

    public static void openMarketLink(Activity activity) {
        openMarketLink(activity, activity.getPackageName());
    }

    /**
     * Opens the store page of the package, in the web store when no market app is installed.
     */
    public static void openMarketLink(Activity activity, String packageName) {
        try {
            // Only ActivityNotFoundException leads to the web fallback. Any other exception
            // reaches the caller.
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DETAILS + packageName)), LINK_REQUEST);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_DETAILS + packageName)), LINK_REQUEST);
            } catch (Exception e1) {
                Debug.PrintException(e1);
            }
        }
    }

    public static void openMoreAppsMarketLink(Activity activity) {
        try {
            // moreAppsPublisher goes into the query as is, without URL encoding.
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + moreAppsPublisher)), LINK_REQUEST);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + moreAppsPublisher)), LINK_REQUEST);
            } catch (Exception e1) {
                Debug.PrintException(e1);
            }
        }
    }

    public static void shareAppUrl(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            // The text is the app name with its web store link on the next line.
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n" + WEB_DETAILS + activity.getPackageName());
            activity.startActivityForResult(Intent.createChooser(intent, "Share via"), LINK_REQUEST);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Shares the saved image at path through the system chooser. The file may sit in app-private
     * storage, so it is handed over as a media store entry titled name.
     */
    public static void shareImageDialog(Activity activity, String path, String name) {
        try {
            if (path == null) {
                Utils.showToast(activity, activity.getString(R.string.Picture_not_exist_in_memory_card));
                return;
            }
            Utils.showToast(activity, activity.getString(R.string.Preparing_to_share));
            // insertImage copies the file into the shared pictures collection, adding a new copy
            // on every share, and returns its content uri. It returns null when the insert fails,
            // and Uri.parse(null) then throws into the catch below.
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, name, null);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            // Lets the receiving app read the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Not started for a result, so the LINK_REQUEST handling does not run on return from
            // this share.
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Opens the full-size image in a browser.
     */
    public static void openBuyLink(Activity activity, ImageData imageData) {
        try {
            // The width is passed but the address does not depend on it.
            String url = DataUrls.getImageUrl(activity, imageData, getDefaultThumbImageWidth(activity), false);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Size requested for full images and thumbs: the screen width in pixels.
     */
    public static int getDefaultThumbImageWidth(Activity activity) {
        return Utils.getDeviceWidth(activity);
    }
}
