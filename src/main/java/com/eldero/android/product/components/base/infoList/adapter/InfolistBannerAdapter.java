/*
 * Pages banner images for a pager, one page per entry. With more than one entry getCount reports
 * Integer.MAX_VALUE and instantiateItem wraps the position by modulo, so paging can go on over the
 * same entries; with one or zero entries the count is the real size. Each page is a newly inflated
 * ImageView added to the container, destroyItem removes it, and isViewFromObject matches a page by
 * identity with that view. A tap that is not a fast double click opens the Intent that
 * ListIntentMethod builds.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.R;
import com.eldero.android.common.util.ImageLoadUtil;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.product.components.ListIntentMethod;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class InfolistBannerAdapter extends PagerAdapter {
    private Activity activity;
    private List<InfoListEntity> list = new ArrayList<>();


    public InfolistBannerAdapter(Activity activity, List<InfoListEntity> list) {
        this.activity = activity;
        this.list = list;
    }

    public void notifyChanged(ArrayList<InfoListEntity> changelist) {
        // Only the reference is replaced, so the count follows the new list's size after the
        // refresh.
        list = changelist;
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // With 3 entries the pager sees MAX_VALUE pages; with 0 it sees none, so instantiateItem
        // is never asked for a page.
        return list.size() > 1 ? Integer.MAX_VALUE : list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the page index onto the entries: with 3 entries, position 7 shows entry 7 % 3 = 1.
        final InfoListEntity cardInfoEntity = list.get(position % list.size());
        ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.infolist_item_imageview, null);
        String imageUrl = cardInfoEntity.getImageurl();
        String oneImageurl = "";
        // Only the first URL of a comma-separated list is used, and the "_middle" part becomes
        // "_big" to request the larger image. A null image URL leaves the URL empty.
        if (imageUrl == null) {
            oneImageurl = "";
        } else if (imageUrl.contains(",")) {
            oneImageurl = imageUrl.split(",")[0].replaceAll("_middle", "_big");
        } else {
            oneImageurl = imageUrl.replaceAll("_middle","_big");
        }
        ImageLoadUtil.loadNetImage(oneImageurl, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // The bitmap is set only when one was actually loaded, so a failed load leaves the
                // view as it is.
                if (loadedImage != null) {
                    ((ImageView) view).setImageBitmap(loadedImage);
                }
            }
        });
        Log.i("FLJ","banner url->"+oneImageurl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Repeated taps in quick succession open nothing more.
                if (!ScreenOperationUtil.isFastDoubleClick()) {
                    Intent intent = ListIntentMethod.intentActivity(activity, cardInfoEntity, "", "");
                    // No activity is started when no Intent is built for the entry.
                    if (null != intent) {
                        activity.startActivity(intent);
                    }
                }
            }
        });
        // The page must be in the container before it is returned, because destroyItem later
        // removes this same view.
        container.addView(imageView);
        return imageView;
    }

}
