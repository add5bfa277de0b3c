/*
 * Receives XG push callbacks. A click on a notification with action type 0 has its custom JSON
 * content parsed, and an id there triggers an InfoListBlf detail request. The result lands on
 * PushDetailHandler, which opens the matching screen using the context stored here. The shown and
 * text callbacks only store the context, and the tag and registration callbacks do nothing.
 */
package com.eldero.android.product.application.control.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every callback reads "issetting_pushopen", defaulting to true as the settings screen does. With
 * push turned off, callbacks only read that flag and do nothing else.
 */
@SuppressLint("HandlerLeak")
public class MessageReceiver extends XGPushBaseReceiver {

	/**
	 * Set by each enabled callback; PushDetailHandler later starts the detail activity with it, so
	 * a click stores it before sending the request.
	 */
	Context context;
	/**
	 * Replaced by PushDetailHandler with the loaded entity.
	 */
	InfoListEntity infoEntity = new InfoListEntity();
	/**
	 * Bound to this receiver instance, so the detail result reaches this receiver's context and
	 * infoEntity.
	 */
	public Handler detailHandler = new PushDetailHandler(this);
	private String pushId;
	private Boolean pushEnabled;
	private SharedPreferences preferences;

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		preferences = context.getSharedPreferences("config_info",
				Context.MODE_PRIVATE);
		pushEnabled = preferences.getBoolean("issetting_pushopen", true);
		if (pushEnabled) {
			this.context = context;
			if (message.getActionType() == 0L) {
				String custom = message.getCustomContent();
				JSONObject obj;
				try {
					obj = new JSONObject(custom);
					// Content without an id, or with an explicit null id, sends no request.
					if (!obj.isNull("id")) {
						pushId = obj.getString("id");
						InfoListBlf infoListBlf = new InfoListBlf(context,
								detailHandler);
						infoListBlf.requestInfodetail(pushId, "");
					}
				} catch (JSONException e) {
					// Content that is not valid JSON is only logged, so the click opens nothing.
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult message) {

		preferences = context.getSharedPreferences("config_info",
				Context.MODE_PRIVATE);
		pushEnabled = preferences.getBoolean("issetting_pushopen", true);
		if (pushEnabled) {
			this.context = context;
		}
	}

	@Override
	public void onDeleteTagResult(Context arg0, int arg1, String arg2) {
	}

	@Override
	public void onRegisterResult(Context arg0, int arg1,
			XGPushRegisterResult arg2) {
	}

	@Override
	public void onSetTagResult(Context arg0, int arg1, String arg2) {
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {

		preferences = context.getSharedPreferences("config_info",
				Context.MODE_PRIVATE);
		pushEnabled = preferences.getBoolean("issetting_pushopen", true);
		if (pushEnabled) {
			this.context = context;
		}
	}

	@Override
	public void onUnregisterResult(Context arg0, int arg1) {
	}
}
