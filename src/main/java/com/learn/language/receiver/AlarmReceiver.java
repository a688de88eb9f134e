/*
 * Posts the daily reminder notification when its broadcast arrives, with the app name as title and
 * the reminder string as text.
 */
package com.learn.language.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.language.learnindonesian.R;

/**
 * Fired by the alarm that AppUtils.scheduleDailyReminder sets: shows the daily reminder.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The channel is created and the notification is built with this one id, so both uses must
     * stay equal.
     */
    private static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel whose id already exists keeps the
        // existing one, so repeating it on every broadcast does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(context.getString(R.string.reminder_text));
        // Tapping the notification dismisses it.
        builder.setAutoCancel(true);
        // The fixed id 0 makes each new reminder replace the one still showing.
        manager.notify(0, builder.build());
    }

}
