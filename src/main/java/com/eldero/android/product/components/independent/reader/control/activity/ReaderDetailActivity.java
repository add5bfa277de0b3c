/*
 * Book detail screen. It reads a shelf entry from the launching intent, requests the full details
 * through ResourceRequester and renders them when BookListHandler receives the result. The
 * download control opens the local PDF if the entry is flagged downloaded and the file exists;
 * otherwise it starts or stops a DownloadTask. That task streams the file on a pool thread and
 * posts messages to DownloadProgressHandler, which updates the widgets here and forwards progress
 * to the shelf's handler. Leaving through back returns result code 44 with the entry's IDs and
 * list position.
 */
package com.eldero.android.product.components.independent.reader.control.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.DateUtils;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.module.reader.db.ReaderResDao;
import com.eldero.android.product.components.resource.FileIntents;
import com.eldero.android.product.components.resource.entity.ResourceDetail;
import com.eldero.android.product.components.resource.entity.ResourceItem;
import com.eldero.android.product.components.resource.request.ResourceRequester;
import com.eldero.android.product.components.shelf.view.ReaderShelfFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 图书详情
 */
@ContentView(R.layout.reader_detail)
public class ReaderDetailActivity extends BaseActivity {

	@ViewInject(R.id.top_title_txt)
	private TextView top_title_text;

	@ViewInject(R.id.reader_detail_bigimgRL)
	private RelativeLayout bigImgRelativeLayout;

	@ViewInject(R.id.reader_detail_profile)
	private TextView detail_profile_text;

	@ViewInject(R.id.reader_detail_name)
	private TextView detai_name_text;
	@ViewInject(R.id.reader_detail_author)
	private TextView detail_author_text;
	@ViewInject(R.id.reader_detail_size)
	private TextView detail_size_text;
	@ViewInject(R.id.reader_detail_time)
	private TextView detail_time_text;

	@ViewInject(R.id.reader_detail_downpro)
	TextView down_pro_text;

	@ViewInject(R.id.reader_detail_tip1)
	private TextView detail_tip1;
	@ViewInject(R.id.reader_detail_tip2)
	private TextView detail_tip2;

	@ViewInject(R.id.reader_detail_progress)
	ProgressBar down_pro;

	// 加载框
	@ViewInject(R.id.content_progressbarloading)
	ProgressBar loadingBar;

	// 图片
	@ViewInject(R.id.reader_detail_bigimg)
	private ImageView imgView;
	@ViewInject(R.id.reader_detail_img)
	private ImageView logoImg;

	// 按钮
	@ViewInject(R.id.reader_detail_download)
	TextView download_Btn;
	@ViewInject(R.id.reader_detail_frame)
	private RelativeLayout down_frame;

	/**
	 * Filled only by showBookInfo, so downUrl and localPath stay null until the detail request has
	 * answered.
	 */
	private String imgUrl, imgUrl2, downUrl;

	/**
	 * Static and checked on every chunk of the download loop. Clearing it makes the loop return
	 * "stop".
	 */
	public static boolean downloadActive = false;
	private DownloadTask downloadTask;
	// 是否正在下载
	public static boolean downloading = false;
	/**
	 * isDown records whether this screen has started a task, and decides what toggleDownload does
	 * next. isStop suppresses progress display and breaks the read loop.
	 */
	boolean isDown = false, isStop = false;
	// 已下载字节数
	int downloadedBytes;
	/**
	 * Content length from the response; stays 0 until the response arrives.
	 */
	long totalBytes;
	private String localPath;
	// 是否需要更新书架中的下载状态
	boolean isNeed = true;

	private ResourceRequester loader;
	// 屏幕高 宽
	int dmheight, dmwidth;
	/**
	 * Screen density relative to 160 dpi; for example, 480 dpi gives 3.0.
	 */
	double pppp;
	private Handler bookHandler;
	private Handler downloadHandler;
	/**
	 * Shared handler taken from the application. It receives the 103, 104 and 105 messages.
	 */
	ReaderShelfFragment.ShelfProgressHandler shelfHandler = null;

	// 对应的记录ID
	String resourceId, parId;
	String percent = "0";

	ReaderResDao shelfDao;
	ArrayList<ResourceDetail> bookInfos = new ArrayList<ResourceDetail>();
	ResourceItem shelfEntity = new ResourceItem();
	private MyApplication application = null;
	/**
	 * Position of the entry in the shelf list. It is sent back in arg1 of shelf messages and in
	 * the result intent.
	 */
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because initControl requests details using the resourceId it
		// sets.
		initView();
		initControl();
	}

	private void initView() {
		// The "shelfentity" extra is required; the next lines read from it without a null check.
		shelfEntity = (ResourceItem) getIntent().getSerializableExtra("shelfentity");
		index = getIntent().getIntExtra("position", 0);
		top_title_text.setText(shelfEntity.getResourceName());
		resourceId = shelfEntity.getResourceId();
		parId = shelfEntity.getParentId();
		initSize();
		application = (MyApplication) getApplication();
		shelfHandler = application.getShelfHandler();
		// Stays visible until BookListHandler handles the detail result or the retry message.
		loadingBar.setVisibility(View.VISIBLE);
	}

	// 初始控制器
	private void initControl() {
		shelfDao = new ReaderResDao(ReaderDetailActivity.this);
		bookHandler = new BookListHandler(ReaderDetailActivity.this);
		downloadHandler = new DownloadProgressHandler(ReaderDetailActivity.this);
		loader = new ResourceRequester(ReaderDetailActivity.this, bookHandler);
		// The response is delivered asynchronously to bookHandler, which calls showBookInfo.
		loader.loadDetail(resourceId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check makes a held key return the result only once; the key event still
		// reaches the default handling afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);

	}

	// 显示图书信息
	public void showBookInfo() {
		@SuppressWarnings("unused")
		ResourceDetail entity = new ResourceDetail();
		// Only the first detail entry is displayed; the empty instance created above is discarded.
		entity = bookInfos.get(0);
		detail_tip1.setText("内容简介");
		detail_tip2.setText("相关信息");
		down_pro_text.setText("下  载");
		// 显示下载按钮，进度为空
		download_Btn.setVisibility(View.VISIBLE);
		down_pro_text.setVisibility(View.VISIBLE);
		down_frame.setVisibility(View.VISIBLE);
		// 设置控件
		detail_profile_text.setText(entity.getTitleSubText());// 简介内容

		detai_name_text.setText("名称：" + entity.getTitleText());// 名称
		detail_author_text.setText("作者：" + entity.getSource());// 作者
		detail_size_text.setText("大小：" + entity.getSize());
		// The time value must be numeric text, or Long.parseLong throws.
		String date = DateUtils.format(Long.parseLong(entity.getTime().toString()));
		detail_time_text.setText("时间：" + date);// 时间
		imgUrl = entity.getUrl();// 大图地址
		imgUrl2 = entity.getImgUrl();// 小图地址
		downUrl = entity.getDownloadUrl();// 下载地址
		// 本地保存路径
		localPath = AppConfig.readerUrl + "book_source" + entity.getTitleId() + ".pdf";
		// The header image box is given a 16:9 ratio from the screen width; for example, 1080 px
		// gives 1080 * 9 / 16 = 607 px high.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dmwidth, dmwidth * 9 / 16);
		bigImgRelativeLayout.setLayoutParams(params);
		// 设置图片
		loadImage(imgView, imgUrl, "", "");
		loadImage(logoImg, imgUrl2, "", "");
	}

	// 下载图书
	@Event(value = R.id.reader_detail_download)
	private void reader_detail_downloadClick(View v) {
		// Checks the static flag, so a download started from any detail screen blocks this one.
		if (downloading) {
			ToastUtil.getInstance().show("图书正在下载，请稍后操作!", ReaderDetailActivity.this);
		} else {
			File file = new File(localPath);
			// A downloaded file is opened only when the database flag is "1" and the file is also
			// on disk. Otherwise the click starts or stops a download.
			if ("1".equals(shelfEntity.getFlag()) && file.exists()) {
				try {
					Intent viewIntent = new Intent();
					viewIntent = FileIntents.openFile(file);
					startActivity(viewIntent);
					this.overridePendingTransition(R.anim.activity_in, 0);
				} catch (Exception e) {
					ToastUtil.getInstance().show("您的手机未安装相关软件，无法预览!", ReaderDetailActivity.this);
				}
			} else {
				toggleDownload();
			}
		}
	}

	// 获取屏幕参数
	private void initSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		pppp = (double) dm.densityDpi / (double) 160;
		this.dmheight = dm.heightPixels;
		this.dmwidth = dm.widthPixels;
	}

	// 开始下载
	private void startDown() {
		download_Btn.setVisibility(View.GONE);
		down_pro.setVisibility(View.VISIBLE);
		isDown = true;
		downloadTask = new DownloadTask();
		// The thread-pool executor lets this task run alongside other AsyncTasks instead of
		// queueing behind them; the "" argument is not read.
		downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
	}

	// 返回事件
	@Event(value = R.id.top_back_btn)
	private void top_back_btnClick(View v) {
		finishWithResult();
	}

	public void toggleDownload() {
		// Starting sets both stop flags to their running values before the task is created, so the
		// first chunk is neither dropped nor treated as a stop.
		if (isDown == false) {
			// 开始下载
			downloadActive = true;
			isStop = false;
			isDown = true;
			startDown();
		} else {
			// 停止下载
			isStop = true;
			downloadActive = false;
			downloadedBytes = 0;
			if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
				downloadTask.cancel(true);
			}
			isDown = false;
			down_pro.setVisibility(View.GONE);
		}
	}

	// 异步下载
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Connecting may take up to 10 s, and each read may wait up to 30 s before an
			// IOException ends the task as "badNet".
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(downUrl);
			HttpParams httpParams = client.getParams();
			// 连接时间
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			// 数据传输时间
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			try {
				HttpResponse execute = client.execute(get);
				// Any other status skips the body, returns null and still leads to a 202 message,
				// which then reports the download as incomplete.
				if (execute.getStatusLine().getStatusCode() == 200) {
					InputStream in = execute.getEntity().getContent();
					totalBytes = execute.getEntity().getContentLength();
					File dir = new File(AppConfig.readerUrl);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					File bookFile = new File(AppConfig.readerUrl + "book_source" + resourceId + ".pdf");
					FileOutputStream fout = new FileOutputStream(bookFile);
					// Reads in 5 KB chunks, so a 1 MB file produces at least 205 progress
					// messages.
					byte[] b = new byte[5 * 1024];
					int c;
					// 循环下载数据
					while ((c = in.read(b)) != -1) {
						// downloadActive is tested before isStop. toggleDownload clears both, so a
						// stop from this screen takes the "stop" return and leaves the streams
						// open.
						if (!downloadActive) {
							return "stop";
						} else if (isStop) {
							break;
						}
						fout.write(b, 0, c);
						// The count is updated before the message is posted, so the handler reads
						// the total that includes this chunk.
						downloadedBytes += c;
						Message msg = downloadHandler.obtainMessage();
						msg.what = 101;
						downloadHandler.sendMessage(msg);
					}
					if (in != null) {
						in.close();
					}
					fout.flush();
					fout.close();
					return null;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return "badNet";
			} finally {
				client.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Mirrors DownloadProgressHandler case 102: resets the UI, deletes the partial file,
			// sets the flag to "0" and notifies the shelf with 105.
			if ("badNet".equals(result)) {
				downloading = false;
				isDown = false;
				down_pro.setVisibility(View.GONE);
				download_Btn.setVisibility(View.VISIBLE);
				down_pro_text.setText("下  载");
				ToastUtil.getInstance().show(getString(R.string.bad_net), ReaderDetailActivity.this);
				// 判断当前路径下载，如果存在删除
				File file = new File(AppConfig.readerUrl + "book_source" + resourceId + ".pdf");
				if (file.exists()) {
					file.delete();
				}
				shelfEntity.setFlag("0");
				new ReaderResDao(ReaderDetailActivity.this).updateResource(shelfEntity);
				Message message = new Message();
				message.what = 105;
				message.arg1 = index;
				shelfHandler.sendMessage(message);
			} else if ("stop".equals(result)) {
				isDown = false;
				downloadActive = false;
				downloading = false;
			} else {
				// DownloadProgressHandler decides between success and failure by comparing the
				// byte counts.
				Message msg = downloadHandler.obtainMessage();
				msg.what = 202;
				downloadHandler.sendMessage(msg);
				super.onPostExecute(result);
			}
		}
	}

	// 返回并将结果传给上一页面
	public void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("parid", parId);
		intent.putExtra("resourceId", resourceId);
		intent.putExtra("position", index);
		// The caller receives the parent ID, resource ID and list position so it can refresh that
		// shelf entry.
		setResult(44, intent);
		finish();
	}

	/**
	 * 加载图片到指定控件
	 * 
	 * @param imageView
	 *            ImageView
	 * @param url
	 *            String 图片地址
	 * @param maxWidth
	 *            String 未使用
	 * @param maxHeight
	 *            String 未使用
	 */
	private void loadImage(ImageView imageView, String url, String maxWidth, String maxHeight) {
		// maxWidth and maxHeight are not passed on; the image is loaded at whatever size
		// ImageLoader chooses.
		ImageLoader.load(url, imageView, new ImageLoadCallback(this, imageView));
	}

}
