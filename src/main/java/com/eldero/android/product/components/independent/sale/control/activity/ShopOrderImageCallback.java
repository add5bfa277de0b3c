/*
 * Shows the result of an xUtils drawable load in one ImageView of ShopOrderContent, converting the
 * drawable to a Bitmap through ImageLoader. Cancellation, errors and completion do nothing, so
 * after a failed load the view keeps its previous image.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;

import com.eldero.android.common.util.ImageLoader;

class ShopOrderImageCallback implements Callback.CommonCallback<Drawable> {
   final ShopOrderContent activity;
   final ImageView imageView;

   ShopOrderImageCallback(ShopOrderContent activity, ImageView imageView) {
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
