/*
 * Receives a request's result: the accepted reply, or an error code and message.
 */
package com.rendavik.waimaistaff.listener;

import com.rendavik.waimaistaff.model.StaffResponse;

public interface HttpRequestCallback {
    void onSuccess(StaffResponse response);

    void onFailure(int errorCode, String message);
}
