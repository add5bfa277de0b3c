/*
 * Click handler for one subscription row. It hides the toggle button, shows a progress bar and
 * asks the adapter's SubscribeRepository to subscribe or unsubscribe. Action code 1 is sent when
 * the item is unchecked and 2 when it is checked; these match the arg1 values that
 * SubscribeStateHandler turns into checked and unchecked.
 */
package com.eldero.android.product.components.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eldero.android.product.components.subscribe.data.SubscribeInfo;

/**
 * 自定义点击事件监听类
 * 
 * 
 */
class SubscribeClickListener implements View.OnClickListener {

    final SubscribeInfoAdapter adapter;
    final ImageView imageView;
    final ProgressBar progressBar;
    final SubscribeInfo entity;
    /**
     * Captured at bind time and passed on, so the result can update the item at this index.
     */
    final int position;

    SubscribeClickListener(SubscribeInfoAdapter adapter, ImageView imageView, ProgressBar progressBar, SubscribeInfo entity, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both views are passed to toggleSubscribe; nothing here switches them back.
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (entity.isChecked()) {
            adapter.manager.toggleSubscribe(entity.getResourceId(), adapter.category, 2, position, imageView, progressBar);
        } else {
            adapter.manager.toggleSubscribe(entity.getResourceId(), adapter.category, 1, position, imageView, progressBar);
        }
    }

}
