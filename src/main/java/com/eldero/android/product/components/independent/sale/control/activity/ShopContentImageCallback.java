/*
 * Callback for an xUtils drawable load that shows the image in one ImageView of ShopContent.
 * Cancellation, errors and completion do nothing, so on failure the view keeps whatever it already
 * showed.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;

import com.eldero.android.common.util.ImageLoader;

class ShopContentImageCallback implements Callback.CommonCallback<Drawable> {
   final ShopContent activity;
   final ImageView imageView;

   ShopContentImageCallback(ShopContent activity, ImageView imageView) {
      this.activity = activity;
      this.imageView = imageView;
   }

   public void onCancelled(Callback.CancelledException exception) {
   }

   public void onError(Throwable error, boolean isOnCallback) {
   }

   public void onFinished() {
   }

   public void onSuccess(Drawable drawable) {
      this.imageView.setImageBitmap(ImageLoader.drawableToBitmap(drawable));
   }
}
