/*
 * Receives the report detail screen's load results on the main thread and sets the load order.
 * Loaded comments are stored first and then trigger the detail request. The detail reply fills the
 * activity's time and reply fields before loadHtmlContent renders the page. A successful comment
 * post closes the dialog and reloads comments, which repeats that chain; any other message code
 * shows a network error toast.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.common.util.DateUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.comment.data.CommentRequest;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;

import java.util.ArrayList;

class ReportDetailHandler extends Handler {

    final ReportDetailActivity activity;

    ReportDetailHandler(ReportDetailActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void handleMessage(Message msg) {

        //总共四种情况  第一种 是成功加载详情数据 第二种是出错 第三种是加载评论数据 第四种是添加评论数据过程中

        //如果成功获得详情数据的返回数据
        if (msg.what == 456) {
            activity.detailEntity = new ReportEntity();
            activity.detailEntity = (ReportEntity) msg.obj;
            // Times arrive as numeric strings parsed with Long.valueOf, so a non-numeric value
            // throws. An empty string matches neither branch and leaves the previous value in
            // place.
            if (!"".equals(activity.detailEntity.getCreateTime()) && activity.detailEntity.getCreateTime() != null) {
                activity.commentTime = DateUtils.formatTime(Long.valueOf(activity.detailEntity.getCreateTime()));
            } else if (activity.detailEntity.getCreateTime() == null) {
                activity.commentTime = "";
            }
            if (!"".equals(activity.detailEntity.getReplyTime()) && activity.detailEntity.getReplyTime() != null) {
                activity.replyTime = DateUtils.formatTime(Long.valueOf(activity.detailEntity.getReplyTime()));
            } else if (activity.detailEntity.getReplyTime() == null) {
                activity.replyTime = "";
            }
            // Only null gets the 暂无回复 placeholder; an empty reply is shown as empty.
            if (activity.detailEntity.getReplyContent() == null) {
                activity.replyContent = "暂无回复";
            } else {
                activity.replyContent = activity.detailEntity.getReplyContent();
            }
            activity.loadHtmlContent();

        } else if (msg.what == CommentRequest.TYPE_LOAD) {

            activity.comments = new ArrayList<>();
            activity.comments = (ArrayList) msg.obj;

            //加载详情数据
            activity.reportLoader.loadDetail(activity.infoId);
        }

        //评论提交过程中
        else if (msg.what == CommentRequest.TYPE_ADD) {
            // Without a dialog, nothing is reloaded.
            if (activity.commentDialog != null) {
                activity.commentDialog.dismiss();
                activity.commentLoader.loadComments(activity.infoId, activity.catalogId, "0", "2", 0);
            }
        }

        // 详情，分享等数据请求失败报错
        else {
            Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
        }
    }

}
