/*
 * Bottom-anchored, full-width dialog offering to take a photo, pick from the album, or cancel;
 * each choice dismisses the dialog first. Both picks start through the Cordova interface, so
 * results reach the given plugin's onActivityResult, with CAPTURE_CODE for the camera and
 * IMAGE_CODE for MultImageSelectActivity. The camera path stores its output file in the static
 * mTmpFile, so the result handler can find it after this dialog is gone.
 */
package com.eldero.android.platform.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.platform.thirdgit.chooseImage.MultImageSelectActivity;
import com.eldero.android.platform.utils.Complat_FileUtil;
import com.eldero.platform.R;

import java.io.File;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class CameraChooseDialog extends AlertDialog {
	private TextView takephotoTxt, albumTxt, cancleTxt;
	private CordovaPlugin cordovaPlugin ;
	public static int IMAGE_CODE = 1 ;
	public static int CAPTURE_CODE = 2 ;
	private Context context ;
	/**
	 * Static and overwritten on each capture, so only the latest photo's file is held; it is set
	 * only when a camera app is found.
	 */
	public static File mTmpFile;
	private CordovaInterface cordova;

	/**
	 * Leaves cordova and cordovaPlugin null, which the option handlers below use; only the
	 * three-argument constructor sets them.
	 */
	public CameraChooseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public CameraChooseDialog(Context context,CordovaPlugin cordovaPlugin,CordovaInterface cordova) {
		super(context);
		this.context = context;
		this.cordovaPlugin = cordovaPlugin;
		this.cordova = cordova;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_bottom_dialog);
		setCanceledOnTouchOutside(true);
		Window w = getWindow();
		WindowManager m = w.getWindowManager();
		w.setGravity(Gravity.BOTTOM);
		w.setWindowAnimations(R.style.DialogAnimation);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = w.getAttributes(); // 获取对话框当前的参值
		// Stretches the dialog to the display width; together with bottom gravity this gives a
		// bottom sheet.
		p.width = (int) d.getWidth(); // 宽度设置
		w.setAttributes(p); // 设置生效
		initView() ;
	}

	public void initView() {

		takephotoTxt = (TextView) this.findViewById(R.id.takephoto);
		albumTxt = (TextView) this.findViewById(R.id.album);
		cancleTxt = (TextView) this.findViewById(R.id.cancle);
		takephotoTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CameraChooseDialog.this.dismiss();
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE,null);
				// Checks that some app handles image capture before creating a temporary file;
				// otherwise a toast replaces the launch.
				if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
					mTmpFile = Complat_FileUtil.createTmpFile(context);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
					cordova.startActivityForResult(cordovaPlugin, cameraIntent, CAPTURE_CODE);
				} else {
					Toast.makeText(context, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
				}
			}
		});

		albumTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CameraChooseDialog.this.dismiss();
				Intent intent = new Intent(context, MultImageSelectActivity.class);
				cordova.startActivityForResult(cordovaPlugin, intent,IMAGE_CODE);
			}
		});

		cancleTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CameraChooseDialog.this.dismiss();
			}
		});
	}

}
