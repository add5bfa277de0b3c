/*
 * List adapter for the waterfall layout, with one cell per entity showing its title and, when
 * available, its first image. StaggeredImageLoadCallback sizes each image after it loads. setItems
 * swaps the backing list and refreshes the view.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.List;

public class StaggeredAdapter extends BaseAdapter {
    Activity activity;
    private SharedPreferences prefs;
    private Boolean saveFlowOpen;
    private List<InfoListEntity> items;

    public StaggeredAdapter(List<InfoListEntity> items, Activity activity) {
        this.activity = activity;
        this.items = items;
        // The save-flow flag comes from the private "config_info" preferences and is read only
        // here. Changing the setting has no effect until a new adapter is built.
        prefs = activity.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        saveFlowOpen = prefs.getBoolean("issetting_saveflowopen", false);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        InfoListEntity item = items.get(i);
        String infoTitle = item.getInfotitle();
        String imageUrl = item.getImageurl();
        // The URL becomes empty when save-flow is on or the field is null or empty. Otherwise it
        // is the first comma-separated entry; for example, "a.jpg,b.jpg" becomes "a.jpg".
        if (saveFlowOpen) {
            imageUrl = "";
        } else if (imageUrl != null && !"".equals(imageUrl)) {
            if (imageUrl.contains(",")) {
                String[] imgArr = imageUrl.split(",");
                imageUrl = imgArr[0];
            }
        } else {
            imageUrl = "";
        }

        // Recycled cells are reused. The title and the image visibility are set on every call, so
        // a reused cell shows the current entity.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_staggered_item, null);
        }
        ImageView imageView = ViewUtils.findViewById(convertView, R.id.news_pic);
        TextView textView = ViewUtils.findViewById(convertView, R.id.news_title);
        textView.setText(infoTitle);
        // An empty URL hides the image view instead of loading anything.
        if (!"".equals(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(imageUrl, imageView, new StaggeredImageLoadCallback(this, imageView));
        } else {
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setItems(List<InfoListEntity> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
}
