/*
 * Shows a full-screen splash that swaps its background every 3 seconds, using images SplashBlf has
 * stored locally, with captions when enough exist, or the three bundled drawables when none are
 * stored. The rotating runnable, the download handler and the save button all share index,
 * picsize, isFromLocal, LocalPics and splashList, and the handler can switch the source while the
 * rotation is running. Setup must go prepareParams, findViewById, then initView, because initView
 * needs the service that findViewById creates. The enter button opens the activity named in the
 * arguments when the network is up, and the save button copies the image on screen into a pictures
 * folder on external storage.
 */
package com.eldero.android.product.components.base.splash.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher.ViewFactory;

import com.eldero.android.R;
import com.eldero.android.platform.utils.BitmapUtil;
import com.eldero.android.platform.utils.Complat_FileUtil;
import com.eldero.android.platform.utils.NetStateUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.base.splash.model.SplashBlf;
import com.eldero.android.product.components.base.splash.model.SplashEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.splash)
public class SplashFragment extends BaseFragment {

	@ViewInject(R.id.splash_filpin)
	private TextView filpin;
	@ViewInject(R.id.splash_title)
	private TextSwitcher splashTitle; // 广告语
	@ViewInject(R.id.splash_bgimg)
	private ImageSwitcher splashback;
	@ViewInject(R.id.splash_download)
	private RelativeLayout downloadRl;

	private int picsize = 3; // 启动页张数
	/**
	 * Points at the next image to show, so the one on screen is index - 1; run() moves it forward
	 * after each swap.
	 */
	private int index = 0;
	private boolean isFromLocal = false; // 是否使用本地已下载的图片
	private final int[] ProjectPics = { R.drawable.splash1, R.drawable.splash2,
			R.drawable.splash3 };
	private List<String> LocalPics = null;
	private List<SplashEntity> splashList = null;
	private Handler handler;
	private Runnable runable;
	private SplashBlf splashService;

	/**
	 * Fully qualified class name of the activity to open after the splash, read from the
	 * arguments.
	 */
	private String targetActivity = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Removes the window background and makes the window full screen for the splash images.
		getActivity().getWindow().setBackgroundDrawable(null);
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		prepareParams();
		findViewById();
		initView();
	}

	@Override
	public void onDestroy() {

		// Stops the pending 3-second repost, which would otherwise keep the loop going after the
		// fragment is gone.
		handler.removeCallbacks(runable);
		super.onDestroy();
	}

	private void findViewById() {
		splashService = new SplashBlf(getActivity());
		
		splashback.setFactory(new ViewFactory() {
			@Override
			public View makeView() {
				ImageView i = new ImageView(getActivity());
				// Each generated image view fills the switcher and crops to cover it; the text
				// factory makes white two-line captions.
				i.setScaleType(ImageView.ScaleType.CENTER_CROP);
				i.setLayoutParams(new ImageSwitcher.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				return i;
			}
		});
		splashTitle.setFactory(new ViewFactory() {
			@Override
			public View makeView() {
				TextView t = new TextView(getActivity());
				t.setTextSize(18);
				t.setTextColor(Color.WHITE);
				t.setLines(2);
				return t;
			}
		});
	}

	@Event(R.id.splash_filpin)
	private void splash_filpinClick(View view) {
		
		// With no network, a toast is shown and the splash stays open.
		if(!NetStateUtil.NetworkIsAvailable(getActivity())){
			
			MyToast.getInstance()
			.showToast("当前无网络连接，请检查网络设置", getActivity());
		}else{
			
			Intent intent = new Intent();
			// The target is built from this app's package and the class name in the arguments, and
			// the splash activity then finishes so back does not return to it.
			intent.setComponent(new ComponentName(getActivity().getPackageName(),
					targetActivity));
			startActivity(intent);
			getActivity().finish();
		}
	}

	@Event(R.id.splash_download)
	private void splash_downloadClick(View view) {
		
		// File names are timestamps with one-second precision, so two saves in the same second get
		// the same name.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd_HH-mm-ss");
		
		boolean isDownload = false;
		if (isFromLocal) {
			// The saved image is the one on screen: after run() shows image 0, index is 1, so
			// LocalPics.get(0) is copied.
			File file = new File(LocalPics.get(index - 1));
			isDownload = Complat_FileUtil.copyFile(
					file, Environment.getExternalStorageDirectory().getPath()
							+ "/Pictures/jmportal/",
					formatter.format(new Date()));

		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					ProjectPics[index - 1]);

			isDownload = BitmapUtil
					.saveBitmapToSDCard(
							bitmap,
							Environment.getExternalStorageDirectory().getPath()
									+ "/Pictures/jmportal/",
							formatter.format(new Date()));

		}
		if (isDownload) {
			Toast.makeText(getActivity(), "已下载到jmportal目录下",
					Toast.LENGTH_SHORT).show();

			try {
				// From API 19 a media scan is asked for the save folder; older versions get a
				// storage-mounted broadcast for the whole external storage instead.
				if (Build.VERSION.SDK_INT >= 19) {
					Intent mediaScanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					File file = new File(
							Environment.getExternalStorageDirectory().getPath()
									+ "/Pictures/jmportal/");
					Uri contentUri = Uri.fromFile(file);
					mediaScanIntent.setData(contentUri);
					getActivity().sendBroadcast(mediaScanIntent);
				} else {
					getActivity().sendBroadcast(
							new Intent(
									Intent.ACTION_MEDIA_MOUNTED,
									Uri.parse("file://"
											+ Environment
													.getExternalStorageDirectory())));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
		}

	}
	
	public void prepareParams() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without a default, a missing "targetActivity" argument gives null here.
			targetActivity = bundle.getString("targetActivity");
		}
	}
	
	@SuppressLint("HandlerLeak")
	private void initView() {
		// Stored images, if any, decide the source and count before the first frame; otherwise the
		// bundled drawables are used.
		LocalPics = splashService.getsplashImages();
		if (LocalPics != null && LocalPics.size() > 0) {
			splashList = splashService.queryList();
			picsize = LocalPics.size();
			isFromLocal = true;
		} else {
			picsize = ProjectPics.length;
			isFromLocal = false;
		}

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// When message 123 arrives the stored images are read again, so a finished
				// download can switch the rotation to them on the next swap.
				if (msg.what == 123) {

					LocalPics = splashService.getsplashImages();

					if (LocalPics != null && LocalPics.size() > 0) {
						splashList = splashService.queryList();
						picsize = LocalPics.size();
						isFromLocal = true;
					} else {
						picsize = ProjectPics.length;
						isFromLocal = false;
					}
				}

				super.handleMessage(msg);
			}
		};
		splashService.downloadImages(handler);
		runable = new Runnable() {

			@Override
			public void run() {
				// Wraps the rotation: with picsize 3, images 0, 1 and 2 are shown, then index
				// reaches 3 and resets to 0.
				if (index > picsize - 1) {
					index = 0;
				}
				if (isFromLocal) {

					splashback.setImageURI(Uri.parse(LocalPics.get(index)));
					// Captions are set only when there is at least one entry per image, so every
					// index has a caption.
					if (splashList != null && splashList.size() >= picsize) {
						splashTitle.setText(splashList.get(index).getText());
						splashTitle.setInAnimation(AnimationUtils.loadAnimation(
								getActivity(), R.anim.splash_text_in_anim));
						splashTitle.setOutAnimation(AnimationUtils.loadAnimation(
								getActivity(), R.anim.splash_text_out_anim));

					}

				} else {
					splashback.setImageResource(ProjectPics[index]);

				}
				index++;
				// With a single image there is nothing to switch between, so no animations are
				// set.
				if (picsize > 1) {
					splashback.setInAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.imageswitcher_enter));
					splashback.setOutAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.imageswitcher_out));
				}
				// Reposts itself every 3000 ms until onDestroy removes it.
				handler.postDelayed(runable, 3000);
			}
		};
		// The first image is shown as soon as the handler runs, not after a delay.
		handler.post(runable);
	}
	
}
