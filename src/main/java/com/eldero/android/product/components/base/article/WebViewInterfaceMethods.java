package com.eldero.android.product.components.base.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.components.WrapFragmentActivity;

import java.util.ArrayList;

/**
 * JavaScript bridge for the article web page; a tapped image opens the photo browser (type 13)
 * with the full image list.
 */
public class WebViewInterfaceMethods {
	
	private Activity Cactivity;
	
	private String cur_url;
	
	private int curPos;
	
	/**
	 * Reset on each call; true once a divider image has been seen in the current list.
	 */
	private boolean isline = false;

	private String subContent;

	private String title;

	public WebViewInterfaceMethods(Activity activity) {
		this.Cactivity = activity;
	}
	
	@JavascriptInterface//一定要添加这个注解
	public void getUrl(String urls,String img_url, String picBrowseNeed) {
		cur_url = img_url;
		// picBrowseNeed is "text;title"; a missing part leaves the value from an earlier call.
		String[] need = picBrowseNeed.split(";");
		if(need.length>0) {
			subContent = need[0];
		}
		if(need.length>1) {
			title = need[1];
		}
		Intent picIntent = new Intent(Cactivity, WrapFragmentActivity.class);
		String[] strs = urls.split(";");
		ArrayList<String> arrayList = new ArrayList<String>();
		isline = false;
		int lines = 0;
		for(int i=0;i<strs.length;i++) {
			// Divider images are dropped from the list, so indexes after them move down by the
			// number dropped so far, hence i-lines.
			if(!"file:///android_asset/images/line.png".equals(strs[i])) {
				arrayList.add(strs[i]);
			} else {
				isline = true;
				lines++;
			}
			
			// If img_url matches nothing, curPos keeps its last value, which is 0 on the first
			// call.
			if(cur_url.equals(strs[i])){
				if(isline){
					curPos = i-lines;
				} else {
					curPos = i;
				}
			}
		} 
		
		Bundle bundle=new Bundle();  
	    bundle.putStringArrayList("pic_imgs", arrayList);
	    bundle.putInt("curPos", curPos);//当前点击某张图片的索引
	    bundle.putString("picture_text", subContent);
	    bundle.putString("picture_title", title);
	    picIntent.putExtra("bundle", bundle);
	    picIntent.putExtra("type", 13);
	    Cactivity.startActivity(picIntent);
	}
}
