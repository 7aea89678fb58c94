/*
 * Restarts MyApplication and checks what its onCreate leaves behind: one daily alarm aimed at
 * AlarmReceiver, a User_Agent preference ending in the app's version, and an initialised image
 * loader.
 */
package com.pelvavex.photosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.alarmservice.AlarmReceiver;
import com.android.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** What MyApplication.onCreate (run by Robolectric before each test) leaves ready. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void appStartSetsDailyAlarmUserAgentAndImageLoader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The image loader is a JVM-wide singleton that earlier tests may have set up: start again.
        ImageLoader.getInstance().destroy();
        ((MyApplication) app).onCreate();

        // Only one scheduled alarm may exist after the restart.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's PendingIntent keeps the intent it wraps, and that intent's component names
        // the receiver.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // first fire: tomorrow, at a daytime hour (6..18)
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // Comparing day-of-year with a calendar moved one day ahead checks that the first fire is
        // tomorrow.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertTrue(at.get(Calendar.HOUR_OF_DAY) >= 6 && at.get(Calendar.HOUR_OF_DAY) <= 18);

        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        String agent = Utils.getPref(app, "User_Agent", "");
        // For version code 3 and name "1.2" the agent has to end with "(3;1.2)"; passing the agent
        // as the message prints it when this fails.
        assertTrue(agent, agent.endsWith("(" + info.versionCode + ";" + info.versionName + ")"));
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
