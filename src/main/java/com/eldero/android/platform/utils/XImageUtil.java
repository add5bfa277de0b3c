/*
 * Loads network images into ImageViews through xUtils' x.image(), choosing one of three fixed
 * ImageOptions presets built once at class load. The overloads differ only in which preset they
 * use and in whether a completion or progress callback is passed. It also unwraps a Drawable to
 * its Bitmap and removes a URI from the disk cache held by Universal Image Loader's ImageLoader
 * singleton.
 */
package com.eldero.android.platform.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.platform.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class  XImageUtil {

	/**
	 * Default preset: no corner radius, a failure placeholder, GIFs kept, center-cropped, and
	 * decoded as RGB_565, which uses two bytes per pixel and drops alpha.
	 */
	private static ImageOptions imageOptions = new ImageOptions.Builder()
			// 不要圆角效果
			.setRadius(DensityUtil.dip2px(0))
			// 设置加载失败后的图片
			.setFailureDrawableId(R.drawable.general_default_imagebg)
			// 不忽略GIF格式的图片
			.setIgnoreGif(false)
			  .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
			.setConfig(Bitmap.Config.RGB_565)
			.build();


	/**
	 * Same as the default preset plus setCrop(true).
	 */
	private static ImageOptions imageOptions_little = new ImageOptions.Builder()
			// 不要圆角效果
			.setRadius(DensityUtil.dip2px(0))
			// 设置加载失败后的图片
			.setFailureDrawableId(R.drawable.general_default_imagebg).setCrop(true)
			// 不忽略GIF格式的图片
			.setIgnoreGif(false)
				  .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
			.setConfig(Bitmap.Config.RGB_565)
			.build();


	/**
	 * Leaves radius, scale type and bitmap config at xUtils defaults; only the failure placeholder
	 * and GIF handling are set.
	 */
	private static ImageOptions imageOptions_Progress = new ImageOptions.Builder()
			// 设置加载失败后的图片
			.setFailureDrawableId(R.drawable.general_default_imagebg).setCrop(true)
			// 不忽略GIF格式的图片
			.setIgnoreGif(false)
			.build();

	/**
	 *
	 * @param imageUrl
	 *            传递进来的图片的url
	 * @param imageView
	 *            要进行操作的imageview
	 */
	public static void loadNetImage(String imageUrl, ImageView imageView) {
		x.image().bind(imageView, imageUrl, imageOptions);
	}

	public static void loadNetImage_little(String imageUrl, ImageView imageView) {
		x.image().bind(imageView, imageUrl, imageOptions_little);
	}




	public static void loadNetImage(String imageUrl, ImageView imageView,
			Callback.CommonCallback<Drawable> commonCallback) {
		x.image().bind(imageView, imageUrl, imageOptions,commonCallback);
	}

	public static void loadNetImage_little(String imageUrl, ImageView imageView,
										   Callback.CommonCallback<Drawable> commonCallback) {
		x.image().bind(imageView, imageUrl, imageOptions_little,commonCallback);
	}
	public static void loadNetImage_Progress(String imageUrl, ImageView imageView,
			Callback.ProgressCallback<Drawable> progressCallback) {
		x.image().bind(imageView, imageUrl, imageOptions_Progress, progressCallback);
	}

	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		Bitmap bitmap = null;
		if (drawable != null)
		{
			// Only a BitmapDrawable is accepted; any other Drawable type throws ClassCastException
			// here, while null yields null.
			BitmapDrawable bd = (BitmapDrawable) drawable;
			bitmap = bd.getBitmap();
		}
		return bitmap;
	}

	public static void deleteCache(String imageUri){

		DiskCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getDiscCache());
	}

}
