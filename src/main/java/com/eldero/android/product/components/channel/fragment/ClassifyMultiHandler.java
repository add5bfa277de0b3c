/*
 * Receives ResourceManager results for ClassifyMultiFragment on the main thread and ends the
 * loading state whichever code arrives.
 */
package com.eldero.android.product.components.channel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.channel.resource.ResourceManager;

class ClassifyMultiHandler extends Handler {
    final ClassifyMultiFragment fragment;

    ClassifyMultiHandler(ClassifyMultiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // On the success code the fragment re-queries and rebuilds its list. Any other code keeps
        // the current items and shows the no-data view only when they are empty.
        if (msg.what == ResourceManager.resultCode) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.onDataLoaded();
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.items.size() > 0)
                fragment.noDataLayout.setVisibility(View.GONE);
            else
                fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
