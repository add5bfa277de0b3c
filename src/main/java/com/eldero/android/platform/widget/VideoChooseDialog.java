/*
 * Bottom-anchored, full-width dialog offering to record a video, pick one, or cancel, with each
 * choice dismissing it first. It builds the same intents as OpenUtil's takevideo and openvideo but
 * launches them through the Cordova interface. Results therefore reach the given plugin's
 * onActivityResult under TAKE_VIDEO_CODE and VIDEO_CODE, not the Activity's. Its request codes run
 * 0 to 5, so IMAGE_CODE and CAPTURE_CODE here differ from CameraChooseDialog's constants of the
 * same name.
 */
package com.eldero.android.platform.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldero.android.platform.utils.OpenUtil;
import com.eldero.platform.R;

import java.io.File;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class VideoChooseDialog extends AlertDialog  {
	private TextView cancleTxt,takevideoTxt,choosevideoTxt;
	private CordovaPlugin cordovaPlugin ;
	public static int IMAGE_CODE = 0 ;
	public static int CAPTURE_CODE = 1 ;
	public static int VIDEO_CODE = 2;
	public static int TAKE_VIDEO_CODE = 3 ;
	public static int AUDIO_CODE = 4;
	public static int TAKE_AUDIO_CODE = 5;
	private Context context ;
	private OpenUtil openUtil ;
	private CordovaInterface cordova;
	public static File mTmpFile;


	/**
	 * Sets neither cordova nor cordovaPlugin, which both launch handlers use; only the
	 * three-argument constructor provides them.
	 */
	public VideoChooseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public VideoChooseDialog(Context context, CordovaPlugin cordovaPlugin, CordovaInterface cordova) {
		super(context);
		this.context = context;
		this.cordovaPlugin = cordovaPlugin;
		this.cordova = cordova;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_video_dialog);
		setCanceledOnTouchOutside(true);
		Window w = getWindow() ;
		WindowManager m = w.getWindowManager();
		w.setGravity(Gravity.BOTTOM);
		w.setWindowAnimations(R.style.DialogAnimation);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = w.getAttributes(); //获取对话框当前的参值
		p.width = (int) d.getWidth(); // 宽度设置
		w.setAttributes(p); // 设置生效
		initView() ;
	}

	public void initView() {
		// The context must be an Activity, or this cast throws ClassCastException when the dialog
		// is created.
		openUtil = new OpenUtil((Activity)context);
		takevideoTxt = (TextView) this.findViewById(R.id.takevideo);
		choosevideoTxt = (TextView)this.findViewById(R.id.choosevideo);
		cancleTxt = (TextView)this.findViewById(R.id.cancle);

		takevideoTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VideoChooseDialog.this.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
				// Asks the recorder for high quality and to stop near 750 KiB (768000 bytes).
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 750 * 1024);
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,45000);
				cordova.startActivityForResult(cordovaPlugin, intent ,TAKE_VIDEO_CODE);
			}
		});
		choosevideoTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VideoChooseDialog.this.dismiss();
				Intent taketv = new Intent(Intent.ACTION_GET_CONTENT);
				taketv.setType("video/*");//设定类型
				// A null title lets the system chooser show its default title while listing apps
				// that can return video content.
				Intent wrapperIntent = Intent.createChooser(taketv, null );//创建一个chooser选择器
				cordova.startActivityForResult(cordovaPlugin, wrapperIntent, VIDEO_CODE);
			}
		});

		cancleTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VideoChooseDialog.this.dismiss();
			}
		});

	}

}
