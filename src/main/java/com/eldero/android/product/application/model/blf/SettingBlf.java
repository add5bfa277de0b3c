/*
 * Measures the article cache on a new thread and clears the app's cache directories in an
 * AsyncTask, reporting through the Handler given to the constructor: what 1 with the size string,
 * what 789 after clearing. The no-argument constructor sets no handler, so code built with it must
 * call neither.
 */
package com.eldero.android.product.application.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.Complat_FileUtil;

import java.io.File;
import java.text.DecimalFormat;

import org.xutils.x;

/**
 *设置
 */
public class SettingBlf {
	private Handler handler;

	public SettingBlf() {
	}

	public SettingBlf(Handler handler) {
		super();
		this.handler = handler;
	}
	
	/**
	 * 内置线程 计算缓存大小的情况
	 */
	public void initCacheSize() {
		new Thread() {
			public void run() {
				DecimalFormat format = new DecimalFormat("#,##0.00");
				File dir = new File(Constant.SYSTEM_ARTICLEPATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				double dirSize = Complat_FileUtil.getDirSize(dir);
				String cacheSizeStr = "";
				// getDirSize is read as megabytes: 2.5 gives "2.50MB", 0.5 gives "512.00KB" (0.5 ×
				// 1024), and exactly 0 leaves the string empty.
				if (dirSize >= 1) {
					cacheSizeStr = format.format(dirSize) + "MB";
				} else if (dirSize != 0) {
					cacheSizeStr = format.format(dirSize * 1024) + "KB";
				}
				Log.i(cacheSizeStr, "run: " + cacheSizeStr);
				Message msg = new Message();
				msg.obj = cacheSizeStr;
				msg.what = 1;
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	/**
	 * 清除缓存
	 */
	public class ClearCache extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			Complat_FileUtil.delFile(Constant.SYSTEM_SPLASHPATH);
			Complat_FileUtil.delFile(Constant.SYSTEM_INFOPICPATH);
			Complat_FileUtil.delFile(Constant.SYSTEM_DOWNLOADPATH);
			Complat_FileUtil.delFile(Constant.SYSTEM_ARTICLEPATH);
			Complat_FileUtil.delFile(Constant.APP_UPDATEPATH);
			x.image().clearCacheFiles();
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
			// doInBackground always returns "success", so 789 is sent after every run;
			// onPostExecute runs on the main thread.
			if ("success".equals(result)) {
				Message message = new Message();
				message.what = 789;
				handler.sendMessage(message);
			}
			super.onPostExecute(result);
		}
	}

}
