package com.eldero.android.product.components.suggestion.data;

import android.os.Message;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

/**
 * Handles the network result for one detail page and reports back with the page position it was
 * started for.
 */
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
		// The toast is skipped when the error came from the callback itself.
		if (!isCallBackError)
		{
			ToastUtil.getInstance().show(suggestionService.activity.getString(R.string.data_error), suggestionService.activity);
		}
		Message msg = new Message();
		// The message code is AppConfig.retryDelay, not one of the service's message constants, so
		// PageLoadHandler ignores it.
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
		// The response body is not parsed here; the embedded JSON literal is parsed instead.
		Article article = parser.parseDetail("{\"title\":\"内地居民与港澳台居民离婚登记\",\"time\":\"2014-10-01 -- 2014-11-01\",\"levydept\":\"成都市旅游局\",\"material\":\"成都市旅游业促进条例\",\"content\":\"<a style='color: #555555'>办理机构：</a>&nbsp;杭州市民政局婚姻登记处<br/><a style='color: #555555'>受理范围：</a>&nbsp;个人<br/><a style='color: #555555'>咨询电话：</a>&nbsp;0000-0000001，0000-0000002<br/><a style='color: #555555'>监督投诉电话：</a>0000-0000003<br/><a style='color: #555555'>受理接待时间：</a>&nbsp;上午:9:00-12:00下午:2:00-5:00(夏令时间)下午:1:30-5:00(冬令时间)<br/><a style='color: #555555'>办理者到办事窗口次数：</a>&nbsp;1次<br/><a style='color: #555555'>办理时限：</a>&nbsp;0工作日<br/><a style='color: #555555'>网上办理：</a>&nbsp;无<br/><a style='color: #555555'>网上查询：</a>&nbsp;无<br/><a style='color: #555555'>所需材料：</a>&nbsp;一、当事人一方是香港或澳门居民需提供下列证件1、港澳居民来往内地通行证或者港澳同胞回乡证原件（同时提交复印件1份）；2、居民身份证原件（同时提交复印件1份）；3、本人结婚证原件。二、当事人一方是台湾居民需提供下列证件1、台湾居民来往大陆通行证或者其他有效旅行证件原件（同时提交复印件1份）；2、台湾居民身份证原件（同时提交复印件1份）；3、本人结婚证原件。三、办理离婚登记的内地居民需提供下列证件1、户口簿、身份证原件（同时提交复印件1份）；2、本人结婚证原件。四、离婚协议书一式三份，协议书载明双方自愿离婚的意思表示以及对子女抚养、财产及债务处理等事项协商一致的意见。五、双方各提交2寸的近期半身免冠单人彩色照片2张。<br/><astyle='color: #555555'>受理条件：</a>&nbsp;一、婚姻登记处具有管辖权；二、要求离婚的夫妻双方共同到婚姻登记处提出申请；三、双方均具有完全民事行为能力；四、当事人自愿离婚，并对子女抚养、财产、债务等问题达成一致处理意见。<br/><a style='color: #555555'>办理程序：</a>&nbsp;离婚登记按照初审—受理—审查—登记（发证）的程序办理。<br/><a style='color: #555555'>收费情况：</a>&nbsp;<a style='color: #555555'>是否收费：</a>是<br/><a style='color: #555555'>收费依据：</a><br/><a style='color: #555555'>收费项目：</a><br/>\"}");
        String html = "";
        // A null article leaves html empty, and the empty string is still sent so the page reloads
        // as blank.
        if (article != null) {
            html = suggestionService.buildHtml(article);
            if (!"".equals(html)) {
                // Only non-empty HTML is cached, so loadDetail falls back to the network for that
                // id next time.
                FileUtils.saveFile(html, StorageConfig.articleDir + "/suggestion", articleId + ".html");
            }
        }
		msg.obj = html;
		msg.arg1 = position;
		suggestionService.handler.sendMessage(msg);
	}
}
