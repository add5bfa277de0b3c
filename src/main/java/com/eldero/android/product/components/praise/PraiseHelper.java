/*
 * Issues the praise and article-statistics GET requests through xUtils, each with a PraiseCallback
 * tagged by its action code, and shows the animated "+1" toast after a successful praise; results
 * reach the caller through the Handler passed in.
 */
package com.eldero.android.product.components.praise;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.UrlBuilder;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 点赞的操作
 *
 */
public class PraiseHelper {
    Context context;

    /**
     * Used as Message.what codes: PRAISE (111) marks a successful praise, COMMENT (222) a parsed
     * ArticleStats in obj.
     */
    public static int PRAISE = 111;
    public static int COMMENT = 222;
    Handler handler;

    public PraiseHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    CustomToast toast;

    /**
     * 获取文章的访问、评论、点赞信息
     */
    public void submitComment(String infoId, String resource, int chanelId) {
        String path = UrlBuilder.getInstance().buildTitleResourceUrl(infoId, resource, chanelId);
        sendRequest(path, COMMENT);
    }

    /**
     * 点赞请求
     */
    public void submitPraise(String infoId, String resource, int chanelId) {
        String path = UrlBuilder.getInstance().buildTitleResourceListUrl(infoId, resource, chanelId);
        sendRequest(path, PRAISE);
    }

    public void sendRequest(String path, int action) {
        RequestParams params = new RequestParams(path);
        // The request runs asynchronously, so this method returns at once.
        x.http().get(params, new PraiseCallback(this, action));
    }

    /**
     * 展示toast
     */
    public void showToast(String msg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.parise_toast_layout, null);
        TextView tip = (TextView) view.findViewById(R.id.tip);
        tip.setText(msg);
        // Each call builds a new CustomToast, so an earlier toast still on screen is removed only
        // by its own 2000 ms timer.
        toast = new CustomToast(context);
        toast.setView(view).setDuration(2000).setAnimationStyle(R.style.PariseToast).show();
    }
}
