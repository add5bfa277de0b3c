/*
 * Binds ContactsSingleEntity rows to a list with alphabetic section headers and keeps a
 * QuickAlphabeticBar in step with them. Each row's section key comes from ToPinYin.getAlpha
 * applied to its name. alphaIndexer maps every key to the position of the first row carrying it
 * and is handed to the bar, while getView shows the header text only on the first row of each run
 * of equal keys. Both only group rows correctly when mDatas is already ordered by that key, and
 * after the list changes notifyAlphaIndexerChanged must run so the index and the rows are
 * refreshed together.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.CircleImageView;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.BaseCommonAdapter;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;
import com.eldero.android.product.components.independent.numList.util.ToPinYin;
import com.eldero.android.product.components.independent.numList.view.QuickAlphabeticBar;

import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

public class ContactsCollectionAdapter extends BaseCommonAdapter<ContactsSingleEntity> {

    /**
     * Bar that receives the key-to-position index; it is given once at construction and never
     * replaced.
     */
    private QuickAlphabeticBar mQuickAlphabeticBar;
    /**
     * Key-to-first-position map: keys A, A, B, C at positions 0 to 3 give {A=0, B=2, C=3}, because
     * the containsKey check keeps the earliest position for a repeated key.
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();

    public ContactsCollectionAdapter(Context context,
                                     List<ContactsSingleEntity> mDatas,
                                     int itemLayoutId,
                                     QuickAlphabeticBar mQuickAlphabeticBar) {
        super(context, mDatas, itemLayoutId);
        this.mQuickAlphabeticBar = mQuickAlphabeticBar;
        for (int i = 0; i < mDatas.size(); i++) {
            String name = ToPinYin.getAlpha(mDatas.get(i).getClassname());
            if (!alphaIndexer.containsKey(name)) {
                alphaIndexer.put(name, i);
            }
        }
        mQuickAlphabeticBar.setAlphaIndexer(alphaIndexer);
    }

    /**
     * Rebuilds the index from the current mDatas with the same first-occurrence rule as the
     * constructor, passes it to the bar again and then refreshes the rows, so the headers and the
     * bar's jumps describe the same data.
     */
    public void notifyAlphaIndexerChanged() {
        // Clearing first drops keys whose rows were removed; without it, stale keys and positions
        // would remain in the map.
        alphaIndexer.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            String name = ToPinYin.getAlpha(mDatas.get(i).getClassname());
            if (!alphaIndexer.containsKey(name)) {
                alphaIndexer.put(name, i);
            }
        }
        mQuickAlphabeticBar.setAlphaIndexer(alphaIndexer);
        notifyDataSetChanged();
    }

    @Override
    public void matchLayout() {

    }

    /**
     * Replaces the base row drawing so the header can be set after convert: the holder is obtained
     * for this position, the row's fields are filled, and then the alpha view is shown or hidden.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position));
        String currentStr = ToPinYin.getAlpha(getItem(position).getClassname());
        // Row 0 has no previous row, so it is compared against a single space, and the first row
        // shows a header unless its own key is a space.
        String previewStr = " ";
        if (position - 1 >= 0) {
            previewStr = ToPinYin.getAlpha(mDatas.get(position - 1).getClassname());
        }
        // A header appears wherever the key changes. With keys A, A, B it shows at rows 0 and 2
        // and is hidden at row 1, and it is hidden explicitly because a recycled convertView may
        // still have it visible.
        if (!previewStr.equals(currentStr)) {
            viewHolder.getView(R.id.alpha).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.getView(R.id.alpha)).setText(currentStr);
        } else {
            viewHolder.getView(R.id.alpha).setVisibility(View.GONE);
        }
        return viewHolder.getConvertView();
    }

    @Override
    public void convert(ViewHolder helper, ContactsSingleEntity item) {
        final CircleImageView circleimg_icon = (CircleImageView) helper.getView(R.id.circleimg_icon);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        TextView tv_number = (TextView) helper.getView(R.id.tv_number);
        TextView view = (TextView) helper.getView(R.id.alpha);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the circular icon.
        if (!TextUtils.isEmpty(item.getClasspic())) {
            XImageUtil.loadNetImage(item.getClasspic(), circleimg_icon,
                    new Callback.CommonCallback<Drawable>() {

                        public void onCancelled(CancelledException e) {

                        }

                        public void onError(Throwable throwable, boolean isOnCallback) {

                        }

                        public void onFinished() {
                        }

                        // Only success touches the view, setting the loaded drawable as a bitmap
                        // on the captured icon; the other callbacks are empty.
                        public void onSuccess(Drawable drawable) {
                            circleimg_icon.setImageBitmap(XImageUtil.drawableToBitmap(drawable));
                        }

                    });
            circleimg_icon.setVisibility(View.VISIBLE);
        } else {
            circleimg_icon.setVisibility(View.GONE);
        }
        // Name and fixed phone each hide their TextView when empty, and otherwise set the text and
        // make it visible again, which matters when a recycled row had hidden it.
        if (TextUtils.isEmpty(item.getClassname())) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setText(item.getClassname());
            tv_name.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getFixedphone())) {
            tv_number.setVisibility(View.GONE);
        } else {
            tv_number.setText(item.getFixedphone());
            tv_number.setVisibility(View.VISIBLE);
        }
    }


}
