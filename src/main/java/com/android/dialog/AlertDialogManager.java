/*
 * Builds and shows the app's AlertDialogs for a given activity, keeping a reference to the last
 * one in alertDialog. Each show method first calls dismissAlertDialog, then builds, stores and
 * shows its dialog, so at most one tracked dialog is on screen. Button taps close a dialog without
 * clearing the field, which is why isAlertDialogShowing also checks isShowing. Exceptions while
 * building or showing are logged, not thrown.
 */
package com.android.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.android.utils.ChangeConstants;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.pelvavex.photosuit.R;

/**
 * Toasts and the app's alert dialogs. One dialog is kept at a time, so a new one replaces the
 * one still showing.
 */
public class AlertDialogManager {

    /**
     * The last dialog shown, or null after dismissAlertDialog; it may point to a dialog its own
     * buttons have already closed.
     */
    private AlertDialog alertDialog;

    public void showAlertToast(Activity activity, String message) {
        Utils.showToast(activity, message);
    }

    /**
     * Shows message with an OK button. isCancelable lets back or an outside tap close it; isFinish
     * closes the activity when OK is pressed.
     */
    public void showAlertDialog(final Activity activity, String message, boolean isCancelable, final boolean isFinish) {
        try {
            dismissAlertDialog();
            alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setCancelable(isCancelable)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before finish, so its window is gone when
                            // the activity closes; with isFinish false only the dialog closes.
                            dialog.dismiss();
                            if (isFinish) {
                                activity.finish();
                            }
                        }
                    }).create();
            alertDialog.show();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Update notice. is_update 1 is optional: "Later" closes it. 2 is forced: the dialog cannot be
     * closed and "Update" leaves the app. "Update" opens updateUrl, or the store page when no url
     * is given. Either button stops it coming back on resume until the next start-up refresh.
     */
    public void updateAPKDialog(final Activity activity, final int isUpdate, final String updateUrl) {
        try {
            dismissAlertDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(R.string.app_name)
                    .setMessage("A new version of " + activity.getString(R.string.app_name) + " is available.")
                    .setCancelable(isUpdate != 2)
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cleared before the launch, so even a launch that fails keeps the
                            // notice from returning.
                            Utils.setPref(activity, "isshowupdateDialog", false);
                            try {
                                // A null or empty url falls back to the store page of this app's
                                // own package.
                                if (updateUrl != null && updateUrl.length() != 0) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                                } else {
                                    ChangeConstants.openMarketLink(activity);
                                }
                            } catch (Exception e) {
                                Debug.PrintException(e);
                            }
                            // Runs even when the launch above failed, because that failure is
                            // caught and only logged.
                            if (isUpdate == 2) {
                                activity.finish();
                            }
                        }
                    });
            // Any value other than 2, not only 1, gets the Later button and a cancelable dialog;
            // with 2 only Update remains.
            if (isUpdate != 2) {
                builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.setPref(activity, "isshowupdateDialog", false);
                        dialog.dismiss();
                    }
                });
            }
            alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * No-connection notice with a button to the wireless settings.
     */
    public void showNointernetSettingDialog(final Activity activity, String title, String message) {
        try {
            dismissAlertDialog();
            alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // A device without this settings screen throws here; the exception
                                // is logged and the app keeps running.
                                activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            } catch (Exception e) {
                                Debug.PrintException(e);
                            }
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, null)
                    .create();
            alertDialog.show();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public boolean isAlertDialogShowing() {
        // False when nothing was shown, after dismissAlertDialog, or once a button has closed the
        // last dialog.
        return alertDialog != null && alertDialog.isShowing();
    }

    public void dismissAlertDialog() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so a later isAlertDialogShowing
            // returns false.
            alertDialog = null;
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }
}
