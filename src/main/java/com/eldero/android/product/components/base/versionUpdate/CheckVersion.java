/*
 * Asks the server whether a newer app version exists and, from the reply, shows a status toast, an
 * optional update dialog, or a dialog that cannot be dismissed. Confirming either dialog starts a
 * DownLoadApp task. The request runs asynchronously through xUtils, and the loading dialog passed
 * in is dismissed on both success and error. Only the caller value "about" turns on the toasts for
 * errors, server messages and "already latest", so other callers check silently unless an update
 * is offered.
 */
package com.eldero.android.product.components.base.versionUpdate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 检测更新新版本
 *
 */
public class CheckVersion {
	
	private static int REQUESTFLAG=0;
	/**
	 * Created eagerly when the class loads; the private constructor makes getInstance the only way
	 * to reach it.
	 */
	private static CheckVersion checkVersion = new CheckVersion();
	private CheckVersion(){
	}
	public static CheckVersion getInstance(){
		return checkVersion;
	}
	/**
	 * @param from 调用页面
	 * @param activity
	 * @param pDialog  loading弹框对象
	 */
	public void requestNewVersion(final String from,final Activity activity,final MaterialDialog pDialog){
		
		BaseRequestUrl baseRequestUrl = BaseRequestUrl.getInstance();
		String requestUrl = baseRequestUrl.getUpdateUrl();
		
		// A plain GET on the configured update URL, with no extra parameters.
		RequestParams params = new RequestParams(requestUrl);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// pDialog may be null when the caller shows no loading indicator.
				if(pDialog!=null)
					pDialog.dismiss();
				if("about".equals(from)){
					Toast toast = Toast.makeText(activity, R.string.data_error, Toast.LENGTH_SHORT);
					
					toast.show();
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				Log.i("fpp123", "banden"+result);
				if(pDialog!=null)
					pDialog.dismiss();
				JSONObject jsonObject;
				HashMap<String, String> hashMap=new HashMap<String, String>();
				try {
					jsonObject = new JSONObject(result);
					
					// A reply carrying both "modecode" and "message" is treated as a server
					// message and takes precedence over "hasnew". For example,
					// {"modecode":..,"message":"x","hasnew":"1"} shows "x" (only from "about") and
					// opens no dialog.
					if (!jsonObject.isNull("modecode")&&!jsonObject.isNull("message")) {
						if ("about".equals(from)) {
							MyToast.getInstance().showToast(jsonObject.getString("message"), activity);
						}
					
					}
					else  if(!jsonObject.isNull("hasnew")){
					// "0" means already up to date, "1" opens the optional dialog and "2" opens
					// the non-cancelable one. Any other value does nothing.
					String hasnew=jsonObject.getString("hasnew");
					if ("0".equals(hasnew)) {
						if ("about".equals(from)) {
							MyToast.getInstance().showToast(activity.getString(R.string.check_version_mostnew_app), activity);
						}
					}
					else if ("1".equals(hasnew)) {
						// Both update branches collect the same keys. An absent key leaves no
						// entry, so hashMap.get returns null for "prompt" or "downloadurl".
						if(!jsonObject.isNull("updatemsg")){
							JSONObject newVersionJson = jsonObject.getJSONObject("updatemsg");
							if(!newVersionJson.isNull("newversion")){
								hashMap.put("newversion", newVersionJson.getString("newversion"));
							}
							if(!newVersionJson.isNull("prompt")){
								hashMap.put("prompt", newVersionJson.getString("prompt"));
							}
						}
						if(!jsonObject.isNull("downloadurl")){
							hashMap.put("downloadurl", jsonObject.getString("downloadurl"));
						}
						if(!jsonObject.isNull("html")){
							hashMap.put("html", jsonObject.getString("html"));
						}
						promptUser(activity, hashMap);
					}
					
					else if ("2".equals(hasnew)) {
						if(!jsonObject.isNull("updatemsg")){
							JSONObject newVersionJson = jsonObject.getJSONObject("updatemsg");
							if(!newVersionJson.isNull("newversion")){
								hashMap.put("newversion", newVersionJson.getString("newversion"));
							}
							if(!newVersionJson.isNull("prompt")){
								hashMap.put("prompt", newVersionJson.getString("prompt"));
							}
						}
						if(!jsonObject.isNull("downloadurl")){
							hashMap.put("downloadurl", jsonObject.getString("downloadurl"));
						}
						if(!jsonObject.isNull("html")){
							hashMap.put("html", jsonObject.getString("html"));
						}
						promptmust_User(activity, hashMap);
					}
					}
					
				} catch (Exception e) {
					// Any JSON error ends the check silently, after the loading dialog has already
					// been dismissed.
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 
	 * @param context
	 * @param hashMap
	 * 实例化一个提示对话框
	 */
	private void promptUser(final Context context, final HashMap<String, String> hashMap) {
		// Built on BaseActivity.context, not on the context argument, which is only passed on to
		// the download. Taps outside the dialog do not close it.
		new MaterialDialog.Builder(BaseActivity.context)
		.theme(Theme.LIGHT)
		.canceledOnTouchOutside(false)
		.title(R.string.check_version_prompt_update)
		.content(hashMap.get("prompt"))
		.positiveText(R.string.sure)
				.negativeText(R.string.cancle)
				.negativeColor(Color.parseColor("#444344"))
		.callback(new MaterialDialog.ButtonCallback() {
			@Override
			public void onPositive(MaterialDialog dialog) {
				dialog.dismiss();
				// The dialog is dismissed before the download task starts, using the URL collected
				// from the reply.
				updateApp(context, hashMap.get("downloadurl"));
			}
			
			@Override
			public void onNegative(MaterialDialog dialog) {
				super.onNegative(dialog);
				dialog.dismiss();
			}
			
		}).show();
	}

	private void promptmust_User(final Context context, final HashMap<String, String> hashMap) {
		// cancelable(false) and no negative text, so the positive button is the only way to close
		// this dialog.
		new MaterialDialog.Builder(BaseActivity.context)
				.theme(Theme.LIGHT)
				.cancelable(false)
				.title(R.string.check_version_prompt_update)
				.content(hashMap.get("prompt"))
				.positiveText(R.string.sure)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						dialog.dismiss();
						updateApp(context, hashMap.get("downloadurl"));
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
						dialog.dismiss();
					}

				}).show();
	}
	
	/**
	 * 下载新版本
	 */
	private void updateApp(Context context, String downloadUrl){
		// A new task is created on every call, because an AsyncTask instance can execute only
		// once.
		DownLoadApp downLoadNewApp = new DownLoadApp(context,downloadUrl);
		downLoadNewApp.execute();
	}
}
