/*
 * Turns a received broadcast into a status-bar notification. The message, title and id come from
 * extras whose keys are the package name plus a suffix. Tapping the notification opens MainWindow
 * and hands the id back to it under a package-prefixed "Notification" key.
 */
package com.lanvavio.engine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorbenor.scorablesoccer.MainWindow;
import com.lorbenor.scorablesoccer.R;

public class drNotificationAlarm  extends BroadcastReceiver
    {
        public drNotificationAlarm()
        {
        }

        @Override
        public void onReceive(Context context, Intent receivedIntent)
        {
            String packageName = context.getPackageName();
            Log.i ("drNotificationAlarm", "[onReceive] PackageName:"+packageName);
            String msg = receivedIntent.getStringExtra(packageName+".msg");
            String title = receivedIntent.getStringExtra(packageName+".title");
            // If the id extra is absent, the id defaults to 0.
            int id = receivedIntent.getIntExtra(packageName+".id",0);
            Log.i("drNotificationAlarm", "[onReceive] ACTION: " + msg + " : " + id);

            NotificationManager mManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent (context, MainWindow.class);
            notificationIntent.putExtra(packageName+".Notification",id);
            // If MainWindow is already on top, it is reused and gets this intent through
            // onNewIntent instead of a new instance being created.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent,
            // whose extras are replaced by the latest id.
            PendingIntent pendingNotificationIntent = PendingIntent.getActivity( context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT );

            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentIntent(pendingNotificationIntent);
            builder.setSmallIcon(R.drawable.icon);
            builder.setAutoCancel(true);
            builder.setContentTitle(title);
            builder.setContentText(msg);
            Notification notification = builder.build();
            // The fixed notification id 0 makes each new notification replace any earlier one
            // still shown.
            mManager.notify(0,notification);

        }
};
