/*
 * The same title-and-two-button dialog as RejectReceivingDialog under another name; it adds
 * nothing.
 */
package com.rendavik.waimaistaff.utils;

import android.content.Context;

import com.rendavik.waimaistaff.widget.RejectReceivingDialog;

public class ConfirmDialog extends RejectReceivingDialog {
    public ConfirmDialog(Context context) {
        super(context);
    }
}
