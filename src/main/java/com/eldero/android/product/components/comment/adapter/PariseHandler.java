/*
 * Applies a successful like to the adapter's comment at selectedPosition: it adds one to the
 * count, marks it "true" and redraws. It ignores other message codes, and it relies on a click
 * having set selectedPosition before the reply arrives.
 */
package com.eldero.android.product.components.comment.adapter;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.praise.PraiseHelper;

/**
 * 点赞结果的处理
 * */
class PariseHandler extends Handler{
    final CommentAdapter adapter;

    PariseHandler(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 点赞成功后的相应
     * */
    @Override
    public void handleMessage(Message msg) {
        //点赞
        if (msg.what == PraiseHelper.PRAISE){
            //点赞+1
            int goodNum = adapter.comments.get(adapter.selectedPosition).getGoodNum();
            adapter.comments.get(adapter.selectedPosition).setGoodNum(goodNum+1);
            //按钮点击字样赞已赞
            adapter.comments.get(adapter.selectedPosition).setIsGood("true");

            adapter.notifyDataSetChanged();
        }
    }
}
