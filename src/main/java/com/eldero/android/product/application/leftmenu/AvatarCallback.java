/*
 * Shows an image loaded through an xUtils callback as a bitmap in the owning HomeRightFragment's
 * avatarView; errors, cancellation and completion are all ignored.
 */
package com.eldero.android.product.application.leftmenu;

import android.graphics.drawable.Drawable;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class AvatarCallback implements Callback.CommonCallback<Drawable> {
    final HomeRightFragment owner;
     AvatarCallback(HomeRightFragment owner){
        this.owner=owner;
    }

    @Override
    public void onSuccess(Drawable result) {
        // A null result leaves the current avatar unchanged.
        if (result != null) {
            owner.avatarView.setImageBitmap(ImageLoader.drawableToBitmap(result));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {}

    @Override
    public void onCancelled(Callback.CancelledException cex) {}

    @Override
    public void onFinished() {}
}
