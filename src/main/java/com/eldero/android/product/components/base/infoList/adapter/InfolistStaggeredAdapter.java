/*
 * Shows one entry per cell, with its title and an image whose height follows the downloaded
 * picture's aspect ratio, for a staggered list. The "config_info" preference flag, read once in
 * the constructor, decides whether any image URL is derived; when it is true the URL stays empty
 * and the picture view is hidden. notifyChanged swaps in the new list and refreshes. Images load
 * through XImageUtil.loadNetImage_Progress, and of its callbacks only onSuccess acts, resizing the
 * view once the picture arrives.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.Complat_DensityUtils;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.List;

import org.xutils.common.Callback;

public class InfolistStaggeredAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference and replaced whole by notifyChanged; getCount, getItem and getView all
     * read it.
     */
    private List<InfoListEntity> internetlist;
    private SharedPreferences sharedPreferences;
    private Boolean issaveflowopen;

    public InfolistStaggeredAdapter(List<InfoListEntity> internetlist, Activity activity) {
        this.activity = activity;
        this.internetlist = internetlist;
        sharedPreferences = activity.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);
    }

    public void notifyChanged(List<InfoListEntity> changelist) {
        internetlist = changelist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return internetlist.size();
    }

    @Override
    public Object getItem(int position) {
        return internetlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoListEntity information = internetlist.get(position);
        final String title = information.getInfotitle();
        String imageUrls = information.getImageurl();
        String imageUrl = "";
        // A URL is derived only when the flag is off, keeping the first of a comma-separated list,
        // so "a.jpg,b.jpg" gives "a.jpg".
        if (!issaveflowopen) {
            if (imageUrls != null && !"".equals(imageUrls)) {
                if (imageUrls.contains(",")) {
                    imageUrl = imageUrls.split(",")[0];
                } else {
                    imageUrl = imageUrls;
                }
            }
        }
        // Recycled cells keep their old visibility and size, so both branches below set the
        // picture's visibility again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_staggered_item, null);
        }
        final ImageView imageView = ViewHolder.get(convertView, R.id.news_pic);
        TextView titleTv = ViewHolder.get(convertView, R.id.news_title);
        titleTv.setText(title);
        // An empty URL comes from a set flag, a null value or an empty value, and in each case the
        // picture is hidden.
        if (!"".equals(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            XImageUtil.loadNetImage_Progress(imageUrl, imageView, new Callback.ProgressCallback<Drawable>() {

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {

                }

                @Override
                public void onSuccess(Drawable arg0) {
                    // The width is half of the screen less 30dp, the same as the two-column cards;
                    // a 1080px screen at density 3 gives 495.
                    int screenW = (Complat_DensityUtils.getScreenW(activity) - Complat_DensityUtils.dip2px(activity, 30)) / 2;
                    // The height keeps the picture's ratio: a 400x600 picture at width 495 gives
                    // 495*600/400 = 742, with the multiplication done first so integer division
                    // loses less.
                    int screenH = screenW * XImageUtil.drawableToBitmap(arg0).getHeight() / XImageUtil.drawableToBitmap(arg0).getWidth();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenW, screenH);
                    // The size is set only once loading succeeds, so until then the cell keeps the
                    // layout it already had.
                    imageView.setLayoutParams(layoutParams);
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
