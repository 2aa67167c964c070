/*
 * Robolectric tests of the order detail screen, served by AppTest's local server. They open an
 * order from a queued detail reply and check its fields, then walk the action button through
 * claiming, starting and finishing delivery. They also follow the route link to the screen for
 * each map provider and check the call dialogs. Replies are consumed in the order they were
 * queued, so each test queues them in the order the screen makes its requests.
 */
package com.rendavik.waimaistaff;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavik.waimaistaff.activity.TakeOutFoodOrderDetailActivity;
import com.rendavik.waimaistaff.activity.WaimaiLookPathActivity;
import com.rendavik.waimaistaff.activity.WaimaiLookPathActivityGMS;
import com.rendavik.waimaistaff.model.Api;
import com.rendavik.waimaistaff.widget.BaseApplication;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends AppTest {
    private TakeOutFoodOrderDetailActivity detail;

    /**
     * Builds a successful detail reply for order 1001 where only staff_id, status, label and intro
     * vary; at status "1", staff_id "0" shows the claim button 接单 and "7" shows 配送.
     */
    private static String order(String staffId, String status, String label, String intro) {
        return "{\"error\":\"0\",\"data\":{\"order_id\":\"1001\",\"staff_id\":\"" + staffId + "\",\"order_status\":\""
                + status + "\",\"order_status_label\":\"" + label + "\",\"pei_time_label\":\"尽快送达\",\"pei_amount\":\"5.00\","
                + "\"juli_qidian\":\"1.2km\",\"juli_zhongdian\":\"2.5km\",\"contact\":\"王先生\",\"mobile\":\"13900000001\","
                + "\"addr\":\"人民路88号\",\"house\":\"502\",\"dateline\":\"1767225600\",\"intro\":\"" + intro + "\","
                + "\"o_lat\":\"31.23\",\"o_lng\":\"121.47\",\"lat\":\"31.22\",\"lng\":\"121.46\","
                + "\"shop\":{\"title\":\"老王面馆\",\"addr\":\"南京路12号\",\"phone\":\"02160000001\"},"
                + "\"products\":[{\"name\":\"牛肉面\",\"number\":\"2\",\"price\":\"18.00\"},{\"name\":\"可乐\",\"number\":\"1\",\"price\":\"3.00\"}]}}";
    }

    private void open(int status, String reply) throws Exception {
        Api.TOKEN = "abc";
        reply(reply);
        Intent intent = new Intent().putExtra("order_id", "1001").putExtra("status", status);
        detail = Robolectric.buildActivity(TakeOutFoodOrderDetailActivity.class, intent).setup().get();
        // The progress wheel hides once the detail reply has been handled; waitFor keeps running
        // the main looper, where HttpUtils posts its callbacks.
        waitFor(() -> detail.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        // The detail request's body holds only the order id.
        assertEquals("{\"order_id\":\"1001\"}", request().getBody().readUtf8());
    }

    /** Taps the action button, confirms in the dialog when one opens, and waits for the toast. */
    private void act(String confirmTitle, String api, String reload, String toast) throws Exception {
        // Clears earlier toasts so a leftover one with the same text can't end the wait.
        ShadowToast.reset();
        detail.findViewById(R.id.tv_two).performClick();
        // A null title means the action has no confirm dialog, as for claiming.
        if (confirmTitle != null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(confirmTitle, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            // ok is the dialog's confirming button, the one that runs the action.
            dialog.findViewById(R.id.ok).performClick();
        }
        // Queued after the click; MockWebServer's default dispatcher holds a request until a reply
        // is available, so the first reply answers the action and the second the detail reload.
        reply("{\"error\":\"0\"}");
        reply(reload);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The action path comes first, then the reload of the detail.
        assertEquals("/staff/waimai/order/" + api, request().getPath());
        assertEquals("/staff/waimai/order/detail", request().getPath());
    }

    @Test
    public void showsTheOrder() throws Exception {
        // Fixes the time zone so the order's dateline formats the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        open(1, order("0", "1", "待取货", ""));
        assertEquals("外卖单", text(detail, R.id.tv_order_type));
        assertEquals("老王面馆", text(detail, R.id.tv_take_name));
        assertEquals("南京路12号", text(detail, R.id.tv_take_address));
        assertEquals("王先生", text(detail, R.id.tv_send_name));
        // The delivery address is addr and house joined with nothing between.
        assertEquals("人民路88号502", text(detail, R.id.tv_send_address));
        assertEquals("￥5.00", text(detail, R.id.tv_fright));
        assertEquals("1.2km", text(detail, R.id.tv_distance_one));
        assertEquals("2.5km", text(detail, R.id.tv_distance_two));
        assertEquals("2026-01-01 00:00", text(detail, R.id.tv_order_time));
        // An empty intro shows 无.
        assertEquals("无", text(detail, R.id.tv_note));
        assertEquals("接单", text(detail, R.id.tv_two));
        ListView goods = (ListView) detail.findViewById(R.id.goods_list);
        assertEquals(2, goods.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row.
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("牛肉面", ((TextView) row.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("x2", ((TextView) row.findViewById(R.id.goods_number)).getText().toString());
        assertEquals("￥18.00", ((TextView) row.findViewById(R.id.goods_price)).getText().toString());
        // The bottom bar shows at status 1; reopening at status 4 below hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());

        // open replaces detail with a new screen for a delivered order with staff_id "7" and a
        // note.
        open(4, order("7", "4", "已送达", "放门卫"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("放门卫", text(detail, R.id.tv_note));
    }

    // A refused claim keeps the screen as it was
    @Test
    public void claimsTheOrder() throws Exception {
        open(1, order("0", "1", "待取货", ""));
        // Queued before the tap, this refusal answers the claim request.
        reply("{\"error\":\"301\",\"message\":\"订单已被抢\"}");
        detail.findViewById(R.id.tv_two).performClick();
        // HttpUtils toasts the server's message for a non-zero error.
        waitFor(() -> "订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/staff/waimai/order/qiang", request().getPath());
        assertEquals("接单", text(detail, R.id.tv_two));

        // A second claim succeeds: after the reload staff_id is "7", so the button turns to 配送.
        act(null, "qiang", order("7", "1", "待取货", ""), "接单成功");
        waitFor(() -> "配送".equals(text(detail, R.id.tv_two)));
    }

    @Test
    public void startsDelivery() throws Exception {
        open(1, order("7", "1", "待取货", ""));
        assertEquals("配送", text(detail, R.id.tv_two));
        // Starting delivery asks for confirmation, then the reload at status 3 turns the button to
        // 已送达.
        act("确定要开始配送吗", "pei", order("7", "3", "配送中", ""), "开始配送");
        waitFor(() -> "已送达".equals(text(detail, R.id.tv_two)));
    }

    // 108 shows the server's label with no action
    @Test
    public void finishesDelivery() throws Exception {
        open(3, order("7", "3", "配送中", ""));
        // Finishing asks for confirmation and posts to the path "finshed".
        act("确定已经送达了吗", "finshed", order("7", "4", "已完成", ""), "完成配送");
        waitFor(() -> "已完成".equals(text(detail, R.id.tv_two)));
        // At status 4 the button shows the reply's label, isn't selected and has no click
        // listener: performClick returns false when none is set.
        assertFalse(detail.findViewById(R.id.tv_two).isSelected());
        assertFalse(detail.findViewById(R.id.tv_two).performClick());
    }

    @Test
    public void routeOpensTheMapProvidersScreen() throws Exception {
        open(1, order("7", "1", "待取货", ""));
        // MAP picks the route screen: GOOGLE opens the GMS subclass.
        BaseApplication.MAP = Api.GOOGLE;
        detail.findViewById(R.id.tv_one).performClick();
        assertEquals(WaimaiLookPathActivityGMS.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        BaseApplication.MAP = Api.GAODE;
        detail.findViewById(R.id.tv_one).performClick();
        // getNextStartedActivity removes the intent it returns, so this one comes from the second
        // tap.
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals(WaimaiLookPathActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("7", route.getStringExtra("staff_id"));
        assertEquals("1001", route.getStringExtra("order_id"));
        // Starting the route screen with that intent checks the extras it reads: shop and customer
        // coordinates, fee and status label.
        WaimaiLookPathActivity path = Robolectric.buildActivity(WaimaiLookPathActivity.class, route).setup().get();
        assertEquals("起点 31.23,121.47", ((TextView) path.findViewById(R.id.path_from)).getText().toString());
        assertEquals("终点 31.22,121.46", ((TextView) path.findViewById(R.id.path_to)).getText().toString());
        assertEquals("￥5.00", ((TextView) path.findViewById(R.id.path_money)).getText().toString());
        assertEquals("待取货", ((TextView) path.findViewById(R.id.path_label)).getText().toString());
    }

    @Test
    public void callsTheShopOrTheCustomer() throws Exception {
        open(1, order("7", "1", "待取货", ""));
        detail.findViewById(R.id.iv_take_call).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The shop's call dialog shows the shop phone in its title.
        assertTrue(((TextView) dialog.findViewById(R.id.title)).getText().toString().contains("02160000001"));
        dialog.findViewById(R.id.ok).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02160000001", dial.getData().toString());
        assertFalse(dialog.isShowing());

        // Runs queued main-looper work before the second tap, as stopServer does between tests.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.iv_send_call).performClick();
        // The customer's dialog dials the order's mobile number.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getData().toString());
    }
}
