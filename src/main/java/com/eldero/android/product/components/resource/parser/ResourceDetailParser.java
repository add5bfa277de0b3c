/*
 * Turns a detail response, one JSON object, into a single ResourceDetail and posts it to the
 * caller's Handler. The result goes into a one-element ArrayList set as message.obj, with what set
 * to ResourceRequester.detailType. Keys that are absent or JSON null leave their fields null. If
 * the text is not valid JSON or any step throws, the stack trace is printed and no message is
 * sent, so the Handler hears nothing from this call.
 */
package com.eldero.android.product.components.resource.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.resource.entity.ResourceDetail;
import com.eldero.android.product.components.resource.request.ResourceRequester;

import java.util.ArrayList;

import org.json.JSONObject;

public class ResourceDetailParser {

    private Context context;

    public ResourceDetailParser(Context context) {
        this.context = context;
    }

    public void parseDetail(String jsonStr, Handler handler) {
        ArrayList<ResourceDetail> detailList = new ArrayList<>();
        try {
            ResourceDetail detail = new ResourceDetail();
            JSONObject json = new JSONObject(jsonStr);
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // skips the setter.
            if (!json.isNull("titleid")) {
                detail.setTitleId(json.getString("titleid"));
            }
            if (!json.isNull("titletext")) {
                detail.setTitleText(json.getString("titletext"));
            }
            if (!json.isNull("titlesubtext")) {
                detail.setTitleSubText(json.getString("titlesubtext"));
            }
            if (!json.isNull("time")) {
                detail.setTime(json.getString("time"));
            }
            if (!json.isNull("source")) {
                detail.setSource(json.getString("source"));
            }
            if (!json.isNull("size")) {
                detail.setSize(json.getString("size"));
            }
            if (!json.isNull("url")) {
                detail.setUrl(json.getString("url"));
            }
            if (!json.isNull("imgurl")) {
                detail.setImgUrl(json.getString("imgurl"));
            }
            if (!json.isNull("downloadurl")) {
                detail.setDownloadUrl(json.getString("downloadurl"));
            }
            detailList.add(detail);

            Message message = new Message();
            message.what = ResourceRequester.detailType;
            message.obj = detailList;
            handler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
