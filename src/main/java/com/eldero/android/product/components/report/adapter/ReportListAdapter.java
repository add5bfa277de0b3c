/*
 * Binds the list of reports to list rows, reusing each row's views through a holder stored as the
 * row's tag. For each row it picks one of four layouts (picture, video, audio only or text only)
 * by which paths on the entity are non-empty, loads images through ImageLoader with small
 * callbacks that set the result, and attaches audio and video click listeners that read the shared
 * items list and activity. The save-flow preference and screen width are read once in the
 * constructor.
 */
package com.eldero.android.product.components.report.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.CircleImageView;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 报料列表的适配器
 */

public class ReportListAdapter extends BaseAdapter {
    private SharedPreferences prefs;
    /**
     * Read only in the constructor, so a changed preference takes effect only for a new adapter.
     */
    private Boolean saveFlowOpen;
    ArrayList<ReportEntity> items;
    Activity activity;
    /**
     * Width in pixels, used for both sides of the square content image.
     */
    int screenWidth;

    public ReportListAdapter(Activity activity, ArrayList<ReportEntity> items) {
        this.activity = activity;
        this.items = items;
        readScreenWidth();
        prefs = activity.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        saveFlowOpen = prefs.getBoolean("issetting_saveflowopen", false);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        ReportViewHolder holder = null;
        // A new row inflates the layout and caches its views in a holder; a recycled row reuses
        // the holder from its tag, so the visibilities and texts below are reset on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.report_list_item, null);
            //初始化VIEW
            holder = new ReportViewHolder();
            holder.header = (CircleImageView) convertView.findViewById(R.id.item_header);
            holder.image = (ImageView) convertView.findViewById(R.id.item_img);
            holder.location = (TextView) convertView.findViewById(R.id.item_location);
            holder.content = (TextView) convertView.findViewById(R.id.item_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.type = (TextView) convertView.findViewById(R.id.item_type);
            holder.isReply = (TextView) convertView.findViewById(R.id.item_isreply);

            //缩略图
            holder.contentPic = (ImageView) convertView.findViewById(R.id.item_content_pic);
            holder.contentImage = (ImageView) convertView.findViewById(R.id.item_content_image);
            // Makes the content image a square as wide as the screen, e.g. 1080 by 1080 on a
            // 1080-pixel-wide display.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            holder.contentImage.setLayoutParams(params);
            //视频
            holder.videoImage = (ImageView) convertView.findViewById(R.id.item_video_image);
            holder.videoLayout = (LinearLayout) convertView.findViewById(R.id.report_videoL1);

            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        ReportEntity entity = items.get(arg0);
        CircleImageView header = holder.header;

        // An empty head URL shows the default avatar resource instead of loading one.
        if (!"".equals(entity.getHeadUrl())) {
            ImageLoader.load(entity.getHeadUrl(), holder.image, new AvatarCallback(this, header));
        } else {
            holder.header.setImageResource(R.drawable.product_right_user_avatar);
        }

        //用户名显示
        String name = entity.getName();
        if (TextUtils.isEmpty(name)) {
            holder.location.setText("游客");
        } else {
            // Names over 20 characters are cut to the first 16 plus "...", e.g. 25 characters
            // become 19; names of 17 to 20 characters stay whole.
            if (name.length() > 20) {
                name = name.substring(0, 16) + "...";
            }
            holder.location.setText(name);
        }
        String urlContent = "";
        //显示图片
        if (!"".equals(entity.getPicPath())) {
            holder.contentImage.setVisibility(View.VISIBLE);
            holder.contentPic.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);

            holder.content.setText(entity.getTitle());

            if (!"".equals(items.get(arg0).getAudioPath())) {
                holder.contentPic.setVisibility(View.VISIBLE);
                holder.contentPic.setImageResource(R.drawable.report_audio);
            }

            //省流量模式下传入空地址
            String picUrl = saveFlowOpen ? urlContent : entity.getPicPath();
            ImageLoader.load(picUrl, holder.contentImage, new ContentImageCallback(this, holder.contentImage));

        } else if (!"".equals(items.get(arg0).getVideoPath())) {//显示视频
            holder.contentImage.setVisibility(View.GONE);
            holder.contentPic.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.VISIBLE);
            holder.videoLayout.setVisibility(View.VISIBLE);

            holder.content.setText(entity.getTitle());
            holder.videoImage.setImageResource(R.drawable.info_video_icon);

        } else if (!"".equals(items.get(arg0).getAudioPath())) {//语音文件
            holder.contentImage.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);

            holder.contentPic.setVisibility(View.VISIBLE);
            holder.content.setText(entity.getTitle());
            holder.contentPic.setImageResource(R.drawable.report_audio);
        } else {
            holder.videoImage.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);

            holder.contentPic.setVisibility(View.GONE);
            holder.contentImage.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(entity.getTitle());
        }

        String time = entity.getTime();
        // Expects a timestamp laid out like yyyy-MM-dd HH:mm with at least 16 characters, or
        // substring throws; characters 5-9 give the month-day passed to formatDate, and 11-15 the
        // hour and minute appended after it.
        holder.time.setText(formatDate(time.substring(5, 10)) + time.substring(11, 16));
        if (TextUtils.isEmpty(entity.getClassify())) {
            holder.type.setText("未分类");
        } else {
            holder.type.setText(entity.getClassify());
        }

        // Only "true" (green) and "false" (red) set the label; any other value leaves its text and
        // color untouched.
        if ("true".equals(entity.getIsReply())) {
            holder.isReply.setTextColor(Color.parseColor("#00D000"));
            holder.isReply.setText("回复");
        } else if ("false".equals(entity.getIsReply())) {
            holder.isReply.setTextColor(Color.parseColor("#D00000"));
            holder.isReply.setText("未回复");
        }

        // Listeners are replaced on every bind, so a recycled row's taps go to its current
        // position.
        holder.contentPic.setOnClickListener(new AudioClickListener(this, arg0));
        holder.videoImage.setOnClickListener(new VideoClickListener(this, arg0));

        return convertView;
    }

    /**
     * 格式化日期，将09-19显示成09月19日，当天显示为今天
     */
    @SuppressLint("SimpleDateFormat")
    public String formatDate(String timeSub) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        String todayStr = simpleDateFormat.format(new Date());
        if (timeSub.equals(todayStr)) {
            return "今天";
        }
        StringBuffer buffer = new StringBuffer(timeSub);
        // Replaces index 2, the hyphen of MM-dd, with 月 and appends 日 plus a space, which
        // separates it from the time that getView appends.
        buffer = buffer.replace(2, 3, "月");
        buffer.append("日 ");
        return buffer.toString();
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById.
     */
    private class ReportViewHolder {
        private CircleImageView header;
        private ImageView image;
        private TextView location, isReply, type, time, content;
        //缩略图
        private ImageView contentImage, contentPic;
        //视频
        private ImageView videoImage;
        private LinearLayout videoLayout;
    }

    /**
     * Reads the default display's width once; this adapter does not update it after construction.
     */
    private void readScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }
}
