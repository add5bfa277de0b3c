/*
 * Handles the xUtils reply to the article list request. On success, and only for request code 101,
 * it has the fetcher parse the body, which also updates the local resource table. It then posts
 * the list to the fetcher's handler as message 212. On any error it posts AppConfig.retryDelay as
 * the message code.
 */
package com.eldero.android.product.components.offlinecache.loader;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.shelf.entity.BookExtra;

import java.util.ArrayList;

import org.xutils.common.Callback;

/**
 * 离线缓存页 离线文章 数据获取回调容器
 */
class ArticleListCallback implements Callback.CommonCallback<String> {

    /** 离线缓存页 离线文章 加载器 外部类引用 */
    private final ArticleListFetcher owner;
    private final int requestCode;

    ArticleListCallback(ArticleListFetcher owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(String str) {
        // Replies for any other request code are ignored, so no message reaches the handler.
        if (requestCode == 101) {
            ArrayList<BookExtra> list = new ArrayList<BookExtra>();
            list = owner.parseList(str);
            Message m = new Message();
            m.what = 212;
            m.obj = list;
            owner.handler.sendMessage(m);
        }
    }
    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        // The toast is skipped when isOnCallback is true. The handler message below is posted in
        // both cases.
        if (!isOnCallback) {
            ToastUtil.getInstance().show(owner.activity.getString(R.string.data_error), owner.activity);
        }
        Message msg = new Message();
        // retryDelay is used here as a message what code, so the handler has to branch on that
        // value.
        msg.what = AppConfig.retryDelay;
        owner.handler.sendMessage(msg);
    }
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }
    @Override
    public void onFinished() {
    }

}
