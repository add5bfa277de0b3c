/*
 * Exposes three no-argument calls to web page script through @JavascriptInterface, and each one
 * starts an activity from the stored Activity. The first opens the comment list for the ids given
 * at construction. The other two hand a fixed video or audio URL from BaseConfig to whatever app
 * can view it.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;
import com.eldero.android.product.config.BaseConfig;

public class ReportJavaScriptMethod {

	private Activity Cactivity;
	private String resourceid;
	private String titleid;
	
	/**
	 * tid is stored as titleid and resid as resourceid, and method passes both unchanged as
	 * extras.
	 */
	public ReportJavaScriptMethod(Activity activity,String tid,String resid) {
		this.Cactivity = activity;
		this.resourceid = resid;
		this.titleid = tid;
	}

	
	@JavascriptInterface
	public void method(){
		Intent intent = new Intent();
		intent.setClass(Cactivity, CommentListActivity.class);
		intent.putExtra("titleid", titleid);
		intent.putExtra("resourceid", resourceid);
		// ctype is put as a String extra, not an int.
		intent.putExtra("ctype", "2");
		Cactivity.startActivity(intent);
	}
	
	@JavascriptInterface
	public void method1(){
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri uri = Uri.parse(BaseConfig.videourl);
		intent.setDataAndType(uri, "video/mp4");
		try {
			Cactivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app can play the video; nothing to open.
		}
	}

	@JavascriptInterface
	public void method2() {
		Intent it = new Intent(Intent.ACTION_VIEW);
		// The audio call uses the MIME type "audio/MP3", while method1 uses "video/mp4".
		it.setDataAndType(Uri.parse(BaseConfig.autiourl), "audio/MP3");
		try {
			Cactivity.startActivity(it);
		} catch (ActivityNotFoundException e) {
			// No app can play the audio; nothing to open.
		}
	}
	
}
