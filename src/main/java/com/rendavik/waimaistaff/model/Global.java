/*
 * Static switches shared by the app, read and written directly.
 */
package com.rendavik.waimaistaff.model;

public class Global {
    // 工作状态（接收提醒）、振动、语音播报
    public static boolean remind = true;
    public static boolean vibrator = false;
    public static boolean speech = false;
}
