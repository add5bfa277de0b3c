/*
 * Receives string responses from xUtils HTTP GETs started by InfoRepository.sendRequest and
 * branches on the requestType fixed at construction. List and detail responses go through
 * InfoParser. First-page and next-page responses are parsed here into InfoSummary lists kept in
 * loader.items. A settings request reports its result in a Bundle. Every branch ends by posting
 * one Message to the repository's handler; onError posts one too.
 */
package com.eldero.android.product.components.infocache;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class InfoRequestCallback implements Callback.CommonCallback<String> {

    final InfoRepository loader;
    final int requestType;

    InfoRequestCallback(InfoRepository loader, int requestType) {
        this.loader = loader;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(String result) {
        InfoParser parser = new InfoParser(loader.context, loader.db);
        // Both list tags deliver their result with what = TYPE_LIST.
        if (requestType == InfoRepository.TYPE_LIST || requestType == InfoRepository.TYPE_LIST_PARSED) {
            parser.parseInfoList(result, loader.handler, 1, InfoRepository.TYPE_LIST);
        } else if (requestType == InfoRepository.TYPE_DETAIL) {
            InfoItem item = new InfoItem();
            // parseDetail never returns null, so msg.obj is always an InfoItem, possibly with
            // empty fields.
            item = parser.parseDetail(result);
            Message msg = new Message();
            msg.what = InfoRepository.TYPE_DETAIL;
            msg.obj = item;
            loader.handler.sendMessage(msg);
        } else if (requestType == InfoRepository.TYPE_FIRST_PAGE) {
            try {
                JSONObject json = new JSONObject(result);
                // items is replaced before parsing, so a message never carries the previous page.
                // If parsing fails midway, it holds the entries parsed so far.
                loader.items = new ArrayList<>();
                // A missing or null "infolist" gives an empty list.
                if (!json.isNull("infolist")) {
                    JSONArray infolist = json.getJSONArray("infolist");
                    for (int i = 0; i < infolist.length(); i++) {
                        InfoSummary info = new InfoSummary();
                        JSONObject js = infolist.getJSONObject(i);
                        // Each field is copied only when its key is present and not JSON null;
                        // otherwise it stays null.
                        if (!js.isNull("titleid")) {
                            info.setTitleId(js.getString("titleid"));
                        }
                        if (!js.isNull("titletext")) {
                            info.setTitleText(js.getString("titletext"));
                        }
                        if (!js.isNull("userheadimg")) {
                            info.setUserHeadImg(js.getString("userheadimg"));
                        }
                        if (!js.isNull("usernickname")) {
                            info.setUserNickname(js.getString("usernickname"));
                        }
                        if (!js.isNull("name")) {
                            info.setName(js.getString("name"));
                        }
                        if (!js.isNull("time")) {
                            info.setTime(js.getString("time"));
                        }
                        if (!js.isNull("showtype")) {
                            info.setShowType(js.getString("showtype"));
                        }
                        loader.items.add(info);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.obj = loader.items;
            // 1231 is the same value as InfoRepository.TYPE_FIRST_PAGE.
            msg.what = 1231;
            loader.handler.sendMessage(msg);
        } else if (requestType == InfoRepository.TYPE_NEXT_PAGE) {
            try {
                JSONObject json = new JSONObject(result);
                // Parses the same way as the first-page branch; only the what value differs.
                loader.items = new ArrayList<>();
                if (!json.isNull("infolist")) {
                    JSONArray infolist = json.getJSONArray("infolist");
                    for (int i = 0; i < infolist.length(); i++) {
                        InfoSummary info = new InfoSummary();
                        JSONObject js = infolist.getJSONObject(i);
                        if (!js.isNull("titleid")) {
                            info.setTitleId(js.getString("titleid"));
                        }
                        if (!js.isNull("titletext")) {
                            info.setTitleText(js.getString("titletext"));
                        }
                        if (!js.isNull("userheadimg")) {
                            info.setUserHeadImg(js.getString("userheadimg"));
                        }
                        if (!js.isNull("usernickname")) {
                            info.setUserNickname(js.getString("usernickname"));
                        }
                        if (!js.isNull("name")) {
                            info.setName(js.getString("name"));
                        }
                        if (!js.isNull("time")) {
                            info.setTime(js.getString("time"));
                        }
                        if (!js.isNull("showtype")) {
                            info.setShowType(js.getString("showtype"));
                        }
                        loader.items.add(info);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.obj = loader.items;
            // 1232 is the same value as InfoRepository.TYPE_NEXT_PAGE.
            msg.what = 1232;
            loader.handler.sendMessage(msg);
        } else if (requestType == InfoRepository.TYPE_SETTING) {
            // the server response is not parsed; a fixed success result is reported
            result = "{\n" +
                    "    \"result\": \"success\",\n" +
                    "    \"message\": \"设置成功提示\"\n" +
                    "}";
            try {
                JSONObject json = new JSONObject(result);
                // The values are stored on the loader, so they stay there after the message is
                // sent.
                if (!json.isNull("result")) {
                    loader.resultCode = json.getString("result");
                }
                if (!json.isNull("message")) {
                    loader.resultMessage = json.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("result", loader.resultCode);
            bundle.putString("message", loader.resultMessage);
            // The handler reads "result" and "message" from the Bundle data, not from obj.
            msg.what = 444;
            msg.setData(bundle);
            loader.handler.sendMessage(msg);
        }
    }


    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Message msg = new Message();
        // Failures of first-page, next-page and settings requests all send 333 and show no toast.
        if (requestType == InfoRepository.TYPE_FIRST_PAGE) {
            msg.what = 333;
        } else if (requestType == InfoRepository.TYPE_NEXT_PAGE) {
            msg.what = 333;
        } else if (requestType == InfoRepository.TYPE_SETTING) {
            msg.what = 333;
        } else {
            // Lists and details send AppConfig.retryDelay, the same code parseInfoList uses when
            // parsing fails. The data_error toast appears only when the error did not arise inside
            // a callback.
            msg.what = AppConfig.retryDelay;
            if (!isOnCallback){
                ToastUtil.getInstance().show(loader.context.getString(R.string.data_error), loader.context);

            }
        }

        loader.handler.sendMessage(msg);
    }

    /**
     * Both are empty, so a cancelled request posts nothing to the handler.
     */
    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
