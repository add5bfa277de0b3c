/*
 * Feeds a contact list view in which rows are grouped under letter headers, and keeps a side
 * letter bar in step with it. The constructor and refreshAlphaIndex both build a map from each
 * initial to the position of the first item carrying it, where the initial comes from
 * PinyinUtils.getFirstLetter on the name. Each then hands that map to the bar. getView shows a
 * row's header only when its initial differs from the row before, so headers and bar targets agree
 * only while the items are grouped by initial.
 */
package com.eldero.android.product.components.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.CircleImageView;
import com.eldero.android.product.CommonAdapter;
import com.eldero.android.product.components.contacts.model.ContactSingle;
import com.eldero.android.product.components.contacts.pinyin.PinyinUtils;
import com.eldero.android.product.components.independent.numList.view.QuickAlphabeticBar;

import java.util.HashMap;
import java.util.List;

public class AlphabetIndexAdapter extends CommonAdapter<ContactSingle> {
    /**
     * Filled by first occurrence: for initials A, A, B at positions 0, 1, 2 it holds A to 0 and B
     * to 2, because the containsKey check skips later repeats of a letter.
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<>();
    private QuickAlphabeticBar alphaIndexBar;

    public AlphabetIndexAdapter(Context context, List<ContactSingle> list, int layoutId, QuickAlphabeticBar alpha) {
        super(context, list, layoutId);
        this.alphaIndexBar = alpha;
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getClassName();
            String currentStr = PinyinUtils.getFirstLetter(name);
            if (!this.alphaIndexer.containsKey(currentStr)) {
                this.alphaIndexer.put(currentStr, i);
            }
        }

        // This map instance goes to the bar; refreshAlphaIndex clears and refills the same
        // instance before passing it again.
        alpha.setAlphaIndexer(this.alphaIndexer);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bindData fills the name, number and icon first; the header view is set afterwards from
        // the current and previous items.
        ViewHolder holder = createHolder(position, convertView, parent);
        bindData(holder, getItem(position));
        String currentStr = PinyinUtils.getFirstLetter(getItem(position).getClassName());
        // A letter header is shown only on the first item of each initial
        String previewStr = position - 1 >= 0 ? PinyinUtils.getFirstLetter(this.items.get(position - 1).getClassName()) : " ";
        if (previewStr.equals(currentStr)) {
            holder.getView(R.id.alpha).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.alpha).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.alpha)).setText(currentStr);
        }

        return holder.getConvertView();
    }

    /**
     * Call after the adapter's items change. It rebuilds the initial-to-position map from the
     * current items, passes it to the bar, then redraws the list so the headers follow the new
     * order.
     */
    public void refreshAlphaIndex() {
        this.alphaIndexer.clear();
        for (int i = 0; i < this.items.size(); i++) {
            String name = this.items.get(i).getClassName();
            String currentStr = PinyinUtils.getFirstLetter(name);
            if (!this.alphaIndexer.containsKey(currentStr)) {
                this.alphaIndexer.put(currentStr, i);
            }
        }

        this.alphaIndexBar.setAlphaIndexer(this.alphaIndexer);
        notifyDataSetChanged();
    }

    @Override
    public void bindData(ViewHolder holder, ContactSingle objEntity) {
        CircleImageView img_circleContactIcon = (CircleImageView) holder.getView(R.id.circleimg_icon);
        TextView tv_contactItemName = (TextView) holder.getView(R.id.tv_name);
        TextView tv_contactItemNumber = (TextView) holder.getView(R.id.tv_number);
        TextView tv_alpha = (TextView) holder.getView(R.id.alpha);
        // Each field view is set visible or gone on both branches, so a recycled row never keeps
        // the visibility of the contact it showed before; a null or empty value hides the view.
        if (!TextUtils.isEmpty(objEntity.getClassPic())) {
            ImageLoader.loadCircleImage(objEntity.getClassPic(), img_circleContactIcon, new CircleIconCallback(this, img_circleContactIcon));
            img_circleContactIcon.setVisibility(View.VISIBLE);
        } else {
            img_circleContactIcon.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(objEntity.getClassName())) {
            tv_contactItemName.setVisibility(View.GONE);
        } else {
            tv_contactItemName.setText(objEntity.getClassName());
            tv_contactItemName.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(objEntity.getFixedPhone())) {
            tv_contactItemNumber.setVisibility(View.GONE);
        } else {
            tv_contactItemNumber.setText(objEntity.getFixedPhone());
            tv_contactItemNumber.setVisibility(View.VISIBLE);
        }

    }
}
