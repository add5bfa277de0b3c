/*
 * Opens the labor complaint page in WrapFragmentActivity with type 9. AppConfig.debugMode picks
 * the address. When it is false, a fixed page is used. When it is true, an authenticated address
 * is built from the adapter's cateId and cateName through UrlBuilder and logged. Both branches
 * send the same title and put the address under hudongurl.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.xutils.common.util.LogUtil;

class LaborComplaintClickListener implements View.OnClickListener {
    final InfoListAdapter owner;

    LaborComplaintClickListener(InfoListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.debugMode) {
            Intent toComplaints = new Intent(owner.activity, WrapFragmentActivity.class);
            toComplaints.putExtra("type", 9);
            Bundle toComplBundle = new Bundle();
            toComplBundle.putString("title", "劳动保障举报投诉");
            toComplBundle.putString("hudongurl", "https://services.example/UnifiedPublicServicePlatform/mt/business/tsjb/toBusinessIndex.action");
            toComplaints.putExtra("bundle", toComplBundle);
            owner.activity.startActivity(toComplaints);
        } else {
            // Guard for the debug branch: with no category name, the click only shows a toast and
            // returns before any URL is built or any activity is started.
            if (owner.cateName == "" || owner.cateName == null) {
                ToastUtil.getInstance().show("token值请求失败", owner.activity);
                return;
            }
            // cateId and cateName are read when the click happens, so the page uses whatever
            // values the adapter holds at that moment.
            String hudongUrl = UrlBuilder.getInstance().buildComplaintAuthUrl(owner.cateId, owner.cateName);
            LogUtil.d("测试下有没有id值-->" + hudongUrl);
            Intent toComplaints2 = new Intent(owner.activity, WrapFragmentActivity.class);
            toComplaints2.putExtra("type", 9);
            Bundle toComplaintsBundle2 = new Bundle();
            toComplaintsBundle2.putString("title", "劳动保障举报投诉");
            toComplaintsBundle2.putString("hudongurl", hudongUrl);
            toComplaints2.putExtra("bundle", toComplaintsBundle2);
            owner.activity.startActivity(toComplaints2);
        }
    }
}
