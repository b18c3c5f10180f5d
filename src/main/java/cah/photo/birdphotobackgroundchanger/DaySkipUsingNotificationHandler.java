/*
 * Posts a reminder from the daily alarm when the app has not been opened today. onReceive formats
 * today's date and compares it with the string SpalshScreen stored; on a match it returns without
 * posting. Otherwise it makes sure the "daily" channel exists and posts notification 0, which
 * opens SpalshScreen when tapped and then clears itself.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Receives the daily alarm set by SpalshScreen. When the open date SpalshScreen stored is not
 * today, it posts a reminder whose tap opens SpalshScreen.
 */
public class DaySkipUsingNotificationHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The pattern must match the one used when storing the open date, because the two strings
        // are compared exactly.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        String openDate = context.getSharedPreferences("notificationpref", Context.MODE_PRIVATE)
                .getString("isappopendailykey", null);
        // A missing preference gives null, which never equals today, so the reminder is posted.
        if (today.equals(openDate)) {
            return;
        }
        String channelId = "daily";
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8; creating a channel that already exists
        // again has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.daily_reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, SpalshScreen.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 0 replaces an earlier reminder instead of adding a second one.
        manager.notify(0, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.daily_reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
