package com.rendavik.waimaistaff.model;

import java.util.List;

/**
 * The data part of a reply: an order's fields, the order list, the login token or the update check.
 */
public class Data {
    public String order_id;
    public String staff_id;
    public String order_status;
    public String order_status_label;
    public String pei_time_label;
    public String pei_amount;
    public String juli_qidian;
    public String juli_zhongdian;
    public String contact;
    public String mobile;
    public String addr;
    public String house;
    public String dateline;
    public String intro;
    public String o_lat;
    public String o_lng;
    public String lat;
    public String lng;
    public Shop shop;
    public List<Product> products;

    public List<Data> items;
    public String token;

    public String staff_version;
    public String staff_download;
}
