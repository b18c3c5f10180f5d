package cah.photo.birdphotobackgroundchanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON: to be written (issue 8)
public class DaySkipUsingNotificationHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) { }
}
