/*
 * Static helpers for one Android app, most of them built on a single private preference file named
 * after the package. The getPref and setPref overloads read and write that file, and the ad pacing
 * methods build on them: each ad increment method raises a pair of counters, and the matching
 * canShow method compares those counters with a stored position and threshold, resetting them when
 * a cycle ends, so a check only moves forward as increments are made. Another group works with an
 * app-named folder on external storage, creating it and listing, saving or deleting images there,
 * then asking the media scanner or the application to refresh the gallery. The rest format dates
 * and sizes, read device and package facts, set up the shared image loader and start or stop the
 * notification alarm.
 */
package com.android.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.alarmservice.AlarmReceiver;
import com.android.objects.FrameData;
import com.android.objects.ImageData;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelvavex.photosuit.MyApplication;
import com.pelvavex.photosuit.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class Utils {
    /**
     * Log tag for most of the helpers below; it is the simple class name.
     */
    public static String TAG = Utils.class.getSimpleName();
    /**
     * Action of the broadcast sent by incrementCommonCounter; receivers get the new counter value
     * in the some_msg extra.
     */
    public static final String COMMON_PREFERENCES_ACTION = "android.intent.action.SETCOMMONPREF";
    /**
     * Preference key of the counter that incrementCommonCounter raises by one and then broadcasts.
     */
    public static final String COMMON_COUNTER = "Common_Counter";

    /**
     * Applies the stored User_Agent preference (an empty string when none is saved), a 60,000 ms
     * timeout and redirect following to the given client, so call it before issuing requests that
     * need these settings.
     */
    public static void AddHeaderParamater(Activity activity, AsyncHttpClient asyncHttpClient) {
        String userAgent = getPref(activity, "User_Agent", "");
        asyncHttpClient.setUserAgent(userAgent);
        asyncHttpClient.setTimeout(60000);
        asyncHttpClient.setEnableRedirects(true);
    }

    /**
     * Joins the ids of the list with commas, in list order. Each id is trimmed, then every
     * remaining space is removed, inner ones included: ids " a b" and "c" give "ab,c". An empty
     * list gives an empty string, and a null id throws.
     */
    public static String ArrayImageDataToString(ArrayList<ImageData> arrayList) {
        StringBuilder sb = new StringBuilder();
        for (ImageData imageData : arrayList) {
            // A comma is added only once the builder holds text, so an id that trims to empty in
            // first place adds no separator: ids "" and "x" give "x", not ",x".
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(imageData.id.trim());
        }
        String replace = sb.toString().replace(" ", "");
        Debug.e("", "" + replace);
        return replace;
    }

    /**
     * Same joining as ArrayImageDataToString but for frame ids and without the log line;
     * StringToArray splits the result back into ids.
     */
    public static String ArrayToString(ArrayList<FrameData> arrayList) {
        StringBuilder sb = new StringBuilder();
        for (FrameData frameData : arrayList) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(frameData.id.trim());
        }
        return sb.toString().replace(" ", "");
    }

    /**
     * Removes every key in the package-named preference file, including the ad counters,
     * thresholds and flags that other methods read, so later reads fall back to their defaults.
     * Failures are only printed.
     */
    public static void ClearAllPreference(Context context) {
        try {
            Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            edit.clear();
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts underscore characters: "a_b_c" gives 2, an empty string gives 0 and null throws.
     */
    public static int Count_under_Score(String text) {
        int count = 0;
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) == '_') {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the app folder under Constant.storagePath, or "" when storage is not mounted or the
     * folder still does not exist after two mkdirs attempts. The dialog is offered only when
     * showDialog is set, the base path exists and the app folder could not be created.
     */
    public static String CreateDir(final Activity activity, boolean showDialog) {
        // Stays empty unless the folder is confirmed to exist at the final check.
        String dirPath = "";
        Debug.e(TAG, "canReadWritePermission");
        if (isSDcardMounted()) {
            File file;
            Debug.e(TAG, "isSDcardMounted && hasExternalStoragePermission");
            // getFromSdcard, getSDCardPath and isPhotoExistInSDCard look in the same folder under
            // Constant.storagePath, so the path returned here is the one they search.
            File appFolder = new File(Constant.storagePath, "Mehndi Design App Offline");
            Debug.e(TAG, "External Storage: " + appFolder.getAbsolutePath());
            if (!appFolder.exists()) {
                Debug.e(TAG, "!file.exists() try 1");
                if (!appFolder.mkdirs()) {
                    Debug.e(TAG, "Problem creating wallpaper folder");
                }
            }
            // A fresh File for the same path is built before each check, and the second mkdirs
            // runs only if the first attempt left no folder behind.
            appFolder = new File(Constant.storagePath, "Mehndi Design App Offline");
            if (!appFolder.exists()) {
                Debug.e(TAG, "!file.exists() try 2");
                if (!appFolder.mkdirs()) {
                    Debug.e(TAG, "Problem creating wallpaper folder");
                }
            }
            appFolder = new File(Constant.storagePath, "Mehndi Design App Offline");
            if (appFolder.exists()) {
                dirPath = appFolder.getAbsolutePath();
                Debug.e(TAG, "External Storage dirPath: " + dirPath);
            }
            file = new File(Constant.storagePath);
            if (file.exists() && !appFolder.exists() && showDialog) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GetDialogContext(activity));
                    builder.setMessage(R.string.sdcard_scan_message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.btn_sdcard_scan, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                                Intent intent = new Intent("android.intent.action.ACTION_REQUEST_SHUTDOWN");
                                intent.putExtra("android.intent.extra.KEY_CONFIRM", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // The result comes back to the activity under the
                                // Constant.SD_SCANNER_PERMISSION request code; an error while
                                // starting it is logged with the method name.
                                activity.startActivityForResult(intent, Constant.SD_SCANNER_PERMISSION);
                            } catch (Exception e) {
                                Debug.printStackTrace(activity, "CreateDir", e);
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (dialogInterface != null) {
                                try {
                                    dialogInterface.dismiss();
                                } catch (Exception e) {
                                    Debug.PrintException(e);
                                }
                            }
                        }
                    });
                    // The buttons exist only once the dialog is shown, so show must come before
                    // getButton.
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // The stored APP_COLOR_THEME string, default #455A64, colors both buttons. An
                    // unparseable value makes parseColor throw after the dialog is already
                    // showing, so the dialog stays up with its default button colors and the error
                    // is logged.
                    int parseColor = Color.parseColor(getPref(activity, "APP_COLOR_THEME", "#455A64"));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(parseColor);
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(parseColor);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
        return dirPath;
    }


    /**
     * Wraps the context in the light Holo dialog theme with no action bar; the dialog in CreateDir
     * and the toast in ShowToast are themed through it.
     */
    public static ContextThemeWrapper GetDialogContext(Context context) {
        return new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    }

    /**
     * Reads the Constant.DISABLE_ACCOUNT flag. The false literal autoboxes to Boolean, so the
     * Boolean getPref overload is chosen; a missing key gives false.
     */
    public static boolean IsAccountDisabled(Context context) {
        return getPref(context, Constant.DISABLE_ACCOUNT, false);
    }

    /**
     * Same lookup for the Constant.DISABLE_AD flag, false when unset.
     */
    public static boolean IsAdViewDisabled(Context context) {
        return getPref(context, Constant.DISABLE_AD, false);
    }

    /**
     * Shows a long toast in the dialog theme.
     */
    public static void ShowToast(Context context, String message) {
        Toast.makeText(GetDialogContext(context), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Reverses the join helpers: it removes all spaces and splits on commas. An empty string
     * yields a list holding one empty string, and split drops trailing empty fields, so "a,b,"
     * gives [a, b]. Null throws.
     */
    public static ArrayList<String> StringToArray(String text) {
        text = text.replace(" ", "");
        return new ArrayList<>(Arrays.asList(text.split(",")));
    }


    /**
     * Decides whether the progress interstitial may show, using progress_ad_counter and
     * ad_counter_progress (both raised by incrementAdCounter), the position interstitial_position
     * (default 7) and the threshold progress_ad_count (default the position). The three checks run
     * in order and the first match returns. Example with position 7, a threshold of 5 and both
     * counters starting at 0: after five increments the value 5 neither equals 7 nor reaches it,
     * but it meets 5, so the method returns true and moves the threshold to 8; after the sixth it
     * returns false.
     */
    public static boolean canShowAd(Context context) {
        try {
            int counter = getPref(context, "progress_ad_counter", 0);
            int position = getPref(context, "interstitial_position", 7);
            int adCounter = getPref(context, "ad_counter_progress", 0);
            int threshold = getPref(context, "progress_ad_count", position);
            Debug.e(TAG, "#### canShowAd progress_ad_counter:" + counter);
            Debug.e(TAG, "#### canShowAd interstitial_position:" + position);
            Debug.e(TAG, "#### canShowAd ad_counter_progress:" + adCounter);
            Debug.e(TAG, "#### canShowAd progress_ad_count:" + threshold);
            // Exact match on the position: the first counter goes back to 0 and a new threshold is
            // drawn, from position-2..position when the position exceeds 3, else from 1..position.
            // Unlike the direct and rotate versions, ad_counter_progress itself is not reset in
            // this branch.
            if (adCounter == position) {
                setPref(context, "progress_ad_counter", 0);
                setPref(context, "progress_ad_count", position > 3 ? random(position - 2, position) : random(1, position));
                Debug.e(TAG, "canShowAd set after progress_ad_count:" + getPref(context, "progress_ad_count", 0));
                return true;
            }
            // The first counter reached the position without an exact match on the second, so the
            // cycle restarts with a freshly drawn threshold and no ad is shown.
            if (counter >= position) {
                setPref(context, "progress_ad_counter", 0);
                setPref(context, "progress_ad_count", position > 3 ? random(position - 2, position) : random(1, position));
                Debug.e(TAG, "canShowAd set without progress_ad_count:" + getPref(context, "progress_ad_count", 0));
                return false;
            }
            // The threshold is checked against a fresh read of the same key, not against
            // adCounter. On success the threshold is set to position + 1. That keeps it ahead of
            // the counter until the exact-match branch resets it.
            int currentAdCounter = getPref(context, "ad_counter_progress", 0);
            Debug.e(TAG, "canShowAd check ad_counter_progress:" + currentAdCounter);
            if (currentAdCounter >= threshold) {
                setPref(context, "progress_ad_count", position + 1);
                Debug.e(TAG, "canShowAd set rotate progress_ad_count:" + getPref(context, "progress_ad_count", 0));
                return true;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return false;
    }

    /**
     * Same three-step decision as canShowAd for direct ads. It uses rotate_ad_direct_counter and
     * ad_direct_counter_rotate, raised together by incrementDirectAdCounter, with direct_position
     * defaulting to 5. The first two branches reset both counters; the threshold branch resets
     * only the second, so the first keeps counting toward the position.
     */
    public static boolean canShowDirectAd(Context context) {
        try {
            int counter = getPref(context, "rotate_ad_direct_counter", 0);
            int position = getPref(context, "direct_position", 5);
            int adCounter = getPref(context, "ad_direct_counter_rotate", 0);
            int threshold = getPref(context, "direct_ad_count", position);
            Debug.e(TAG, "canShowDirectAd #######################################");
            Debug.e(TAG, "canShowDirectAd rotate_ad_direct_counter:" + counter);
            Debug.e(TAG, "canShowDirectAd direct_position:" + position);
            Debug.e(TAG, "canShowDirectAd ad_direct_counter_rotate:" + adCounter);
            Debug.e(TAG, "canShowDirectAd direct_ad_count:" + threshold);
            if (adCounter == position) {
                setPref(context, "rotate_ad_direct_counter", 0);
                setPref(context, "ad_direct_counter_rotate", 0);
                // With the default position 5, the new threshold is drawn from random(3, 5).
                setPref(context, "direct_ad_count", position > 3 ? random(position - 2, position) : random(1, position));
                Debug.e(TAG, "canShowDirectAd set after direct_ad_count:" + getPref(context, "direct_ad_count", 0));
                return true;
            }
            if (counter >= position) {
                setPref(context, "rotate_ad_direct_counter", 0);
                setPref(context, "ad_direct_counter_rotate", 0);
                setPref(context, "direct_ad_count", position > 3 ? random(position - 2, position) : random(1, position));
                Debug.e(TAG, "canShowDirectAd set without direct_ad_count:" + getPref(context, "direct_ad_count", 0));
                return false;
            }
            int currentAdCounter = getPref(context, "ad_direct_counter_rotate", 0);
            Debug.e(TAG, "canShowDirectAd check ad_direct_counter_rotate:" + currentAdCounter);
            // When the threshold is met, the second counter restarts and the threshold becomes
            // position + 1. A counter restarting from zero meets the exact-match branch at the
            // position before it could reach position + 1.
            if (currentAdCounter >= threshold) {
                setPref(context, "ad_direct_counter_rotate", 0);
                setPref(context, "direct_ad_count", position + 1);
                Debug.e(TAG, "canShowDirectAd set rotate direct_ad_count:" + getPref(context, "direct_ad_count", 0));
                return true;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return false;
    }

    /**
     * Rotate variant, with rotate_position defaulting to 3 and both counters raised by
     * incrementRotateAdCounter. Trace with position 3, a drawn threshold of 2 and both counters at
     * 0: the first increment gives 1 and 1, so false. The second gives 2 and 2, the threshold is
     * met, the second counter returns to 0 and the threshold becomes 4, so true. The third gives 3
     * and 1: there is no exact match, but the first counter has reached 3, so both reset, a new
     * threshold is drawn and the method returns false.
     */
    public static boolean canShowRotateAd(Context context) {
        try {
            int counter = getPref(context, "rotate_ad_counter", 0);
            int position = getPref(context, "rotate_position", 3);
            int adCounter = getPref(context, "ad_counter_rotate", 0);
            int threshold = getPref(context, "rotate_ad_count", position);
            Debug.e(TAG, "canShowRotateAd #######################################");
            Debug.e(TAG, "canShowRotateAd rotate_ad_counter:" + counter);
            Debug.e(TAG, "canShowRotateAd rotate_position:" + position);
            Debug.e(TAG, "canShowRotateAd ad_counter:" + adCounter);
            Debug.e(TAG, "canShowRotateAd rotate_ad_count:" + threshold);
            if (adCounter == position) {
                setPref(context, "rotate_ad_counter", 0);
                setPref(context, "ad_counter_rotate", 0);
                // Position 3 is not above 3, so the threshold comes from random(1, 3), which
                // favours 3 as the random comment shows.
                setPref(context, "rotate_ad_count", position > 3 ? random(position - 2, position) : random(1, position));
                Debug.e(TAG, "canShowRotateAd set after rotate_ad_count:" + getPref(context, "rotate_ad_count", 0));
                return true;
            }
            if (counter >= position) {
                setPref(context, "rotate_ad_counter", 0);
                setPref(context, "ad_counter_rotate", 0);
                setPref(context, "rotate_ad_count", position > 3 ? random(position - 2, position) : random(1, position));
                Debug.e(TAG, "canShowRotateAd set without rotate_ad_count:" + getPref(context, "rotate_ad_count", 0));
                return false;
            }
            int currentAdCounter = getPref(context, "ad_counter_rotate", 0);
            Debug.e(TAG, "canShowRotateAd check ad_counter:" + currentAdCounter);
            if (currentAdCounter >= threshold) {
                setPref(context, "ad_counter_rotate", 0);
                setPref(context, "rotate_ad_count", position + 1);
                Debug.e(TAG, "canShowRotateAd set rotate rotate_ad_count:" + getPref(context, "rotate_ad_count", 0));
                return true;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return false;
    }

    /**
     * REPEAT_TIME is read only for the log line; the flag alone picks restart or stop.
     */
    public static void changeNotificationAlarm(boolean enable, Context context) {
        String pref = getPref(context, "REPEAT_TIME", "N/A");
        Debug.e(TAG, "notification service previous repeated " + pref);
        if (enable) {
            restartNotificationAlarm(context);
        } else {
            stopNotificationAlarm(context);
        }
    }

    /**
     * Both dates are converted from dd-MM-yyyy to yyyy-MM-dd so getDayDifference can parse them,
     * and a never-set last_user_ad_update_date falls back to a fixed early date, which yields a
     * large difference. A show_ad_after_days of 0 always allows loading; otherwise the difference
     * must be strictly greater, so with 3 days a difference of 3 gives false and 4 gives true. An
     * unparseable stored value formats to an empty string, and getDayDifference then returns 0.
     */
    public static boolean checkForAdLoad(Context context) {
        String pref = getPref(context, "last_user_ad_update_date", "01-01-2016");
        String format = format(new Date().getTime(), "dd-MM-yyyy");
        int dayDifference = getDayDifference(format(pref, "dd-MM-yyyy", "yyyy-MM-dd"), format(format, "dd-MM-yyyy", "yyyy-MM-dd"));
        Debug.e("checkForAdLoad", "last_update:" + pref);
        Debug.e("checkForAdLoad", "current_update:" + format);
        Debug.e("checkForAdLoad", "day_different:" + dayDifference);
        if (getPref(context, "show_ad_after_days", 0) == 0) {
            return true;
        }
        if (dayDifference > getPref(context, "show_ad_after_days", 0)) {
            return true;
        }
        return false;
    }

    /**
     * True only for ConnectionResult.SUCCESS; every other status counts as unavailable.
     */
    public static boolean checkPlayServices(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Removes a single key, so later reads return the caller's default; failures are only printed.
     */
    public static void delPref(Context context, String key) {
        try {
            Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            edit.remove(key);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the file existed and delete succeeded. In that case the path is
     * rescanned so the media store drops it, and the application's refreshdeleteGallery is called.
     * A missing file, a failed delete or an exception gives false, and the scan callback only
     * logs.
     */
    public static boolean deletefromSDCard(Context context, File file) {
        try {
            if (file.exists()) {
                Debug.e("removeFromDownload", "exists");
                if (file.delete()) {
                    Debug.e("removeFromDownload", " deleted from download folder");
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("TAG", "Finished scanning " + path);
                        }
                    });
                    refreshdeleteGallery(context, file);
                    return true;
                }
                return false;
            }
            Debug.e("removeFromDownload", " file not exist to delete from download folder");
            return false;
        } catch (Exception e) {
            Debug.PrintException(e);
            return false;
        }
    }

    /**
     * Same check as isSDcardMounted: "mounted" is the value of Environment.MEDIA_MOUNTED, so
     * read-only media count as unavailable.
     */
    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Points the intent at the first resolving app whose lower-cased package name starts with
     * packagePrefix, which must therefore be lower case to match. If nothing matches, the intent is
     * left unchanged.
     */
    public static void filterByPackageName(Context context, Intent intent, String packagePrefix) {
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            Debug.e("packageName:", "" + resolveInfo.activityInfo.packageName.toLowerCase());
            if (resolveInfo.activityInfo.packageName.toLowerCase().startsWith(packagePrefix)) {
                intent.setPackage(resolveInfo.activityInfo.packageName);
                return;
            }
        }
    }

    /**
     * The SimpleDateFormat is built outside the try, so an invalid pattern throws to the caller;
     * only a failure while formatting returns an empty string.
     */
    public static String format(long time, String pattern) {
        DateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return simpleDateFormat.format(new Date(time));
        } catch (Exception e) {
            Debug.PrintException(e);
            return "";
        }
    }

    /**
     * Parses with fromPattern and prints with toPattern, both in the default locale. A string that
     * does not parse returns an empty string, which checkForAdLoad passes on to getDayDifference.
     */
    public static String format(String date, String fromPattern, String toPattern) {
        DateFormat simpleDateFormat = new SimpleDateFormat(fromPattern, Locale.getDefault());
        try {
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(simpleDateFormat.parse(date));
        } catch (Exception e) {
            Debug.PrintException(e);
            return "";
        }
    }

    /**
     * Divides by 1024 at most twice with integer truncation, then groups the digits in threes from
     * the right. For example, 500 gives "500" and 1536 gives "1KB", while 2,147,483,648 bytes is
     * 2048 MB and prints as "2,048MB". Values from 1000 to 1023 stay in bytes, such as "1,000",
     * and no unit above MB is used.
     */
    public static String formatSize(long size) {
        try {
            StringBuilder stringBuilder;
            String unit = null;
            if (size >= 1024) {
                unit = "KB";
                size /= 1024;
                if (size >= 1024) {
                    unit = "MB";
                    size /= 1024;
                }
            }
            stringBuilder = new StringBuilder(Long.toString(size));
            // Starting three digits from the end and stepping back by three puts commas only
            // between groups: a length of 4 gets one comma at index 1, and a length of 7 gets
            // commas at 4 and then 1, as in "1,234,567".
            for (int length = stringBuilder.length() - 3;
                 length > 0;
                 length -= 3) {
                stringBuilder.insert(length, ',');
            }
            if (unit != null) {
                stringBuilder.append(unit);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            Debug.PrintException(e);
            return "";
        }
    }

    /**
     * Falls back to "Undefined" when the package info cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Debug.PrintException(e);
            return "Undefined";
        }
    }

    /**
     * Falls back to 0 on any failure.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Debug.PrintException(e);
            return 0;
        }
    }

    /**
     * Returns an empty string when external storage is not mounted or StatFs fails; otherwise it
     * returns the free size of the external storage root, formatted by formatSize.
     */
    public static String getAvailableExternalMemorySize() {
        if (!externalMemoryAvailable()) {
            return "";
        }
        try {
            File dataDirectory = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(dataDirectory.getPath());
            long blockSize = (long) statFs.getBlockSize();
            // Both factors are longs before the multiply, so 1,000,000 blocks of 4096 bytes give
            // 4,096,000,000 without int overflow.
            return formatSize(((long) statFs.getAvailableBlocks()) * blockSize);
        } catch (Exception e) {
            Debug.PrintException(e);
            return "";
        }
    }

    /**
     * Free space of the data partition, formatted the same way; an empty string on failure.
     */
    public static String getAvailableInternalMemorySize() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = (long) statFs.getBlockSize();
            return formatSize(((long) statFs.getAvailableBlocks()) * blockSize);
        } catch (Exception e) {
            Debug.PrintException(e);
            return "";
        }
    }

    /**
     * Loads the medium-weight Roboto face from assets; it returns null if loading fails, so
     * callers must handle null.
     */
    public static Typeface getBold(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        } catch (Exception e) {
            Debug.PrintException(e);
            return null;
        }
    }

    /**
     * Builds the layout's drawing cache, makes a bitmap from it and then destroys the cache, so
     * createBitmap has to run before destroyDrawingCache. Returns null if any step throws.
     */
    public static Bitmap getCacheBitMap(RelativeLayout relativeLayout) {
        try {
            relativeLayout.buildDrawingCache();
            Bitmap createBitmap = Bitmap.createBitmap(relativeLayout.getDrawingCache());
            relativeLayout.destroyDrawingCache();
            return createBitmap;
        } catch (Exception e) {
            Debug.PrintException(e);
            return null;
        }
    }

    /**
     * Uses ContextCompat on API 23 and up; older levels use Resources.getColor without a theme.
     */
    public static int getColor(Context context, int colorId) {
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            return ContextCompat.getColor(context, colorId);
        }
        return context.getResources().getColor(colorId);
    }

    /**
     * Whole days from startDate to endDate, truncated toward zero. It is negative when endDate is
     * earlier, and 0 on a parse failure. A day shortened by a clock shift (23 h) gives 0, because
     * the division uses a fixed 86,400,000 ms.
     */
    public static int getDayDifference(String startDate, String endDate) {
        // Locale.US keeps the numeric yyyy-MM-dd parsing independent of the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        int days = 0;
        try {
            Date start = simpleDateFormat.parse(startDate);
            Date end = simpleDateFormat.parse(endDate);
            if (!(start == null || end == null)) {
                // Example: dates two midnights apart differ by 172,800,000 ms, and dividing by
                // 86,400,000 gives 2.
                days = (int) ((end.getTime() - start.getTime()) / 86400000);
            }
            return days;
        } catch (Exception e) {
            Debug.PrintException(e);
            return days;
        }
    }

    /**
     * Pixel height from the display metrics, or 480 if reading them throws.
     */
    public static int getDeviceHeight(Context context) {
        try {
            return context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            Debug.PrintException(e);
            return 480;
        }
    }

    /**
     * Integer percent of the height, truncated. Example: 1920 px at 15 gives 288.
     */
    public static int getDeviceHeight(Context context, int percent) {
        return getDeviceHeight(context) * percent / 100;
    }

    /**
     * Pixel width, with the same 480 fallback as getDeviceHeight.
     */
    public static int getDeviceWidth(Context context) {
        try {
            return context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            Debug.PrintException(e);
            return 480;
        }
    }

    /**
     * Integer percent of the width, multiplied before dividing and then truncated: 1080 px at 33
     * gives 356.
     */
    public static int getDeviceWidth(Context context, int percent) {
        return getDeviceWidth(context) * percent / 100;
    }

    /**
     * Turns the checkPlayServices result into one of two fixed messages.
     */
    public static String getFailAddDetails(Context context) {
        if (checkPlayServices(context)) {
            return "Google Play Services Util Available";
        }
        return "Google Play Services Util Not Available";
    }

    /**
     * Fire time the given number of days ahead at a random hour 6..18 and minute 1..59, with
     * seconds and millis zeroed. Example: days = 1 at any time today gives tomorrow between
     * 06:01 and 18:59. On an exception it falls back to Constant.Repeat_Notification_Call.
     */
    public static long getFirestUpdateAlarmTime(int days) {
        Date time;
        try {
            Debug.e(TAG, "freq:" + days);
            Calendar instance = Calendar.getInstance();
            // Captured before the date shift, only to log the current time next to the chosen one.
            Date now = instance.getTime();
            // Days are added before the hour and minute are set, so only the date moves forward.
            // With days = 0 the chosen time can fall earlier today, already in the past.
            instance.add(Calendar.DAY_OF_YEAR, days);
            instance.set(Calendar.HOUR_OF_DAY, random(6, 18));
            instance.set(Calendar.MINUTE, random(1, 59));
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            time = instance.getTime();
            DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS aa", Locale.US);
            String format = simpleDateFormat.format(now);
            String format2 = simpleDateFormat.format(time);
            Debug.e(TAG, format);
            Debug.e(TAG, format2);
            return time.getTime();
        } catch (Exception e) {
            Debug.PrintException(e);
            return Constant.Repeat_Notification_Call;
        }
    }

    /**
     * Collects every entry of the app folder as an absolute path. Returns an empty list when
     * storage is not mounted or the folder is missing or cannot be listed.
     */
    public static ArrayList<String> getFromSdcard() {
        ArrayList<String> arrayList = new ArrayList<>();
        if (isSDcardMounted()) {
            File file = new File(Constant.storagePath, "Mehndi Design App Offline");
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                // listFiles returns null for a folder it cannot list, and the loop condition
                // checks that before indexing. The contains test passes for each entry, since
                // every entry path includes the folder's own path.
                for (int i = 0; listFiles != null && i < listFiles.length; i++) {
                    if (listFiles[i].getAbsolutePath().contains("Mehndi Design App Offline")) {
                        arrayList.add(listFiles[i].getAbsolutePath());
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Counts packages without FLAG_SYSTEM. Returns 0 on any failure.
     */
    public static int getInstalledAppCount(Context context) {
        try {
            int i = 0;
            for (ApplicationInfo applicationInfo : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
                if (!isSystemPackage(applicationInfo)) {
                    i++;
                }
            }
            return i;
        } catch (Exception e) {
            Debug.PrintException(e);
            return 0;
        }
    }

    public static String getMimeType(String url) {
        String mimeType = null;
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
        if (fileExtensionFromUrl != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
        }
        return mimeType;
    }

    /**
     * Lists saved works as FrameData holding a path and a modification time, sorted newest first.
     * It looks under Constant.storagePath and falls back to the external storage root when the
     * first folder cannot be made. Only entries whose file name begins with the app folder name
     * are kept.
     */
    public static ArrayList<FrameData> getMyWorksFromSdcard() {
        boolean mkdirs = true;
        ArrayList<FrameData> arrayList = new ArrayList<>();
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(Constant.storagePath, "Mehndi Design App Offline");
        // mkdirs stays true when the first folder exists or is created, and when the fallback
        // already exists; it turns false only when the fallback has to be created and that fails.
        if (!file.exists() && !file.mkdirs()) {
            Debug.e("savePicture", file + " not success");
            file = new File(absolutePath, "Mehndi Design App Offline");
            if (!file.exists()) {
                mkdirs = file.mkdirs();
            }
        }
        if (mkdirs && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    FrameData frameData = new FrameData();
                    Debug.e(TAG, "path:" + listFiles[i].getAbsolutePath());
                    if (listFiles[i].getAbsolutePath().contains("Mehndi Design App Offline") && listFiles[i].getName().startsWith("Mehndi Design App Offline")) {
                        frameData.sdcardPath = listFiles[i].getAbsolutePath();
                        frameData.lastModified = listFiles[i].lastModified();
                        arrayList.add(frameData);
                    }
                }
                // newest first
                Collections.sort(arrayList, new Comparator<FrameData>() {
                    public int compare(FrameData frameData, FrameData frameData2) {
                        long lastModified = frameData.lastModified;
                        long lastModified2 = frameData2.lastModified;
                        // Later timestamps sort first: returning 1 when the first item is older
                        // places it after the second.
                        if (lastModified < lastModified2) {
                            return 1;
                        }
                        return lastModified == lastModified2 ? 0 : -1;
                    }
                });
            }
        }
        return arrayList;
    }

    public static Typeface getNormal(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        } catch (Exception e) {
            Debug.PrintException(e);
            return null;
        }
    }

    /**
     * Creates an empty JPEG_<timestamp>_*.jpg file in Pictures/<app folder> for a camera capture,
     * creating the folder if needed. Any failure, including a folder that cannot be made, returns
     * null.
     */
    public static File getOutputCameraFile() {
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Mehndi Design App Offline");
            if (file.exists() || file.mkdirs()) {
                // createTempFile adds a unique part between the prefix and the suffix, so two
                // calls within the same second still get distinct files.
                return File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_", ".jpg", file);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * All getPref overloads read the preference file named after the package; a key stored under
     * another type makes SharedPreferences throw ClassCastException.
     */
    public static int getPref(Context context, String key, int defValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static long getPref(Context context, String key, long defValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static String getPref(Context context, String key, String defValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * defValue is unboxed, so a null default throws NullPointerException.
     */
    public static boolean getPref(Context context, String key, Boolean defValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(key, defValue.booleanValue());
    }


    /**
     * Returns 1 or 2, weighted by two stored ratios: a draw of random(1, sum) above the first
     * ratio gives 2. With the defaults 100 and 0 the result is always 1; with 60 and 40, draws
     * from 61 to 100 give 2. Because random favours its top value, the upper range gets slightly
     * more than its ratio.
     */
    public static int getRandomAd(Context context) {
        int googleRatio = getPref(context, "google_ad_ratio", 100);
        int facebookRatio = getPref(context, "facebook_ad_ratio", 0);
        int random = random(1, googleRatio + facebookRatio);
        Debug.e("GetRandomAd", "Google Ratio: " + googleRatio);
        Debug.e("GetRandomAd", "Facebook Ratio: " + facebookRatio);
        Debug.e("GetRandomAd", "Random Number: " + random);


        if (random > googleRatio) {
            return 2;
        }

        return 1;
    }

    /**
     * Returns the first entry whose full path contains name as a substring. That can be a different
     * file whose name only includes it. Returns null when the folder is missing or cannot be
     * listed.
     */
    public static String getSDCardPath(Context context, String name) {
        File file = new File(Constant.storagePath, "Mehndi Design App Offline");
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            int i = 0;
            while (listFiles != null && i < listFiles.length) {
                String absolutePath = listFiles[i].getAbsolutePath();
                if (absolutePath.contains(name)) {
                    return absolutePath;
                }
                i++;
            }
        }
        return null;
    }

    /**
     * Decorative face for the splash screen; null on failure, like the other font loaders.
     */
    public static Typeface getSplashFont(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Effortless Tattoo.otf");
        } catch (Exception e) {
            Debug.PrintException(e);
            return null;
        }
    }

    /**
     * Total size of the external storage root, formatted; an empty string when storage is not
     * mounted or on failure.
     */
    public static String getTotalExternalMemorySize() {
        if (!externalMemoryAvailable()) {
            return "";
        }
        try {
            File dataDirectory = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(dataDirectory.getPath());
            long blockSize = (long) statFs.getBlockSize();
            return formatSize(((long) statFs.getBlockCount()) * blockSize);
        } catch (Exception e) {
            Debug.PrintException(e);
            return "";
        }
    }

    /**
     * Total size of the data partition, formatted; an empty string on failure.
     */
    public static String getTotalInternalMemorySize() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = (long) statFs.getBlockSize();
            return formatSize(((long) statFs.getBlockCount()) * blockSize);
        } catch (Exception e) {
            Debug.PrintException(e);
            return "";
        }
    }

    /**
     * Returns the android_id secure setting, or "No DeviceId" when the value is null or empty or
     * reading it throws.
     */
    public static String getUserId(Context context) {
        String userId = "No DeviceId";
        try {
            String androidId = Secure.getString(context.getContentResolver(), "android_id");
            if (androidId != null && androidId.length() > 0) {
                userId = androidId;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return userId;
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE for the calling process or this app.
     */
    public static boolean hasExternalStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Raises both progress counters that canShowAd reads; each call moves that cycle forward by
     * one step.
     */
    public static void incrementAdCounter(Context context) {
        setPref(context, "progress_ad_counter", getPref(context, "progress_ad_counter", 0) + 1);
        setPref(context, "ad_counter_progress", getPref(context, "ad_counter_progress", 0) + 1);
    }

    /**
     * Stores the counter first and then reads it back for the broadcast. apply updates the
     * in-memory preferences at once, so the broadcast carries the new value even before the disk
     * write ends.
     */
    public static void incrementCommonCounter(Activity activity) {
        setPref(activity, COMMON_COUNTER, getPref(activity, COMMON_COUNTER, 0) + 1);
        try {
            Intent putExtra = new Intent(COMMON_PREFERENCES_ACTION).putExtra("some_msg", getPref(activity, COMMON_COUNTER, 0));
            activity.sendBroadcast(putExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises both direct-ad counters read by canShowDirectAd.
     */
    public static void incrementDirectAdCounter(Context context) {
        setPref(context, "rotate_ad_direct_counter", getPref(context, "rotate_ad_direct_counter", 0) + 1);
        setPref(context, "ad_direct_counter_rotate", getPref(context, "ad_direct_counter_rotate", 0) + 1);
    }

    /**
     * Counts generated notifications under notification_generate_count.
     */
    public static void incrementNotificationCounter(Context context) {
        setPref(context, "notification_generate_count", getPref(context, "notification_generate_count", 0) + 1);
    }

    /**
     * Raises both rotate counters read by canShowRotateAd.
     */
    public static void incrementRotateAdCounter(Context context) {
        setPref(context, "rotate_ad_counter", getPref(context, "rotate_ad_counter", 0) + 1);
        setPref(context, "ad_counter_rotate", getPref(context, "ad_counter_rotate", 0) + 1);
    }

    /**
     * Configures the shared ImageLoader singleton with a disk cache in an app-named folder under
     * the external storage root, a weak memory cache and RGB_565 bitmaps. If that setup throws, a
     * second configuration without a disk cache directory is tried. The instance is returned
     * either way, or null if getInstance never completed.
     */
    public static ImageLoader initImageLoader(Context context) {
        ImageLoaderConfiguration configuration;
        ImageLoader instance = null;
        try {
            File ownCacheDirectory = StorageUtils.getOwnCacheDirectory(context, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Mehndi Design App Offline");
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(false).bitmapConfig(Config.RGB_565).build();
            configuration = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).diskCache(new UnlimitedDiskCache(ownCacheDirectory)).memoryCache(new WeakMemoryCache()).build();
            instance = ImageLoader.getInstance();
            instance.init(configuration);
            return instance;
        } catch (Exception e) {
            // fall back to a configuration without a disk cache
            try {
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).resetViewBeforeLoading(false).bitmapConfig(Config.RGB_565).build();
                configuration = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).memoryCache(new WeakMemoryCache()).build();
                instance = ImageLoader.getInstance();
                instance.init(configuration);
            } catch (Exception e2) {
            }
            return instance;
        }
    }

    /**
     * Configures the singleton only when it has not been initialised yet; an already initialised
     * instance is returned unchanged, so whichever init ran first keeps its settings. This path
     * uses the app cache directory, three threads, LIFO task order, EXIF orientation and ARGB_8888
     * bitmaps.
     */
    public static ImageLoader initImageLoaderWithCacheFolder(Context context) {
        ImageLoader instance = null;
        try {
            instance = ImageLoader.getInstance();
            if (instance == null || instance.isInited()) {
                return instance;
            }
            File cacheDirectory = StorageUtils.getCacheDirectory(context, true);
            Debug.e(TAG, "cacheDir:" + cacheDirectory.getAbsolutePath());
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true).bitmapConfig(Config.ARGB_8888).build();
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).denyCacheImageMultipleSizesInMemory().diskCache(new UnlimitedDiskCache(cacheDirectory)).defaultDisplayImageOptions(options).tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).build();
            instance = ImageLoader.getInstance();
            instance.init(configuration);
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
            return instance;
        }
    }


    /**
     * Only a missing package counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks for the android.hardware.camera system feature.
     */
    public static boolean isDeviceSupportCamera(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera");
    }


    /**
     * Checks only the mobile and wifi networks. Connecting also counts as connected.
     */
    public static boolean isInternetConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    return true;
                }
                if (networkInfo2 != null && networkInfo2.isConnectedOrConnecting()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return false;
    }

    /**
     * Same substring test as getSDCardPath, but it returns a boolean. A name that appears in the
     * folder's own path, or an empty name, matches the first entry of a non-empty folder.
     */
    public static boolean isPhotoExistInSDCard(Context context, String name) {
        File file = new File(Constant.storagePath, "Mehndi Design App Offline");
        Log.d(TAG, "isPhotoExistInSDCard: " + name);
        Log.d(TAG, "isPhotoExistInSDCard: " + file.getAbsolutePath());
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File entry : listFiles) {
                    if (entry.getAbsolutePath().contains(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when storage is mounted writable; read-only media give false.
     */
    public static boolean isSDcardMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Tests the FLAG_SYSTEM bit only, so updated system apps, which keep that bit, still count as
     * system.
     */
    private static boolean isSystemPackage(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Starts the package's launch intent; any exception is logged and swallowed.
     */
    public static void openApp(Activity activity, String packageName) {
        try {
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Returns a value from min to max. min + r*(max-min+1) lies in [min, max+1), and rounding can
     * give max+1, which the clamp folds back into max. For random(1,3), 1..1.5 gives 1, 1.5..2.5
     * gives 2 and 2.5..4 gives 3, so max is picked about half the time and min about a sixth.
     */
    public static int random(int min, int max) {
        // When min exceeds max, the clamp returns max every time: random(5, 3) rounds to 4 or 5
        // and yields 3.
        int round = Math.round((float) (min + Math.random() * (max - min + 1)));
        return round < max ? round : max;
    }

    /**
     * Delegates to the application's refreshGallery; an application context that is not
     * MyApplication ends in the catch.
     */
    public static void refreshGallery(Context context, File file) {
        try {
            ((MyApplication) context.getApplicationContext()).refreshGallery(file);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Delegates to the application's refreshdeleteGallery, with the same cast and catch as
     * refreshGallery.
     */
    public static void refreshdeleteGallery(Context context, File file) {
        try {
            ((MyApplication) context.getApplicationContext()).refreshdeleteGallery(file);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Returns the progress ad cycle to its starting state: both counters at 0 and the threshold
     * equal to interstitial_position, which is also the default canShowAd reads when no threshold
     * is stored.
     */
    public static void resetAdCounter(Context context) {
        int pref = getPref(context, "interstitial_position", 7);
        setPref(context, "progress_ad_counter", 0);
        setPref(context, "ad_counter_progress", 0);
        setPref(context, "progress_ad_count", pref);
        Debug.e(TAG, "canShowAd set after progress_ad_count:" + getPref(context, "progress_ad_count", 0));
    }

    /**
     * Cancels and then sets the alarm, in that order, each through a new AlarmReceiver.
     */
    public static void restartNotificationAlarm(Context context) {
        stopNotificationAlarm(context);
        startNotificationAlarm(context);
    }

    /**
     * Rounds value to the nearest multiple, with halves rounding up. Example: 17 with 5 gives 15,
     * and 17.5 with 5 gives 20.
     */
    public static int roundToNearestMultiple(double value, int multiple) {
        // Halves round toward positive infinity, so -17.5 with 5 gives -15. A multiple of 0 yields
        // 0 for any value, because the rounded quotient is multiplied by 0.
        return (int) (Math.round(value / multiple) * multiple);
    }


    /**
     * Writes the bitmap as a PNG at quality 100 into the cache directory, named
     * cropped_<seconds>.png. The path is returned whether or not the write succeeded, and two
     * calls in the same second share a name, so the later call overwrites the earlier file.
     */
    public static String saveCropBmp(Context context, Bitmap bitmap) {
        StringBuilder stringBuilder;
        File file = new File(String.valueOf(context.getCacheDir()));
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(file);
        stringBuilder2.append(File.separator);
        stringBuilder2.append("cropped_");
        stringBuilder2.append(System.currentTimeMillis() / 1000);
        stringBuilder2.append(".png");
        String path = stringBuilder2.toString();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            bitmap.compress(CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            Debug.PrintException(e);
            stringBuilder = new StringBuilder();
            stringBuilder.append("FileNotFoundException ");
            stringBuilder.append(e.getMessage());
            Debug.e(TAG, stringBuilder.toString());
        } catch (IOException e) {
            Debug.PrintException(e);
            stringBuilder = new StringBuilder();
            stringBuilder.append("IOException ");
            stringBuilder.append(e.getMessage());
            Debug.e(TAG, stringBuilder.toString());
        }
        return path;
    }

    /**
     * Writes name.extension at quality into Pictures/<app folder>. If that folder cannot be created,
     * it writes under the external storage root instead. Returns the file path, or null when the
     * folder, file or compression step fails.
     */
    public static String savePicture(Context context, Bitmap bitmap, String name, int quality, String extension) {
        // Stays true when the Pictures folder already exists or is created, and when the fallback
        // folder already exists.
        boolean created = true;
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mehndi Design App Offline");
        if (!file.exists() && !file.mkdirs()) {
            Debug.e("savePicture", file + " not success");
            file = new File(absolutePath, "Mehndi Design App Offline");
            if (!file.exists()) {
                created = file.mkdirs();
            }
        }
        if (created) {
            Debug.e("savePicture", file + " is success");
            File imageFile = new File(file, name + "." + extension);
            FileOutputStream fileOutputStream;
            try {
                // An existing file of the same name is kept and then truncated by
                // FileOutputStream, so saving again under a name replaces the earlier picture.
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
                fileOutputStream = new FileOutputStream(imageFile);
            } catch (IOException e) {
                Debug.e("savePicture", "cannot save picture");
                Debug.printStackTrace(context, "savePicture", e);
                return null;
            }
            try {
                // Any extension other than png or jpg is still written as PNG, but the file keeps
                // the given extension. PNG is lossless, so quality only affects JPEG output.
                CompressFormat compressFormat = CompressFormat.PNG;
                if (extension.equalsIgnoreCase("png")) {
                    compressFormat = CompressFormat.PNG;
                } else if (extension.equalsIgnoreCase("jpg")) {
                    compressFormat = CompressFormat.JPEG;
                }
                bitmap.compress(compressFormat, quality, fileOutputStream);
                fileOutputStream.close();
                // The gallery is refreshed only after the stream is closed, so the refresh sees
                // the complete file.
                refreshGallery(context, imageFile);
                return imageFile.toString();
            } catch (Exception e) {
                Debug.e("savePicture", "cannot save picture");
                Debug.printStackTrace(context, "savePicture", e);
                return null;
            }
        } else {
            Debug.e("savePicture", file + " not success");
        }
        return null;
    }

    /**
     * All setPref overloads write with apply: the in-memory value changes at once, so a getPref
     * right afterwards sees it, while the disk write finishes in the background. Exceptions are
     * printed and dropped.
     */
    public static void setPref(Context context, String key, int value) {
        try {
            Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            edit.putInt(key, value);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPref(Context context, String key, long value) {
        try {
            Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            edit.putLong(key, value);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null value throws inside the try and is only printed, so nothing is stored.
     */
    public static void setPref(Context context, String key, Boolean value) {
        try {
            Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            edit.putBoolean(key, value.booleanValue());
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPref(Context context, String key, String value) {
        try {
            Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            edit.putString(key, value);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the text on the clipboard as plain text labelled Clip. Empty text leaves the clipboard
     * unchanged, and null text throws inside the try and is logged.
     */
    public static void settxtClipboardtoCopy(Activity activity, String text) {
        try {
            if (text.length() != 0) {
                ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Clip", text));
            }
        } catch (Exception e) {
            Debug.printStackTrace(activity, "settxtClipboardtoCopy", e);
        }
    }

    public static void showBannerToast(Context context) {
    }

    public static void showInterstitialToast(Context context) {
    }

    /**
     * Delegates to the application's toast helper; failures, including a different application
     * class, are logged.
     */
    public static void showToast(Activity activity, String message) {
        try {
            ((MyApplication) activity.getApplicationContext()).showToast(activity, message);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Sets the alarm through a new AlarmReceiver; errors are logged with the same message text as
     * the stop path.
     */
    public static void startNotificationAlarm(Context context) {
        try {
            new AlarmReceiver().setAlarm(context);
        } catch (Exception e) {
            Debug.e(TAG, "In Stop Profile " + e.toString());
        }
    }

    /**
     * Cancels the alarm through a new AlarmReceiver; the success line is logged only when
     * cancelAlarm returns normally.
     */
    public static void stopNotificationAlarm(Context context) {
        try {
            new AlarmReceiver().cancelAlarm(context);
            Debug.e(TAG, "after stoping : Alarm is not active");
        } catch (Exception e) {
            Debug.e(TAG, "In Stop Profile " + e.toString());
        }
    }

    /**
     * Title-cases the first character of the text and the first after each space separator,
     * leaving other characters as they are: "hello wORLD" gives "Hello WORLD". isSpaceChar does
     * not count tabs or newlines, so "a\tb" gives "A\tb". Null throws.
     */
    public static String toTitleCase(String text) {
        boolean capitalizeNext = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                c = Character.toTitleCase(c);
                capitalizeNext = false;
            }
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }
}
