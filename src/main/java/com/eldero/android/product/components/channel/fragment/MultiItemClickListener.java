/*
 * Handles taps in ClassifyMultiFragment's list. A category that has children is pushed as a new
 * level, and one without children opens WrapFragmentActivity with the tapped entity.
 */
package com.eldero.android.product.components.channel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.channel.adapter.MultiItemAdapter;
import com.eldero.android.product.components.channel.resource.ResourceEntity;

import java.util.ArrayList;
import java.util.List;

class MultiItemClickListener implements AdapterView.OnItemClickListener {
    final ClassifyMultiFragment fragment;

    MultiItemClickListener(ClassifyMultiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Taps that ClickUtils.isFastDoubleClick reports are ignored, so one quick double tap
        // cannot push the same level twice or start two activities.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The position is resolved against the top of navStack, which holds the list currently on
        // screen.
        List<ResourceEntity> resourceList = fragment.navStack.get(fragment.navStack.size() - 1);
        ResourceEntity item = resourceList.get(position);
        List<ResourceEntity> items = new ArrayList<ResourceEntity>();
        // Children come from the current categoryId and the tapped id. For example, tapping item X
        // at the root and getting 3 results pushes X onto idStack and the 3-item list onto
        // navStack, leaving both at size 2.
        items = fragment.loader.queryResources(fragment.categoryId, item.getResourceId());
        if (items.size() > 0) {
            if(fragment.inSlideMenu)
            {
                fragment.backImage.setVisibility(View.GONE);
                fragment.arrowBackImage.setVisibility(View.VISIBLE);
            }
            fragment.categoryId = item.getResourceId();
            fragment.idStack.add(fragment.categoryId);
            fragment.adapter = new MultiItemAdapter(
                            fragment.getActivity(), items);
            fragment.listView.setAdapter(fragment.adapter);
            fragment.navStack.add(items);
        } else {
            // An empty result marks a leaf, which is sent with the same "from" and
            // "classifyEntity" extras that ClassifyLevelFragment uses.
            Intent intent = new Intent(fragment.getActivity(),
                    WrapFragmentActivity.class);
            intent.putExtra("from", "classify");
            intent.putExtra("classifyEntity", item);
            fragment.startActivity(intent);
        }
    }
}
