/*
 * Launches system screens for audio recording, gallery picking, and photo and video capture,
 * always through the Activity given to the constructor, so each result returns to that Activity's
 * onActivityResult under the request code the caller passes in. The static helpers do not use that
 * Activity. One scans installed packages, one starts another app by package name, one computes an
 * integer shrink factor, and one resizes a Bitmap to exact dimensions.
 */
package com.eldero.android.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class OpenUtil {

	private  Activity activity;

	public OpenUtil(Activity activity ){
		this.activity = activity;
	}

	/**
	 * @Description: 系统默认录音机
	 * @Return void
	 */
	public void record(int resultcode){
		Intent mi = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		activity.startActivityForResult(mi ,resultcode);

	}

	/**
	 * Opens the recorder only after isInstall finds its package, addressing its activity by
	 * explicit class name and asking for AMR audio; otherwise it shows a short toast and starts
	 * nothing.
	 */
	public void record2(int resultcode){
		// 录音
		boolean isInstall = isInstall(activity, "com.android.soundrecorder");
		if (isInstall) {
			Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
			intent1.setType("audio/amr");
			intent1
					.setClassName("com.android.soundrecorder",
							"com.android.soundrecorder.SoundRecorder");
			activity.startActivityForResult(intent1,resultcode);
		} else {
			Toast.makeText(activity, "未检测到录音设备", Toast.LENGTH_SHORT).show();
		}
	}

	public void openImage(int IMAGE_CODE){
		Intent album = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(album, IMAGE_CODE);
	}
	public void takePhoto(int CAPTURE_CODE){
		Intent takephoto = new Intent("android.media.action.IMAGE_CAPTURE");
		// A fixed file at the external storage root, so every call points the camera at the same
		// file and a new photo replaces the previous one.
		Uri imageUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "pic.jpg"));
		takephoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 指定照片保存路径，SD卡一定要记得加读写sd卡权限
		activity.startActivityForResult(takephoto, CAPTURE_CODE);
	}
	public void openvideo(int VIDEO_CODE){
		Intent taketv = new Intent(Intent.ACTION_GET_CONTENT);
		taketv.setType("video/*");//设定类型
		Intent wrapperIntent = Intent.createChooser(taketv, null);//创建一个chooser选择器
		activity.startActivityForResult(wrapperIntent,VIDEO_CODE);
	}
	public void takevideo(int TAKE_VIDEO_CODE){
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// Quality 1 requests high quality, where 0 would be low; the size cap below is 750 KiB,
		// that is 768000 bytes.
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 750 * 1024);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,45000);
		activity.startActivityForResult(intent, TAKE_VIDEO_CODE);
	}
	/**
	 * 判断是否安装了相应软件
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isInstall(Context context,
									String packageName) {
		boolean isInstallGMap = false;
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> packages = packageManager
				.getInstalledPackages(0);// 获取所有已安装程序的包信息
		// Linear scan; packages whose versionName is null are skipped, so such a package reports
		// false even when its name matches.
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo pack = packages.get(i);// 获取packageinfo
			if (pack.versionName == null) {// 有些系统应用是没版本号的
				continue;
			}
			if (packageName.equals(pack.packageName)) {
				isInstallGMap = true;
				break;
			}
		}
		return isInstallGMap;
	}

	/**
	 * 启动软件
	 *
	 * @param context
	 * @param packageName
	 */
	public static void startApp(Context context,String packageName) {
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		// getLaunchIntentForPackage returns null when the package is absent or has no launcher
		// entry; that case ends in a long toast instead.
		if(intent!=null){
			context.startActivity(intent);
		}else{
			Toast.makeText(context, "该功能未开放，敬请期待", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 重新计算缩放大小
	 * @param oldWidth 原图的宽
	 * @param oldHeight 原图的高
	 * @param newWidth 缩略图的宽
	 * @param newHeight 缩略图的高
	 * @return
	 */
	public static int reckonThumbnail(int oldWidth, int oldHeight,int newWidth,int newHeight) {
		int 	be = 1;
		// The two clauses together hold whenever the width exceeds the target, whatever the
		// height, so width wins: 800x600 into 200x200 gives 800/200 = 4. Height is used only when
		// just the height exceeds it: 100x900 into 200x300 gives 900/300 = 3. If neither exceeds,
		// the factor stays 1, and a ratio such as 1.5 truncates to 1.
		if ( (oldHeight > newHeight && oldWidth > newWidth)
				||(oldHeight <= newHeight && oldWidth > newWidth)) {
			be = (int) ((float) oldWidth / newWidth);
			if (be <= 1) {
				be = 1;
			}
		} else if (oldHeight > newHeight && oldWidth <= newWidth) {
			be = (int) ((float) oldHeight / newHeight);
			if (be <= 1) {
				be = 1;
			}
		}
		return be;
	}

	// 改变Bitmap的大小，可固定大小.
	public static Bitmap PicZoom(Bitmap bmp, int width, int height) {
		int pic_bmpWidth = bmp.getWidth();
		int pic_bmpHeght = bmp.getHeight();
		int w = width;
		int h = height;
		Matrix matrix = new Matrix();
		// Separate x and y factors stretch the image to exactly width by height, ignoring aspect
		// ratio: 400x200 into 100x100 scales by 0.25 and 0.5.
		matrix.postScale((float) w / pic_bmpWidth, (float) h / pic_bmpHeght);
		// 设置缩放系数(1.0 为原始大小，1.2为增加){此方法为固定大小}
		Bitmap dstbmp = Bitmap.createBitmap(bmp, 0, 0, pic_bmpWidth, pic_bmpHeght, matrix, true);
		// 创建新的图片(原BitMap,x从第几个像素开始截取,y,要截取的宽,要截取的高,Matrix,true)
		return dstbmp;
	}
}
