// Stand-in for the Baidu navigation SDK's progress dialog (com.baidu.navisdk.ui.widget), written
// for this app: an Android Dialog built in code with a spinning ProgressBar and a message.
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BNCommonProgressDialog extends Dialog {
    private final TextView mMessage;

    public BNCommonProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        root.addView(bar);
        mMessage = new TextView(context);
        mMessage.setPadding(pad, 0, 0, 0);
        root.addView(mMessage);
        setContentView(root);
    }

    public BNCommonProgressDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public CharSequence getMessage() {
        return mMessage.getText();
    }
}
