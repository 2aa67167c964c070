/*
 * Covers start-up, login and the order list under Robolectric against the test server. launchApp
 * opens the launcher screen, and BaseApplication.onCreate copies stored Hawk values into Api and
 * Global. That stored token decides whether the launcher stays on login or forwards to
 * MainActivity. openList sets the ORDERS reply before building MainActivity and waits for both
 * rows. Later tests use this to check row contents, the detail and settings intents, and reloads
 * triggered by an EventBus post or by the network coming back.
 */
package com.rendavik.waimaistaff;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavik.waimaistaff.activity.LoginActivity;
import com.rendavik.waimaistaff.activity.MainActivity;
import com.rendavik.waimaistaff.activity.SettingActivity;
import com.rendavik.waimaistaff.activity.TakeOutFoodOrderDetailActivity;
import com.rendavik.waimaistaff.model.Api;
import com.rendavik.waimaistaff.model.Global;
import com.rendavik.waimaistaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    /**
     * Two orders in server order; row 1 is order 1003 with status 3, the one the list test opens.
     */
    private static final String ORDERS = "{\"error\":\"0\",\"data\":{\"items\":["
            + "{\"order_id\":\"1001\",\"addr\":\"人民路88号\",\"order_status\":\"1\",\"order_status_label\":\"待取货\"},"
            + "{\"order_id\":\"1003\",\"addr\":\"延安路66号\",\"order_status\":\"3\",\"order_status_label\":\"配送中\"}]}}";

    @Test
    public void startRestoresStorageAndOpensTheLauncher() throws Exception {
        // With no stored token the launcher stays on LoginActivity.
        Activity first = launchApp();
        assertTrue(first instanceof LoginActivity);
        assertFalse(first.isFinishing());
        assertNotNull(first.findViewById(R.id.login));

        // onCreate is run again after storing these values so the restore from Hawk into Api.TOKEN
        // and the Global flags can be checked. TOKEN is emptied first so that only the restore can
        // set it.
        Hawk.put("token", "t-1");
        Hawk.put("remind", false);
        Hawk.put("vibrator", true);
        Hawk.put("speech", true);
        Api.TOKEN = "";
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("t-1", Api.TOKEN);
        assertFalse(Global.remind);
        assertTrue(Global.vibrator);
        assertTrue(Global.speech);

        // With a token now stored, the launcher finishes itself and starts MainActivity.
        Activity again = launchApp();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInSavesTheTokenOrShowsTheServersMessage() throws Exception {
        Activity login = launchApp();
        ((EditText) login.findViewById(R.id.mobile)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("bad");
        // A non-zero error shows the server's message and leaves the screen open with no token.
        reply("{\"error\":\"201\",\"message\":\"手机号或密码错误\"}");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", Api.TOKEN);

        ((EditText) login.findViewById(R.id.password)).setText("123456");
        reply("{\"error\":\"0\",\"data\":{\"token\":\"abc\"}}");
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        // Skips the failed attempt's request so that the next one is the successful login, whose
        // body carries mobile and passwd.
        request();
        JSONObject sent = new JSONObject(request().getBody().readUtf8());
        assertEquals("13800000000", sent.getString("mobile"));
        assertEquals("123456", sent.getString("passwd"));
        assertEquals("abc", Api.TOKEN);
        assertEquals("abc", Hawk.get("token", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * TOKEN and the reply are set before the activity is built, because building it sends the list
     * request with the token header. The method returns once the adapter holds both orders.
     */
    private MainActivity openList() throws Exception {
        Api.TOKEN = "abc";
        reply(ORDERS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.order_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return main;
    }

    @Test
    public void orderListOpensDetailAndSettingsAndReloads() throws Exception {
        MainActivity main = openList();
        ListView list = (ListView) main.findViewById(R.id.order_list);
        RecordedRequest first = request();
        assertEquals("/staff/waimai/order/items", first.getPath());
        assertEquals("abc", first.getHeader("token"));
        // Builds row 1 directly from the adapter to read order 1003's number, address and label.
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("1003", ((TextView) row.findViewById(R.id.order_num)).getText().toString());
        assertEquals("延安路66号", ((TextView) row.findViewById(R.id.order_addr)).getText().toString());
        assertEquals("配送中", ((TextView) row.findViewById(R.id.order_label)).getText().toString());

        // Clicking row 1 starts the detail screen with order_id 1003 and the status as an int: 3,
        // from the string "3".
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TakeOutFoodOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("order_id"));
        assertEquals(3, detail.getIntExtra("status", -1));

        assertEquals("设置", text(main, R.id.title_right));
        main.findViewById(R.id.title_right).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        reply("{\"error\":\"0\",\"data\":{\"items\":[]}}");
        // A post on request_new_order reloads the list even with false as the value, and the empty
        // reply leaves no rows.
        EventBus.getDefault().post(false, "request_new_order");
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void networkBackReloadsTheList() throws Exception {
        MainActivity main = openList();
        ListView list = (ListView) main.findViewById(R.id.order_list);

        // With mobile absent and Wi-Fi disconnected, a connectivity broadcast must not reload, so
        // the request count stays at the one list load.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> true);
        assertEquals(1, server.getRequestCount());

        // Once Wi-Fi reports connected, the same broadcast reloads the list, here to an empty one.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        reply("{\"error\":\"0\",\"data\":{\"items\":[]}}");
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> list.getAdapter().getCount() == 0);
    }
}
