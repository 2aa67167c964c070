/*
 * Sends the app's requests. requestData builds a Retrofit call that POSTs a JSON string to
 * Api.SERVER plus an api path, with Api.TOKEN in a "token" header. httpRequest runs that call
 * asynchronously and sorts the Gson-parsed StaffResponse into success or failure, with callbacks
 * posted to the main thread so callers can update views.
 */
package com.rendavik.waimaistaff.utils;

import android.os.Handler;
import android.os.Looper;

import com.rendavik.waimaistaff.listener.HttpRequestCallback;
import com.rendavik.waimaistaff.model.Api;
import com.rendavik.waimaistaff.model.StaffResponse;
import com.rendavik.waimaistaff.widget.BaseApplication;

import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every request posts a JSON string to Api.SERVER + api, with the login token in the "token" header.
 */
public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    interface StaffService {
        /**
         * encoded = true keeps the slashes of a path such as "staff/waimai/order/items" instead of
         * escaping them, so it becomes part of the URL path.
         */
        @POST("{api}")
        Call<StaffResponse> post(@Path(value = "api", encoded = true) String api, @Header("token") String token,
                                 @Body RequestBody body);
    }

    private static String server;
    private static StaffService service;

    public static Call<StaffResponse> requestData(String api, String json) {
        // Built once for each server address that Api.SERVER names.
        if (service == null || !Api.SERVER.equals(server)) {
            server = Api.SERVER;
            service = new Retrofit.Builder()
                    .baseUrl(server)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(StaffService.class);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Api.TOKEN is read on every call, so a token set at login applies to later requests.
        return service.post(api, Api.TOKEN, body);
    }

    /**
     * Error "0" goes to onSuccess. Any other reply toasts the server's message and goes to onFailure
     * with its code; a network failure goes to onFailure with -1.
     */
    public static void httpRequest(String api, String json, final HttpRequestCallback callback) {
        requestData(api, json).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                // sr is null when the HTTP status isn't a success or there is no body; then the
                // HTTP reason phrase and status code are used instead of the server's message and
                // code.
                if (sr != null && "0".equals(sr.error)) {
                    callback.onSuccess(sr);
                } else {
                    String message = sr == null ? response.message() : sr.message;
                    ToastUtil.show(BaseApplication.getContext(), message);
                    // A reply {"error":"301","message":"订单已被抢"} toasts that message and calls
                    // onFailure(301, ...); error must be integer text here or parseInt throws.
                    callback.onFailure(sr == null ? response.code() : Integer.parseInt(sr.error), message);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // No toast here: the code is -1 and the message is the exception's.
                callback.onFailure(-1, t.getMessage());
            }
        });
    }
}
