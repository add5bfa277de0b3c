/*
 * Turns one list entry into the screen that shows it, either as an Intent aimed at
 * WrapFragmentActivity or as a fragment with its arguments already set. Both methods branch on the
 * entry's info type and copy ids, titles, the entity itself and the caller's from and tragetName
 * values into a Bundle for the target. intentActivity also handles list types 13 and 14 with
 * server-built web addresses and sends anything else to a default screen. getFragmentByInfotype
 * ignores list type and returns null when nothing matches. For video, both build an ACTION_VIEW
 * intent for an outside player instead of a screen.
 */
package com.eldero.android.product.components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.base.article.fragment.ArticleLinkWebView;
import com.eldero.android.product.components.base.article.fragment.ArticleSingleFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.photoBrowse.PhotoFragment;
import com.eldero.android.product.components.traffic.lbsMap.LBSMapFragment;
import com.eldero.android.product.components.traffic.lbsStreet.LBSStreetFragment;
import com.eldero.android.product.config.BaseRequestUrl;

/**
 * Only static methods, so no state is kept between calls.
 */
public class ListIntentMethod {

	/**
	 * activity形式跳转
	 * @param activity
	 * @param listEntity
	 * @param from
	 * @param tragetName 
	 * @return
	 */
	public static Intent intentActivity(Context activity, InfoListEntity listEntity , String from, String tragetName) {
		// May return null: the video and map branches set the Intent to null when the entity has no URL or location, so
		// callers must check before starting it.
		Intent intent = new Intent();
		// Types are compared as "x".equals(infotype), so a null info type falls through to the
		// list type checks and then to the default branch. listEntity itself must be non-null.
		String infotype = listEntity.getInfoType();
		Log.i("FLJ", "infotype-->" + infotype +","+listEntity.getListType());
		
		// Info type is checked before list type, so an entry with info type 4 to 9 never reaches
		// the 13 or 14 branches.
		if("4".equals(infotype)) {//图集进入
			Bundle bundle = new Bundle();
			bundle.putString("resourceid", listEntity.getResourceId());
			bundle.putString("titleid", listEntity.getInfoId());
			// This branch stores the entity under infoListEntity, not listEntity as the other
			// branches do. Readers of this bundle must use this key.
			bundle.putSerializable("infoListEntity", listEntity);
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			intent.putExtra("bundle", bundle);
			// Every screen branch puts its Bundle under "bundle" next to an integer "type": 13
			// here, 9 for interviews and list types 13 and 14, 11 for panorama, 10 for map, 4 for
			// topic, 1 for column and 5 for the default.
			intent.putExtra("type", 13);
			intent.setClass(activity, WrapFragmentActivity.class);
		} else if("5".equals(infotype)) {//在线访谈进入
			Bundle bundle = new Bundle();
			bundle.putSerializable("listEntity", listEntity);
			bundle.putString("hudongurl", listEntity.getUrl());
			bundle.putString("title", listEntity.getInfotitle());
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			intent.putExtra("bundle", bundle);
			intent.putExtra("type", 9);
			intent.setClass(activity, WrapFragmentActivity.class);
		} else if("6".equals(infotype)) {//视频进入
			// No class is set, so the system picks an app that can view video/mp4 data at this
			// URL.
			intent.setAction(android.content.Intent.ACTION_VIEW);
			String url = listEntity.getUrl();
			// A null or empty URL shows the toast here and returns null, so the caller only has to
			// check for null.
			if(url!=null &&!"".equals(url)){
				Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, "video/mp4");
			}else{
				MyToast.getInstance().showToast("没有视频地址", activity);
				intent = null;
			}
		} else if("7".equals(infotype)) {//地图 type 3 全景类型， 其他 地图类型
			String poilocation = listEntity.getPoiLocation();
			String poitype = listEntity.getPoitype();
			// Poitype "3" sends integer coordinates to type 11. Any other poitype sends the raw
			// strings plus the address to type 10.
			if("3".equals(poitype)) {
				if(poilocation!=null&&!"".equals(poilocation)){//232.2e782，15.31432
					String[] result = poilocation.split(",");
					// Coordinates become integer millionths of a degree. For "30.5,120.25" this
					// gives 30500000 and 120250000, with the cast dropping any fraction. The
					// location needs at least two comma-separated numbers, or an
					// ArrayIndexOutOfBoundsException or NumberFormatException propagates out of
					// this method.
					int latitude = (int) (Double.parseDouble(result[0])*1E6);
					int longitude = (int) (Double.parseDouble(result[1])*1E6);
					Bundle bundle = new Bundle();
					bundle.putInt("latitude", latitude);
					bundle.putInt("longitude", longitude);
					bundle.putSerializable("listEntity", listEntity);
					bundle.putString("tragetName", tragetName);
					intent.putExtra("bundle", bundle);
					intent.putExtra("type", 11);
					intent.setClass(activity, WrapFragmentActivity.class);
				} else {
					// An empty location returns null with no toast, unlike the video branch.
					intent = null;
				}
			} else {
				if(poilocation!=null&&!"".equals(poilocation)){//232.2e782，15.31432
					String[] result = poilocation.split(",");
					// The parts are passed as text without parsing, so "30.5" stays "30.5". A
					// location with no comma still fails on result[1].
					String latitude = result[0];
					String longitude = result[1];
					Bundle bundle = new Bundle();
					bundle.putString("latitude", latitude);
					bundle.putString("longitude", longitude);
					bundle.putString("address", listEntity.getAddress());
					bundle.putSerializable("listEntity", listEntity);
					bundle.putString("tragetName", tragetName);
					intent.putExtra("bundle", bundle);
					intent.putExtra("type", 10);
					intent.setClass(activity, WrapFragmentActivity.class);
				} else {
					intent = null;
				}
			}
		} else if("8".equals(infotype)) {//专题列表页跳转
			Bundle bundle = new Bundle();
			bundle.putString("resourceid", listEntity.getZtid());
			bundle.putString("title", listEntity.getZname());
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			intent.putExtra("bundle", bundle);
			intent.putExtra("type", 4);
			intent.setClass(activity, WrapFragmentActivity.class);
		} else if("9".equals(infotype)) {//栏目列表形式跳转
			Bundle bundle = new Bundle();
			bundle.putString("channelId", listEntity.getZtid());
			bundle.putString("title", listEntity.getZname());
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			intent.putExtra("bundle", bundle);
			intent.putExtra("type", 1);
			intent.setClass(activity, WrapFragmentActivity.class);
		} else if("13".equals(listEntity.getListType())){
			/**在线访谈*/
			intent.setClass(activity, WrapFragmentActivity.class);
			// List types 13 and 14 reuse type 9 but carry no entity, from or tragetName. The page
			// address comes from getZaixianUrl with the info id and the list type code, and
			// isShowTop is set true only here.
			intent.putExtra("type", 9);
			Bundle bundle = new Bundle();
			bundle.putString("title", "在线访谈");
			bundle.putBoolean("isShowTop", true);
			bundle.putString("hudongurl", BaseRequestUrl.getInstance().getZaixianUrl(listEntity.getInfoId(),"13"));
			intent.putExtra("bundle", bundle);
		}else if("14".equals(listEntity.getListType())){
			/**在线直播页面*/
			intent.setClass(activity, WrapFragmentActivity.class);
			intent.putExtra("type", 9);
			Bundle bundle = new Bundle();
			bundle.putString("title", "在线直播");
			bundle.putBoolean("isShowTop", true);
			bundle.putString("hudongurl", BaseRequestUrl.getInstance().getZaixianUrl(listEntity.getInfoId(),"14"));
			intent.putExtra("bundle", bundle);
		}else {
				// Reached by any entry that matched nothing above, including info types 1 to 3 and
				// a null info type. The whole entity goes to type 5.
				Bundle bundle = new Bundle();
				bundle.putSerializable("listEntity", listEntity);
				bundle.putString("from", from);
				bundle.putString("tragetName", tragetName);
				intent.putExtra("bundle", bundle);
				intent.putExtra("type", 5);
				intent.setClass(activity, WrapFragmentActivity.class);
		}
		return intent;
	}

	/**
	 * fragment形式跳转
	 * @param ctx
	 * @param listEntity
	 * @param tragetName 
	 * @return
	 */
	public static Fragment getFragmentByInfotype(Context ctx, InfoListEntity listEntity, String from, String tragetName) {
		// The result stays null for video, for an empty map location and for any info type outside
		// 1 to 9. Callers must check for null.
		Fragment fragment = null;
		String infotype = listEntity.getInfoType();
		if("4".equals(infotype)) {//图集进入
			fragment = new PhotoFragment();
			Bundle bundle = new Bundle();
			bundle.putString("resourceid", listEntity.getResourceId());
			bundle.putString("titleid", listEntity.getInfoId());
			bundle.putSerializable("infoListEntity", listEntity);
			bundle.putString("tragetName", tragetName);
			fragment.setArguments(bundle);
		} else if("5".equals(infotype)) {//在线访谈进入
			fragment = new ArticleLinkWebView();
			Bundle bundle = new Bundle();
			bundle.putSerializable("listEntity", listEntity);
			bundle.putString("hudongurl", listEntity.getUrl());
			bundle.putString("title", listEntity.getInfotitle());
			bundle.putString("tragetName", tragetName);
			fragment.setArguments(bundle);
		} else if("6".equals(infotype)) {//视频进入
			// Video is not a fragment: the player is started right here from ctx, and the method
			// returns null.
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			String url = listEntity.getUrl();
			if(url!=null &&!"".equals(url)){
				Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, "video/mp4");
				ctx.startActivity(intent);
			}else{
				MyToast.getInstance().showToast("没有视频地址", ctx);
			}
		} else if("7".equals(infotype)) {//地图 type 3 全景类型， 其他 地图类型
			String poilocation = listEntity.getPoiLocation();
			String poitype = listEntity.getPoitype();
			if("3".equals(poitype)) {
				// Parsing follows the same rules as in intentActivity. An empty location silently
				// leaves the fragment null.
				if(poilocation!=null&&!"".equals(poilocation)){//232.2e782，15.31432
					String[] result = poilocation.split(",");
					int latitude = (int) (Double.parseDouble(result[0])*1E6);
					int longitude = (int) (Double.parseDouble(result[1])*1E6);
					Bundle bundle = new Bundle();
					bundle.putInt("latitude", latitude);
					bundle.putInt("longitude", longitude);
					bundle.putSerializable("listEntity", listEntity);
					bundle.putString("tragetName", tragetName);
					fragment = new LBSStreetFragment();
					fragment.setArguments(bundle);
				}
			} else {
				if(poilocation!=null&&!"".equals(poilocation)){//232.2e782，15.31432
					String[] result = poilocation.split(",");
					String latitude = result[0];
					String longitude = result[1];
					Bundle bundle = new Bundle();
					bundle.putString("latitude", latitude);
					bundle.putString("longitude", longitude);
					bundle.putString("address", listEntity.getAddress());
					bundle.putSerializable("listEntity", listEntity);
					bundle.putString("tragetName", tragetName);
					fragment = new LBSMapFragment();
					fragment.setArguments(bundle);
				}
			}
		} else if("8".equals(infotype)) {//专题列表页跳转
			fragment = new InfoListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("resourceid", listEntity.getZtid());
			bundle.putString("title", listEntity.getZname());
			bundle.putString("tragetName", tragetName);
			fragment.setArguments(bundle);
		} else if("9".equals(infotype)) {//栏目列表形式跳转
			fragment = new ColumnScrollFragment();
			Bundle bundle = new Bundle();
			bundle.putString("channelId", listEntity.getZtid());
			bundle.putString("title", listEntity.getZname());
			bundle.putString("tragetName", tragetName);
			fragment.setArguments(bundle);
		} else if("1".equals(infotype)||"2".equals(infotype)||"3".equals(infotype)) {//单条列表跳转
			fragment = new ArticleSingleFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("listEntity", listEntity);
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			fragment.setArguments(bundle);
		}
		
		return fragment;
	}

}
