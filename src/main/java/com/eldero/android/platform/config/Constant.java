/*
 * Sets up shared app-wide state once at startup: it stores the package name and context in static
 * fields, configures the global image loader, and builds a cache folder tree. initBasePlatform
 * fixes the order: context first, then image loader, cache paths, and ShareSDK. initImageLoader
 * and initCachePath both read the static context, so calling them directly before initBasePlatform
 * has set it fails. After initCachePath runs, the path fields point at existing folders under one
 * cache root.
 */
package com.eldero.android.platform.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * 初始化工作类
 *
 *
 */
@SuppressLint("SdCardPath")
public class Constant {
	public static String JSON_BACK = "jsonBack";
	public static String BAD_NetWork = "badNetWork";
	public static String SERVER_ERROR = "serverError";
	
	public static Context context ;
	
	public static String PACKAGENAME ;
	
	public static String SYSTEM_ARTICLEPATH ;

	public static String SYSTEM_SDCARDPATH ;

	public static String SYSTEM_SPLASHPATH ;

	public static String SYSTEM_INFOPICPATH;

	public static String SYSTEM_DOWNLOADPATH ;

	public static String APP_UPDATEPATH ;

	
	/**
	 * 初始化三方平台
	 * @param packageName 应用包名
	 * @param context 上下文
	 */
	public static void initBasePlatform(String packageName, Context context){
		// Both fields must be set before the two init calls below, which read context and
		// PACKAGENAME.
		Constant.PACKAGENAME = packageName;
		Constant.context = context;
		//ImageLoaderInit
		initImageLoader();
		//initCache Path
		initCachePath();
		/**初始化分享*/
			ShareSDK.initSDK(context);
	}
	
	public static void initCachePath(){
		// Above API 7 the app-specific external cache dir is asked for. If that call returns null
		// or throws, the catch falls back to a fixed sdcard path built from the package name.
		if(Build.VERSION.SDK_INT > 7){
			try {
				SYSTEM_SDCARDPATH = context.getExternalCacheDir().getAbsolutePath() + "/";
			} catch (Exception e) {
				e.printStackTrace();
				SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/" + PACKAGENAME + "/cache/";
			}
		}else{
			try {
				SYSTEM_SDCARDPATH = Environment.getExternalStorageDirectory() + "/Android/data/" + PACKAGENAME +"/cache/";
			} catch (Exception e) {
				e.printStackTrace();
				SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/" + PACKAGENAME + "/cache/";
			}
		}
		// Every sub-path is the root plus a relative part, which relies on the root ending with
		// "/". A root of ".../cache/" gives a splash path of ".../cache/eldero/picture/splash/".
		SYSTEM_SPLASHPATH = SYSTEM_SDCARDPATH + "eldero/picture/splash/";
		SYSTEM_INFOPICPATH = SYSTEM_SDCARDPATH + "eldero/picture/infopic/";
		SYSTEM_DOWNLOADPATH = SYSTEM_SDCARDPATH + "eldero/download/";
		SYSTEM_ARTICLEPATH = SYSTEM_SDCARDPATH + "eldero/article/";
		APP_UPDATEPATH = SYSTEM_SDCARDPATH + "eldero/downloadupdate/";

		// mkdirs also creates missing parents, so the root is created here or by any sub-folder
		// check below.
		File sdcardfile = new File(SYSTEM_SDCARDPATH);
		if(!sdcardfile.exists()){
			sdcardfile.mkdirs();
		}
		File splashfile = new File(SYSTEM_SPLASHPATH);
		if(!splashfile.exists()){
			splashfile.mkdirs();
		}
		File infoPicData = new File(SYSTEM_INFOPICPATH);
		if(!infoPicData.exists()){
			infoPicData.mkdirs();
		}
		File downloadfile = new File(SYSTEM_DOWNLOADPATH);
		if(!downloadfile.exists()){
			downloadfile.mkdirs();
		}
		File articlefile = new File(SYSTEM_ARTICLEPATH);
		if(!articlefile.exists()){
			articlefile.mkdirs();
		}
		File updatefile = new File(APP_UPDATEPATH);
		if(!updatefile.exists()){
			updatefile.mkdirs();
		}
	}
	
	/**
	 * Four loader threads take tasks in FIFO order, and only one decoded size per image is kept in
	 * memory.
	 */
	public static void initImageLoader(){
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).
		threadPoolSize(4).
		denyCacheImageMultipleSizesInMemory().
		tasksProcessingOrder(QueueProcessingType.FIFO).
		writeDebugLogs().
		build();
		ImageLoader.getInstance().init(config);
	}
}
