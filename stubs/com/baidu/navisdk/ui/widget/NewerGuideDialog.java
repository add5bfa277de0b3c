// Stand-in for the Baidu navigation SDK's first-use guide dialog (com.baidu.navisdk.ui.widget),
// written for this app: an Android Dialog with one line of help text, closed by a tap.
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class NewerGuideDialog extends Dialog {
    private final TextView mText;

    public NewerGuideDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
        mText = new TextView(context);
        mText.setPadding(pad, pad, pad, pad);
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mText);
    }

    public NewerGuideDialog setGuideText(String text) {
        mText.setText(text);
        return this;
    }
}
