/*
 * Exposes three methods to JavaScript in a WebView through @JavascriptInterface. One opens the
 * comment list for the given title and resource ids; the other two hand the stored video or audio
 * address to any app that can play it. Those addresses come from AppConfig.userToken and
 * AppConfig.userName, which ReportMyListItemClickListener fills from the tapped report.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;

public class ReportWebBridge {
	
	private Activity activity;
	private String resourceId;
	private String titleId;
	
	public ReportWebBridge(Activity activity, String titleid,String resourceId) {
		this.activity =activity;
		this.resourceId = resourceId;
		this.titleId = titleid;
	}
	
	@JavascriptInterface
	public void method(){
		Intent intent = new Intent();
		intent.setClass(activity, CommentListActivity.class);
		intent.putExtra("titleid", titleId);
		intent.putExtra("resourceid", resourceId);
		intent.putExtra("ctype", "2");
		activity.startActivity(intent);
	}
	
	@JavascriptInterface
	public void method1(){
	    Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_VIEW);
	    Uri uri = Uri.parse(AppConfig.userToken);
	    intent.setDataAndType(uri , "video/mp4");
	    // When no installed app handles this type, the exception is swallowed and nothing opens.
	    try {
	        activity.startActivity(intent);
	    } catch (ActivityNotFoundException e) {
	        // No app can play the video; nothing to open.
	    }
	}
	
	@JavascriptInterface
	public void method2(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		Uri uri = Uri.parse(AppConfig.userName);
		
		intent.setDataAndType(uri , "audio/MP3");
		
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app can play the audio; nothing to open.
		}
	}

}
