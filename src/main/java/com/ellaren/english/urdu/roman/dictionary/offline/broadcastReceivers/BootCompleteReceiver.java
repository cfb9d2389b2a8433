/*
 * Re-arms the daily word notification after the device boots. It schedules a one-time alarm that
 * fires NotificationReceiver at 10:00 on the next calendar day, then marks in the preference store
 * that the alarm is set. NotificationReceiver builds the same PendingIntent, so both schedule one
 * and the same alarm.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.broadcastReceivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellaren.english.urdu.roman.dictionary.offline.preferences.PreferenceStore;

import java.util.Calendar;

// create alarm notification service on reboot
public class BootCompleteReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // calculate time to show notification
        Calendar calendar = Calendar.getInstance();
        // The target is always the next day: booting at 08:00 or at 23:30 both give 10:00:00
        // tomorrow, never today's 10:00.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // set notification alarm on system
        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 100 and the same target class match the PendingIntent in
        // NotificationReceiver, so AlarmManager.set replaces any alarm already scheduled instead
        // of adding a second one.
        PendingIntent notificationPendingIntent = PendingIntent.getBroadcast(context, 100, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notificationPendingIntent);

        // set flag
        new PreferenceStore(context).setNotificationFlagSet(true);
    }
}
