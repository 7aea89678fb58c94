package com.android.utils;

import android.app.AlarmManager;
import android.os.Environment;

/**
 * Preference keys, request codes and the storage root.
 */
public class Constant {

    // preference keys
    public static final String DISABLE_ACCOUNT = "DISABLE_ACCOUNT";
    public static final String DISABLE_AD = "DISABLE_AD";
    /**
     * Named the same as the ChangeConstants ad id fields.
     */
    public static final String addUnitBannerId = "addUnitBannerId";
    public static final String addUnitInterstitialId = "addUnitInterstitialId";
    public static final String addUnitOpenadsId = "addUnitOpenadsId";
    public static final String addUnitFbBannerId = "addUnitFbBannerId";
    public static final String addUnitFbInterstitialId = "addUnitFbInterstitialId";
    public static final String FbNativeAd = "FbNativeAd";

    // request codes
    public static final int READ_WRITE_PERMISSION_MYWORKS = 101;
    /**
     * Codes are kept distinct so a result can be told apart; 104 is taken by
     * ChangeConstants.LINK_REQUEST.
     */
    public static final int READ_WRITE_PERMISSION_TATTOOIDES = 102;
    public static final int SD_SCANNER_PERMISSION = 103;

    /**
     * Interval of the daily notification alarm, in milliseconds.
     */
    public static final long Repeat_Notification_Call = AlarmManager.INTERVAL_DAY;

    /**
     * Root under which the app folder lives; the home screens set it on start.
     */
    public static String storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
}
