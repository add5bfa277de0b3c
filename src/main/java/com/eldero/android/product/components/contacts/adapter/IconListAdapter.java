/*
 * Binds a category item to a list row with its name and an icon loaded asynchronously;
 * ImageCallback sets the loaded image on the row's view once the load succeeds.
 */
package com.eldero.android.product.components.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.CommonAdapter;
import com.eldero.android.product.components.contacts.model.ContactClassItem;

import java.util.List;

public class IconListAdapter extends CommonAdapter<ContactClassItem> {
    public IconListAdapter(Context context, List<ContactClassItem> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, ContactClassItem item) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getClassName());
        ImageView img_accItemIcon = (ImageView) holder.getView(R.id.img_icon);
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the icon.
        // The visibility is set on both branches, so a recycled row does not keep the previous
        // item's visibility.
        if (!TextUtils.isEmpty(item.getClassPic())) {
            ImageLoader.loadImage(item.getClassPic(), img_accItemIcon, new ImageCallback(this, img_accItemIcon));
            img_accItemIcon.setVisibility(View.VISIBLE);
        } else {
            img_accItemIcon.setVisibility(View.GONE);
        }
    }
}
