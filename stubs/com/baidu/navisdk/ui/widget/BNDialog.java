// Stand-in for the Baidu navigation SDK's dialog (com.baidu.navisdk.ui.widget), written for this
// app: an Android Dialog built in code with a title, a message and up to two buttons. A button
// closes the dialog and then calls its listener.
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BNDialog extends Dialog {
    public interface OnNaviClickListener {
        void onClick();
    }

    private final TextView mTitle;
    private final TextView mContent;
    private final Button mFirstBtn;
    private final Button mSecondBtn;
    private OnNaviClickListener mFirstListener;
    private OnNaviClickListener mSecondListener;

    public BNDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle);

        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mContent.setPadding(0, pad / 2, 0, pad / 2);
        mContent.setVisibility(View.GONE);
        root.addView(mContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mFirstBtn = new Button(context);
        mFirstBtn.setVisibility(View.GONE);
        mSecondBtn = new Button(context);
        mSecondBtn.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(mFirstBtn, lp);
        buttons.addView(mSecondBtn, new LinearLayout.LayoutParams(lp));
        root.addView(buttons);

        mFirstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissQuietly();
                if (mFirstListener != null) {
                    mFirstListener.onClick();
                }
            }
        });
        mSecondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissQuietly();
                if (mSecondListener != null) {
                    mSecondListener.onClick();
                }
            }
        });
        setContentView(root);
    }

    private static int dp(Context c, int v) {
        return (int) (v * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void dismissQuietly() {
        try {
            dismiss();
        } catch (RuntimeException ignored) {
            // the window is already gone
        }
    }

    /** Whether the back key closes the dialog. */
    public BNDialog enableBackKey(boolean enable) {
        setCancelable(enable);
        return this;
    }

    public BNDialog setTitleText(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public BNDialog setContentMessage(String message) {
        mContent.setText(message);
        mContent.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public BNDialog setFirstBtnText(String text) {
        mFirstBtn.setText(text);
        mFirstBtn.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public BNDialog setSecondBtnText(String text) {
        mSecondBtn.setText(text);
        mSecondBtn.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public BNDialog setOnFirstBtnClickListener(OnNaviClickListener listener) {
        mFirstListener = listener;
        return this;
    }

    public BNDialog setOnSecondBtnClickListener(OnNaviClickListener listener) {
        mSecondListener = listener;
        return this;
    }

    public CharSequence getTitleText() {
        return mTitle.getText();
    }

    public CharSequence getContentMessage() {
        return mContent.getText();
    }

    public Button getFirstButton() {
        return mFirstBtn;
    }

    public Button getSecondButton() {
        return mSecondBtn;
    }
}
