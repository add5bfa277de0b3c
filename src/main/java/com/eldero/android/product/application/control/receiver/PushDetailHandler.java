/*
 * Turns the detail result that MessageReceiver requested into a launched screen. The entity is
 * stored on the receiver, and InfoListRouter builds an intent from it with the tag "push" and the
 * home activity name. Other message codes are ignored, and a null intent starts nothing.
 */
package com.eldero.android.product.application.control.receiver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.InfoListRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

class PushDetailHandler extends Handler {

	final MessageReceiver receiver;
	
	PushDetailHandler(MessageReceiver receiver){
		this.receiver = receiver;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == InfoListBlf.INFO_DETAIL) {
			receiver.infoEntity = (InfoListEntity) msg.obj;
			Intent goIntent = InfoListRouter.createLaunchIntent(receiver.context, receiver.infoEntity, "push", AppConfig.homeActivityName);
			if (goIntent != null) {
				// NEW_TASK lets the receiver's non-activity context start an activity; CLEAR_TOP
				// drops activities above an existing instance of the target.
				goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				receiver.context.startActivity(goIntent);
			}
		}
	}

}
