/*
 * Exercises the settings screen under Robolectric. Each test sets Global flags or Hawk values,
 * open() builds a fresh SettingActivity that reads them, and the test then checks clicks or slider
 * moves against the toggles, labels, stored values, started intents and the requests the test
 * server receives. Network outcomes are read from snackbars and toasts and are waited for rather
 * than checked at once. Shutting the server down gives the network-failure path. WorkListener
 * stands in for the order list by catching the work flag posted on the request_new_order tag.
 */
package com.rendavik.waimaistaff;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rendavik.waimaistaff.activity.LoginActivity;
import com.rendavik.waimaistaff.activity.MainActivity;
import com.rendavik.waimaistaff.activity.SettingActivity;
import com.rendavik.waimaistaff.activity.WhatSpeechActivity;
import com.rendavik.waimaistaff.model.Api;
import com.rendavik.waimaistaff.model.Global;
import com.rendavik.waimaistaff.widget.DownloadTTSDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTest {
    /**
     * Rebuilt by open(), so after changing Global or Hawk a test must call open() again for the
     * screen to pick up the change.
     */
    private SettingActivity settings;

    /**
     * Registered on the default EventBus to record the last Boolean posted under
     * request_new_order; it stays null if nothing was posted.
     */
    public static class WorkListener {
        Boolean working;

        @Subscriber(tag = "request_new_order")
        public void onWork(Boolean working) {
            this.working = working;
        }
    }

    private void open() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private ToggleButton toggle(int id) {
        return (ToggleButton) settings.findViewById(id);
    }

    /**
     * snackbar_text exists only once a Snackbar has been shown, so its presence is checked before
     * its text is read.
     */
    private void waitForSnackbar(String message) throws Exception {
        waitFor(() -> settings.findViewById(R.id.snackbar_text) != null && message.equals(text(settings, R.id.snackbar_text)));
    }

    /**
     * Idles the main looper before clicking so that work posted by the previous step runs first.
     */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(id).performClick();
    }

    /**
     * remind decides the work label. When remind is off, the vibrator toggle shows unchecked even
     * though Global.vibrator is still true. The seekbar runs from 0 to 15, and a stored volume of
     * 15 shows 100%.
     */
    @Test
    public void opensWithStoredSettings() {
        Global.remind = true;
        Global.vibrator = true;
        Global.speech = false;
        open();
        assertEquals("设置", text(settings, R.id.title_name));
        assertEquals("V1.0", text(settings, R.id.version));
        assertTrue(toggle(R.id.remind).isChecked());
        assertTrue(toggle(R.id.vibrator).isChecked());
        assertFalse(toggle(R.id.speech).isChecked());
        assertEquals("工作", text(settings, R.id.work_status));
        SeekBar volume = (SeekBar) settings.findViewById(R.id.setting_seekbar);
        assertEquals(15, volume.getMax());
        assertEquals(7, volume.getProgress());
        assertEquals("42%", text(settings, R.id.volume_num));

        Global.remind = false;
        Hawk.put("volume", 15);
        open();
        assertFalse(toggle(R.id.vibrator).isChecked());
        assertEquals("休息", text(settings, R.id.work_status));
        assertEquals("100%", text(settings, R.id.volume_num));
    }

    /**
     * Switching work off also switches vibration off in Global, Hawk and the toggle, posts false
     * for the order list and sends status 0. Switching back on posts true and sends status 1.
     */
    @Test
    public void workAndRestToggle() throws Exception {
        Global.remind = true;
        Global.vibrator = true;
        open();
        WorkListener listener = new WorkListener();
        EventBus.getDefault().register(listener);
        reply("{\"error\":\"0\"}");
        click(R.id.remind);
        assertEquals("休息", text(settings, R.id.work_status));
        assertFalse(Global.remind);
        assertFalse(Hawk.get("remind", true));
        assertFalse(toggle(R.id.vibrator).isChecked());
        assertFalse(Global.vibrator);
        assertEquals(Boolean.FALSE, listener.working);
        waitForSnackbar("休息中");
        assertEquals("{\"status\":0}", request().getBody().readUtf8());

        reply("{\"error\":\"0\"}");
        click(R.id.remind);
        assertEquals("工作", text(settings, R.id.work_status));
        assertTrue(Hawk.get("remind", false));
        assertEquals(Boolean.TRUE, listener.working);
        waitForSnackbar("开始工作");
        assertEquals("{\"status\":1}", request().getBody().readUtf8());

        // With the server down, the third click, which would switch to rest, fails: remind stays
        // on in Global and Hawk, and the label still reads work.
        server.shutdown();
        click(R.id.remind);
        waitForSnackbar("网络出了点小问题");
        assertTrue(Global.remind);
        assertTrue(Hawk.get("remind", false));
        assertEquals("工作", text(settings, R.id.work_status));
        EventBus.getDefault().unregister(listener);
    }

    /**
     * While resting, a vibrator click is refused: the toggle stays off, no vibrator key is written
     * and a snackbar explains why. Once working, the same click stores true.
     */
    @Test
    public void vibrationOnlyWhileWorking() throws Exception {
        Global.remind = false;
        Global.vibrator = false;
        open();
        click(R.id.vibrator);
        assertFalse(toggle(R.id.vibrator).isChecked());
        assertNull(Hawk.get("vibrator", null));
        waitForSnackbar("都不提醒了为什么还要振动呢");

        Global.remind = true;
        open();
        click(R.id.vibrator);
        assertTrue(Global.vibrator);
        assertTrue(Hawk.get("vibrator", false));
    }

    /**
     * Clicks the speech toggle, completes the TextToSpeech init with SUCCESS by hand, and returns
     * the voice-data check intent the screen then starts, so a test can answer it with
     * receiveResult.
     */
    private Intent switchSpeechOn() {
        click(R.id.speech);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Intent check = shadowOf(settings).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        return check;
    }

    /**
     * Walks through four answers to the voice-data check in turn. FAIL leaves speech off and
     * starts the data install. PASS with no engine package installed shows DownloadTTSDialog. PASS
     * with an engine installed but Chinese unavailable opens accessibility settings, with a toast
     * naming the menu to change. PASS once Locale.CHINA is available turns speech on and stores
     * it.
     */
    @Test
    public void speechToggle() {
        Global.speech = false;
        open();
        Intent check = switchSpeechOn();
        shadowOf(settings).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertFalse(toggle(R.id.speech).isChecked());
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(settings).getNextStartedActivity().getAction());

        check = switchSpeechOn();
        shadowOf(settings).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadTTSDialog);
        assertFalse(Global.speech);

        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.google.android.tts";
        shadowOf(settings.getPackageManager()).installPackage(engine);
        check = switchSpeechOn();
        shadowOf(settings).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
        assertEquals("[文字转语音(TTS)输出]--->[首选引擎]", ShadowToast.getTextOfLatestToast());

        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.CHINA);
        check = switchSpeechOn();
        shadowOf(settings).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertTrue(toggle(R.id.speech).isChecked());
        assertTrue(Global.speech);
        assertTrue(Hawk.get("speech", false));

        // Clicking again turns speech off and stores false.
        click(R.id.speech);
        assertFalse(Global.speech);
        assertFalse(Hawk.get("speech", true));
    }

    // The engines' download urls reach the test's server, which stands as the HTTP proxy
    @Test
    public void ttsDownloadDialog() throws Exception {
        // Both proxy properties are cleared in finally so that later tests connect directly again.
        // A successful download from the xunfei button must toast, fetch a url naming that
        // engine's package, start a package-archive install of a file holding the served bytes,
        // and dismiss the dialog.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            open();
            DownloadTTSDialog dialog = new DownloadTTSDialog(settings);
            dialog.show();
            server.enqueue(new MockResponse().setBody("engine package"));
            dialog.findViewById(R.id.xunfei).performClick();
            waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(request().getRequestLine().contains("com.iflytek.speechcloud"));
            Intent install = shadowOf(settings).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("engine package", new String(java.nio.file.Files.readAllBytes(new File(install.getData().getPath()).toPath())));
            assertFalse(dialog.isShowing());

            dialog = new DownloadTTSDialog(settings);
            dialog.show();
            // A 404 for the google button's download ends in the failure toast.
            server.enqueue(new MockResponse().setResponseCode(404));
            dialog.findViewById(R.id.google).performClick();
            waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(request().getRequestLine().contains("com.google.tts"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            // Removes the file the successful download wrote so it does not carry into later runs.
            new File("/sdcard/xunfei_tts.apk").delete();
        }
    }

    /**
     * Moving the seekbar stores the index under volume, sets the music stream to the same index
     * and updates the label; for example, 10 shows 60% and 15 shows 100%.
     */
    @Test
    public void volumeSlider() {
        open();
        SeekBar volume = (SeekBar) settings.findViewById(R.id.setting_seekbar);
        volume.setProgress(10);
        assertEquals(10, (int) Hawk.get("volume", 0));
        assertEquals("60%", text(settings, R.id.volume_num));
        AudioManager audio = (AudioManager) settings.getSystemService(Activity.AUDIO_SERVICE);
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(15);
        assertEquals("100%", text(settings, R.id.volume_num));
    }

    /**
     * The help intent carries the page address as its url extra, and WhatSpeechActivity loads
     * exactly that address into its web view.
     */
    @Test
    public void whatSpeechOpensTheHelpPage() {
        open();
        click(R.id.what_speech);
        Intent page = shadowOf(settings).getNextStartedActivity();
        WhatSpeechActivity help = Robolectric.buildActivity(WhatSpeechActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * An installed 1.9 against a server 1.10 must offer the update, so version parts are compared
     * as numbers; a plain string compare would rank 1.10 below 1.9.
     */
    @Test
    public void checkUpdate() throws Exception {
        open();
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "1.9";
        reply("{\"error\":\"0\",\"data\":{\"staff_version\":\"1.10\",\"staff_download\":\"" + server.url("/staff.apk") + "\"}}");
        click(R.id.check_update);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否要更新", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        // The download answer is not a package, so the download fails and no staff.apk is left on
        // the sdcard.
        reply("not signed like this app");
        ask.findViewById(R.id.ok).performClick();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The first recorded request is the version check; it is skipped here so that the next one
        // is the download.
        request();
        assertEquals("/staff.apk", request().getPath());
        assertFalse(new File("/sdcard/staff.apk").exists());

        // An equal version reports up to date, a non-zero error shows the server's message, and a
        // stopped server gives the network message.
        reply("{\"error\":\"0\",\"data\":{\"staff_version\":\"1.9\"}}");
        click(R.id.check_update);
        waitForSnackbar("当前已是最新版本");
        reply("{\"error\":\"500\",\"message\":\"服务器维护中\"}");
        click(R.id.check_update);
        waitForSnackbar("服务器维护中");
        server.shutdown();
        click(R.id.check_update);
        waitForSnackbar("网络出了点小问题");
    }

    /**
     * A failed logout leaves the screen open. A successful one calls the logout path, finishes
     * both screens, empties the token in Api and Hawk, and starts LoginActivity.
     */
    @Test
    public void logOut() throws Exception {
        Api.TOKEN = "abc";
        Hawk.put("token", "abc");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open();
        server.shutdown();
        click(R.id.exit_login);
        waitForSnackbar("网络出了点小问题");
        assertFalse(settings.isFinishing());

        // The earlier shutdown left no server, so a new one is started before the next reply is
        // set.
        startServer();
        Api.TOKEN = "abc";
        reply("{\"error\":\"0\"}");
        click(R.id.exit_login);
        waitFor(settings::isFinishing);
        assertEquals("/staff/account/logout", request().getPath());
        assertTrue(main.isFinishing());
        assertEquals("", Api.TOKEN);
        assertEquals("", Hawk.get("token", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
