/*
 * Dialog that lets the user pick one of three preset reasons, type a note, and confirm or cancel.
 * onCreate inflates the layout and binds the views, then wires ok and cancel so each runs the
 * listener set through setPositiveButton or setNegativeButton and then closes the dialog. Tapping
 * a reason first resets all three to the normal look, then highlights the tapped one and copies
 * its text into mainThing, which callers read together with the public note field.
 */
package com.rendavik.waimaistaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendavik.waimaistaff.R;

public class CancelOrderDialog extends Dialog implements View.OnClickListener {
    Context context;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.youshi)
    TextView youshi;
    @BindView(R.id.laibuji)
    TextView laibuji;
    @BindView(R.id.bushufu)
    TextView bushufu;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.note)
    public EditText note;

    /**
     * Either listener may stay null; the ok and cancel handlers then only dismiss.
     */
    View.OnClickListener negativeListener;
    View.OnClickListener positiveListener;

    /**
     * Stays an empty string until a reason is tapped, and afterwards holds the text of the last
     * reason tapped.
     */
    public String mainThing = "";

    public CancelOrderDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_cancel_order_dialog);
        // Must follow setContentView, since binding looks the ids up in the content view, and must
        // precede the two setOnClickListener calls, which use the bound fields.
        ButterKnife.bind(this);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss and receives the clicked ok view.
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });

    }

    @OnClick({R.id.youshi, R.id.laibuji, R.id.bushufu})
    @Override
    public void onClick(View v) {
        // Clearing all three first keeps exactly one reason highlighted; for example, tapping
        // laibuji after youshi turns youshi back to the normal background and lightBlack text.
        reverseView();
        switch (v.getId()) {
            case R.id.youshi:
                youshi.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_pre_bg));
                youshi.setTextColor(context.getResources().getColor(R.color.colorTheme));
                mainThing = youshi.getText().toString();
                break;
            case R.id.laibuji:
                laibuji.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_pre_bg));
                laibuji.setTextColor(context.getResources().getColor(R.color.colorTheme));
                mainThing = laibuji.getText().toString();
                break;
            case R.id.bushufu:
                bushufu.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_pre_bg));
                bushufu.setTextColor(context.getResources().getColor(R.color.colorTheme));
                mainThing = bushufu.getText().toString();
                break;
        }
    }

    private void reverseView() {
        youshi.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_nomal_bg));
        laibuji.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_nomal_bg));
        bushufu.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_nomal_bg));

        youshi.setTextColor(context.getResources().getColor(R.color.lightBlack));
        laibuji.setTextColor(context.getResources().getColor(R.color.lightBlack));
        bushufu.setTextColor(context.getResources().getColor(R.color.lightBlack));
    }

    /**
     * Returns this so the setters can be chained; the listener is read only when ok or cancel is
     * clicked, so it may be set before or after show.
     */
    public CancelOrderDialog setPositiveButton(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public CancelOrderDialog setNegativeButton(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }
}
