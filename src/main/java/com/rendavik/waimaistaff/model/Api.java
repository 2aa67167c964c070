package com.rendavik.waimaistaff.model;

public class Api {
    public static String TOKEN = "";
    public static String FROM = "";
    public static String UPLOAD_TOKEN = "";

    // 地图类型
    public static final String GAODE = "GAODE";
    public static final String GOOGLE = "GOOGLE";

    /**
     * Server address every request goes to. The system property "waimai.server" sets it; without
     * it the server stand-in in stubs/ on this machine is used.
     */
    public static String SERVER = System.getProperty("waimai.server", "http://localhost:8765/");
}
