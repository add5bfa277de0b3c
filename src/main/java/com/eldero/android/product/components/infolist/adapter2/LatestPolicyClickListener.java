/*
 * Opens the classification screen for the service item carrying the fixed policy name, found in
 * the owning adapter's serviceItems list.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.channel.resource.ResourceEntity;

class LatestPolicyClickListener implements View.OnClickListener {
    final InfoListAdapter owner;

    LatestPolicyClickListener(InfoListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // The loop has no break, so every item whose name matches launches a screen. An empty
        // list, or no match, leaves the click without effect.
        for (ResourceEntity item2 : owner.serviceItems) {
            if ("最新政策".equals(item2.getResourceName())) {
                Intent itemIntent3 = new Intent(owner.activity, WrapFragmentActivity.class);
                itemIntent3.putExtra("from", "classify");
                // The ResourceEntity itself travels as the extra, so the target screen receives
                // the full item rather than just an id.
                itemIntent3.putExtra("classifyEntity", item2);
                owner.activity.startActivity(itemIntent3);
            }
        }
    }
}
