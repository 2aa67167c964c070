/*
 * Signs a staff member in. With a token already in Api.TOKEN it goes straight to the order list.
 * Otherwise it posts the typed mobile and password, and on success keeps the returned token in
 * memory and in Hawk storage before opening the list.
 */
package com.rendavik.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rendavik.waimaistaff.R;
import com.rendavik.waimaistaff.listener.HttpRequestCallback;
import com.rendavik.waimaistaff.model.Api;
import com.rendavik.waimaistaff.model.StaffResponse;
import com.rendavik.waimaistaff.utils.HttpUtils;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：已保存 token 时直接进入订单列表
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText mobile;
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves the fields unset, but with no layout there is no
        // login button to click.
        if (!TextUtils.isEmpty(Api.TOKEN)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        mobile = (EditText) findViewById(R.id.mobile);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The server expects the keys "mobile" and "passwd"; the text is sent as typed, empty
        // fields included.
        JSONObject o = new JSONObject();
        try {
            o.put("mobile", mobile.getText().toString());
            o.put("passwd", password.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A refused login is toasted with the server's message by HttpUtils, and the screen stays.
        HttpUtils.httpRequest("staff/account/login", o.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                Api.TOKEN = response.data.token;
                // Api.TOKEN serves this run's later requests, since HttpUtils sends it as a
                // header; Hawk keeps it under "token".
                Hawk.put("token", Api.TOKEN);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing takes the login screen off the back stack, so back from the list
                // doesn't return here.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }
}
