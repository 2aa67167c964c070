/*
 * One ordered item, all fields as the server's text.
 */
package com.rendavik.waimaistaff.model;

public class Product {
    public String name;
    public String number;
    public String price;
}
