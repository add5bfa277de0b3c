/*
 * Binds ContactsGridEntity items to grid cells. Each cell shows the entity name and, when a
 * picture URL is present, a small icon fetched through XImageUtil; the URL test uses
 * TextUtils.isEmpty, so a null URL and an empty one both hide the icon.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

public class ContactsGridAdapter extends BaseCommonAdapter<ContactsGridEntity> {

    public ContactsGridAdapter(Context context, List<ContactsGridEntity> mDatas,
                               int itemLayoutId) {
        super(context, mDatas, itemLayoutId);

    }

    @Override
    public void matchLayout() {

    }

    @Override
    public void convert(ViewHolder helper, ContactsGridEntity item) {

        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        // The name is set with no emptiness check, so an empty name leaves a blank label rather
        // than hiding it.
        tv_name.setText(item.getClassname());

        final ImageView img_icon = (ImageView) helper.getView(R.id.img_icon);
        // The icon is made visible as soon as loading starts, and a cell with no URL has it set to
        // GONE below, which hides any icon a recycled cell may still show.
        if (!TextUtils.isEmpty(item.getClasspic())) {
            XImageUtil.loadNetImage_little(item.getClasspic(), img_icon,
                    new Callback.CommonCallback<Drawable>() {

                        public void onCancelled(CancelledException e) {

                        }

                        public void onError(Throwable throwable, boolean isOnCallback) {

                        }

                        public void onFinished() {

                        }

                        // Only a successful load changes the view, turning the drawable into a
                        // bitmap on the captured final img_icon; cancel, error and finish do
                        // nothing.
                        public void onSuccess(Drawable drawable) {
                            img_icon.setImageBitmap(XImageUtil.drawableToBitmap(drawable));
                        }

                    });
            img_icon.setVisibility(View.VISIBLE);
        } else {
            img_icon.setVisibility(View.GONE);
        }
    }

}
