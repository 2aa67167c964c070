/*
 * Keeps a static list of open screens that BaseActivity adds to and removes from, so finishAll can
 * close them all at once.
 */
package com.rendavik.waimaistaff.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理器：保存打开的界面，退出登录时全部关闭
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy, so removals from the list while finishing can't break the loop;
        // screens already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
