/*
 * Runs the settings screen: switches for work status (remind), vibration and spoken announcements,
 * a media-volume slider, an update check and logout. initView loads the Global flags and the
 * stored volume into the controls. onClick writes each change to both Global and Hawk storage, and
 * for work status it also posts on "request_new_order" and informs the server, rolling back if the
 * request fails. Turning speech on builds a TextToSpeech engine whose init starts a voice-data
 * check, and onActivityResult decides from that result whether speech is enabled. The update path
 * fetches the server version, compares it, downloads the package behind a progress dialog and
 * opens it only when its signature matches this app's.
 */
package com.rendavik.waimaistaff.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.rendavik.waimaistaff.R;
import com.rendavik.waimaistaff.listener.HttpRequestCallback;
import com.rendavik.waimaistaff.model.ActivityCollector;
import com.rendavik.waimaistaff.model.Api;
import com.rendavik.waimaistaff.model.Global;
import com.rendavik.waimaistaff.model.StaffResponse;
import com.rendavik.waimaistaff.utils.HttpUtils;
import com.rendavik.waimaistaff.utils.SnackUtils;
import com.rendavik.waimaistaff.utils.ToastUtil;
import com.rendavik.waimaistaff.utils.Utils;
import com.rendavik.waimaistaff.widget.DownloadTTSDialog;
import com.rendavik.waimaistaff.widget.RejectReceivingDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the one onClick, reached through the binder's listeners, can
 * handle every clickable view.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.remind)
    ToggleButton remind;
    @BindView(R.id.vibrator)
    ToggleButton vibrator;
    @BindView(R.id.warning_layout)
    RelativeLayout warningLayout;
    @BindView(R.id.check_update)
    RelativeLayout checkUpdate;
    @BindView(R.id.exit_login)
    TextView exitLogin;
    @BindView(R.id.setting_seekbar)
    SeekBar settingSeekbar;
    @BindView(R.id.volume_num)
    TextView volumeNum;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.work_status)
    TextView workStatus;
    @BindView(R.id.speech)
    ToggleButton speech;
    @BindView(R.id.what_speech)
    TextView whatSpeech;
    /**
     * Created fresh each time speech is switched on; the previous engine is shut down when
     * replaced, and the current one in onDestroy.
     */
    TextToSpeech tts;
    /**
     * streamMaxVolume, pixelsPerStep, paramsStrength and percentPerStep are set in initView and
     * read again by the slider listener on every move. width and displayMetrics only feed the
     * pixelsPerStep calculation.
     */
    int streamMaxVolume;
    int pixelsPerStep;
    RelativeLayout.LayoutParams paramsStrength;
    int width;
    DisplayMetrics displayMetrics;
    int percentPerStep;
    /**
     * Created once in initView and reused for every download; showProgress, the progress callback
     * and dismiss all act on this one dialog.
     */
    ProgressDialog downloadDialog;

    // 语音检测
    private static final int CHECK_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so the ids resolve in this layout, and must come
        // before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText(R.string.设置);
        // getVersion returns an empty string if the package lookup fails, in which case the label
        // shows just "V".
        version.setText("V" + getVersion());
        downloadDialog = new ProgressDialog(this);
        //水平进度条
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);

        //添加下划线
        whatSpeech.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The vibration switch mirrors Global.vibrator but is then forced off while remind is
        // false. Only the switch changes here; Global.vibrator and the stored value stay as they
        // were.
        if (Global.vibrator) {
            vibrator.setChecked(true);
        } else {
            vibrator.setChecked(false);
        }
        if (!Global.remind) {
            vibrator.setChecked(false);
        }
        // Remind drives both its switch and the work-status label, the same pairing that onClick
        // and the network-failure rollback keep.
        if (Global.remind) {
            remind.setChecked(true);
            workStatus.setText(R.string.工作);
        } else {
            remind.setChecked(false);
            workStatus.setText(R.string.休息);
        }
        if (Global.speech) {
            speech.setChecked(true);
        } else {
            speech.setChecked(false);
        }

        paramsStrength = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;

        // am is captured by the slider listener below, so this same AudioManager sets the volume
        // on every move.
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Horizontal pixels per volume step, used to place the percentage label over the thumb. If
        // the width minus Utils.dipToPx(this, 51) is 927 px and the maximum is 15, each step moves
        // the label 61 px, and integer division drops the remainder. A maximum of zero would throw
        // ArithmeticException here and again at percentPerStep.
        pixelsPerStep = (width - Utils.dipToPx(SettingActivity.this, 51.0F)) / streamMaxVolume;

        settingSeekbar.setMax(streamMaxVolume);
        // The stored volume defaults to half the maximum (7 when the maximum is 15). That value is
        // both shown and applied to the music stream, so opening this screen resets the stream to
        // the stored level.
        settingSeekbar.setProgress(Hawk.get("volume", streamMaxVolume / 2));
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Hawk.get("volume", streamMaxVolume / 2), 0);
        paramsStrength.leftMargin = settingSeekbar.getProgress() * pixelsPerStep;
        volumeNum.setLayoutParams(paramsStrength);
        // Integer division drops the remainder. With a maximum of 15, each step counts 6%, so 14
        // steps read 84% while 15 would read 90%; that is why a full slider is special-cased to
        // "100%".
        percentPerStep = 100 / streamMaxVolume;
        if (settingSeekbar.getProgress() == settingSeekbar.getMax()) {
            volumeNum.setText("100%");
        } else {
            volumeNum.setText(settingSeekbar.getProgress() * percentPerStep + "%");
        }
        volumeNum.setLayoutParams(paramsStrength);

        // The listener is attached after setProgress, so the initial value does not fire it. It
        // checks no fromUser flag, so it reacts to any later change. Each move stores the value
        // under "volume", sets the stream with flags 0 (no system volume UI) and shifts the label
        // by progress × pixelsPerStep, e.g. 7 × 61 = 427 px.
        settingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Hawk.put("volume", progress);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                paramsStrength.leftMargin = progress * pixelsPerStep;
                percentPerStep = 100 / streamMaxVolume;
                volumeNum.setLayoutParams(paramsStrength);
                if (progress == seekBar.getMax()) {
                    volumeNum.setText("100%");
                } else {
                    volumeNum.setText(progress * percentPerStep + "%");
                }
            }

            // Only onProgressChanged does work; the touch start and stop callbacks are required by
            // the interface and are left empty.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tts stays null unless speech was switched on at least once on this screen; shutdown
        // releases the engine.
        if (tts != null) {
            tts.shutdown();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the voice-data check from checkTts uses CHECK_CODE, and that check is launched only
        // from the engine's init callback, so tts is non-null when this branch runs.
        if (requestCode == CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                int result = tts.setLanguage(Locale.CHINA);
                // 判断语音是否可用
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // The data is present but Chinese is not usable. If one of the listed engine
                    // packages is installed, accessibility settings are opened; otherwise the
                    // download dialog is offered. Either way the switch goes off and Global.speech
                    // is left untouched.
                    if (isTTSApp()) {
                        //手机内存在文字转语音引擎
                        Intent i = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                        startActivity(i);
                        Toast.makeText(SettingActivity.this, "[文字转语音(TTS)输出]--->[首选引擎]", Toast.LENGTH_LONG).show();
                    } else {
                        //没有文字转语音引擎
                        DownloadTTSDialog dialog = new DownloadTTSDialog(SettingActivity.this);
                        dialog.show();
                    }
                    speech.setChecked(false);
                } else {
                    //初始化成功
                    speech.setChecked(true);
                    // Speech is recorded as on, in Global and in storage, only after the engine
                    // accepts Chinese.
                    Global.speech = true;
                    Hawk.put("speech", true);
                }
            } else {
                //没有数据，安装数据
                speech.setChecked(false);
                // The voice-data check failed: the switch goes back off and the system's
                // install-data screen opens, with nothing stored.
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
    }

    @Override
    @OnClick({R.id.what_speech, R.id.title_back, R.id.remind, R.id.vibrator, R.id.warning_layout, R.id.check_update, R.id.exit_login, R.id.speech})
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Toggle buttons have already flipped when this runs,
        // so isChecked returns the new state.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.remind:
                if (remind.isChecked()) {
                    Hawk.put("remind", true);
                    Global.remind = true;
                    workStatus.setText(R.string.工作);
                    // The boolean posted on "request_new_order" carries the new work state to
                    // subscribers: true when starting work, false on rest and on logout.
                    EventBus.getDefault().post(true, "request_new_order");
                    // Local and stored state change before the server replies. On network failure
                    // requestWorkStatus puts them back and shows a network message. Status 1 means
                    // work and 0 means rest.
                    requestWorkStatus("staff/account/set_status", 1);
                } else {
                    Hawk.put("remind", false);
                    Global.remind = false;
                    workStatus.setText(R.string.休息);
                    //休息的时候不能带振动
                    if (vibrator.isChecked()) {
                        vibrator.setChecked(false);
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                    EventBus.getDefault().post(false, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 0);
                }
                break;
            case R.id.vibrator:

                // Vibration can be stored as on only while remind is on. Otherwise the tap is
                // undone, Global.vibrator is cleared and a snackbar anchored on the remind switch
                // explains why.
                if (remind.isChecked()) {
                    if (vibrator.isChecked()) {
                        Hawk.put("vibrator", true);
                        Global.vibrator = true;
                    } else {
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                } else {
                    vibrator.setChecked(false);
                    Global.vibrator = false;
                    SnackUtils.show(remind, getString(R.string.都不提醒了为什么还要振动呢), null);
                }
                break;
            case R.id.speech:
                if (speech.isChecked()) {
                    // A new engine is created each time the toggle turns on, the one before it shut
                    // down, and only a successful init goes on to the voice-data check.
                    // Global.speech stays unchanged until onActivityResult.
                    if (tts != null) {
                        tts.shutdown();
                    }
                    // If onInit reports anything but SUCCESS, no check runs, the switch stays on
                    // and Global.speech is unchanged.
                    tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int i) {
                            if (i == TextToSpeech.SUCCESS) {
                                checkTts();
                            }
                        }
                    });

                } else {
                    // Turning speech off needs no engine: it only clears Global and storage, and
                    // an existing engine is not shut down here.
                    Global.speech = false;
                    Hawk.put("speech", false);
                }
                break;
            case R.id.what_speech:
                // Opens WhatSpeechActivity with a fixed help-page address passed under the "url"
                // extra.
                Intent speechI = new Intent(this, WhatSpeechActivity.class);
                speechI.putExtra("url", "http://help.example/wap/news/help-596.html");
                startActivity(speechI);
                break;
            case R.id.check_update:
                requestCheckUpdate();

                break;
            case R.id.exit_login:
                //退出登录操作
                requestLoginOut();
                break;
        }
    }

    /**
     * 退出请求
     */
    private void requestLoginOut() {
        // Posts to the logout endpoint with an empty body. Local logout runs only once the server
        // answers through onSuccess; on failure the user stays logged in and sees a network
        // snackbar. Exceptions from loginOut are caught, shown as a toast and saved by
        // Utils.saveCrashInfo2File.
        HttpUtils.httpRequest("staff/account/logout", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                try {
                    loginOut();
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });

    }

    /**
     * 退出操作
     */
    private void loginOut() {
        // Order matters: finishAll runs before startActivity, so the LoginActivity started at the
        // end is not among the closed screens. The four stored keys are overwritten with null, the
        // in-memory tokens become empty and false is posted on "request_new_order".
        Intent i = new Intent(SettingActivity.this, LoginActivity.class);
        // 清空所有的活动窗口
        ActivityCollector.finishAll();
        Hawk.put("user", null);
        Hawk.put("token", null);
        Hawk.put("upload_token", null);
        Hawk.put("register_id", null);
        EventBus.getDefault().post(false, "request_new_order");
        Api.UPLOAD_TOKEN = "";
        Api.TOKEN = "";
        startActivity(i);
    }

    /***
     * 修改工作状态
     */
    private void requestWorkStatus(String api, int status) {
        // The body is a JSON object with a single status field, e.g. {"status":1}. The catch only
        // logs, since putting an int under a literal key is not expected to fail.
        JSONObject o = new JSONObject();
        try {
            o.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // enqueue runs the call asynchronously; on Android, Retrofit delivers these callbacks on
        // the main thread, which is why they touch views directly.
        Call<StaffResponse> requestData = HttpUtils.requestData(api, o.toString());
        requestData.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    // Only error "0" gets a confirmation snackbar; any other error string shows
                    // nothing and leaves the local state as already set. A null body makes
                    // sr.error throw, and the catch turns that into a toast and a crash log.
                    if (sr.error.equals("0")) {
                        if (status == 1) {
                            SnackUtils.show(exitLogin, getString(R.string.开始工作), null);
                        } else {
                            SnackUtils.show(exitLogin, getString(R.string.休息中), null);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // The server keeps its status, so the switch goes back to it.
                Global.remind = status != 1;
                // Worked case: a failed request for status 0 sets remind back to true, stores it,
                // checks the switch again and restores the work label. Vibration, cleared when
                // going to rest, is not restored.
                Hawk.put("remind", Global.remind);
                remind.setChecked(Global.remind);
                workStatus.setText(Global.remind ? R.string.工作 : R.string.休息);
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * 检查版本更新
     */
    private void requestCheckUpdate() {
        // Queries the upgrade endpoint with an empty body. data.staff_version is compared only
        // when error is "0"; otherwise the server's message is shown.
        Call<StaffResponse> requestData = HttpUtils.requestData("client/app/checkupgrade", "");
        requestData.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        String updateVersion = sr.data.staff_version;
                        // Versions are compared part by part, as numbers.
                        if (compareVersion(updateVersion, getVersion()) > 0) {
                            showDialog(getString(R.string.是否要更新), sr.data.staff_download);
                        } else {
                            SnackUtils.show(exitLogin, getString(R.string.当前已是最新版本), null);
                        }
                    } else {
                        SnackUtils.show(exitLogin, sr.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }


    private void showProgress() {
        downloadDialog.show();
    }

    /**
     * Called on both download failure and completion, so the progress dialog closes before the
     * toast appears.
     */
    private void dismiss() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * 下载文件
     */
    private void showDialog(String title, final String url) {
        // The download is started from the dialog's negative button and saves to a single fixed
        // path.
        RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File saveFile = new File("/sdcard/staff.apk");
                        HttpRequest.download(url, saveFile, new FileDownloadCallback() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The dialog built in initView cannot be cancelled by the user, so
                                // it stays up until dismiss is called.
                                showProgress();
                            }

                            @Override
                            public void onProgress(int progress, long networkSpeed) {
                                super.onProgress(progress, networkSpeed);
                                // The dialog's default maximum is 100, so the value passed in is
                                // displayed as a percentage.
                                downloadDialog.setProgress(progress);
                            }

                            @Override
                            public void onFailure() {
                                super.onFailure();
                                dismiss();
                                Toast.makeText(getBaseContext(), "下载失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDone() {
                                super.onDone();
                                dismiss();
                                // The finished file is opened for install only if
                                // isSignedLikeThisApp accepts it; otherwise it is deleted and
                                // reported the same way as a failed download.
                                if (!isSignedLikeThisApp(saveFile)) {
                                    saveFile.delete();
                                    Toast.makeText(getBaseContext(), "下载失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(getBaseContext(), "下载成功", Toast.LENGTH_SHORT).show();
                                openFile(saveFile);
                            }
                        });
                    }
                })
                .show();

    }

    //获取应用版本号
    public String getVersion() {
        // Falls back to an empty string on any lookup failure; compareVersion reads "" as a single
        // part equal to 0.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 比较版本号：按点分段逐段比较数字，缺的段算 0
     */
    private int compareVersion(String a, String b) {
        // split takes a regex, so the dot must be escaped; an empty string splits into one empty
        // part.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // Loops to the length of the longer array and pads the shorter one with 0, so "1.2" and
        // "1.2.0" are equal. The first differing part decides the result. The "0" prefix keeps
        // parseLong from seeing an empty string, and a digit run too long for a long throws, which
        // the caller's catch handles.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Only a part's digits count, so "" and "beta" are 0.
            long p = i < x.length ? Long.parseLong("0" + x[i].replaceAll("\\D", "")) : 0;
            long q = i < y.length ? Long.parseLong("0" + y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    /**
     * 判断安装包是否为本应用且签名一致
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the package name and signatures from the downloaded file without installing
            // it; a file that can't be read as a package yields null.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures one by one in order, so both sets must match
            // exactly; any exception, such as a failed lookup, yields false.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开文件
     */
    private void openFile(File file) {
        Intent intent = new Intent();
        // NEW_TASK lets the viewer start in its own task, and the APK MIME type on a file Uri lets
        // the system offer a package installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);

        Uri uri = Uri.fromFile(file);
        String type = "application/vnd.android.package-archive";

        intent.setDataAndType(uri, type);
        startActivity(intent);
    }

    /**
     * 检查语音数据
     */
    public void checkTts() {
        // Asks the engine to verify its voice data; the answer arrives in onActivityResult under
        // CHECK_CODE.
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, CHECK_CODE);
    }

    /**
     * 判断手机内是否存在文字转语音引擎（TTS）
     */
    public boolean isTTSApp() {
        boolean result = false;
        PackageManager pm = getPackageManager();
        // Scans every installed package and stops at the first match for either of two fixed
        // engine package names; an empty list or no match returns false.
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        for (PackageInfo pI : apps) {
            if (pI.packageName.equalsIgnoreCase("com.iflytek.speechcloud")
                    || pI.packageName.equalsIgnoreCase("com.google.android.tts")) {
                result = true;
                break;
            }
        }
        return result;
    }
}
