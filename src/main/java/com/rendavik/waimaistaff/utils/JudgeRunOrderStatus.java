/*
 * Maps an errand order's server status string, together with its type, to one of seven
 * screen-state codes from 105 to 111. The checks run in order and the first match wins.
 */
package com.rendavik.waimaistaff.utils;

public class JudgeRunOrderStatus {
    public static final int STATUS_RECEIVE = 105;// 待领取
    public static final int STATUS_TO_DO = 106;// 待购买
    public static final int STATUS_DONE = 107;// 待送达
    public static final int STATUS_SET_MONEY = 108;// 待设置实际商品金额
    public static final int STATUS_SET_MONEY_COMPLETE = 109;// 实际费用设置完成，等待支付
    public static final int STATUS_COMPLETE = 110;// 跑腿完成
    public static final int STATUS_OTHER = 111;// 跑腿状态不明确

    public static int result(String order_status, String type) {
        // 判断跑腿状态
        if ("0".equals(order_status)) {// 待抢单
            return STATUS_RECEIVE;
        } else if ("1".equals(order_status) || "2".equals(order_status)) {// 1:已领取，待取货 2:已取货，配送中
            return STATUS_TO_DO;
        } else if ("3".equals(order_status)) {// 3:待收货
            return STATUS_DONE;
        } else if ("buy".equals(type) && "4".equals(order_status)) {// 选购类型的跑腿，待设置实际费用
            return STATUS_SET_MONEY;
        } else if ("buy".equals(type) && "5".equals(order_status)) {// 选购类型的跑腿，实际费用设置完成
            return STATUS_SET_MONEY_COMPLETE;
        } else if ("8".equals(order_status)) {// 跑腿结束
            return STATUS_COMPLETE;
        } else {// 其他状态
            return STATUS_OTHER;
        }

    }
}
