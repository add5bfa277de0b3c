/*
 * Blocks emoji in the report text box and keeps the remaining-characters counter on the bound
 * ReportSendActivity up to date. beforeTextChanged saves the current text in tempPath.
 * onTextChanged sets the activity's submitting flag when the new tail of the text holds an emoji.
 * afterTextChanged then either puts the saved text back or updates the counter, so the three
 * callbacks rely on TextWatcher's fixed before, on, after order.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldero.android.common.util.StringUtils;
import com.eldero.android.platform.widget.ToastUtil;

class ReportContentWatcher implements TextWatcher {
	private final ReportSendActivity activity;

	ReportContentWatcher(ReportSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (activity.submitting) {
			// Putting the saved text back re-enters this watcher, and beforeTextChanged leaves
			// tempPath alone because the flag is still set at that moment.
			this.activity.text.setText(this.activity.tempPath);
			this.activity.text.setSelection(this.activity.tempPath.length());
			this.activity.text.invalidate();
			ToastUtil.getInstance().show("不支持表情输入", this.activity);
		} else {
			int length = editable.length();
			// The counter is only updated up to the 250 limit; for example, 40 characters shows
			// 210 left.
			if (length <= 250) {
				this.activity.fontSize.setText("还可以输入" + (250 - length) + "字");
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		if (!this.activity.submitting) {
			this.activity.tempPath = charSequence.toString();
		}

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int beginIndex, int length, int count) {
		// The third argument, named length here, is the count of replaced characters. Zero means a
		// pure insertion, and then everything from beginIndex to the end of the text is checked
		// for emoji.
		if (length == 0) {
			CharSequence subSequence = charSequence.subSequence(beginIndex, charSequence.length());
			this.activity.submitting = StringUtils.containsEmoji(subSequence.toString());
		} else {
			this.activity.submitting = false;
		}

	}
}
