/*
 * Blocks emoji in the Opinion text box and keeps the remaining-characters counter current.
 * onTextChanged sets the shared flag when inserted text contains emoji, and beforeTextChanged
 * snapshots the text only while that flag is clear. afterTextChanged then restores the snapshot
 * with a toast, or otherwise updates the 140-character counter.
 */
package com.eldero.android.product.application.control.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.eldero.android.common.util.StringUtils;
import com.eldero.android.platform.widget.ToastUtil;

class OpinionTextWatcher implements TextWatcher {
	final Opinion opinion;

	OpinionTextWatcher(Opinion opinion) {
		this.opinion = opinion;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only pure insertions are checked, scanning from start to the end of the text; deletions
		// and replacements clear the flag.
		if (before == 0) {
			CharSequence input = s.subSequence(start, s.length());
			opinion.flag = StringUtils.containsEmoji(input.toString());
		} else {
			opinion.flag = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (!opinion.flag) {
			opinion.stringUrl = s.toString();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (opinion.flag) {
			// This setText re-enters the watcher. flag is still true there, so the snapshot
			// is not overwritten.
			opinion.etOpinion.setText(opinion.stringUrl);
			opinion.etOpinion.setSelection(opinion.stringUrl.length());
			opinion.etOpinion.invalidate();
			ToastUtil.getInstance().show("不支持表情输入", opinion);
		} else {
			int count = s.length();
			// With 100 characters typed the counter reads 40 left; past 140 the counter is left as
			// it was.
			if (count <= 140) {
				opinion.tv_opinionsize.setText("还可以输入" + (140 - count) + "字");
				opinion.tv_opinionsize.setTextColor(Color.BLACK);
			}
		}
	}
}
