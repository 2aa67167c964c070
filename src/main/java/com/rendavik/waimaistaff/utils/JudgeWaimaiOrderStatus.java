/*
 * Maps a takeaway order to one of four display codes from 105 to 108, keyed first on the assigned
 * staff id and then on the status.
 */
package com.rendavik.waimaistaff.utils;

public class JudgeWaimaiOrderStatus {
    public static final int STATUS_RECEIVE = 105;// 待领取
    public static final int STATUS_START_SEND = 106;// 待开始配送
    public static final int STATUS_WILL_COMPLETE_SEND = 107;// 待完成配送
    public static final int STATUS_SHOW_LABEL = 108;// 显示打印标签

    public static int result(String staff_id, String order_status) {
        // 判断叫外卖状态
        if ("0".equals(staff_id)) {// 待抢单
            return STATUS_RECEIVE;
        } else if ("1".equals(order_status) || "2".equals(order_status)) {// 1:待配送 2:配送中
            return STATUS_START_SEND;
        } else if ("3".equals(order_status)) {// 3:待完成配送
            return STATUS_WILL_COMPLETE_SEND;
        } else {// 其他状态
            return STATUS_SHOW_LABEL;
        }

    }
}
