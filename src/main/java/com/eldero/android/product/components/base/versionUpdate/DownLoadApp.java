/*
 * An AsyncTask that shows a notification with a progress bar and, when its background step reports
 * success, opens the package installer on a fixed APK path under Constant.APP_UPDATEPATH.
 * onPreExecute builds the notification and the file URI on the UI thread. doInBackground opens the
 * connection, reads the content length and starts a Timer that publishes curSize every two
 * seconds. onProgressUpdate redraws the bar and percentage, and onPostExecute stops the timer,
 * cancels the notification and launches the install intent. curSize, fileSize and timer are shared
 * by the background thread, the timer thread and the UI callbacks.
 */
package com.eldero.android.product.components.base.versionUpdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载新版本
 */
public class DownLoadApp extends AsyncTask<Void, Integer, String>{
	private Context context = null;
	private Notification notification;
	private NotificationManager notificationManager;
	private NumberFormat numberFormat = NumberFormat.getInstance();
	private String downloadUrl;
	private Timer timer;
	/**
	 * fileSize holds getContentLength, which is -1 when the server sends no length; both fields
	 * start at 0.
	 */
	private int curSize,fileSize;
	private String fileUri;
	
	/**
	 * A fixed name, so each download targets the same file.
	 */
	private String apkName = "weidoor_product.apk";
	
	/**
	 * One id for every notify call, so updates replace the same notification and cancel removes
	 * it.
	 */
	private final int NOTIFICATION_ID = 1;
	public DownLoadApp(Context context,String downloadUrl){
		this.context = context;
		this.downloadUrl = downloadUrl;
	}
	@Override
	protected void onPreExecute(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		// Plain concatenation, so APP_UPDATEPATH must end with a separator to match the File built
		// from the same two parts in doInBackground.
		fileUri = "file://" + Constant.APP_UPDATEPATH + apkName;
		intent.setDataAndType(Uri.parse(fileUri), "application/vnd.android.package-archive");
		// Tapping the notification opens the installer on the same URI that onPostExecute uses.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notification = new Notification(R.drawable.version_download, context.getResources().getString(R.string.check_version_download_now), System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;  
		
		RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.version_download_notify);
		
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// fileSize is still 0 here, so the bar starts with a maximum of 0.
		view.setProgressBar(R.id.notify_pb, fileSize, 0, false);
		view.setImageViewResource(R.id.notify_image, R.drawable.icon);
		view.setTextViewText(R.id.notify_tv, context.getResources().getString(R.string.check_version_downloaded)+"："+0+"%");

		notification.contentView = view;
		notification.contentView.setOnClickPendingIntent(R.id.update_layout,pendingIntent);
		notification.contentIntent = pendingIntent;            
		notificationManager.notify(NOTIFICATION_ID ,notification);
		
		// Percentages show at most two decimals: 1234 of 5000 bytes gives 24.68.
		numberFormat.setMaximumFractionDigits(2);
	}
	@Override
	protected String doInBackground(Void... params) {
		try {
			URL url = new URL(downloadUrl);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(4 * 1000);

			// Reading the content length is what actually connects, so the 4-second timeout
			// applies here.
			fileSize = conn.getContentLength();
			
			timer = new Timer();
			File apkFile = new File(Constant.APP_UPDATEPATH, apkName);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The first run is after 2 s, then every 2 s. When fileSize is -1 this check
					// fails and nothing is published.
					if (curSize <= fileSize) {
						publishProgress(curSize);
					}
				}
			}, 2 * 1000, 2 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
			// A null result makes onPostExecute skip the installer.
			return null;
		}
		return "downover";
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		notification.contentView.setProgressBar(R.id.notify_pb, fileSize, values[0], false);
		// For example, values[0]=1234 and fileSize=5000 give 0.2468×100, which is formatted as
		// "24.68".
		String result = (numberFormat.format(((double) values[0] / (double) fileSize) * 100));
		notification.contentView.setTextViewText(R.id.notify_tv, context.getResources().getString(R.string.check_version_downloaded)+"："+result+"%");
        notificationManager.notify(NOTIFICATION_ID ,notification);
	}

	@Override
	protected void onPostExecute(String result) {
		// The timer is stopped first so that it posts no more progress after the task ends.
		if (timer != null) {
			timer.cancel();
		}
		if ("downover".equals(result)) {
			publishProgress(fileSize);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(NOTIFICATION_ID);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse(fileUri), "application/vnd.android.package-archive");
			// Opens the installer on the same URI that the notification's intent uses.
			context.startActivity(i);
		}
	}
	
}
