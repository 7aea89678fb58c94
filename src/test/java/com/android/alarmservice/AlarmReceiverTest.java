package com.android.alarmservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.utils.Utils;
import com.pelvavex.AppTest;
import com.pelvavex.photosuit.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** The daily alarm posts a notification that opens the home screen with notify_open. */
public class AlarmReceiverTest extends AppTest {

    @Test
    public void dailyAlarmPostsNotificationOpeningHome() {
        String data = "{\"id\":\"idea7\",\"name\":\"idea7.png\"}";
        // The notification's payload comes from this preference, and the test expects it back
        // unchanged as the notify_open extra.
        Utils.setPref(app, "APP_NOTIFY_DATA", data);

        // the alarm that the app start set fires and its broadcast reaches AlarmReceiver
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm gives null when nothing is scheduled, so this fails unless
        // starting the app scheduled the alarm.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The broadcast to the receiver is delivered through the main looper. Without this idle,
        // nothing is posted yet.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // One firing must add exactly one to the generated-notification count.
        assertEquals(1, Utils.getPref(app, "notification_generate_count", 0));
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(data, open.getStringExtra("notify_open"));

        // the home screen it opens reports the start as one from the notification
        Robolectric.buildActivity(SplashActivity.class, open).create();
        assertEquals(1, Utils.getPref(app, "notification_open", 0));
    }
}
