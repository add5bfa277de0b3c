/*
 * Loads subscription data from the local database and the server, and reports results to the
 * Handler given to the constructor. The request methods build a URL through BaseRequestUrl and
 * issue an asynchronous GET. Replies for categories, resources and the user's list go to
 * SubscribeResponseParser with the handler, chosen by the request codes declared here.
 * requestMyaddcates subscribes or unsubscribes one resource, updates the MySubscribeList table and
 * the caller's views, and posts MY_ADDORCANCLE_CATES. A MySubscribeList row keyed by resource id
 * is what marks a resource as subscribed.
 */
package com.eldero.android.product.components.base.subscribe.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.FlagBlf;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.components.subscribe.data.MySubscribeList;
import com.eldero.android.product.components.subscribe.data.SubscribeInfo;
import com.eldero.android.product.components.subscribe.data.SubscribeResponseParser;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SubscribeBlf {
	
	private Context context;
	private Handler handler;
	/**
	 * Codes 111, 222 and 333 choose the parser branch in xRequestOnThread; 444 is the what of
	 * add/cancel replies.
	 */
	public static int SUBCLASSIFY = 111;
	public static int BOOKCATES = 222;
	private DbManager db;
	private DbManager.DaoConfig dbconfig;
	public static int MYCATES_LIST = 333;
	/**
	 * Set by requestMyCateslist and read when that request succeeds; a second call before the
	 * reply arrives replaces it.
	 */
	private String mLoginid = "";
	public static int MY_ADDORCANCLE_CATES = 444;
	
	public SubscribeBlf(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
		// Same database name, version and settings as SplashBlf, so both work on the same
		// jmportal.db file.
		dbconfig = new DbManager.DaoConfig()
		.setDbName("jmportal.db")
		.setDbVersion(3)
		.setAllowTransaction(true);
		db = x.getDb(dbconfig);
	}
	
	//获取数据库里的订阅分类
	public List<SubscribeClassifyEntity> getSubClassify(){
		List<SubscribeClassifyEntity> classifyList = new ArrayList<SubscribeClassifyEntity>();
		try {
			// Sorted by orderid ascending; an empty result and a database error both give an empty
			// list.
			List<SubscribeClassifyEntity> list = db.selector(SubscribeClassifyEntity.class).orderBy("orderid").findAll();
			if(list!=null && list.size()>0){
				classifyList = list;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return classifyList;
	}
	
	//根据分类信息获取数据库中的订阅信息
	public List<SubscribeInfo> getSubInfo(String classid){
		List<SubscribeInfo> subscribeList = new ArrayList<SubscribeInfo>();
		try {
			List<SubscribeInfo> list = db.selector(SubscribeInfo.class).where("classid","=",classid).orderBy("orderid").findAll();
			if(list!=null && list.size()>0){
				for(SubscribeInfo entity:list){
					// The subscribed state is not stored on the row; it is derived from whether a
					// MySubscribeList row with the same resource id exists.
					entity.setChecked(isExist(entity.getResourceId()));
					subscribeList.add(entity);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return subscribeList;
	}
	
	public boolean isExist(String resourceid){
		boolean isExist = false;
		try {
			// A database error is reported as not subscribed.
			MySubscribeList entity = db.findById(MySubscribeList.class, resourceid);
			if(entity != null){
				isExist = true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isExist;
	}
	
	public void updateTopid(String resourceid,int topid){
		MySubscribeList entity = new MySubscribeList();
		entity.setResourceId(resourceid);
		entity.setTopId(topid);
		try {
			db.selector(MySubscribeList.class).select("MAX(topid)").findFirst();
			// Writes back only the topid column of the row whose id is resourceid; its other
			// columns keep their stored values.
			db.update(entity, "topid");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public int getMaxTopid(){
		int topid = 0;
		try {
			// The aggregate is aliased as topid so DbModel can read it by that name; 0 is returned
			// when no model comes back or the query fails.
			DbModel dbModel = db.selector(MySubscribeList.class).select("MAX(topid) as topid").findFirst();
			if(dbModel != null){
				topid = dbModel.getInt("topid");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return topid;
	}
	
	public void deleteAll(){
		try {
			// Clears only the local subscribed list, not the resource or category tables.
			db.delete(MySubscribeList.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<SubscribeInfo> getMycateslist(){
		ArrayList<SubscribeInfo> subscribeList = new ArrayList<SubscribeInfo>();
		try {
			// Pinned items come first by topid, then by operation time; rows whose resource is
			// missing from SubscribeInfo are dropped.
			List<MySubscribeList> list = db.selector(MySubscribeList.class).orderBy("topid", true).orderBy("oprtime", true).findAll();
			if(list!=null && list.size()>0){
				for(MySubscribeList entity:list){
					SubscribeInfo subscribeEntity = db.findById(SubscribeInfo.class, entity.getResourceId());
					if(subscribeEntity != null){
						// The returned item's position is set to its topid, not to its index in
						// the list.
						subscribeEntity.setPosition(entity.getTopId());
						subscribeList.add(subscribeEntity);
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return subscribeList;
	}
	
	public void requestSubClassify(){
		// Each request sends the stored flag for its own key pair: "1"/"8" for categories, "1"/"9"
		// for resources.
		String flag = new FlagBlf(context,db).queryFlag("1", "8");
		String requestUrl = BaseRequestUrl.getInstance().getSubClassify(flag);
		xRequestOnThread(requestUrl,SUBCLASSIFY);
	}
	
    public void requestBookcates(){
		String flag = new FlagBlf(context,db).queryFlag("1", "9");
		String requestUrl = BaseRequestUrl.getInstance().getBookcates(flag);
		xRequestOnThread(requestUrl,BOOKCATES);
	}
    
    public void requestMyCateslist(String loginid){
    	mLoginid = loginid;
    	String requestUrl = BaseRequestUrl.getInstance().getMyCateslist(loginid);
    	xRequestOnThread(requestUrl, MYCATES_LIST);
    }
    
    /**
     * Type 1 subscribes and type 2 unsubscribes; progressbar must not be null, while imageview may
     * be.
     */
    public void requestMyaddcates(final String resourceid,final String loginid,final int type,final int position,final ImageView imageview,final ProgressBar progressbar){
    	String requestUrl = BaseRequestUrl.getInstance().getMyaddcates(resourceid,loginid,type);
    	RequestParams params = new RequestParams(requestUrl);
    	x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// The toast is skipped when the second flag is true, but the button is restored
				// and REQUEST_FAIL is sent in either case.
				if(!arg1){
			    	MyToast.getInstance().showToast(context.getString(R.string.data_error), context);
			    }
				if(imageview != null){
					imageview.setVisibility(View.VISIBLE);
				}
				progressbar.setVisibility(View.GONE);
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String successJson) {
				SubscribeResponseParser subscribeParserJson = new SubscribeResponseParser(context,db);
				progressbar.setVisibility(View.GONE);
				Bundle bundle = new Bundle();
				bundle = subscribeParserJson.parseResult(successJson);
				String result = bundle.getString("result");
				if(imageview != null){
					imageview.setVisibility(View.VISIBLE);
				}
				progressbar.setVisibility(View.GONE);
				// Only a "success" result changes the database and posts MY_ADDORCANCLE_CATES. Any
				// other result shows the server's message if there is one and leaves the button's
				// image unchanged.
				if("success".equals(result)){
					if(type == 1){
						// The current time in milliseconds is stored as the operation time, which
						// getMycateslist uses as its second sort key.
						long oprtime = System.currentTimeMillis();
						MySubscribeList entity = new MySubscribeList();
						entity.setResourceId(resourceid);
						entity.setOpTime(String.valueOf(oprtime));
						try {
							db.save(entity);
						} catch (DbException e) {
							e.printStackTrace();
						}
						if(imageview != null){
							imageview.setBackgroundResource(R.drawable.subscribe_cancel);
						}
						MyToast.getInstance().showToast(context.getString(R.string.subscribe_success), context);
					}else if (type == 2){
						try {
							db.deleteById(MySubscribeList.class, resourceid);
						} catch (DbException e) {
							e.printStackTrace();
						}
						if(imageview != null){
							imageview.setBackgroundResource(R.drawable.subscribe_addbtn_selector);	
						}
						MyToast.getInstance().showToast(context.getString(R.string.subscribe_cancle), context);
					}
					// Marks the user's subscription list screen for reload, then tells the handler
					// which type and position succeeded, e.g. arg1 2 and arg2 5 after cancelling
					// the sixth row.
					SubscribeMyListActivity.needReload = true;
					Message message = new Message();
					message.what = MY_ADDORCANCLE_CATES;
					message.arg1 = type;
					message.arg2 = position;
					handler.sendMessage(message);
				}else{
					String message = bundle.getString("message");
					if(message!=null && !"".equals(message)){
						MyToast.getInstance().showToast(message, context);
					}
				}
			}
		});
    }
	
	/**
	 * 请求订阅数据，并按请求码解析结果
	 * @param requestUrl
	 */
	public void xRequestOnThread(final String requestUrl,final int requestCode){
		RequestParams params = new RequestParams(requestUrl);
		x.http().get(params, new Callback.CommonCallback<String>() {
			
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				if(!arg1){
			    	MyToast.getInstance().showToast(context.getString(R.string.data_error), context);
			    }
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onSuccess(String successJson) {
				SubscribeResponseParser subscribeParserJson = new SubscribeResponseParser(context,db);
				// Any other request code gets no parsing and no message.
				if(requestCode == SUBCLASSIFY){
					subscribeParserJson.saveClassList(successJson, handler);
				}else if(requestCode == BOOKCATES){
					subscribeParserJson.saveResourceList(successJson, handler);
				}else if (requestCode == MYCATES_LIST){
					subscribeParserJson.syncMyList(successJson,mLoginid,handler);
				}
			}
		});
	}
}
