/*
 * Turns a resource detail JSON object into a single ReaderDetailEntity and reports through a
 * Handler. On success the message carries what RESOURCE_DETAIL and, as obj, an ArrayList holding
 * that one entity; on any exception it carries REQUEST_FAIL with no obj.
 */
package com.eldero.android.product.components.independent.reader.model.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.independent.reader.model.blf.ReaderService;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.components.independent.reader.model.entity.ReaderDetailEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReaderDetailParserJson {
	private Context context;

	public ReaderDetailParserJson(Context contexts) {
		this.context = contexts;
	}

	/**
	 * Keys that are missing or JSON null leave their field null. On malformed JSON the handler
	 * gets REQUEST_FAIL.
	 */
	public void parserDetail(String str, Handler handler) {
		// On success the list holds exactly one entity, so receivers read msg.obj as a list, not
		// as a bare entity.
		ArrayList<ReaderDetailEntity> detaillist = new ArrayList<ReaderDetailEntity>();
		try {
			ReaderDetailEntity des = new ReaderDetailEntity();
			JSONObject json = new JSONObject(str);
			if (!json.isNull("titleid")) {
				// getString also returns non-string values such as numbers in their text form, so
				// numeric ids are accepted.
				des.setTitleid(json.getString("titleid"));
			}
			if (!json.isNull("titletext")) {
				des.setTitletext(json.getString("titletext"));
			}
			if (!json.isNull("titlesubtext")) {
				des.setTitlesubtext(json.getString("titlesubtext"));
			}
			if (!json.isNull("time")) {
				des.setTime(json.getString("time"));
			}
			if (!json.isNull("source")) {
				des.setSource(json.getString("source"));
			}
			if (!json.isNull("size")) {
				des.setSize(json.getString("size"));
			}
			if (!json.isNull("url")) {
				des.setUrl(json.getString("url"));
			}
			if (!json.isNull("imgurl")) {
				des.setImgurl(json.getString("imgurl"));
			}
			if (!json.isNull("downloadurl")) {
				des.setDownloadurl(json.getString("downloadurl"));
			}
			detaillist.add(des);

			Message msg = new Message();
			msg.what = ReaderService.RESOURCE_DETAIL;
			msg.obj = detaillist;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = BaseConfig.REQUEST_FAIL;
			handler.sendMessage(msg);
		}

	}
}
