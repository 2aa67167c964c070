/*
 * A themed dialog with a title and two buttons, configured by chained setters that each return the
 * dialog itself.
 */
package com.rendavik.waimaistaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rendavik.waimaistaff.R;

/**
 * Title and two buttons. The negative listener sits on the confirming button (确定), the positive one
 * on 取消; either button runs its listener and then closes the dialog.
 */
public class RejectReceivingDialog extends Dialog {
    private TextView title;
    /**
     * Either listener may stay null; its button then only closes the dialog.
     */
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;

    public RejectReceivingDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_reject);
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still open.
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * A String argument selects this method, which fills the layout's title view; Dialog's own
     * setTitle(CharSequence) sets the window title instead.
     */
    public RejectReceivingDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public RejectReceivingDialog setNegativeButton(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public RejectReceivingDialog setPositiveButton(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }
}
