/*
 * Handles the xUtils GET result for ArticleLoader: parses it according to the request type and
 * posts one Message to the loader's handler. It reads the loader's activity, handler and current
 * infoEntity directly.
 */
package com.eldero.android.product.components.article.detail;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;

class ArticleRequestCallback implements Callback.CommonCallback<String> {

    final ArticleLoader loader;
    final int requestType;

    ArticleRequestCallback(ArticleLoader loader, int requestType) {
        this.loader = loader;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(String s) {

        ArticleParser parser = new ArticleParser(loader.activity);
        Message message = new Message();
        if (requestType == ArticleLoader.TYPE_WITH_PICS) {
            ArticleEntity entity = parser.parseArticleWithPics(s);
            // The picture variant sends the entity itself as obj, with no HTML and no caching.
            message.what = ArticleLoader.TYPE_WITH_PICS;
            message.obj = entity;
        } else if (requestType == ArticleLoader.TYPE_SIMPLE) {
            ArticleEntity entity = new ArticleEntity();
            entity = parser.parseArticle(s);
            String shtml = "";
            String mcontent = entity.getContent();
            // Only responses with real content are cached, so error replies and parse failures are
            // not written and the next load tries the network again.
            if (mcontent != null && !"".equals(mcontent)) {
                // Cache the raw response so the article can later be rendered from disk
                String fileName = MD5.md5(loader.infoEntity.getInfoId());
                // The path uses loader.infoEntity as it is when the response arrives and mirrors
                // the cache path loadArticle reads.
                FileUtils.writeToFile(s, StorageConfig.articleDir + loader.infoEntity.getResourceId() + "/", fileName);
                shtml = loader.buildHtml(mcontent, entity);
            }
            Bundle data = new Bundle();
            data.putString("content", shtml);
            data.putSerializable("contentEntity", entity);
            message.obj = data;
            message.what = ArticleLoader.TYPE_SIMPLE;
        }
        loader.handler.sendMessage(message);
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // The toast is shown only when b is false.
        if (!b) {
            ToastUtil.getInstance().show(loader.activity.getString(R.string.data_error), loader.activity);
        }
        Message message = new Message();
        // This what value carries no obj; the handler keys its retry behaviour off
        // AppConfig.retryDelay.
        message.what = AppConfig.retryDelay;
        loader.handler.sendMessage(message);
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {
    }
}
