/*
 * Builds and posts a new-order notification whose tap opens MainActivity. It uses the app name as
 * its title, a custom raw sound, and vibration when Global.vibrator is set.
 */
package com.rendavik.waimaistaff.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.rendavik.waimaistaff.R;
import com.rendavik.waimaistaff.activity.MainActivity;
import com.rendavik.waimaistaff.model.Global;

public class NewOrderBroadcastReceiver extends BroadcastReceiver {
    NotificationManager notificationManager;
    String appName = "";

    public void onReceive(Context context, Intent intent) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        appName = context.getResources().getString(R.string.app_name);

        //定义 intent
        Intent i = new Intent(context, MainActivity.class);
        // The intent targets MainActivity, so tapping the notification opens the main screen;
        // setAutoCancel removes the notification after that tap.
        PendingIntent pi = PendingIntent.getActivity(context, 0, i,
                Intent.FLAG_ACTIVITY_NEW_TASK);

        //定义 Notification 相关信息
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setTicker(context.getString(R.string.来新订单啦))
                .setContentText(context.getString(R.string.快去接单吧))
                .setContentTitle(appName)
                .setSmallIcon(R.mipmap.notification_small_icon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/sound"))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher));

        if (Global.vibrator) {
            // The pattern waits 0 ms, vibrates 500 ms, pauses 200 ms, then vibrates 500 ms more.
            builder.setVibrate(new long[]{0, 500, 200, 500});
        }

        // The fixed id 273 makes each new order replace the previous notification instead of
        // stacking another.
        notificationManager.notify(273, builder.build());
    }
}
