/*
 * Listens for connectivity broadcasts and, whenever the mobile or Wi‑Fi network reports connected,
 * posts true on the default EventBus under the tag "network_connected".
 */
package com.rendavik.waimaistaff.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.simple.eventbus.EventBus;

/**
 * Receiver广播接受者，监听网络状态
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Either network being connected is enough; a disconnect posts nothing, so subscribers
        // hear only about regained connectivity.
        if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
            // 网络已连接，通知订阅者
            EventBus.getDefault().post(true, "network_connected");
        }
    }
}
