package com.rendavik.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rendavik.waimaistaff.R;

/**
 * Route screen of an order: from the shop (o_lat, o_lng) to the customer (lat, lng), with the fee and
 * the status label. Stand-in: no map SDK is used, since this machine has no map renderer; plain
 * views show the route's two points instead of a map.
 */
public class WaimaiLookPathActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_path);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title_name)).setText(R.string.查看路线);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.path_from)).setText(getString(R.string.起点) + " "
                + intent.getDoubleExtra("o_lat", 0) + "," + intent.getDoubleExtra("o_lng", 0));
        ((TextView) findViewById(R.id.path_to)).setText(getString(R.string.终点) + " "
                + intent.getDoubleExtra("lat", 0) + "," + intent.getDoubleExtra("lng", 0));
        ((TextView) findViewById(R.id.path_money)).setText(getString(R.string.￥) + intent.getStringExtra("money"));
        ((TextView) findViewById(R.id.path_label)).setText(intent.getStringExtra("label"));
    }
}
