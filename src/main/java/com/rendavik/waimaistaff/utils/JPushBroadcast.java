/*
 * Handles JPush broadcasts for the staff app by parsing each push's extras for a type and an order
 * id, playing a sound chosen by type, and optionally reading the alert text aloud. onReceive
 * creates a TextToSpeech engine with this receiver as its init listener, takes the player from
 * BaseApplication, and hands the bundle to receivingNotification, which drives playback and
 * speech. For the dispatch type, when this app's task is on top, a system-alert dialog lets the
 * courier grab or give up the order. Either answer posts the order id to a server endpoint and
 * toasts the outcome.
 */
package com.rendavik.waimaistaff.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.rendavik.waimaistaff.R;
import com.rendavik.waimaistaff.listener.HttpRequestCallback;
import com.rendavik.waimaistaff.model.Global;
import com.rendavik.waimaistaff.model.StaffResponse;
import com.rendavik.waimaistaff.widget.BaseApplication;
import com.rendavik.waimaistaff.widget.RejectReceivingDialog;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushBroadcast extends BroadcastReceiver implements TextToSpeech.OnInitListener {
    private static final String TAG = "MyReceiver";
    /**
     * Filled from the push extras; while it stays empty the player is left untouched and no sound
     * plays.
     */
    String type = "";
    String order_id;
    /**
     * Starts as the player from BaseApplication.InitMediaPlayer, which receivingNotification
     * stops, resets and replaces with a player for the push type.
     */
    private MediaPlayer mp;

    private NotificationManager nm;

    /**
     * Each broadcast builds its own TextToSpeech engine, so onInit later runs on this same
     * receiver instance. The player must be fetched before receivingNotification, which stops and
     * resets it unconditionally once a type is present.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 屏幕朗读
        textToSpeech = new TextToSpeech(BaseApplication.context.getApplicationContext(), this);

        if (null == nm) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();

        mp = BaseApplication.InitMediaPlayer();

        receivingNotification(context, bundle);
    }

    /**
     * Reads the alert text and the JSON extras, then plays the type's sound, shows the dispatch
     * dialog when it applies, and schedules speech. A push without extras skips parsing but can
     * still be spoken.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        final String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extras)) {
            Log.e(TAG, "extras: " + extras);
            Log.e(TAG, "message: " + message);
            try {
                // A missing key throws midway, so type can be set while order_id is not filled by
                // this push.
                JSONObject obj = new JSONObject(extras);
                type = obj.getString("type");
                order_id = obj.getString("order_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (!TextUtils.isEmpty(type)) {
            // Stop and reset the current player before a new one is assigned for this push type.
            // A type with no sound of its own leaves none.
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.reset();
            mp = null;


            Log.e(TAG, "type: " + type);
            // Four types map straight to a raw sound; any type other than these and paiOrder
            // leaves mp null, so nothing plays.
            if ("newOrder".equals(type)) {
                mp = MediaPlayer.create(context, R.raw.neworder);
            } else if ("newMsg".equals(type)) {
                mp = MediaPlayer.create(context, R.raw.newmsg);
            } else if ("cancelOrder".equals(type)) {
                mp = MediaPlayer.create(context, R.raw.cancelorder);
            } else if ("cuiOrder".equals(type)) {
                mp = MediaPlayer.create(context, R.raw.cuiorder);
            } else if ("paiOrder".equals(type)) {
                // The dialog appears only when isTaskRun finds this app's activity in front;
                // otherwise only the dispatch sound plays.
                if (isTaskRun(BaseApplication.getContext())) {
                    final RejectReceivingDialog dialog = new RejectReceivingDialog(BaseApplication.getContext());
                    // The negative button grabs the order and the positive one gives it up. Both
                    // dismiss the dialog first and send the order_id field read from this push.
                    dialog.setTitle("你有新的派单")
                            .setNegativeButton(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    requestqiangOrder("staff/waimai/order/qiang", order_id);
                                }
                            });
                    dialog.setPositiveButton(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            requestCancelOrder("staff/waimai/order/cancel", order_id);
                        }
                    });

                    if (dialog != null && !dialog.isShowing()) {
                        // TYPE_SYSTEM_ALERT lets the dialog get a window of its own, since the
                        // receiver has no activity window to attach it to.
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        dialog.show();
                    }

                }

                mp = MediaPlayer.create(context, R.raw.paiorder);
            }

            if (mp != null) {
                // Each push's own player is released once its sound has played.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }
        }

        // The TextToSpeech engine reports readiness through onInit asynchronously, so speech waits
        // 1000 ms on a Timer thread rather than running at once.
        if (Global.speech) {
            // 延迟语音朗读
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (textToSpeech != null) {
                        textToSpeech.setPitch(1.0f);// 音调
                        // QUEUE_FLUSH drops anything this engine still has queued and speaks the
                        // push's alert text in its place.
                        textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }, 1000);
        }


    }

    /**
     * Sends {"order_id": id} as the body. Only error "0" counts as success; other codes toast the
     * server message, and network failures toast a network message.
     */
    private void requestqiangOrder(String url, String order_id) {
        try {
            JSONObject js = new JSONObject();
            js.put("order_id", order_id);

            String str = js.toString();

            HttpUtils.httpRequest(url, str, new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse result) {
                    if (result.error.equals("0")) {
                        ToastUtil.show(BaseApplication.getContext(), "抢单成功！");

                    } else {
                        ToastUtil.show(BaseApplication.getContext(), result.message);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // -1 is a network failure; a server's refusal was already toasted.
                    if (errorCode == -1) {
                        ToastUtil.show(BaseApplication.getContext(), R.string.网络出了点小问题);
                    }
                }
            });
        } catch (Exception jsone) {
            jsone.printStackTrace();
        }
    }

    /**
     * Uses the same body, success rule and failure handling as requestqiangOrder. Only the success
     * toast differs.
     */
    private void requestCancelOrder(String url, String order_id) {
        try {
            JSONObject js = new JSONObject();
            js.put("order_id", order_id);

            String str = js.toString();

            HttpUtils.httpRequest(url, str, new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse result) {
                    if (result.error.equals("0")) {
                        ToastUtil.show(BaseApplication.getContext(), "弃单成功！");

                    } else {
                        ToastUtil.show(BaseApplication.getContext(), result.message);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // -1 is a network failure; a server's refusal was already toasted.
                    if (errorCode == -1) {
                        ToastUtil.show(BaseApplication.getContext(), R.string.网络出了点小问题);
                    }
                }
            });
        } catch (Exception jsone) {
            jsone.printStackTrace();
        }
    }

    private TextToSpeech textToSpeech;// 语音模块

    /**
     * The language is set only on SUCCESS; on failure the timer still calls speak, and the
     * engine's default language is left in place.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINA);// 设置为中文模式
        }
    }

    /**
     * Returns true only when the foreground task's top activity belongs to this app's package. A
     * null context, an empty task list or a null top activity all give false.
     */
    public boolean isTaskRun(Context context) {
        boolean isAppRunning = false;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Up to twenty tasks are requested, but only the first entry, the foreground task, is
            // inspected.
            List<ActivityManager.RunningTaskInfo> listTaskInfo = am.getRunningTasks(20);
            if (listTaskInfo.size() > 0) {
                ComponentName cn = listTaskInfo.get(0).topActivity;
                if (cn == null) {
                    isAppRunning = false;
                } else {
                    if (cn.getPackageName().equals(context.getPackageName())) {
                        isAppRunning = true;
                    } else {
                        isAppRunning = false;
                    }
                }
            } else {
                isAppRunning = false;
            }
        } else {
            isAppRunning = false;
        }
        return isAppRunning;
    }
}
