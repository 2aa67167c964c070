/*
 * Shows a short Snackbar on the given view, first hiding the soft keyboard when a text view is
 * passed.
 */
package com.rendavik.waimaistaff.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rendavik.waimaistaff.widget.BaseApplication;

public class SnackUtils {

    public static void show(View view, String message, View textView) {
        if (textView != null) {
            InputMethodManager imm = (InputMethodManager) BaseApplication.context.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the text view's window token, so it must be attached
            // to a window; a null textView skips this step.
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0); // 隐藏键盘
        }

        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

}
