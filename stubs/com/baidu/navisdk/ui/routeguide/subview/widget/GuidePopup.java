// Stand-in for the Baidu navigation SDK's guide popup (com.baidu.navisdk.ui.routeguide.subview.widget),
// written for this app: a PopupWindow built in code with a message and confirm/cancel buttons that
// close it and call its Listener.
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GuidePopup extends PopupWindow {
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final TextView mMessage;
    private Listener mListener;

    public GuidePopup(Context context, Listener listener) {
        super(context);
        mListener = listener;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        mMessage = new TextView(context);
        root.addView(mMessage);
        LinearLayout row = new LinearLayout(context);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        row.addView(confirm);
        row.addView(cancel);
        root.addView(row);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public GuidePopup setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** Shows the popup in the middle of the anchor's window. */
    public void show(View anchor) {
        if (anchor != null && anchor.getWindowToken() != null) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }
}
