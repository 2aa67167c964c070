/*
 * Stand-in for the push service's client (its Android SDK is served by no registry here): the extra
 * keys of its broadcasts, and init/setDebugMode, which connect to nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }
}
