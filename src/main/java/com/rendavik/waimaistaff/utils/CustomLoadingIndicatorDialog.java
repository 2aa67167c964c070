/*
 * Shows a spinner in a dialog the user can't cancel, kept in one static field until dismiss clears
 * it.
 */
package com.rendavik.waimaistaff.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.rendavik.waimaistaff.R;

/**
 * One modal loading dialog at a time.
 */
public class CustomLoadingIndicatorDialog {
    private static Dialog dialog;

    public static void showProgressDialog(Context context) {
        // Closes any earlier dialog first, so a second call replaces it rather than stacking.
        dismiss();
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so the old dialog and its context aren't kept.
        dialog = null;
    }
}
