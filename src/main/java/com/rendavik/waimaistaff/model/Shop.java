/*
 * An order's shop: name, address and phone number, as text.
 */
package com.rendavik.waimaistaff.model;

public class Shop {
    public String title;
    public String addr;
    public String phone;
}
