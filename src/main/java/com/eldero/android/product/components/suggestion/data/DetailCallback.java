/*
 * Handles the reply to the GET request that loadDetail sends for an article with no cached page.
 * On success it parses the JSON into an Article and wraps it with the service's buildHtml. It then
 * caches that page under the suggestion article folder, named by the article id, and posts it as
 * MSG_CONTENT with the pager position in arg1. On failure it may show a toast, then posts a
 * message whose what is AppConfig.retryDelay.
 */
package com.eldero.android.product.components.suggestion.data;

import android.os.Message;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

class DetailCallback implements Callback.CommonCallback<String>
{
	final SuggestionService suggestionService;
	final String articleId;
	final int position;

	DetailCallback(SuggestionService suggestionService, String articleId, int position)
	{
		this.suggestionService = suggestionService;
		this.articleId = articleId;
		this.position = position;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0)
	{
	}

	@Override
	public void onError(Throwable arg0, boolean isCallBackError)
	{
		// isCallBackError is true when the exception came from this callback's own code, so the
		// toast only reports failed requests.
		if (!isCallBackError)
		{
			ToastUtil.getInstance().show(suggestionService.activity.getString(R.string.data_error), suggestionService.activity);
		}
		Message msg = new Message();
		msg.what = AppConfig.retryDelay;
		suggestionService.handler.sendMessage(msg);
	}

	@Override
	public void onFinished()
	{
	}

	@Override
	public void onSuccess(String json)
	{
		Message msg = new Message();
		SuggestionParser parser = new SuggestionParser(suggestionService.activity, suggestionService.db);
		msg.what = SuggestionService.MSG_CONTENT;
		Article article = parser.parseDetail(json);
        String html = "";
        if (article != null) {
            html = suggestionService.buildHtml(article);
            if (!"".equals(html)) {
                FileUtils.saveFile(html, StorageConfig.articleDir + "/suggestion", articleId + ".html");
            }
        }
		// If parsing gives no article, an empty string is still posted, so the page at that
		// position is loaded blank instead of waiting forever.
		msg.obj = html;
		msg.arg1 = position;
		suggestionService.handler.sendMessage(msg);
	}
}
