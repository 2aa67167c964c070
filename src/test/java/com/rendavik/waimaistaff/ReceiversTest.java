/*
 * Drives the app's broadcast receivers and shared helpers under Robolectric. push() sends a
 * push-message broadcast and idles the main looper, and the tests then check four results: the
 * sound played, the text spoken, the dispatch dialog and the order calls it makes to the test
 * server. A create listener collects every MediaPlayer shadow so playing() can inspect the newest
 * one, and source() builds the same resource uri that the test registers with ShadowMediaPlayer.
 * Other tests check the new-order notification, the cancel-reason dialog and the single instances
 * BaseApplication hands out.
 */
package com.rendavik.waimaistaff;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.rendavik.waimaistaff.activity.LoginActivity;
import com.rendavik.waimaistaff.activity.MainActivity;
import com.rendavik.waimaistaff.model.Api;
import com.rendavik.waimaistaff.model.Global;
import com.rendavik.waimaistaff.utils.ConfirmDialog;
import com.rendavik.waimaistaff.widget.BaseApplication;
import com.rendavik.waimaistaff.widget.CancelOrderDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends AppTest {
    /**
     * The application under test; broadcasts are sent on it so the app's receivers get them.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shadows of every MediaPlayer created during a test, in creation order, filled by the create
     * listener set in the first test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * Sends the push-message broadcast with the alert text and, when extras is not null, the JSON
     * extras. Idling the main looper afterwards lets the receiver and anything it posts run before
     * the caller asserts.
     */
    private void push(String extras, String alert) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra(JPushInterface.EXTRA_ALERT, alert);
        if (extras != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sound resource the newest player was created on, or null when none started. */
    private DataSource playing() {
        ShadowMediaPlayer last = players.isEmpty() ? null : players.get(players.size() - 1);
        return last != null && last.getState() == ShadowMediaPlayer.State.STARTED ? last.getDataSource() : null;
    }

    private DataSource source(int sound) {
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound);
    }

    /**
     * Pushes a paiOrder message for orderId and returns the dialog it raises, first checking that
     * the dialog's title is the alert text. Callers must already have made MainActivity the top
     * task.
     */
    private Dialog dispatch(String orderId) {
        push("{\"type\":\"paiOrder\",\"order_id\":\"" + orderId + "\"}", "你有新的派单");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你有新的派单", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        return dialog;
    }

    @Test
    public void pushPlaysItsSoundAndDispatchDialogClaimsOrGivesBack() throws Exception {
        // Kept in the same order as types below, so index i of one pairs with index i of the
        // other.
        int[] sounds = {R.raw.neworder, R.raw.newmsg, R.raw.cancelorder, R.raw.cuiorder, R.raw.paiorder};
        // The host's part: the player knows each sound by its resource uri.
        for (int sound : sounds) {
            ShadowMediaPlayer.addMediaInfo(source(sound), new ShadowMediaPlayer.MediaInfo());
        }
        // Set before any push so that every player the receiver creates lands in players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Global.speech = true;
        // With no extras there is no type, so no sound starts; with speech on, the alert text is
        // spoken instead, which is waited for rather than checked at once.
        push(null, "系统消息");
        assertNull(playing());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        waitFor(() -> "系统消息".equals(tts.getLastSpokenText()));

        String[] types = {"newOrder", "newMsg", "cancelOrder", "cuiOrder", "paiOrder"};
        // Each type starts its own sound. For example, i = 3 pushes cuiOrder, and the newest
        // player must then be started on R.raw.cuiorder.
        for (int i = 0; i < types.length; i++) {
            push("{\"type\":\"" + types[i] + "\",\"order_id\":\"1001\"}", "新消息");
            assertEquals(source(sounds[i]), playing());
        }
        ShadowMediaPlayer last = players.get(players.size() - 1);
        // Finishing playback must release the player, leaving its shadow in END.
        last.invokeCompletionListener();
        assertEquals(ShadowMediaPlayer.State.END, last.getState());
        // No dispatch dialog may be showing yet, because the paiOrder pushed in the loop arrived
        // while MainActivity was not the top task.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Makes MainActivity the top running task, the condition under which a paiOrder push
        // raises the dispatch dialog.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        Api.TOKEN = "abc";
        reply("{\"error\":\"0\"}");
        // OK claims the order: with error 0 the app posts to the qiang path and toasts success.
        dispatch("1001").findViewById(R.id.ok).performClick();
        waitFor(() -> "抢单成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/staff/waimai/order/qiang", request().getPath());

        reply("{\"error\":\"0\"}");
        // Cancel gives the order back, posting only the pushed order id as JSON.
        dispatch("1002").findViewById(R.id.cancel).performClick();
        waitFor(() -> "弃单成功！".equals(ShadowToast.getTextOfLatestToast()));
        okhttp3.mockwebserver.RecordedRequest cancel = request();
        assertEquals("/staff/waimai/order/cancel", cancel.getPath());
        assertEquals("{\"order_id\":\"1002\"}", cancel.getBody().readUtf8());

        // A non-zero error shows the server's message as the toast.
        reply("{\"error\":\"301\",\"message\":\"订单已被抢\"}");
        dispatch("1003").findViewById(R.id.ok).performClick();
        waitFor(() -> "订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Each NEW_ORDER broadcast posts notification 273 with a fixed ticker, title, text, small icon
     * and raw sound, and tapping it opens MainActivity. Global.vibrator decides whether a vibrate
     * pattern is set.
     */
    @Test
    public void newOrderBroadcastPostsTheNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Global.vibrator = false;
        app.sendBroadcast(new Intent("com.rendavik.waimaistaff.NEW_ORDER"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(nm).getNotification(273);
        assertEquals("来新订单啦", n.tickerText.toString());
        assertEquals("快去接单吧", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("外卖配送", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.mipmap.notification_small_icon, n.icon);
        assertEquals("android.resource://com.rendavik.waimaistaff/raw/sound", n.sound.toString());
        assertNull(n.vibrate);
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        Global.vibrator = true;
        app.sendBroadcast(new Intent("com.rendavik.waimaistaff.NEW_ORDER"));
        shadowOf(Looper.getMainLooper()).idle();
        // With vibration on, the pattern is 0 ms delay, 500 ms on, 200 ms off, then 500 ms on.
        assertArrayEquals(new long[]{0, 500, 200, 500}, shadowOf(nm).getNotification(273).vibrate);
        // Both broadcasts used the same id, so the second replaced the first and one notification
        // remains.
        assertEquals(1, shadowOf(nm).size());
    }

    /**
     * Choosing a reason stores its text in mainThing and highlights that item with the theme
     * colour and the pressed background. The item chosen before it returns to the plain colour and
     * the normal background.
     */
    @Test
    public void cancelOrderDialogPicksAReasonAndRunsItsButtons() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> ran = new ArrayList<>();
        CancelOrderDialog dialog = new CancelOrderDialog(screen)
                .setPositiveButton(v -> ran.add("ok"))
                .setNegativeButton(v -> ran.add("cancel"));
        dialog.show();
        TextView youshi = (TextView) dialog.findViewById(R.id.youshi);
        TextView laibuji = (TextView) dialog.findViewById(R.id.laibuji);
        int theme = app.getResources().getColor(R.color.colorTheme);
        int plain = app.getResources().getColor(R.color.lightBlack);
        youshi.performClick();
        assertEquals("临时有事", dialog.mainThing);
        assertEquals(theme, youshi.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idle();
        laibuji.performClick();
        assertEquals("时间来不及", dialog.mainThing);
        assertEquals(theme, laibuji.getCurrentTextColor());
        assertEquals(plain, youshi.getCurrentTextColor());
        assertEquals(R.drawable.cancel_item_pre_bg, shadowOf(laibuji.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.cancel_item_nomal_bg, shadowOf(youshi.getBackground()).getCreatedFromResId());
        dialog.note.setText("路上堵车");
        assertEquals("路上堵车", dialog.note.getText().toString());
        // OK runs the positive listener once and dismisses the dialog. The dialog can be shown
        // again, and Cancel then runs the negative listener and also dismisses it.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(Collections.singletonList("ok"), ran);
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("cancel", ran.get(1));
        assertFalse(dialog.isShowing());
    }

    /**
     * BaseApplication.GetInstance is the running application, and the media player and confirm
     * dialog getters return the same object on each call.
     */
    @Test
    public void sharedHelpersHandOutOneInstance() {
        assertSame(app, BaseApplication.GetInstance());
        MediaPlayer player = BaseApplication.InitMediaPlayer();
        assertSame(player, BaseApplication.InitMediaPlayer());
        ConfirmDialog confirm = BaseApplication.InitConfirmDialog();
        assertSame(confirm, BaseApplication.InitConfirmDialog());
        confirm.setTitle("确定吗").show();
        assertTrue(confirm.isShowing());
    }
}
