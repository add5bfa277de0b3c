/*
 * Click handler that passes its stored picture string to the adapter's openImages, which splits it
 * on semicolons and opens the picture viewer.
 */
package com.eldero.android.product.components.microblog.adapter;

import android.view.View;

class RepostImageClickListener implements View.OnClickListener {
    final WeiboAdapter adapter;
    final String blogUrl;

    RepostImageClickListener(WeiboAdapter weiboAdapter, String s) {
        adapter = weiboAdapter;
        blogUrl = s;
    }

    @Override
    public void onClick(View v) {
        adapter.openImages(blogUrl);
    }
}
