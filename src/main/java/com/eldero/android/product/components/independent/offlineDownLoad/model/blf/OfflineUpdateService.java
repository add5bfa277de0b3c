/*
 * Fetches the update status of offline resources over HTTP and hands the result to the caller's
 * Handler. getofflineupdate builds the request URL from a resource id and zip time and passes it
 * to xRequestOnThread with request code 101. On success the body is parsed by parserInfolist,
 * which also writes the parsed entries to local storage through OfflinedownloadData before the
 * list is sent as message 212. On a request error a BaseConfig.REQUEST_FAIL message is sent
 * instead, and a cancelled request sends nothing.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflinedownloadData;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineSelectEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OfflineUpdateService {
    /**
     * Supplies string resources and the toast context, and serves as the context for the
     * OfflinedownloadData helper created on each parse.
     */
    private Activity activity;
    private Handler handler;

    public OfflineUpdateService(Activity activitys, Handler handlers) {
        activity = activitys;
        handler = handlers;
    }

    /**
     * The result is not returned here; it arrives later as a message on the Handler given to the
     * constructor.
     */
    public void getofflineupdate(String resourceid,String ziptime) {
    	String url = BaseRequestUrl.getInstance().offlinelistupdate(resourceid, ziptime);
    	xRequestOnThread(url,101);
    }

    public void xRequestOnThread(String url,final int requestCode) {
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String successJson) {
				// Only request code 101 is handled, so a success for any other code produces no
				// message at all.
				if(requestCode == 101){
					ArrayList<OfflineSelectEntity> infolist = new ArrayList<OfflineSelectEntity>();
					infolist = parserInfolist(successJson);
					Message message = new Message();
					message.what = 212;
					message.obj = infolist;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// The toast appears only when isOnCallback is false, but the failure message below
				// is sent in both cases.
				if(!isOnCallback){
					MyToast.getInstance().showToast(activity.getString(R.string.data_error), activity);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}

			@Override
			public void onFinished() {

			}
		});
		
	}



	private ArrayList<OfflineSelectEntity> parserInfolist(String infoString) {
		ArrayList<OfflineSelectEntity> infolist = new ArrayList<OfflineSelectEntity>();
		JSONObject jsonobject;
		JSONObject infojson;
		try {
			jsonobject = new JSONObject(infoString);
			JSONArray contentarray = jsonobject.optJSONArray("resource");
			// A missing or empty "resource" array leaves the list empty, and that empty list is
			// still passed to updateSelectlist below.
			if (contentarray != null && contentarray.length() > 0) {
				for (int i = 0; i < contentarray.length(); i++) {
					infojson = new JSONObject(contentarray.get(i).toString());
					OfflineSelectEntity infoEntity = new OfflineSelectEntity();
					// Absent keys become empty strings, so these setters never receive null from
					// this parser.
					infoEntity.setZipTime(infojson.optString("ziptime", ""));
					infoEntity.setCateId(infojson.optString("resourceid", ""));
					infoEntity.setIsupdate(infojson.optString("isupdate", ""));
					infolist.add(infoEntity);
				}
			}
			OfflinedownloadData offlinedownloadData = new OfflinedownloadData(activity);
			offlinedownloadData.updateSelectlist(infolist);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return infolist;

	}

}
