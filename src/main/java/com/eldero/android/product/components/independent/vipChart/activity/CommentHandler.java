/*
 * Applies messages posted to the main thread onto VipContentActivity: a detail message stores and
 * binds the InfoItem, and message 444 confirms a posted comment and clears the input box.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.infocache.InfoItem;
import com.eldero.android.product.components.infocache.InfoRepository;

 class CommentHandler extends Handler {

    final VipContentActivity activity;

    CommentHandler(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == InfoRepository.TYPE_DETAIL) {
            // Senders of TYPE_DETAIL must attach an InfoItem as msg.obj, since it is cast without
            // a check.
            activity.info = (InfoItem) msg.obj;
            activity.bindInfo(activity.info);
        } else if (msg.what == 444) {// 发言成功
            ToastUtil.getInstance().show("发言成功，等待审核", activity);
            activity.writeEdit.setText("");
        }
        super.handleMessage(msg);
    }
}
