/*
 * Handles the daily alarm. It advances a day counter, picks a random word and saves its id as the
 * current word, and posts a "Word of the Day" notification when notifications are enabled. It then
 * schedules the same alarm for 10:00 the next day. Each alarm is one-shot, so this reschedule at
 * the end is what keeps the cycle going, and BootCompleteReceiver restarts it after a reboot. The
 * stored word id is the same preference that SplashActivity fills on first launch.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.broadcastReceivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.ellaren.english.urdu.roman.dictionary.offline.R;
import com.ellaren.english.urdu.roman.dictionary.offline.activities.MainActivity;
import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word;
import com.ellaren.english.urdu.roman.dictionary.offline.preferences.PreferenceStore;

import java.util.Calendar;

public class NotificationReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        PreferenceStore preferenceStore = new PreferenceStore(context);
        // Read before the database work; the counter and the stored word still change when
        // notifications are off, so the current word rotates daily either way.
        boolean notificationEnabled = preferenceStore.isNotificationEnabled();
        // Adds one to the count read back from the store, so a stored 4 becomes 5.
        preferenceStore.setDayCount(preferenceStore.getDayCount(0)+1);

        DatabaseManager.init(context);
        DatabaseManager.openAll();

        Word word = DatabaseManager.wordDao.getRandomWord();
        // The connection can close right away because the Word already holds the row's column
        // values.
        DatabaseManager.closeAll();

        // getRandomWord returns null when the words table has no rows; the previously stored id is
        // then kept and no notification is posted.
        if(word!=null)
        {
            preferenceStore.setWordId(word.getId());
        }

        if(notificationEnabled)
        {
            if(word!=null)
            {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent mainIntent = new Intent(context, MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP closes the activities above it
                // rather than stacking another copy.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ONE_SHOT lets this tap intent be sent only once.
                PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 100, mainIntent, PendingIntent.FLAG_ONE_SHOT);

                Notification notification = null;
                // From Lollipop on, the small icon is drawn as a plain silhouette, so this branch
                // pairs the plain icon with an accent color, while older versions get the colored
                // icon and no color.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
                {
                    notification = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.notification_icon)
                            .setContentTitle("Dictionary")
                            .setContentText("Word of the Day: "+word.getWord())
                            .setContentIntent(mainPendingIntent)
                            .setAutoCancel(true)
                            .setColor(ContextCompat.getColor(context, R.color.basicBlue))
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setVibrate(new long[]{1000,1000,1000,1000,1000})
                            .build();
                }
                else
                {
                    notification = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.notification_icon_color)
                            .setContentTitle("Dictionary")
                            .setContentText("Word of the Day: "+word.getWord())
                            .setContentIntent(mainPendingIntent)
                            .setAutoCancel(true)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setVibrate(new long[]{1000,1000,1000,1000,1000})
                            .build();
                }

                // A fixed id of 100 makes each day's notification replace the previous one if that
                // one is still showing.
                notificationManager.notify(100, notification);
            }
        }

        // re-set notification alarm on system
        scheduleNextNotification(context);
    }

    /**
     * Computes the next day's 10:00:00 the same way BootCompleteReceiver does and sets a wake-up
     * alarm at that wall-clock time. The shared request code 100 and target make it replace any
     * pending alarm of this kind, and the flag records that an alarm is scheduled.
     */
    private void scheduleNextNotification(Context context)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent notificationPendingIntent = PendingIntent.getBroadcast(context, 100, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notificationPendingIntent);

        new PreferenceStore(context).setNotificationFlagSet(true);
    }
}
