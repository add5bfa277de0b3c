/*
 * Callback passed to ImageLoader.load. On success it converts the drawable to a bitmap and sets it
 * on the ImageView given at construction. Cancel, error and finish do nothing, so a failed load
 * leaves the view as it was.
 */
package com.eldero.android.product.components.independent.reader.control.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class ImageLoadCallback
  implements Callback.CommonCallback<Drawable>
{
  final ReaderDetailActivity activity;
  final ImageView imageView;

  ImageLoadCallback(ReaderDetailActivity activity, ImageView imageView)
  {
    this.activity = activity;
    this.imageView = imageView;
  }

  @Override
  public void onCancelled(Callback.CancelledException e) {}

  @Override
  public void onError(Throwable e, boolean isOnCallback) {}

  @Override
  public void onFinished() {}

  @Override
  public void onSuccess(Drawable drawable)
  {
    imageView.setImageBitmap(ImageLoader.toBitmap(drawable));
  }
}
