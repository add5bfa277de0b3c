/*
 * Receives the HTTP result of a comment request and routes it by request type. Successful
 * responses go to CommentParser, either as an add result or as a comment list. Any error shows a
 * toast and posts a message with what set to AppConfig.retryDelay to the request's handler.
 */
package com.eldero.android.product.components.comment.data;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

//评论请求回调

class CommentCallback implements Callback.CommonCallback<String> {
    final CommentRequest request;
    final int type;

    CommentCallback(CommentRequest request, int type) {
        this.request = request;
        this.type = type;
    }

    @Override
    public void onSuccess(String result) {
        // A new parser is made for each response, bound to the request's context.
        CommentParser parser = new CommentParser(request.context);
        // 新增评论回调
        if (type == CommentRequest.TYPE_ADD) {
            // Types other than TYPE_ADD and TYPE_LOAD are ignored.
            parser.parseAddResult(result,request.handler);
        }
        // 加载评论回调
        else if (type == CommentRequest.TYPE_LOAD ) {
            parser.parseCommentList(result,request.handler);
        }
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        // Add failures always show a toast; load failures show one only when isOnCallback is
        // false.
        if(type == CommentRequest.TYPE_ADD){
            ToastUtil.getInstance().show("评论失败！",request.context);
        }else {
            if (!isOnCallback) {
                ToastUtil.getInstance().show(request.context.getString(R.string.data_error),request.context);
            }
        }
        // The message is posted for both types after the toast, so the handler hears of every
        // error.
        Message msg = new Message();
        msg.what = AppConfig.retryDelay;
        request.handler.sendMessage(msg);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
