/*
 * Static wrappers that forward each banner call to the MyApplication instance reached through the
 * context's application context, so all screens share the one banner state kept there. loadAdd and
 * checkForloadAdd log failures; the other methods let exceptions, including a ClassCastException
 * when the application is not a MyApplication, reach the caller.
 */
package com.android.utils;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.pelvavex.photosuit.MyApplication;

/**
 * Static access to the one banner shared through MyApplication.
 */
public class AddUtils {

    private static MyApplication getApp(Context context) {
        return (MyApplication) context.getApplicationContext();
    }

    public static void loadAdd(Context context) {
        try {
            getApp(context).loadAdd(context);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public static AdView getAdView(Context context) {
        return getApp(context).getAdView(context);
    }

    /**
     * Starts a banner request unless one is already loaded or loading.
     */
    public static void checkForloadAdd(Context context) {
        try {
            // A load starts only when isAdloading is false, so repeated calls do not start a
            // second request.
            if (!getApp(context).isAdloading()) {
                getApp(context).loadAdd(context);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public static boolean isAdNotNull(Context context) {
        return getApp(context).isAdNotNull();
    }

    public static boolean isAdloaded(Context context) {
        return getApp(context).isAdloaded();
    }

    public static void pauseAdd(Context context) {
        getApp(context).pauseAdd();
    }

    public static void resumeAdd(Context context) {
        getApp(context).resumeAdd();
    }

    public static void addDestory(Context context) {
        getApp(context).addDestory(context);
    }
}
