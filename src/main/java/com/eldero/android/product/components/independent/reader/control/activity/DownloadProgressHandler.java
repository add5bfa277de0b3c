/*
 * Main-thread handler that turns download events from ReaderDetailActivity.DownloadTask into UI
 * updates and bookshelf state. Code 101 is a progress tick, 102 a failure and 202 the end of the
 * task. Each case writes the shared flag fields of the activity and the shelf entity's flag: "2"
 * while downloading, "0" after failure, "1" when done. Each case also forwards a message to the
 * shelf handler: 103 with the progress, 104 on success, 105 on failure.
 */
package com.eldero.android.product.components.independent.reader.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.module.reader.db.ReaderResDao;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

class DownloadProgressHandler
  extends Handler
{
  final ReaderDetailActivity activity;

  DownloadProgressHandler(ReaderDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    // Sent by DownloadTask after each chunk is written. The static downloading flag is set before
    // the isStop check, so it becomes true even while progress display is suppressed.
    case 101:
      ReaderDetailActivity.downloading = true;
      // 下载进度更新
      if (activity.isStop) {
        break;
      }
      // Locale.US fixes '.' as the decimal separator, which the truncation below searches for.
      // Example: 1536 of 4096 bytes gives 37.5, formatted as "37.5", then cut to "37".
      NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
      numberFormat.setGroupingUsed(false);
      // 设置精确到小数点后2位
      numberFormat.setMaximumFractionDigits(2);
      activity.percent = numberFormat.format((double) activity.downloadedBytes / activity.totalBytes * 100.0);
      // The maximum and progress are both in bytes, so the bar matches the percentage. The cast to
      // int limits the maximum to files under about 2 GB.
      activity.down_pro.setMax((int) activity.totalBytes);
      activity.down_pro.setProgress(activity.downloadedBytes);
      if (activity.percent.contains(".")) {
        activity.percent = activity.percent.substring(0, activity.percent.indexOf("."));
      }
      activity.down_pro_text.setText(activity.percent + "%");
      int progressnum = 0;
      // If the formatted text cannot be parsed, the percentage sent to the shelf falls back to 0.
      if (!"".equals(activity.percent)) {
        try {
          progressnum = Integer.parseInt(activity.percent);
        } catch (NumberFormatException e) {
          progressnum = 0;
        }
      }
      // 首次收到进度时将状态标记为下载中
      if (activity.isNeed)
      {
        activity.isNeed = false;
        activity.shelfEntity.setFlag("2");
        activity.shelfDao.updateResource(activity.shelfEntity);
      }
      // Message 103 tells the shelf list which entry to update, using the resource and parent IDs
      // together with the whole percentage.
      Message message = new Message();
      message.what = 103;
      Bundle bundle = new Bundle();
      bundle.putString("resourceId", activity.resourceId);
      bundle.putString("parId", activity.parId);
      bundle.putInt("progressnum", progressnum);
      message.setData(bundle);
      activity.shelfHandler.sendMessage(message);
      break;
    // Failure: clears both download flags, restores the button, deletes the partial file, resets
    // the flag to "0" and sends 105 with the list position. This is the same sequence as the
    // "badNet" branch of DownloadTask.onPostExecute.
    case 102:
      ReaderDetailActivity.downloading = false;
      activity.isDown = false;
      activity.down_pro.setVisibility(View.GONE);
      activity.download_Btn.setVisibility(View.VISIBLE);
      activity.down_pro_text.setText("下载");
      ToastUtil.getInstance().show(activity.getString(R.string.bad_net), activity);
      // 判断当前路径下载，如果存在删除
      File file = new File(AppConfig.readerUrl + "book_source" + activity.resourceId + ".pdf");
      if (file.exists()) {
        file.delete();
      }
      activity.shelfEntity.setFlag("0");
      new ReaderResDao(activity).updateResource(activity.shelfEntity);
      Message failMessage = new Message();
      failMessage.what = 105;
      failMessage.arg1 = activity.index;
      activity.shelfHandler.sendMessage(failMessage);
      break;
    // Sent from onPostExecute both after a full read and after a non-200 response. The download
    // counts as complete only if the byte count equals the content length and the length is known.
    // An unknown length is negative, and a non-200 response leaves 0 of 0, so both take the else
    // branch.
    case 202:
      if ((activity.downloadedBytes == activity.totalBytes) && (activity.totalBytes > 0L))
      {
        // 下载成功
        activity.down_pro_text.setText("阅读");
        // Flag "1" lets the download button open the local file instead of downloading again.
        activity.shelfEntity.setFlag("1");
        new ReaderResDao(activity).updateResource(activity.shelfEntity);
        Message doneMessage = new Message();
        doneMessage.what = 104;
        doneMessage.arg1 = activity.index;
        activity.shelfHandler.sendMessage(doneMessage);
      }
      else
      {
        activity.down_pro_text.setText("下载");
      }
      // The counters are reset whatever the outcome, so the next download starts from zero.
      ReaderDetailActivity.downloading = false;
      activity.downloadedBytes = 0;
      activity.totalBytes = 0L;
      activity.down_pro.setVisibility(View.INVISIBLE);
      activity.download_Btn.setVisibility(View.VISIBLE);
      break;
    }
  }
}
