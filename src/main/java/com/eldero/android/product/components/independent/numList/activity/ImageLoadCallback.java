/*
 * Puts a downloaded image into the detail screen's icon view, converting the drawable to a bitmap
 * first.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.graphics.drawable.Drawable;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class ImageLoadCallback implements Callback.CommonCallback<Drawable>
{

	final ContactsDetailActivity activity;

	ImageLoadCallback(ContactsDetailActivity activity2)
	{
		super();
		activity = activity2;
	}

	/**
	 * Cancel, error and finish are ignored, so a failed download leaves the icon as it was.
	 */
	@Override
	public void onCancelled(Callback.CancelledException arg0)
	{

	}

	@Override
	public void onError(Throwable arg0, boolean arg1)
	{

	}

	@Override
	public void onFinished()
	{

	}

	@Override
	public void onSuccess(Drawable arg0)
	{
		activity.iconView.setImageBitmap(ImageLoader.drawableToBitmap(arg0));
	}

}
