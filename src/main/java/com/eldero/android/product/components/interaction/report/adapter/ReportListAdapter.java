/*
 * Binds a list of ReportEntity items into list rows. Each row shows an avatar, a name, a title, at
 * most one kind of media preview, a formatted time, a category and a reply state. The constructor
 * reads the screen width and the issetting_saveflowopen flag once. The width sizes the square
 * picture area when a row is first inflated, and the flag decides whether picture URLs are loaded.
 * Rows are recycled through a ViewHolder stored as the view tag, so getView resets every
 * visibility, text and click listener it uses on each call, choosing media in a fixed order:
 * picture, then video, then audio, else text only.
 */
package com.eldero.android.product.components.interaction.report.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import com.eldero.android.R;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.platform.widget.CircleImageView;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.common.Callback;

public class ReportListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference, not copied; getView and the click listeners read it at call time, so the
     * caller must call notifyDataSetChanged after changing it.
     */
    private ArrayList<ReportEntity> infolist;
    private SharedPreferences sharedPreferences;
    /**
     * Read only in the constructor, so a changed setting takes effect only for a new adapter.
     */
    private Boolean issaveflowopen;
    /**
     * Screen width in pixels, set by computeViewSize in the constructor before any row is built.
     */
    int windowWidth = 0;

    public ReportListAdapter (Activity activity, ArrayList<ReportEntity> infolist) {
        this.activity = activity;
        this.infolist = infolist;
        // Must run before the first getView, since the picture area's size is taken from
        // windowWidth.
        computeViewSize();
        sharedPreferences = activity.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);
    }

    @Override
    public int getCount() {
        return infolist.size();
    }

    @Override
    public Object getItem(int position) {
        return infolist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder from its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.report_list_item,null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.item_header);
            viewHolder.image = convertView.findViewById(R.id.item_img);
            viewHolder.addres = convertView.findViewById(R.id.item_location);
            viewHolder.contentTv = convertView.findViewById(R.id.item_content);
            viewHolder.timeTv = convertView.findViewById(R.id.item_time);
            viewHolder.typeTv = convertView.findViewById(R.id.item_type);
            viewHolder.isreply = convertView.findViewById(R.id.item_isreply);
            viewHolder.pic = convertView.findViewById(R.id.item_content_pic);
            viewHolder.contentimg = convertView.findViewById(R.id.item_content_image);
            // The picture area is a windowWidth by windowWidth square, set only at inflation, so
            // recycled rows keep that size.
            RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(windowWidth,windowWidth);
            viewHolder.contentimg.setLayoutParams(bigParams);
            viewHolder.videopic = convertView.findViewById(R.id.item_video_image);
            viewHolder.videoLinear = convertView.findViewById(R.id.report_videoL1);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        ReportEntity revelation = infolist.get(position);
        final CircleImageView img = viewHolder.imageView;
        // The loader is given item_img as its view, while the success callback puts the bitmap on
        // the circular header. An empty head URL shows the default avatar instead.
        if(!"".equals(revelation.getHeadUrl())){
            XImageUtil.loadNetImage(revelation.getHeadUrl(), viewHolder.image, new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable drawable) {
                    img.setImageBitmap(XImageUtil.drawableToBitmap(drawable));
                }
                @Override
                public void onError(Throwable throwable, boolean b) {
                }
                @Override
                public void onCancelled(CancelledException e) {
                }
                @Override
                public void onFinished() {
                }
            });
        }else{
            viewHolder.imageView.setImageResource(R.drawable.product_right_user_avatar);
        }
        // Names over 20 characters are cut to the first 16 plus "...", so a 25-character name
        // shows as 19 characters and a 20-character name is kept whole. An empty or null name
        // shows "游客".
        if(TextUtils.isEmpty(revelation.getName())){
            viewHolder.addres.setText("游客");
        }else {
            String string ;
            string = revelation.getName();
            if(string.length()>20){
                string = string.substring(0,16);
                string = string+"...";
            }
            viewHolder.addres.setText(string);
        }

        //拍照
        if(!"".equals(revelation.getPicPath())){
            viewHolder.contentimg.setVisibility(View.VISIBLE);
            viewHolder.pic.setVisibility(View.GONE);
            viewHolder.contentTv.setVisibility(View.VISIBLE);
            viewHolder.videopic.setVisibility(View.GONE);
            viewHolder.videoLinear.setVisibility(View.GONE);
            viewHolder.contentTv.setText(revelation.getTitle());
            //语音
            if(!"".equals(infolist.get(position).getAudioPath())){
                viewHolder.pic.setVisibility(View.VISIBLE);
                viewHolder.pic.setImageResource(R.drawable.report_audio);
            }
            String imageUrl = "";
            // With save-flow on, the picture URL is withheld and the loader is given an empty
            // string in its place.
            if(!issaveflowopen){
                imageUrl = revelation.getPicPath();
            }
            final ImageView contentimageview = viewHolder.contentimg;
            XImageUtil.loadNetImage(imageUrl, contentimageview, new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable drawable) {
                    contentimageview.setImageBitmap(XImageUtil.drawableToBitmap(drawable));
                }
                @Override
                public void onError(Throwable throwable, boolean b) {
                }
                @Override
                public void onCancelled(CancelledException e) {
                }
                @Override
                public void onFinished() {
                }
            });
            //视频
        }else if(!"".equals(infolist.get(position).getVideoPath())){
            viewHolder.contentimg.setVisibility(View.GONE);
            viewHolder.pic.setVisibility(View.GONE);
            viewHolder.contentTv.setVisibility(View.VISIBLE);
            viewHolder.videopic.setVisibility(View.VISIBLE);
            viewHolder.videoLinear.setVisibility(View.VISIBLE);
            viewHolder.contentTv.setText(revelation.getTitle());
            viewHolder.videopic.setImageResource(R.drawable.audio_channel_start_play);
            //语音
        }else if(!"".equals(infolist.get(position).getAudioPath())){
            viewHolder.contentimg.setVisibility(View.GONE);
            viewHolder.contentTv.setVisibility(View.VISIBLE);
            viewHolder.videopic.setVisibility(View.GONE);
            viewHolder.videoLinear.setVisibility(View.GONE);
            viewHolder.pic.setVisibility(View.VISIBLE);
            viewHolder.contentTv.setText(revelation.getTitle());
            viewHolder.pic.setImageResource(R.drawable.report_audio);
        }else{
            viewHolder.videopic.setVisibility(View.GONE);
            viewHolder.videoLinear.setVisibility(View.GONE);
            viewHolder.pic.setVisibility(View.GONE);
            viewHolder.contentimg.setVisibility(View.GONE);
            viewHolder.contentTv.setVisibility(View.VISIBLE);
            viewHolder.contentTv.setText(revelation.getTitle());
        }
        String time = revelation.getTime();
        // time must have at least 16 characters laid out as yyyy-MM-dd HH:mm, since indexes 5 to 9
        // are taken as MM-dd and 11 to 15 as HH:mm. A shorter string throws
        // StringIndexOutOfBoundsException.
        String newtime = TimeConvert(time.substring(5, 10))+time.substring(11, 16);
        viewHolder.timeTv.setText(newtime);
        // A null or empty category shows "未分类".
        if(TextUtils.isEmpty(revelation.getClassify())){
            viewHolder.typeTv.setText("未分类");
        }else{
            viewHolder.typeTv.setText(revelation.getClassify());
        }
        // Only the exact strings "true" and "false" set a color and label; any other value sets
        // nothing here.
        if("true".equals(revelation.getIsReply())){
            viewHolder.isreply.setTextColor(Color.parseColor("#00D000"));
            viewHolder.isreply.setText("回复");
        }else if("false".equals(revelation.getIsReply())){
            viewHolder.isreply.setTextColor(Color.parseColor("#D00000"));
            viewHolder.isreply.setText("未回复");
        }

        // Listeners are replaced on every bind and read infolist at click time through the
        // captured position.
        viewHolder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!"".equals(infolist.get(position).getAudioPath())){
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setDataAndType(Uri.parse(infolist.get(position).getAudioPath()), "audio/*");
                    // The audio player starts only if some app handles the intent.
                    if (it.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(it);
                    }
                }
            }
        });

        viewHolder.videopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is checked again at click time because this listener is set on every
                // row, including rows without video.
                if(!"".equals(infolist.get(position).getVideoPath())){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(infolist.get(position).getVideoPath());
                    intent.setDataAndType(uri, "video/mp4");
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can play the video; nothing to open.
                    }
                }
            }
        });
        return convertView;
    }

    @SuppressLint("SimpleDateFormat")
    public String TimeConvert(String date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        Date date1 = new Date();
        String Ndate = dateFormat.format(date1);
        if(date.equals(Ndate)){
            date = "今天";
        }else{
            date = new StringBuffer(date).replace(2, 3, "月").append("日 ").toString();
        }
        return date;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; image holds item_img, the
     * view passed to the header loader.
     */
    private class ViewHolder {
        private CircleImageView imageView;
        private ImageView image,pic,videopic,contentimg;
        private TextView addres,contentTv,timeTv,typeTv,isreply;
        private LinearLayout videoLinear;
    }

    //获取屏幕宽度
    private void computeViewSize(){
        DisplayMetrics displayMetricsTab = new DisplayMetrics();
        // widthPixels comes from the default display of the activity's window.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetricsTab);
        windowWidth = displayMetricsTab.widthPixels;
    }

}
