/*
 * Sends comment requests over xUtils HTTP: loading a page of comments, or adding a comment with
 * app identity fields and a token. Both go through post3 with a type code. CommentCallback turns
 * the reply into a message to the handler given here, with what set to TYPE_LOAD, TYPE_ADD or
 * AppConfig.retryDelay.
 */
package com.eldero.android.product.components.comment.data;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;

import java.util.Date;

import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentRequest {
    // 表示加载评论
    public static int TYPE_LOAD = 111;
    // 表示新增评论
    public static int TYPE_ADD = 222;

    Context context;
    Handler handler;

    public CommentRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 加载评论
     */
    public void loadComments(String titleid, String resourceid, String context,String address,int page) {

        // UrlBuilder puts all the load parameters into the URL; resourceid is also sent as a body
        // parameter.
        String url = UrlBuilder.getInstance().buildCommentListUrl(titleid,resourceid,context,address,page);

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("resourceid", resourceid);
        post3(params,TYPE_LOAD);
    }

    /**
     * 新增评论
     */
    public void addComment( String titleid, String resourceid, String context,String address,String lgname,String ctype) {
        // Comments are added by posting to the base URL, with the fields sent as body parameters.
        String url = UrlBuilder.getInstance().getBaseUrl();

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("siteid", AppConfig.clientType);
        params.addBodyParameter("clienttype",AppConfig.platformCode);
        params.addBodyParameter("uuid",AppConfig.appId);
        params.addBodyParameter("version",AppConfig.versionName);
        params.addBodyParameter("titleid", titleid);
        params.addBodyParameter("resourceid", resourceid);
        params.addBodyParameter("context",context);
        params.addBodyParameter("address",address);
        params.addBodyParameter("lgname",lgname);
        params.addBodyParameter("ctype",ctype);
        // A single Date is used so that uniquecode and the token are derived from the same
        // millisecond value.
        Date now = new Date();
        params.addBodyParameter("uniquecode",now.getTime()+"");
        // The token is the MD5 of the current milliseconds, then a fixed string, then the appId,
        // all joined as text.
        String tokenStr = now.getTime()+"TOKEN_SALT_PLACEHOLDER"+ AppConfig.appId;
        String tokenuuid = MD5.md5(tokenStr);
        params.addBodyParameter("tokenuuid", tokenuuid);
        post3(params,TYPE_ADD);
    }

    public void post3(RequestParams params,int type){
        // The POST runs asynchronously; the reply arrives later through CommentCallback, which
        // carries this request and the type.
        x.http().post(params,new CommentCallback(this,type));
    }
}
