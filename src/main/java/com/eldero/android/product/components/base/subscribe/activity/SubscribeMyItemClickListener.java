/*
 * Opens WrapFragmentActivity for a tapped row of the subscription list. The row's SubscribeInfo is
 * turned into a ResourceEntity and passed as the "classifyEntity" extra.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.subscribe.data.SubscribeInfo;
import com.eldero.android.product.components.WrapFragmentActivity;

class SubscribeMyItemClickListener implements AdapterView.OnItemClickListener {
    final SubscribeMyListActivity activity;

    SubscribeMyItemClickListener(SubscribeMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a pull-to-refresh header at position 0
        SubscribeInfo info = activity.myList.get(position - 1);
        // These are the same fields the class list screen copies when a resource is tapped; the
        // flag set below is the only difference.
        ResourceEntity entity = new ResourceEntity();
        entity.setResourceId(info.getResourceId());
        entity.setResourceName(info.getResourceName());
        entity.setResourceType(info.getResourceType());
        entity.setCateimgUrl(info.getCateImgUrl());
        entity.setCommonType(info.getCommonType());
        entity.setHudongUrl(info.getInteractUrl());
        entity.setHudongType(info.getInteractType());
        entity.setBannerId(info.getBannerId());
        entity.setWeiboType(info.getWeiboType());
        entity.setIsSearch(info.getIsSearch());
        // SubscribeListActivity leaves this flag unset, while this path always sets it to 1, so
        // the target screen receives a different entity from each screen.
        entity.setSubscribeFlag(1);
        Intent intent = new Intent(activity, WrapFragmentActivity.class);
        intent.putExtra("from", "classify");
        intent.putExtra("classifyEntity", entity);
        activity.startActivity(intent);
    }
}
