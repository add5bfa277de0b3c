/*
 * Blocks emoji in an input field and keeps a remaining-character counter up to date. The three
 * callbacks share state through the activity. beforeTextChanged saves the current text in
 * reportTitle, and onTextChanged sets the activity's initialized flag when an insertion contains
 * emoji. afterTextChanged then either puts back the saved text or updates the counter.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.common.util.StringUtils;
import com.eldero.android.platform.widget.ToastUtil;

/**
 * 我问 评论输入框
 */
 class InputLimitWatcher implements TextWatcher {

    final ReportDetailActivity activity;

    final EditText inputText;
    final TextView countView;

    InputLimitWatcher(ReportDetailActivity activity,
                      EditText inputText, TextView countView) {
        this.activity = activity;
        this.inputText = inputText;
        this.countView = countView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The setText below re-enters this watcher while the flag is still set, so reportTitle is
        // not overwritten. That nested pass replaces non-empty text, so onTextChanged clears the
        // flag and the counter is refreshed for the restored text.
        if (activity.initialized) {
            inputText.setText(activity.reportTitle);
            inputText.setSelection(activity.reportTitle.length());
            inputText.invalidate();
            ToastUtil.getInstance().show("不支持表情输入", activity);
        } else {
            int count = s.length();

            /**
             * 设置文本写数字提示
             */
            if (count <= 140) {
                countView.setText("还可以输入" + (140 - count) + "字");
                countView.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (!activity.initialized) {
            activity.reportTitle = s.toString();
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a pure insertion is checked, from the insertion point to the end of the text; any
        // deletion or replacement clears the flag.
        if (before == 0) {
            CharSequence c = s.subSequence(start, s.length());
            activity.initialized = StringUtils.containsEmoji(c.toString());
        } else {
            activity.initialized = false;
        }

    }

}
