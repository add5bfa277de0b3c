/*
 * Feeds a ViewPager one full-size image page per string in the array given at construction.
 * instantiateItem inflates a page, loads that position's string into its image view, adds the page
 * to the container and returns the page itself as its key, so isViewFromObject compares by
 * identity and destroyItem removes it directly.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.R;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HelpGuidAdapter extends PagerAdapter {
	private Context mContext;
	private String[] imgList;
	public HelpGuidAdapter(Context mContext,String[] imgList) {
		this.mContext = mContext;
		this.imgList = imgList;
	}
	@Override
	public int getCount() {
		// An empty array yields no pages.
		return imgList.length;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
    public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.product_guid_item, null);
		ImageView imgview = (ImageView) view.findViewById(R.id.guid1_img);
		// Asks for a 640 by 1136 dip target with square corners and centre cropping, falling back
		// to the default background drawable on failure; RGB_565 stores two bytes per pixel
		// instead of four and drops alpha.
		ImageOptions opts=new ImageOptions.Builder().setSize(DensityUtil.dip2px(640),
				DensityUtil.dip2px(1136)).setRadius(DensityUtil.dip2px(0))
				.setFailureDrawableId(R.drawable.general_default_imagebg).setCrop(true)
				// 是否忽略gif图
				.setIgnoreGif(false)
				// 图片缩放模式
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				// 下载的图片格式
				.setConfig(Bitmap.Config.RGB_565)
				.build();
		x.image().bind(imgview,imgList[position], opts);
		container.addView(view);
		return view;
	}
}
