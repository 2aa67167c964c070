/*
 * Shows one delivery order's details to a staff member and lets them advance it through taking the
 * order, starting delivery and marking it delivered. onCreate binds the views and reads the order
 * id and status from the intent. Each onResume reloads the details, and the success callback fills
 * the views, rebuilds the goods list and picks the right bottom button's action from
 * JudgeWaimaiOrderStatus. Action taps go through setChange, directly or after a confirmation
 * dialog, and a successful change reloads the details with a progress dialog. The left bottom
 * button opens a route screen chosen by BaseApplication.MAP, and the call icons dial numbers held
 * in hidden text views.
 */
package com.rendavik.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendavik.waimaistaff.R;
import com.rendavik.waimaistaff.adapter.GoodsItemAdapter;
import com.rendavik.waimaistaff.listener.HttpRequestCallback;
import com.rendavik.waimaistaff.model.Api;
import com.rendavik.waimaistaff.model.Data;
import com.rendavik.waimaistaff.model.Shop;
import com.rendavik.waimaistaff.model.StaffResponse;
import com.rendavik.waimaistaff.utils.CustomLoadingIndicatorDialog;
import com.rendavik.waimaistaff.utils.HttpUtils;
import com.rendavik.waimaistaff.utils.JudgeWaimaiOrderStatus;
import com.rendavik.waimaistaff.utils.ToastUtil;
import com.rendavik.waimaistaff.utils.Utils;
import com.rendavik.waimaistaff.widget.BaseApplication;
import com.rendavik.waimaistaff.widget.ListViewForScrollView;
import com.rendavik.waimaistaff.widget.RejectReceivingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeOutFoodOrderDetailActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_fright)
    TextView tvFright;
    @BindView(R.id.tv_distance_one)
    TextView tvDistanceOne;
    @BindView(R.id.iv_order_take)
    ImageView ivOrderTake;
    @BindView(R.id.tv_distance_two)
    TextView tvDistanceTwo;
    @BindView(R.id.tv_take_name)
    TextView tvTakeName;
    @BindView(R.id.tv_take_phone)
    TextView tvTakePhone;
    @BindView(R.id.tv_take_address)
    TextView tvTakeAddress;
    @BindView(R.id.iv_take_call)
    ImageView ivTakeCall;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_send_phone)
    TextView tvSendPhone;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.iv_send_call)
    ImageView ivSendCall;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.goods_list)
    ListViewForScrollView goodsList;
    /**
     * Loading placeholder, hidden once the first successful load arrives. A failed load leaves it
     * showing.
     */
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Read once from the intent and reused for every reload, including the reload after a status
     * change.
     */
    private String orderId;
    /**
     * Used only for the bottom bar's visibility. The success callback works from a local status
     * computed from the server data instead.
     */
    private int status;

    /**
     * Replaced with a fresh adapter on every successful load.
     */
    GoodsItemAdapter goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out_food_detail);
        // Binding must come before initData, which writes to titleName and llBottom.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        titleName.setText(R.string.订单详情);

        orderId = getIntent().getStringExtra("order_id");
        // Defaults to -1 when the extra is absent, which leaves the bottom bar visible.
        status = getIntent().getIntExtra("status", -1);

        // the bottom action bar is hidden for statuses 4 and 5
        if (status == 4 || status == 5) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume without a progress dialog, so returning from the route screen or
        // a call refreshes the order.
        requestData("staff/waimai/order/detail", orderId, false);
    }

    /**
     * Sends {"order_id": order_id} to the given endpoint. show only controls whether the progress
     * dialog opens, and both callbacks dismiss it either way.
     */
    public void requestData(String api, String order_id, boolean show) {

        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = object.toString();

        if (show) {
            CustomLoadingIndicatorDialog.showProgressDialog(this);
        }
        HttpUtils.httpRequest(api, params, new HttpRequestCallback() {

            @Override
            public void onSuccess(StaffResponse response) {
                CustomLoadingIndicatorDialog.dismiss();

                Data data = response.data;
                Shop shop = data.shop;

                progressWheel.setVisibility(View.GONE);

                tvOrderType.setText(R.string.外卖单);
                tvSendTime.setText(data.pei_time_label);
                // The delivery fee is shown after a currency prefix taken from a string resource.
                tvFright.setText(getString(R.string.￥) + data.pei_amount);
                tvDistanceOne.setText(data.juli_qidian);
                tvDistanceTwo.setText(data.juli_zhongdian);
                tvTakeAddress.setText(shop.addr);
                tvTakeName.setText(shop.title);
                // The phone views are hidden but still filled in, because the call icons read
                // their text as the number to dial.
                tvTakePhone.setVisibility(View.GONE);
                tvTakePhone.setText(data.shop.phone);
                tvSendName.setText(data.contact);
                tvSendPhone.setVisibility(View.GONE);
                tvSendPhone.setText(data.mobile);
                // Address and house are joined directly, with no separator between them.
                tvSendAddress.setText(data.addr + data.house);
                tvOrderNum.setText(data.order_id);
                String time = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                tvOrderTime.setText(time);
                // isEmpty covers both null and "", so either shows the placeholder resource.
                if (TextUtils.isEmpty(data.intro)) {
                    tvNote.setText(R.string.无);
                } else {
                    tvNote.setText(data.intro);
                }
                // A new adapter per load discards the previous goods list instead of updating it.
                goodsAdapter = new GoodsItemAdapter(TakeOutFoodOrderDetailActivity.this);
                goodsList.setAdapter(goodsAdapter);
                goodsAdapter.setData(data.products);

                // the action button depends on the order state as seen by this staff member
                int status = JudgeWaimaiOrderStatus.result(data.staff_id, data.order_status);

                // Selected is the default look. Only code 108 clears it and shows the server's
                // status label instead of an action, so the last load's listener is dropped first.
                tvTwo.setSelected(true);
                tvTwo.setOnClickListener(null);
                switch (status) {
                    case JudgeWaimaiOrderStatus.STATUS_RECEIVE:

                        tvTwo.setText(R.string.接单);
                        // Listeners capture this load's data; each reload installs new ones for
                        // the refreshed order, or none for code 108.
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taking the order needs no confirmation and goes straight to the
                                // change request.
                                setChange("staff/waimai/order/qiang", data.order_id, "receive");
                            }
                        });

                        break;

                    case JudgeWaimaiOrderStatus.STATUS_START_SEND:

                        tvTwo.setText(R.string.配送);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Starting delivery first asks for confirmation. showDialog maps
                                // the "send" type to its endpoint.
                                showDialog(getString(R.string.确定要开始配送吗), data.order_id, "send");
                            }
                        });

                        break;

                    case JudgeWaimaiOrderStatus.STATUS_WILL_COMPLETE_SEND:

                        tvTwo.setText(R.string.已送达);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog(getString(R.string.确定已经送达了吗), data.order_id, "send_complete");
                            }
                        });

                        break;

                    case JudgeWaimaiOrderStatus.STATUS_SHOW_LABEL:

                        tvTwo.setSelected(false);

                        tvTwo.setText(data.order_status_label);
                        break;
                }

                // Replaced on every load, so the route screen always receives the latest
                // coordinates and status.
                tvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        if (BaseApplication.MAP.equals(Api.GAODE)) {
                            intent.setClass(TakeOutFoodOrderDetailActivity.this, WaimaiLookPathActivity.class);
                        } else if (BaseApplication.MAP.equals(Api.GOOGLE)) {
                            intent.setClass(TakeOutFoodOrderDetailActivity.this, WaimaiLookPathActivityGMS.class);
                        }
                        intent.putExtra("staff_id", data.staff_id);
                        intent.putExtra("money", data.pei_amount);
                        // Coordinates arrive as strings and are converted to doubles for the route
                        // screen's extras.
                        intent.putExtra("o_lat", Double.parseDouble(data.o_lat));
                        intent.putExtra("o_lng", Double.parseDouble(data.o_lng));
                        intent.putExtra("lat", Double.parseDouble(data.lat));
                        intent.putExtra("lng", Double.parseDouble(data.lng));
                        intent.putExtra("order_status", data.order_status);
                        intent.putExtra("label", data.order_status_label);
                        intent.putExtra("order_id", data.order_id);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                CustomLoadingIndicatorDialog.dismiss();

            }
        });
    }

    /**
     * The button registered through setNegativeButton is the one that performs the change. The
     * type chooses the endpoint, "send" for starting delivery and "send_complete" for finishing
     * it, and any other type does nothing.
     */
    public void showDialog(String title, final String orderId, final String type) {
        RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("send".equals(type)) {
                            setChange("staff/waimai/order/pei", orderId, "send");
                        } else if ("send_complete".equals(type)) {
                            setChange("staff/waimai/order/finshed", orderId, "send_complete");
                        }
                    }
                }).show();
    }

    /**
     * Posts the same {"order_id": ...} body as requestData but always shows the progress dialog.
     * type is used only to choose the success toast.
     */
    public void setChange(String api, String order_id, final String type) {

        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = object.toString();

        CustomLoadingIndicatorDialog.showProgressDialog(this);

        HttpUtils.httpRequest(api, params, new HttpRequestCallback() {

            @Override
            public void onSuccess(StaffResponse response) {
                CustomLoadingIndicatorDialog.dismiss();
                // The reload uses the activity's orderId field and shows the progress dialog,
                // which gives the screen the new status and button.
                requestData("staff/waimai/order/detail", orderId, true);
                if ("receive".equals(type)) {
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.接单成功);
                } else if ("send".equals(type)) {
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.开始配送);
                } else if ("send_complete".equals(type)) {
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.完成配送);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                CustomLoadingIndicatorDialog.dismiss();

            }
        });
    }

    /**
     * title_right is also routed here by the binder but matches no case, so a tap on it has no
     * effect in this method.
     */
    @OnClick({R.id.title_back, R.id.title_right, R.id.iv_take_call, R.id.iv_send_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.iv_take_call:
                // Dials the number left in the hidden pickup phone view by the last successful
                // load. Before any load the text is empty.
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), tvTakePhone.getText().toString());
                break;

            case R.id.iv_send_call:
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), tvSendPhone.getText().toString());
                break;
        }
    }
}
