/*
 * Schedules a daily repeating broadcast back to this receiver and, on each firing, posts one
 * notification whose tap opens SplashActivity with the stored notify data. setAlarm and
 * cancelAlarm both build their PendingIntent through getAlarmIntent, so cancel matches the alarm
 * that set registered. onReceive does not reschedule anything; repetition comes from setRepeating
 * alone. Every failure is logged and swallowed.
 */
package com.android.alarmservice;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.android.utils.Constant;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SplashActivity;

/**
 * Daily reminder: the alarm fires once a day at a random daytime hour and posts a notification
 * that opens the home screen with "notify_open".
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "AlarmReceiver";
    private static final String CHANNEL_ID = "daily_notification";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * The component, request code 0 and empty extras are the same on every call, so each call
     * yields a PendingIntent equal to earlier ones, which FLAG_UPDATE_CURRENT reuses rather than
     * adding a second one.
     */
    private PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void setAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Because the PendingIntent is equal each time, calling this again replaces the
            // scheduled alarm instead of adding another; the interval is one day in milliseconds.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, Utils.getFirestUpdateAlarmTime(1), Constant.Repeat_Notification_Call, getAlarmIntent(context));
            Debug.e(TAG, "Alarm set");
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public void cancelAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(getAlarmIntent(context));
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Counted first, so the count rises even when a later step throws.
            Utils.incrementNotificationCounter(context);
            // APP_NOTIFY_DATA holds one server image as JSON (MyApplication.setImageData); it
            // travels to the home screen as the "notify_open" extra.
            String notifyData = Utils.getPref(context, "APP_NOTIFY_DATA", "");

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26; creating the same channel again on later firings
            // leaves its settings in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }

            Intent openIntent = new Intent(context, SplashActivity.class);
            openIntent.putExtra("notify_open", notifyData);
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the one PendingIntent and replaces
            // its notify_open extra with the latest value.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_menu_gallery)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("New designs are waiting for you.")
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);
            // The fixed id makes each day's notification replace the previous one if it is still
            // shown; setAutoCancel removes it when tapped.
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }
}
