package com.rendavik.waimaistaff.activity;

/**
 * The route screen for the Google map provider.
 */
public class WaimaiLookPathActivityGMS extends WaimaiLookPathActivity {
}
