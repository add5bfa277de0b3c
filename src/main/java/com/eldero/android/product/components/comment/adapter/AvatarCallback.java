/*
 * Shows a downloaded avatar drawable on a given ImageView as a bitmap, and falls back to the
 * product_right_user_avatar resource when the load fails or yields a null drawable; cancellation
 * and completion do nothing.
 */
package com.eldero.android.product.components.comment.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.jsrs.jmportal.activity.R;

import org.xutils.common.Callback;

class AvatarCallback implements Callback.CommonCallback<Drawable> {
    final CommentAdapter adapter;
    final ImageView avatar;

    AvatarCallback(CommentAdapter adapter, ImageView avatar) {
        this.adapter = adapter;
        this.avatar = avatar;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        if (drawable != null) {
            // The drawable is converted with ImageLoader.drawableToBitmap before it is set, so the
            // view ends up holding a bitmap rather than the drawable itself.
            avatar.setImageBitmap(ImageLoader.drawableToBitmap(drawable));
        } else {
            avatar.setImageResource(R.drawable.product_right_user_avatar);
        }
    }
    @Override
    public void onCancelled(CancelledException e) {
    }
    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        avatar.setImageResource(R.drawable.product_right_user_avatar);
    }
    @Override
    public void onFinished() {
    }
}
