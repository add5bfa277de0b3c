/*
 * Binds each ContactsGridEntity in the child list to one item view. The name text is set from
 * getClassname, and the icon is filled from the picture URL through the small-image loader of
 * XImageUtil, or hidden when there is no URL; convert fills one row's views from the holder given
 * for that row.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.BaseCommonAdapter;
import com.eldero.android.product.components.independent.numList.model.ContactsGridEntity;

import java.util.List;

import org.xutils.common.Callback;

public class ContactsChildAdapter extends BaseCommonAdapter<ContactsGridEntity> {

    public ContactsChildAdapter(Context context, List<ContactsGridEntity> mDatas,
                                int itemLayoutId) {
        super(context, mDatas, itemLayoutId);

    }

    @Override
    public void matchLayout() {

    }

    @Override
    public void convert(ViewHolder helper, ContactsGridEntity item) {

        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        tv_name.setText(item.getClassname());

        final ImageView img_icon = (ImageView) helper.getView(R.id.img_icon);
        // The icon is loaded only when the picture URL is not exactly the empty string, and in
        // that case the view is shown right away, before the image has arrived.
        if (!"".equals(item.getClasspic())) {
            XImageUtil.loadNetImage_little(item.getClasspic(), img_icon, new Callback.CommonCallback<Drawable>() {

                public void onCancelled(CancelledException e) {

                }

                public void onError(Throwable throwable, boolean isOnCallback) {

                }

                public void onFinished() {

                }

                // Only success changes the view: the drawable is turned into a bitmap and set on
                // the captured img_icon, which is why that local is final; cancel, error and
                // finish do nothing.
                public void onSuccess(Drawable drawable) {
                    img_icon.setImageBitmap(XImageUtil.drawableToBitmap(drawable));
                }

            });
            img_icon.setVisibility(View.VISIBLE);
        } else {
            // With no URL the icon is set to GONE, so it takes no space in the item layout.
            img_icon.setVisibility(View.GONE);
        }
    }

}
