/*
 * Click handler that passes its stored picture string, possibly several addresses joined by
 * semicolons, to the adapter's openImages, which launches the picture viewer.
 */
package com.eldero.android.product.components.microblog.adapter;

import android.view.View;

class ImagePreviewClickListener implements View.OnClickListener {
    final WeiboAdapter adapter;
    final String blogUrl;

    ImagePreviewClickListener(WeiboAdapter weiboAdapter, String s) {
        adapter = weiboAdapter;
        blogUrl = s;
    }

    @Override
    public void onClick(View v) {
        adapter.openImages(blogUrl);
    }
}
