/*
 * Loads info lists for a screen from the local xUtils database jmportal.db (version 5) and from
 * the server, and reports every result through the Handler given at construction. The local reads
 * run on new threads: banners post what 456, and list pages post what 123 after marking each row
 * read or unread from InfoReadEntity. The network calls go through xRequestOnThread. It sends list
 * and banner replies to InfoListParserJson.parserInfo and posts detail replies itself with what
 * INFO_DETAIL. Errors post a message whose what is AppConfig.retryDelay.
 */
package com.eldero.android.product.components.base.infoList.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.FlagManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InfoListBlf {
	/**
	 * These request codes pick the branch in onSuccess, and INFO_DETAIL is also the what of the
	 * detail message.
	 */
	public static int INFO_LIST = 0;//普通列表数据
	public static int INFO_DETAIL = 111;//普通详细数据
	public static int BANNER_LIST = 222;//banner数据

	private Context context;
	private Handler handler;
	private DbManager.DaoConfig dbconfig;
	private DbManager db;
	/**
	 * The last listType given to requestInfoList, which the two-argument xRequestOnThread reuses.
	 */
	private int type;

	public InfoListBlf(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// 数据库配置
		dbconfig = new DbManager.DaoConfig().setDbName("jmportal.db")
				.setDbVersion(5).setAllowTransaction(true).setDbUpgradeListener(null);
		// 数据库操作
		db = x.getDb(dbconfig);
	}

	/**
	 * 获取banner数据
	 * @param resourceid
	 * @param isSort 是否排序
	 */
	public void getBannerInfoList(final String resourceid, final int isSort) {
		// Always posts message 456, carrying an empty list when nothing matches or the query
		// throws.
		new Thread() {
			@Override
			public void run() {
				List<InfoListEntity> bannerList = new ArrayList<InfoListEntity>();
				try {
					List<InfoListEntity> all = new ArrayList<InfoListEntity>();
					// With isSort 1, rows sort by topid descending and then orderid ascending; any
					// other value sorts by topid and then time, both descending.
					if (1 == isSort) {
						all = db.selector(InfoListEntity.class)
								.where("resourceid", "=", resourceid)
								.and("mack", "=", "c")
								.orderBy("topid", true).orderBy("orderid")
								.limit(AppConfig.maxRetryCount).findAll();
					} else {
						all = db.selector(InfoListEntity.class)
								.where("resourceid", "=", resourceid)
								.and("mack", "=", "c")
								.orderBy("topid", true).orderBy("time", true)
								.limit(AppConfig.maxRetryCount).findAll();
					}
					if (all != null && all.size() > 0) {
						bannerList = all;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = 456;//表示banner数据获取完成
				msg.obj = bannerList;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 获取普通列表数据
	 * @param resourceid
	 * @param isSort
	 */
	public void getInfoList(final String resourceid, final int isSort) {
		new Thread() {
			@Override
			public void run() {
				List<InfoListEntity> infoList = new ArrayList<InfoListEntity>();
				try {
					List<InfoListEntity> all = new ArrayList<InfoListEntity>();
					if (1 == isSort) {
						all = db.selector(InfoListEntity.class)
								.where("resourceid", "=", resourceid)
								.and("mack", "=", "c")
								.orderBy("topid", true).orderBy("orderid")
								.limit(AppConfig.pageSize).findAll();
					} else {
						all = db.selector(InfoListEntity.class)
								.where("resourceid", "=", resourceid)
								.and("mack", "=", "c")
								.orderBy("topid", true).orderBy("time", true)
								.limit(AppConfig.pageSize).findAll();
					}
					if (all != null && all.size() > 0) {
						// 帅选已读信息
						for (InfoListEntity entity : all) {
							// Looks up the read record whose id is this row's infoId, the value
							// isRead stores with setInfoid.
							InfoReadEntity readEntity = db.findById(
									InfoReadEntity.class, entity.getInfoId());
							// 已读
							if (readEntity != null) {
								entity.setRead(true);
							} else {
								entity.setRead(false);
							}
							infoList.add(entity);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = 123;
				msg.obj = infoList;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 已读
	 * @param infoid
	 */
	public void isRead(final String infoid) {
		// Unlike the reads, this write runs on the caller's thread, and a DbException is only
		// printed.
		try {
			InfoReadEntity entity = new InfoReadEntity();
			entity.setInfoid(infoid);
			entity.setRead(true);
			db.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void requestInfoList(String resourceId,int isSort,String infoType,String orderType,String poiType,int type,boolean isBanner){

		this.type =type;
		// The flag FlagManager keeps for this resourceId and "4" is sent in the URL as key.
		String key = new FlagManager(context,db).getFlag(resourceId,"4");
		// Banner requests ask for AppConfig.maxRetryCount items and list requests for
		// AppConfig.pageSize, matching the limits of the local queries.
		if(isBanner){
			String url = UrlBuilder.getInstance().buildResourceOrderUrl(
							resourceId, isSort, infoType,orderType,poiType,key,type, AppConfig.maxRetryCount);
			LogUtil.d("首页banner接口->"+url);
			xRequestOnThread(url,BANNER_LIST,type);
		}else{
			String url = UrlBuilder.getInstance().buildResourceOrderUrl(
							resourceId, isSort, infoType,orderType,poiType,key,type, AppConfig.pageSize);
			LogUtil.d("首页列表接口->"+url);
			xRequestOnThread(url,INFO_LIST,type);
		}

	}
	public void requestInfodetail(String infoid,String resourceId){

		String url = UrlBuilder.getInstance().buildTitleInfoUrl(infoid,resourceId);
		// listType comes from the type stored by the last requestInfoList, which is 0 before any
		// call.
		xRequestOnThread(url,INFO_DETAIL);
	}

	/**
	 * 请求接口并按requestCode分发结果
	 */
	public void xRequestOnThread(String url,final int requestCode){
		xRequestOnThread(url,requestCode,type);
	}

	private void xRequestOnThread(String url,final int requestCode,final int listType){

		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>(){

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// The toast is skipped when the error was thrown inside the success callback, but
				// the retryDelay message is sent either way.
				if(! isOnCallback){
					ToastUtil.getInstance().show(context.getString(R.string.data_error),context);
				}
				Message errormessage = new Message();
				errormessage.what = AppConfig.retryDelay;
				handler.sendMessage(errormessage);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				InfoListParserJson pasrserJson = new InfoListParserJson(context,db);
				// 解析首页中普通信息列表和接口列表
				if (requestCode == INFO_LIST || requestCode == BANNER_LIST) {
					pasrserJson.parserInfo(result, handler,listType, requestCode);
				} else if(requestCode == INFO_DETAIL){// 获取详细数据
					InfoListEntity entity = new InfoListEntity();

					entity = pasrserJson.parserInfodetail(result);

					Message msg = new Message();
					msg.what = INFO_DETAIL;
					msg.obj = entity;
					handler.sendMessage(msg);
				}
			}
		});
	}


}
