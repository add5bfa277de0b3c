/*
 * Opens the classification screen for the service item carrying the fixed interview name, taken
 * from the owning adapter's serviceItems.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.channel.resource.ResourceEntity;

class OnlineInterviewClickListener implements View.OnClickListener {
    final InfoListAdapter owner;

    OnlineInterviewClickListener(InfoListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // The list is scanned in full on each click. Every matching item starts an activity, and
        // when no item matches, nothing opens.
        for (ResourceEntity item2 : owner.serviceItems) {
            if ("在线访谈".equals(item2.getResourceName())) {
                Intent itemIntent3 = new Intent(owner.activity, WrapFragmentActivity.class);
                itemIntent3.putExtra("from", "classify");
                // The extra holds the whole ResourceEntity, so that type must stay Serializable or
                // Parcelable for putExtra to accept it.
                itemIntent3.putExtra("classifyEntity", item2);
                owner.activity.startActivity(itemIntent3);
            }
        }
    }
}
