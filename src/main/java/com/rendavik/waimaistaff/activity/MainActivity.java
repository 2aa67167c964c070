/*
 * Shows the staff member's orders as a list, opens an order's detail on tap and links to settings
 * from the title bar. The list is fetched again on every resume and on any EventBus post tagged
 * "request_new_order" or "network_connected". Each fetch replaces orders and rebuilds the adapter
 * from it, keeping row positions aligned with the list.
 */
package com.rendavik.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rendavik.waimaistaff.R;
import com.rendavik.waimaistaff.listener.HttpRequestCallback;
import com.rendavik.waimaistaff.model.Data;
import com.rendavik.waimaistaff.model.StaffResponse;
import com.rendavik.waimaistaff.utils.HttpUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表：点击进入订单详情，右上角进入设置
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView orderList;
    List<Data> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The back arrow is hidden; the login screen finishes after opening this one, so there is
        // nothing to go back to.
        findViewById(R.id.title_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.app_name);
        TextView titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setText(R.string.设置);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
        orderList = (ListView) findViewById(R.id.order_list);
        orderList.setOnItemClickListener(this);
        // Registered until onDestroy, so the subscribers below fire while the screen exists, even
        // in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on each return, such as back from an order's detail, so status changes made
        // there show up.
        requestOrders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 工作状态改变
    @Subscriber(tag = "request_new_order")
    public void onWorkStatusChanged(Boolean working) {
        // The Boolean value is ignored; any post with this tag triggers a refresh.
        requestOrders();
    }

    // 网络恢复
    @Subscriber(tag = "network_connected")
    public void onNetworkConnected(Boolean connected) {
        requestOrders();
    }

    private void requestOrders() {
        HttpUtils.httpRequest("staff/waimai/order/items", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // onItemClick indexes this list; an empty list gives an empty adapter.
                orders = response.data.items;
                List<Map<String, String>> rows = new ArrayList<>();
                for (Data order : orders) {
                    Map<String, String> row = new HashMap<>();
                    row.put("order_id", order.order_id);
                    row.put("addr", order.addr);
                    row.put("label", order.order_status_label);
                    rows.add(row);
                }
                // A new SimpleAdapter maps the keys order_id, addr and label onto the row's
                // number, address and label views, pairing them by position in the two arrays.
                orderList.setAdapter(new SimpleAdapter(MainActivity.this, rows, R.layout.item_order,
                        new String[]{"order_id", "addr", "label"},
                        new int[]{R.id.order_num, R.id.order_addr, R.id.order_label}));
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Data order = orders.get(position);
        Intent intent = new Intent(this, TakeOutFoodOrderDetailActivity.class);
        intent.putExtra("order_id", order.order_id);
        // order_status arrives as text and is passed as an int extra; text that isn't an integer
        // throws NumberFormatException here.
        intent.putExtra("status", Integer.parseInt(order.order_status));
        startActivity(intent);
    }
}
