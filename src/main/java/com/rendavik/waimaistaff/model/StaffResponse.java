package com.rendavik.waimaistaff.model;

/**
 * Every server reply: error "0" is success, anything else comes with a message.
 */
public class StaffResponse {
    public String error;
    public String message;
    public Data data;
}
