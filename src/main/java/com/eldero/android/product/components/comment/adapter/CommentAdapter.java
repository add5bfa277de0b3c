/*
 * Binds each Comment to a comment_list_item row: name, formatted time, address, like count, client
 * label and like state, plus avatar loading and a like click listener. The other classes in this
 * package reach its package-private fields directly. PariseClickListener writes selectedPosition
 * and reads comments, context and commentManager. PariseHandler, built here and handed to
 * commentManager, changes comments at selectedPosition when a PRAISE message arrives and then
 * calls notifyDataSetChanged. The constructor stores the caller's list itself, so edits to it show
 * up after notifyDataSetChanged.
 */
package com.eldero.android.product.components.comment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.common.util.DateUtils;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.comment.data.Comment;
import com.eldero.android.product.components.praise.PraiseHelper;

import java.util.ArrayList;

/**
 * 评论列表的适配器
 * */
public class CommentAdapter extends BaseAdapter {
    Context context;
    /**
     * Row whose like area was last clicked; PariseClickListener sets it and PariseHandler reads it
     * to choose the comment to update.
     */
    int selectedPosition;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    ArrayList<Comment> comments = new ArrayList<Comment>();
    /**
     * Built with PariseHandler, so any PRAISE message this helper posts reaches that handler; the
     * click listener also uses it to show toasts.
     */
    PraiseHelper commentManager;
    // 评论点赞的handler
    private Handler handler;

    @SuppressLint("HandlerLeak")
    public CommentAdapter(Context context, ArrayList<Comment> comments) {
        this.context = context;
        this.comments = comments;
        // The handler is created first because the PraiseHelper on the next line takes it as an
        // argument.
        handler = new PariseHandler(this);
        commentManager = new PraiseHelper(context, handler);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift whenever comments are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //从list中获取每一个评论对象
        final Comment comment = comments.get(position);
        String commentid = comment.getCommentId();
        //头像地址
        String imageSrc = comment.getNameImage();
        //用户昵称
        String name = comment.getName();
        //评论时间
        String infotime = comment.getTime();
        String address = comment.getAddress();
        //点赞数量
        int goodNum = comment.getGoodNum();
        //评论内容
        String content = comment.getContent();
        //客户端类别
        String clienttype = comment.getClientType();
        String isGood = comment.getIsGood();

        View view;
        // A recycled row is reused as is; a new one is inflated without a parent.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
        } else {
            view=convertView;
        }

        //头像
        ImageView iv_head = ((ImageView) ViewUtils.get(view, R.id.comment_item_head));
        ImageView iv_head_gone = ((ImageView) ViewUtils.get(view, R.id.head_gone));
        //昵称
        TextView tv_name = ((TextView) ViewUtils.get(view, R.id.comment_item_name));
        //评论时间
        TextView tv_time = ((TextView) ViewUtils.get(view, R.id.comment_item_time));
        //评论地址
        TextView tv_addr = (TextView) ViewUtils.get(view, R.id.comment_item_address);
        //点赞数量显示
        TextView tv_paisenum = (TextView) ViewUtils.get(view, R.id.comment_item_parisenum);
        //点赞布局
        LinearLayout ll_parise = (LinearLayout) ViewUtils.get(view, R.id.comment_item_parise);
        //评论内容
        TextView tv_content = (TextView) ViewUtils.get(view, R.id.comment_item_content);
        //用户所用设备（ios,android,ipad）
        TextView tv_clienttype = (TextView) ViewUtils.get(view, R.id.comment_item_clienttype);
        //点赞图标跟点赞字样
        ImageView iv_pariseimg = (ImageView) ViewUtils.get(view, R.id.comment_item_pariseimg);

        //昵称
        if (name == null || "".equals(name)) {
            // A null or empty name shows the visitor string instead.
            tv_name.setText(R.string.comment_visitor);
        } else {
            tv_name.setText(name);
        }
        //时间 判空
        if (infotime != null && !"".equals(infotime)) {
            // The time is read as epoch milliseconds; a value such as "abc" makes parseLong throw,
            // and the raw text is then shown unchanged.
            try {
                infotime = DateUtils.formatDate(Long.parseLong(infotime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_time.setText(infotime);
        }
        //地址
        tv_addr.setText(address);
        //赞
        if (goodNum != 0) {
            // A count of 12 shows "12", while zero shows blank text rather than "0".
            tv_paisenum.setText(goodNum + "");
        } else {
            tv_paisenum.setText("");
        }
        //评论内容
        tv_content.setText(content);

        //设备类型
        if ("2".equals(clienttype)) {
            tv_clienttype.setText(R.string.comment_ios_client);
        } else if ("3".equals(clienttype)) {
            tv_clienttype.setText(R.string.comment_android_client);
        } else if ("4".equals(clienttype)) {
            tv_clienttype.setText(R.string.comment_ipad_client);
        }
        //是否已点赞
        if ("true".equals(isGood)) {
            iv_pariseimg.setBackgroundResource(R.drawable.comment_item_parise_support_done);
            ll_parise.setEnabled(false);
        } else {
            iv_pariseimg.setBackgroundResource(R.drawable.comment_item_parise_support);
            ll_parise.setEnabled(true);
        }
        //加载头像
        ImageLoader.loadImage(imageSrc, iv_head_gone,new AvatarCallback(this,iv_head));
        //点赞监听事件
        ll_parise.setOnClickListener(new PariseClickListener(this,position,isGood,commentid));
        return view;
    }
}
