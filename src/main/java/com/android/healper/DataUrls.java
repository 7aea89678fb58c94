package com.android.healper;

import android.content.Context;

import com.android.objects.FrameData;
import com.android.objects.ImageData;
import com.android.utils.Utils;
import com.loopj.android.http.RequestParams;
import com.pelvavex.photosuit.R;

/**
 * Addresses and request parameters of the app's server. The server address is the string
 * resource server_url; the app's own folder of drawings there is category_name.
 */
public class DataUrls {

    /**
     * Appended to with no separator, so server_url must end with "/"; e.g. "…/" + "awstart".
     */
    private static String getServerUrl(Context context) {
        return context.getString(R.string.server_url);
    }

    public static String getUrlAwstart(Context context) {
        return getServerUrl(context) + "awstart";
    }

    /**
     * Sent with the start-up refresh: device id, app version, screen information, notification
     * counters and the Play services state.
     */
    public static RequestParams getawstart(Context context) {
        RequestParams params = new RequestParams();
        params.put("user_id", Utils.getUserId(context));
        params.put("package_name", context.getPackageName());
        params.put("app_version", Utils.getAppVersion(context));
        params.put("app_version_code", Utils.getAppVersionCode(context));
        params.put("screen_information", Utils.getPref(context, "screen_information", ""));
        // Both counters are read as numbers from preferences, and are 0 when never set.
        params.put("notification_generate_count", Utils.getPref(context, "notification_generate_count", 0));
        params.put("notification_open", Utils.getPref(context, "notification_open", 0));
        params.put("play_services", Utils.getFailAddDetails(context));
        return params;
    }

    public static String getCategoryName(Context context) {
        return context.getString(R.string.category_name);
    }

    /** The app's own drawings. */
    public static String getCategoryUrl(Context context) {
        // E.g. category_name "x" gives server_url + "category/x".
        return getServerUrl(context) + "category/" + getCategoryName(context);
    }

    /** Every folder of drawings. */
    public static String getAllCategoryUrl(Context context) {
        return getServerUrl(context) + "all-category";
    }

    /** Base of the drawing images: + folder + "/" + drawing + "/" + file. */
    public static String getAllCategoryImageUrl(Context context) {
        return getServerUrl(context) + "drawings/";
    }

    public static String getUrlAwimages(Context context) {
        return getServerUrl(context) + "awimages";
    }

    /**
     * Paging window for awimages. Both values are sent as strings, exactly as given.
     */
    public static RequestParams getimages(Context context, String start, String limit) {
        RequestParams params = new RequestParams();
        params.put("start", start);
        params.put("limit", limit);
        return params;
    }

    /** The server keeps one size of each image, so size and the flag do not change the address. */
    public static String getImageUrl(Context context, ImageData imageData, int size, boolean flag) {
        return getServerUrl(context) + "ideas/" + imageData.file;
    }

    /**
     * Same address as getImageUrl. height and width are not used.
     */
    public static String getDownloadImageUrl(Context context, ImageData imageData, int height, int width) {
        return getServerUrl(context) + "ideas/" + imageData.file;
    }

    /** A saved work on this device, as the image loader reads files (path not escaped). */
    public static String getImageUrl(Context context, FrameData frameData) {
        return "file://" + frameData.sdcardPath;
    }
}
