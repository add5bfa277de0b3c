/*
 * Turns JSON responses from comment requests into handler messages. An add result posts either
 * TYPE_ADD, with a Boolean auto-audit flag in obj, or AppConfig.retryDelay, after showing a toast.
 * A list result always posts TYPE_LOAD with an ArrayList of Comment, which may be empty. Any
 * exception, such as malformed JSON, is caught and printed, and no message is posted at all.
 */
package com.eldero.android.product.components.comment.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentParser {
    private Context context;

    public CommentParser(Context context) {
        this.context = context;
    }

    /**
     * 新增一个评论的结果解析
     * */
    public void parseAddResult(String result,Handler handler) {
        JSONObject commentObj = null;
        try {
            Message msg = new Message();

            commentObj = new JSONObject(result);

            // Only the string "true" matches. A JSON boolean true is a Boolean, so equals fails
            // and the error branch runs. A missing result key makes get throw, which is caught and
            // sends nothing.
            if ("true".equals(commentObj.get("result"))) {
                boolean isAutoAudit = false;
                // get also throws when autoaudit is missing, so a success reply without that key
                // posts no message.
                if("true".equals(commentObj.get("autoaudit"))){
                    ToastUtil.getInstance().show("评论成功",context);
                    isAutoAudit = true;
                }else if("false".equals(commentObj.get("autoaudit"))){
                    ToastUtil.getInstance().show("评论成功，待审核",context);
                }
                // The flag is true only for autoaudit "true"; "false" or any other value gives
                // false, and values other than "true" or "false" show no toast.
                msg.obj = isAutoAudit;
                msg.what = CommentRequest.TYPE_ADD;
            } else {
                String errorMsg = "";
                // The message text is read only when present and non-null; otherwise the generic
                // failure text is shown.
                if(!commentObj.isNull("message")){
                    errorMsg = commentObj.getString("message");
                }
                if(errorMsg == null || "".equals(errorMsg)){
                    ToastUtil.getInstance().show("评论失败",context);
                }else {
                    ToastUtil.getInstance().show(errorMsg,context);
                }
                // Failure uses the same code as a network error in CommentCallback.
                msg.what = AppConfig.retryDelay;
            }
            handler.sendMessage(msg);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 解析一页评论的结果
     * */
    public void parseCommentList(String result,Handler handler) {
        JSONObject jsonObject = null;
        try {
            ArrayList<Comment> comments = new ArrayList<Comment>();

            Message msg = new Message();

            jsonObject = new JSONObject(result);

            // A modecode with a message only triggers a toast; parsing carries on and the list is
            // still posted.
            if (!jsonObject.isNull("modecode")) {
                if (!jsonObject.isNull("message")) {
                    ToastUtil.getInstance().show(jsonObject.getString("message"),context);
                }
            }
            // When infolist is absent, the loop is skipped and an empty list is still posted as
            // TYPE_LOAD.
            if (!jsonObject.isNull("infolist")) {
                JSONArray commentArray = jsonObject.getJSONArray("infolist");
                for (int i = 0; i < commentArray.length(); i++) {
                    // The variable is reused for each array element; the outer object is no longer
                    // needed after the array has been read.
                    jsonObject = commentArray.getJSONObject(i);
                    // Keys that are missing or null leave the field at its default: null, or 0 for
                    // goodNum.
                    Comment comment = new Comment();
                    //评论ID
                    if (!jsonObject.isNull("commentid")) {
                        comment.setCommentId(jsonObject.getString("commentid"));
                    }
                    //评论设备
                    if (!jsonObject.isNull("clienttype")) {
                        comment.setClientType(jsonObject.getString("clienttype"));
                    }
                    //评论内容
                    if (!jsonObject.isNull("context")) {
                        comment.setContent(jsonObject.getString("context"));
                    }
                    //评论时间
                    if (!jsonObject.isNull("infotime")) {
                        comment.setTime(jsonObject.getString("infotime"));
                    }
                    //评论地址
                    if (!jsonObject.isNull("address")) {
                        comment.setAddress(jsonObject.getString("address"));
                    }
                    //头像
                    if (!jsonObject.isNull("nameimage")) {
                        comment.setNameImage(jsonObject.getString("nameimage"));
                    }
                    //用户昵称
                    if (!jsonObject.isNull("name")) {
                        comment.setName(jsonObject.getString("name"));
                    }
                    //点赞数量
                    if (!jsonObject.isNull("goodnum")) {
                        String goodnum = jsonObject.getString("goodnum");
                        // An empty count becomes 0, and "5" becomes 5. A non-numeric value makes
                        // parseInt throw, which aborts the whole list, so no message is posted.
                        if(goodnum!=null&&!"".equals(goodnum)){
                            comment.setGoodNum(Integer.parseInt(goodnum));
                        }else{
                            comment.setGoodNum(0);
                        }
                    }
                    //是否点过赞
                    if (!jsonObject.isNull("isgood")) {
                        comment.setIsGood(jsonObject.getString("isgood"));
                    }
                    comments.add(comment);
                }
            }
            // The message is built and posted only after every element has parsed.
            msg.what = CommentRequest.TYPE_LOAD;
            msg.obj = comments;
            handler.sendMessage(msg);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
