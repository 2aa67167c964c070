/*
 * Base of the app's screens: each registers itself with ActivityCollector when created and leaves
 * it when destroyed, so the collector's list holds exactly the screens still alive.
 */
package com.rendavik.waimaistaff.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rendavik.waimaistaff.model.ActivityCollector;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
