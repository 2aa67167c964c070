/*
 * Shows a web page in a WebView, loading the URL passed as the "url" extra, with a back arrow that
 * closes the screen.
 */
package com.rendavik.waimaistaff.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.rendavik.waimaistaff.R;

/**
 * 什么是语音播报：显示帮助网页
 */
public class WhatSpeechActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_speech);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }
}
