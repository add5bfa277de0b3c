/*
 * Receives the path of a finished recording. When that file exists, it attaches the recording to
 * the report screen by showing the file views, storing it in audioFile and making recordUpload
 * unclickable. A missing file only shows a re-record toast on BaseActivity.currentActivity.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

import com.eldero.android.base.widget.record.RecordDialog;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;

import java.io.File;

class ReportRecordCallback implements RecordDialog.OnRecordListener {
	private final ReportSendActivity activity;

	ReportRecordCallback(ReportSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecordComplete(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			this.activity.showfile.setVisibility(View.VISIBLE);
			this.activity.audioFilename.setVisibility(View.VISIBLE);
			this.activity.audioFile = file;
			this.activity.recordUpload.setClickable(false);
		} else {
			ToastUtil.getInstance().show("录音失败，请重录！", BaseActivity.currentActivity);
		}

	}
}
