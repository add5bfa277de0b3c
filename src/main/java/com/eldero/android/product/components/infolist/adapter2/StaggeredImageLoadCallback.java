/*
 * xUtils progress callback that sizes a waterfall cell's image once the drawable arrives. Only
 * onSuccess does any work. It uses the adapter's activity to measure the screen.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.android.common.util.DensityUtil2;
import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class StaggeredImageLoadCallback implements Callback.ProgressCallback<Drawable> {
    final StaggeredAdapter adapter;
    final ImageView imageView;

    StaggeredImageLoadCallback(StaggeredAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Drawable result) {

        // Column width is half of the screen width minus 30 dp, and the height keeps the image's
        // aspect ratio. For example, a 1080 px screen where 30 dp is 90 px gives width 495. An
        // 800×600 image then gets height 600*495/800 = 371 by integer division.
        int width = (DensityUtil2.getScreenWidth(adapter.activity) - DensityUtil2.dip2px(adapter.activity, 30.0f)) / 2;
        int height = ImageLoader.drawableToBitmap(result).getHeight() * width / ImageLoader.drawableToBitmap(result).getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        imageView.setLayoutParams(params);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }


    @Override
    public void onStarted() {

    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }
}
