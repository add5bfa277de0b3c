/*
 * Handles the HTTP responses for the two requests PraiseHelper sends, branching on the action code
 * it was built with. A successful praise shows a "+1" toast and sends a PRAISE message to the
 * helper's Handler; a statistics reply is parsed into ArticleStats and sent as a COMMENT message
 * with the stats as obj. Failures and refused praises are reported to the user through ToastUtil.
 */
package com.eldero.android.product.components.praise;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class PraiseCallback implements Callback.CommonCallback<String> {
    final PraiseHelper owner;
    final int action;

    PraiseCallback(PraiseHelper owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onCancelled(CancelledException arg0) {
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        // The data-error toast appears only when the library's second flag is false; a failed
        // praise then also shows the praise-failed toast, so both can appear.
        if (!arg1) {
            ToastUtil.getInstance().show(owner.context.getString(R.string.data_error), owner.context);
        }
        if (action == PraiseHelper.COMMENT) {

        } else if (action == PraiseHelper.PRAISE) {
            ToastUtil.getInstance().show(owner.context.getString(R.string.parise_fail), owner.context);
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String arg0) {
        if (action == PraiseHelper.PRAISE) {
            //点赞的处理结果
            try {
                JSONObject json = new JSONObject(arg0);
                if (!json.isNull("result")) {
                    String result = json.getString("result");
                    // Only the exact strings "true" and "false" are handled; a missing or other
                    // result, or unparsable JSON, shows nothing.
                    if ("true".equals(result)) {
                        owner.showToast("+1");
                        Message msg = new Message();
                        msg.what = PraiseHelper.PRAISE;
                        owner.handler.sendMessage(msg);
                    } else if ("false".equals(result)) {//点赞结果的处理
                        String msg = "";
                        if (!json.isNull("message")) {
                            msg = json.getString("message");
                        }
                        // Falls back to the praise-failed string when the server sends no message
                        // or an empty one.
                        if (msg == null || "".equals(msg)) {
                            ToastUtil.getInstance().show(owner.context.getString(R.string.parise_fail),
                                    owner.context);
                        } else {
                            ToastUtil.getInstance().show(msg, owner.context);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action == PraiseHelper.COMMENT) {
            //文章统计信息的数据解析
            try {
                JSONObject object = new JSONObject(arg0);
                ArticleStats stats = new ArticleStats();
                // A reply carrying both modecode and message is treated as an error, and the
                // Handler receives nothing.
                if (!object.isNull("modecode") && !object.isNull("message")) {
                    return;
                }
                stats.setVisitNum(object.optString("visitnum", ""));
                stats.setCommentNum(object.optString("commentnum", ""));
                stats.setGoodNum(object.optString("goodnum", ""));
                stats.setIsGood(object.optString("isgood", ""));
                Message msg = new Message();
                msg.what = PraiseHelper.COMMENT;
                msg.obj = stats;
                owner.handler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
