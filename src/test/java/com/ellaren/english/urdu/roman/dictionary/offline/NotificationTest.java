/*
 * Checks the daily word notification. Launch books an alarm for 10:00 tomorrow aimed at
 * NotificationReceiver. Firing it counts a day, picks and stores a new word, posts it when
 * notifications are on, and books the next alarm. A boot broadcast books the alarm again. Alarms
 * and notifications are read through Robolectric's shadows of the system services, and firing
 * sends the alarm's PendingIntent then idles the main looper so the receiver completes.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ellaren.english.urdu.roman.dictionary.offline.broadcastReceivers.NotificationReceiver;
import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

public class NotificationTest extends LaunchedApp {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Takes the booked alarm, checking it is for 10:00 tomorrow and goes to NotificationReceiver. */
    private ShadowAlarmManager.ScheduledAlarm bookedAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar booked = Calendar.getInstance();
        booked.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), booked.get(Calendar.DAY_OF_YEAR));
        assertEquals(10, booked.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, booked.get(Calendar.MINUTE));
        // Seconds must be zero as well, so the booking clears every field below the minute.
        assertEquals(0, booked.get(Calendar.SECOND));
        // The intent saved inside the PendingIntent names the receiver class.
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startBooksTheAlarmOncePerVersionOrWhileTheFlagIsUnset() throws Exception {
        launch();
        bookedAlarm();
        // The first launch stores version code 1 and sets the flag.
        assertEquals(1, preferences.getVersionCode(0));
        assertTrue(preferences.isNotificationFlagSet());

        // A second launch with the same version and the flag still set books nothing.
        launch();
        assertNull(alarms().getNextScheduledAlarm());

        // Clearing the flag makes the next launch book again.
        preferences.setNotificationFlagSet(false);
        launch();
        bookedAlarm();
    }

    @Test
    public void theAlarmCountsTheDayPicksANewWordPostsItAndBooksTheNext() throws Exception {
        launch();
        ShadowAlarmManager.ScheduledAlarm alarm = bookedAlarm();
        // The stored word id is set to -1 so that, after firing, the id read back names the word
        // the receiver chose for the notification text.
        preferences.setWordId(-1);

        fire(alarm);
        // One fired alarm brings the day count to 1.
        assertEquals(1, preferences.getDayCount(0));
        // The database is reopened to look up the chosen word by the stored id.
        openDictionary();
        String word = DatabaseManager.wordDao.getWordById(storedWordId()).getWord();
        assertEquals(1, notifications().size());
        assertEquals("Word of the Day: " + word, notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        bookedAlarm();
    }

    @Test
    public void withNotificationsTurnedOffTheDayIsCountedButNothingIsPosted() throws Exception {
        launch();
        ShadowAlarmManager.ScheduledAlarm alarm = bookedAlarm();
        // Tapping the drawer entry turns notifications off before the alarm fires.
        click(R.id.layoutNotificationOnOff);

        fire(alarm);
        assertEquals(1, preferences.getDayCount(0));
        assertTrue(notifications().isEmpty());
        bookedAlarm();
    }

    @Test
    public void bootBooksTheAlarmAgain() {
        // Without any launch, the boot broadcast alone must book the alarm and set the flag.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        bookedAlarm();
        assertTrue(preferences.isNotificationFlagSet());
    }
}
