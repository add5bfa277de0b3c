/*
 * Opens the classification screen for the service item with a fixed name, searching the owning
 * adapter's serviceItems list at click time.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.channel.resource.ResourceEntity;

class HotReadClickListener implements View.OnClickListener {
    final InfoListAdapter owner;

    HotReadClickListener(InfoListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // The loop does not stop on a match. Each item whose name matches starts its own activity,
        // and if nothing matches, the click opens nothing.
        for (ResourceEntity item2 : owner.serviceItems) {
            if ("热点解读".equals(item2.getResourceName())) {
                Intent itemIntent3 = new Intent(owner.activity, WrapFragmentActivity.class);
                itemIntent3.putExtra("from", "classify");
                // The whole ResourceEntity is passed as an extra, so it must stay Serializable or
                // Parcelable for putExtra to accept it.
                itemIntent3.putExtra("classifyEntity", item2);
                owner.activity.startActivity(itemIntent3);
            }
        }
    }
}
