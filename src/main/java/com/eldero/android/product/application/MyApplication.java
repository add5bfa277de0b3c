/*
 * Application start-up: onCreate stores the application context, starts xUtils and the two
 * platform config classes, creates the external-storage folders that the offline, reader and share
 * code write to, and registers push unless the user has switched it off. The class also carries
 * process-wide state: folder paths as static strings, a position, one shared parameter map under
 * four names, the panorama manager and the shelf's download handler.
 */
package com.eldero.android.product.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.product.application.control.receiver.PushManagerHelper;

import java.io.File;
import java.util.HashMap;

import org.xutils.x;

/**
 * 应用入口：初始化xUtils、图片加载器和缓存目录，并保存全局共享的数据
 */
public class MyApplication extends Application {

	/** Application context, set at the start of onCreate. */
	public static Context context;

	/** Root folder of the app's files on external storage; every folder below hangs off it. */
	private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory() + "/eldero/";

	/*
	 * Despite their names these four are local folders, not credentials or server addresses:
	 * AppConfig copies them when it is initialized, and the offline and reader code builds file
	 * paths from those copies. Each ends with "/" because callers append names directly.
	 */
	/** 离线资源根目录，清除离线数据时整个删除 */
	public static String clientKey = SDCARD_ROOT + "office/";
	/** 离线资源解压目录，内含 res<id>/ */
	public static String clientSecret = clientKey + "offline/";
	/** 离线资源压缩包下载目录，内含 res<id>.zip */
	public static String clientId = clientKey + "zip/";
	/** 电子书目录的上级目录，AppConfig.readerUrl 为其下的 jmp_reader/ */
	public static String baseUrl = SDCARD_ROOT;

	/* The same folders under the names BaseConfig reads. */
	public static String SYSTEM_OFFICE_SDCARDPATH = clientKey;
	/**
	 * Copied at class load, so assigning a new value to clientKey or the others later does not
	 * change these.
	 */
	public static String OFFLINE_FILEDOWNLOAD = clientSecret;
	public static String SYSTEM_ZIP = clientId;
	public static String SYSTEM_Reader_SDCARDPATH = baseUrl;

	/** 分享用默认图片(default.png)所在目录；三个名字指向同一目录 */
	public static String SYSTEM_SHAREIMG = SDCARD_ROOT + "share";
	/**
	 * Also copies of one string, made once at class load.
	 */
	public static String cachePath = SYSTEM_SHAREIMG;
	public static String filePath = SYSTEM_SHAREIMG;

	/**
	 * Current position. Nothing in the app writes these yet, so they stay 0, which the readers
	 * treat as "no position". longitude and longtitude are the same value under two spellings.
	 */
	public static double latitude;
	public static double longitude;
	public static double longtitude;

	/**
	 * Values shared between the bus screens, e.g. "city" (String) and "latlng" (LatLng). The four
	 * names are one map, so a value stored under one name is read under the others.
	 */
	public HashMap<String, Object> globalParams = new HashMap<String, Object>();
	/**
	 * These are references, not copies: putting or removing an entry under one name changes all
	 * four, while assigning a new map to one name separates it from the rest.
	 */
	public HashMap<String, Object> sharedData = globalParams;
	public HashMap<String, Object> appMap = globalParams;
	public HashMap<String, Object> locationMap = globalParams;

	/** Baidu panorama manager, created by the street-view screen on first use and kept here. */
	public BMapManager bMapManager;

	/** Listener passed to BMapManager.init; the permission state is not acted on. */
	public static class BMapInitListener implements MKGeneralListener {
		@Override
		public void onGetPermissionState(int iError) {
		}
	}

	/** 书架的下载进度Handler，阅读详情页下载时向其发送进度 */
	private Handler shelfHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the other start-up calls, so the field is already filled while they run.
		context = getApplicationContext();
		x.Ext.init(this);
		// Both config classes keep their own package name, context and cache folders, and both set
		// up the image loader (the second init is ignored by the loader) and the share SDK.
		Constant.initBasePlatform(getPackageName(), this);
		StorageConfig.init(getPackageName(), this);
		// Making clientSecret and clientId also makes clientKey above them, since mkdirs creates
		// missing parents; cachePath and filePath are the share folder itself.
		String[] dirs = {clientSecret, clientId, baseUrl, SYSTEM_SHAREIMG};
		for (String dir : dirs) {
			File file = new File(dir);
			if (!file.exists()) {
				// The result of mkdirs is not checked; a folder that cannot be made stays absent.
				file.mkdirs();
			}
		}
		// Push is on unless turned off in the settings, which show it on by default: register it
		// at the start, as the settings switch does.
		if ((Boolean) PreferenceUtil.get(this, "issetting_pushopen", true)) {
			// The new helper is not kept; registerPushService is called through the class
			// afterwards.
			new PushManagerHelper(new Handler(), this);
			PushManagerHelper.registerPushService();
		}
	}

	/**
	 * registerHandler and setHandler are the same setter: the last handler set wins, so a later
	 * shelf replaces an earlier one.
	 */
	public void registerHandler(Handler handler) {
		shelfHandler = handler;
	}

	public void setHandler(Handler handler) {
		shelfHandler = handler;
	}

	/**
	 * Returns the handler last registered by the shelf, typed as the caller's variable; null
	 * before any shelf has registered one.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Handler> T getShelfHandler() {
		// Unchecked cast: a caller that names a different Handler subclass than the one registered
		// gets a ClassCastException at its own assignment.
		return (T) shelfHandler;
	}
}
