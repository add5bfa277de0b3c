/*
 * Full-screen splash that cycles background images every three seconds, with optional titles. It
 * uses cached remote pictures when SplashManager has any, and the three bundled drawables
 * otherwise. onActivityCreated runs loadArguments, then initSwitchers (which creates dataLoader),
 * then loadSlides (which uses dataLoader), so that order must be kept. SplashHandler refreshes the
 * image source after a data update, and SplashSwitchRunnable reads the shared fields on every
 * tick. The user can save the image on screen, or enter the activity named by the "targetActivity"
 * argument if a network is available.
 */
package com.eldero.android.product.components.feature.splash.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.TextSwitcher;
import android.widget.Toast;

import com.eldero.android.common.util.BitmapSaver;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.splash.SplashEntity;
import com.eldero.android.product.components.splash.SplashManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.splash)
public class SplashFragment extends InjectFragment {

	@ViewInject(R.id.splash_bgimg)
	ImageSwitcher imageSwitcher;
	@ViewInject(R.id.splash_title)
	TextSwitcher textSwitcher;

	Runnable switchRunnable;
	Handler handler;

	SplashManager dataLoader;

	/**
	 * Starts at 3, then loadSlides and SplashHandler set it to the number of cached pictures or
	 * bundled images.
	 */
	int itemCount = 3;
	/**
	 * Index of the next item to show. The item on screen is currentIndex - 1, because the runnable
	 * increments this after each switch.
	 */
	int currentIndex = 0;

	// 是否使用远程切换项
	boolean hasRemoteImages = false;
	// 本地背景图
	final int[] localImageIds = { R.drawable.splash1, R.drawable.splash2,
			R.drawable.splash3 };
	/**
	 * Only read when hasRemoteImages is true, and in that case it is non-empty.
	 */
	List<String> imageUrls = null;
	List<SplashEntity> titles = null;
	// 跳转页面类名
	private String targetClassName = "";

	/**
	 * 下载当前图片点击事件
	 */
	@Event(value = R.id.splash_download)
	private void splash_downloadClick(View v) {
		// Files are named by timestamp, so each save gets a new name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		boolean success = false;
		if (hasRemoteImages) {
			// Uses currentIndex - 1 to pick the image on screen. For example, after the first tick
			// shows item 0, currentIndex is 1, so item 0 is saved.
			File file = new File(imageUrls.get(currentIndex - 1));
			// The cached entry is treated as a local file path and copied into Pictures/jmportal
			// on external storage.
			success = FileUtils.copyFile(file,
					Environment.getExternalStorageDirectory().getPath()
							+ "/Pictures/jmportal/", sdf.format(new Date()));
		} else {
			// Bundled images are decoded from resources and written out as a new bitmap file.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					localImageIds[currentIndex - 1]);
			success = BitmapSaver.save(bmp, Environment
					.getExternalStorageDirectory().getPath()
					+ "/Pictures/jmportal/", sdf.format(new Date()));
		}
		if (success) {
			Toast.makeText(getActivity(), "已下载到jmportal目录下", Toast.LENGTH_SHORT)
					.show();
			try {
				// From KitKat on, a scan request is sent for the save directory. Older versions
				// receive a media-mounted broadcast for the whole external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Intent mediaScanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					File f = new File(Environment.getExternalStorageDirectory()
							.getPath() + "/Pictures/jmportal/");
					Uri contentUri = Uri.fromFile(f);
					mediaScanIntent.setData(contentUri);
					getActivity().sendBroadcast(mediaScanIntent);
				} else {
					getActivity()
							.sendBroadcast(
									new Intent(
											Intent.ACTION_MEDIA_MOUNTED,
											Uri.parse("file://"
													+ Environment
															.getExternalStorageDirectory())));
				}
			} catch (Exception e) {
				// A failed broadcast is only printed; the success toast has already been shown.
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 进入按钮点击事件
	 */
	@Event(value = R.id.splash_filpin)
	private void splash_filpinClick(View v) {
		if (NetworkUtils2.isNetworkAvailable(getActivity())) {
			// 跳转到目标页面
			Intent intent = new Intent();
			// The target activity is resolved by class name inside this app's package.
			intent.setComponent(new ComponentName(getActivity()
					.getPackageName(), targetClassName));
			startActivity(intent);
			// Finishing the splash keeps it out of the back stack.
			getActivity().finish();
		} else {
			// Without a network the user stays on the splash screen.
			ToastUtil.getInstance().show("当前无网络连接，请检查网络设置",
					getActivity());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Removes the window background, which the full-screen images cover anyway.
		getActivity().getWindow().setBackgroundDrawable(null);
		// 隐藏顶部状态栏
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 读取传递进来参数
		loadArguments();

		// 初始化切换器
		initSwitchers();
		//加载引导图片
		loadSlides();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Stops the runnable from reposting itself after the fragment is gone.
		handler.removeCallbacks(switchRunnable);
		super.onDestroy();
	}

	/**
	 * 初始化切换器
	 */
	private void initSwitchers() {
		// dataLoader is created here, so this must run before loadSlides.
		dataLoader = new SplashManager(getActivity());
		// Set the ViewFactory for the ImageSwitcher which will create ImageView
		// object when asked
		// 构建ViewFactory以创建ImageSwitcher内ImageView对象
		imageSwitcher.setFactory(new SplashImageViewFactory(this));

		// Set the ViewFactory for the TextSwitcher which will create TextView
		// object when asked
		// 构建ViewFactory以创建TextSwitcher内TextView对象
		textSwitcher.setFactory(new SplashTextViewFactory(this));
	}

	/**
	 * 加载引导图片
	 */
	@SuppressLint("HandlerLeak")
	private void loadSlides() {
		// 先加载缓存数据
		imageUrls = dataLoader.listCachedPics();
		// Cached pictures take priority over the bundled images; titles are loaded only in that
		// case.
		if (imageUrls != null && imageUrls.size() > 0) {
			titles = dataLoader.findAllSplashes();
			itemCount = imageUrls.size();
			hasRemoteImages = true;
		} else {
			itemCount = localImageIds.length;
			hasRemoteImages = false;
		}

		// 更新数据
		handler = new SplashHandler(this);
		// SplashHandler gets a message when the request finishes, and it re-reads the cache then.
		dataLoader.requestSplash(handler);

		// 准备切换动画
		switchRunnable = new SplashSwitchRunnable(this);
		// 执行
		handler.post(switchRunnable);
	}

	/**
	 * 读取参数信息
	 */
	public void loadArguments() {
		// 取到 arguments
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Without arguments, targetClassName stays empty.
			targetClassName = arguments.getString("targetActivity");
		}
	}

}
