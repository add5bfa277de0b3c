/*
 * Binds a category item to a list row, setting the name text and loading its icon through
 * ImageLoader; ListIconCallback then puts the loaded image into the row's view.
 */
package com.eldero.android.product.components.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.CommonAdapter;
import com.eldero.android.product.components.contacts.model.ContactClassItem;

import java.util.List;

public class ContactAdapter extends CommonAdapter<ContactClassItem> {
    public ContactAdapter(Context context, List<ContactClassItem> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, ContactClassItem item) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getClassName());
        ImageView iconView = (ImageView) holder.getView(R.id.img_icon);
        // Only an exactly empty picture string hides the icon. Any other value, null included,
        // starts a load and shows the view, and the visibility is set on both branches so recycled
        // rows stay consistent.
        if (!"".equals(item.getClassPic())) {
            ImageLoader.loadImage(item.getClassPic(), iconView, new ListIconCallback(this, iconView));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }
}
