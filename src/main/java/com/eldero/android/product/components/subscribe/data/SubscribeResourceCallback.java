/*
 * Handles the reply to a subscribe or cancel request started by toggleSubscribe. On a "success"
 * result it updates the local subscribed-list table, swaps the button image and shows a toast. It
 * also marks the my-list screen for reload and posts subscribeWhat carrying the action and
 * position. Any other result only shows the server's message. Network failures restore the button
 * and post retryDelay.
 */
package com.eldero.android.product.components.subscribe.data;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

class SubscribeResourceCallback implements Callback.CommonCallback<String> {

    final SubscribeRepository repository;
    final ProgressBar progressBar;
    final ImageView imageView;
    final int action;
    final String resourceId;
    /**
     * Taken from the caller and returned unchanged in arg2, so the screen can find the row to
     * update.
     */
    final int position;

    SubscribeResourceCallback(SubscribeRepository repo, ProgressBar pb,
                      ImageView img, int act, String resId, int pos) {
        this.repository = repo;
        this.progressBar = pb;
        this.imageView = img;
        this.action = act;
        this.resourceId = resId;
        this.position = pos;
    }

    @Override
    public void onSuccess(String result) {
        SubscribeResponseParser parser = new SubscribeResponseParser(repository.context, repository.db);
        // progressBar is used without a null check here and in onError, so callers must pass one;
        // imageView may be null.
        progressBar.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        // parseResult returns an empty Bundle for unreadable JSON, so state is null and the else
        // branch runs, where a null message shows no toast.
        bundle = parser.parseResult(result);
        String state = bundle.getString("result");
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        if ("success".equals(state)) {
            if (action == 1) {
                // 订阅成功，保存到本地数据库
                long mill = System.currentTimeMillis();
                MySubscribeList mylist = new MySubscribeList();
                mylist.setResourceId(resourceId);
                mylist.setOpTime(String.valueOf(mill));
                try {
                    repository.db.save(mylist);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.subscribe_cancel);
                }
                ToastUtil.getInstance().show(repository.context.getString(R.string.subscribe_success), repository.context);
            } else if (action == 2) {
                // 取消订阅成功，从本地数据库删除
                try {
                    // Deleting the row by primary key is what makes isSubscribed return false for
                    // this id afterwards.
                    repository.db.deleteById(MySubscribeList.class, resourceId);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.subscribe_addbtn_selector);
                }
                ToastUtil.getInstance().show(repository.context.getString(R.string.subscribe_cancle), repository.context);
            }
            // Runs for any action value once the server reports success, including values other
            // than 1 and 2.
            SubscribeMyListActivity.needReload = true;
            Message message = new Message();
            message.what = SubscribeRepository.subscribeWhat;
            // arg1= action(1->订阅 2->取消订阅) ，arg2=位置
            message.arg1 = action;
            message.arg2 = position;
            repository.handler.sendMessage(message);
        } else {
            String msg = bundle.getString("message");
            if (msg != null && !"".equals(msg)) {
                ToastUtil.getInstance().show(msg, repository.context);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The toast shows only for request errors, not for exceptions raised inside onSuccess; in
        // both cases the button is shown again and the spinner hidden.
        if (!isOnCallback) {
            ToastUtil.getInstance().show(repository.context.getString(R.string.data_error), repository.context);
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        Message msg = new Message();
        msg.what = AppConfig.retryDelay;
        repository.handler.sendMessage(msg);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
