/*
 * Application subclass that, when the process starts, sets up Hawk storage, copies the saved
 * token, from and upload_token strings and three notification flags from Hawk into static fields
 * of Api and Global, then stores the application context and itself in static fields and
 * initialises OkHttpFinal, JPush and Logger. Static getters hand out that context and a single
 * lazily created MediaPlayer and ConfirmDialog that every caller shares. Those getters depend on
 * onCreate having run first, since getContext returns null before then.
 */
package com.rendavik.waimaistaff.widget;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.multidex.MultiDex;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.jpush.android.api.JPushInterface;

import com.rendavik.waimaistaff.model.Api;
import com.rendavik.waimaistaff.model.Global;
import com.rendavik.waimaistaff.utils.ConfirmDialog;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.orhanobut.logger.Logger;

public class BaseApplication extends Application {
    public static Context context;
    public static BaseApplication App;
    private static MediaPlayer mp;
    private static ConfirmDialog confirmDialog;

    public static BaseApplication GetInstance() {

        if (App == null) {
            App = new BaseApplication();
        }
        return App;
    }

    /**
     * The dialog is built once with the stored application context and reused by every later
     * caller; a call made before onCreate passes a null context.
     */
    public static ConfirmDialog InitConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(BaseApplication.getContext());
        }
        return confirmDialog;
    }

    public static MediaPlayer InitMediaPlayer() {
        if (mp == null) {
            mp = new MediaPlayer();
        }
        return mp;
    }

    public static Context getContext() {
        return context;
    }

    //百度，高德地图
    public static String MAP = Api.GAODE;
    public static String cookieStore;
    public static String useAgent;


    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk must be built before the Hawk.get reads below; each read falls back to its default
        // (empty string, true or false) when the key was never saved.
        Hawk.init(this).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSqliteStorage(this))
                .setLogLevel(LogLevel.FULL)
                .build();

        Api.TOKEN = Hawk.get("token", "");
        Api.FROM = Hawk.get("from", "");
        Api.UPLOAD_TOKEN = Hawk.get("upload_token", "");
        Global.remind = Hawk.get("remind", true);
        Global.vibrator = Hawk.get("vibrator", false);
        Global.speech = Hawk.get("speech", false);

        context = getApplicationContext();
        App = this;

        //初始化OkHttpFinal
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());

        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);

        Logger.init("WaiMaiBiz")
                .setMethodCount(3)
                .hideThreadInfo()
                .setLogLevel(com.orhanobut.logger.LogLevel.FULL);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
