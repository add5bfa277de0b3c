/*
 * Feeds a list view with one row per subscribable category, showing its name and an on or off mark
 * from its subscription flag. The adapter keeps the caller's list reference without copying it, so
 * after changing that list the caller must call notifyDataSetChanged to refresh the rows.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineSelectEntity;

import java.util.ArrayList;

/**
 * 分栏目订阅
 */
public class OfflineDownloadSelectAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<OfflineSelectEntity> selectlist;
    /**
     * Holds the item last bound by getView; it is overwritten on every call and read only within
     * that call.
     */
    private OfflineSelectEntity select;

    public OfflineDownloadSelectAdapter(ArrayList<OfflineSelectEntity> offlineSelectEntityList, Activity offlineSelectActivity) {
        this.activity = offlineSelectActivity;
        this.selectlist = offlineSelectEntityList;
    }

    @Override
    public int getCount() {
        return selectlist.size();
    }

    @Override
    public Object getItem(int position) {
        return selectlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        select = selectlist.get(position);

        // A new row is inflated on every call and the recycled view passed in is not reused, so
        // the holder only groups the three children for this one call.
        ViewHolder viewHolder = new ViewHolder();
        view = LayoutInflater.from(activity).inflate(R.layout.offline_list_item, null);
        viewHolder.offline_item_bg = (RelativeLayout) view.findViewById(R.id.offline_item_bg);
        viewHolder.offline_item_resname = (TextView) view.findViewById(R.id.offline_item_resname);
        viewHolder.offline_item_choice = (ImageView) view.findViewById(R.id.offline_item_choice);

        viewHolder.offline_item_resname.setText(select.getCateName());
        // Only the exact string "1" counts as subscribed; null or any other value shows the off
        // mark.
        if ("1".equals(select.getIsSubed())) { //已订阅
            viewHolder.offline_item_choice.setBackgroundResource(R.drawable.offline_on);
        } else { //未
            viewHolder.offline_item_choice.setBackgroundResource(R.drawable.offline_off);
        }
        return view;
    }

    private class ViewHolder {
        private RelativeLayout offline_item_bg;//背景
        private TextView offline_item_resname;//栏目名称
        private ImageView offline_item_choice;//选中标记
    }

}
