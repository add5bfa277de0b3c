/*
 * ViewPager adapter with one page per image URL, so the page count equals the array length.
 * instantiateItem inflates a page, binds its URL into the page ImageView through xUtils, adds the
 * page to the container and returns the page view itself as the key object. isViewFromObject
 * matches on that identity, and destroyItem removes the same view.
 */
package com.eldero.android.product.application.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.jsrs.jmportal.activity.R;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 新版本引导页Adapter
 *
 */
public class GuidePagerAdapter extends PagerAdapter {
	
	private Context context;
	private String[] imageUrls;
	public GuidePagerAdapter(Context context, String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}
	

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View mView = LayoutInflater.from(context).inflate(R.layout.product_guid_item, null);
		ImageView guid_img = (ImageView)mView.findViewById(R.id.guid1_img);
		// Decodes to dip2px(640) by dip2px(1136) with centre crop. RGB_565 uses 2 bytes per pixel
		// and no alpha, half of ARGB_8888.
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setSize(DensityUtil.dip2px(640), DensityUtil.dip2px(1136))
				.setRadius(DensityUtil.dip2px(0)).setFailureDrawableId(com.baidu.navisdk.R.string.nsdk_string_dl_state_paused)
				.setCrop(true).setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				.setConfig(Bitmap.Config.RGB_565).build();
		x.image().bind(guid_img, imageUrls[position], imageOptions);
		// The page must be added to the container here, because the pager only tracks the returned
		// object and never adds the view itself.
		container.addView(mView);
		return mView;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
