/*
 * Blocks emoji input in the comment box and shows how many of the 140 allowed characters remain.
 * The methods run in the order beforeTextChanged, onTextChanged, afterTextChanged and pass state
 * through the activity's lastText and isEmojiInput fields. The text before an edit is saved, each
 * insertion is checked for emoji, and the saved text is put back afterwards if an emoji was found.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.common.util.StringUtils;
import com.eldero.android.platform.widget.ToastUtil;

class CommentTextWatcher implements TextWatcher {

    final CommentListActivity activity;
    final EditText text;
    final TextView countView;

    CommentTextWatcher(CommentListActivity activity, EditText text, TextView view) {
        this.activity = activity;
        this.text = text;
        this.countView = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.isEmojiInput) {
            // setText fires this watcher again. That replacement removes the old text, so
            // onTextChanged sees before greater than 0 and clears isEmojiInput, which ends the
            // loop.
            text.setText(activity.lastText);
            text.setSelection(activity.lastText.length());
            text.invalidate();
            ToastUtil.getInstance().show("不支持表情输入", activity);
        } else {
            int length = s.length();
            // For example, 100 characters show 40 remaining. Past 140 characters the label keeps
            // its last value.
            if (length <= 140) {
                countView.setText("还可以输入" + (140 - length) + "字");
                countView.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // While an emoji rollback is pending, the saved text is kept so the restore goes back to
        // the text from before the emoji.
        if (!activity.isEmojiInput) {
            activity.lastText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (before == 0) {
            // Only pure insertions are checked, and the check covers the text from the insertion
            // point to the end.
            CharSequence input = s.subSequence(start, s.length());
            activity.isEmojiInput = StringUtils.containsEmoji(input.toString());
        } else {
            activity.isEmojiInput = false;
        }
    }


}
