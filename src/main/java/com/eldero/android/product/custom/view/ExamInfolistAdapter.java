/*
 * Shows one ProfessionalPersonEntity1 per row, putting its ks_name in the title view. It reads the
 * caller's list directly, so count and items follow that list.
 */
package com.eldero.android.product.custom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.custom.model.bean.ProfessionalPersonEntity1;

import java.util.ArrayList;

public class ExamInfolistAdapter extends BaseAdapter {
    private ArrayList<ProfessionalPersonEntity1> examlist;
    private Context context;

    public ExamInfolistAdapter(Context context, ArrayList<ProfessionalPersonEntity1> examlist) {
        this.examlist = examlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return examlist.size();
    }

    @Override
    public Object getItem(int position) {
        return examlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row index, so ids shift when the list is reordered or changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are reused: a new row is inflated and tagged only when convertView is null;
        // otherwise the ViewHolder is read from the tag, so recycled rows must come from this
        // adapter.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exam_infolist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.infolist_item_title);
            viewHolder.pubtimeTv = (TextView) convertView.findViewById(R.id.infolist_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the title is written each time, so a reused row's title always reflects the current
        // position.
        String title = examlist.get(position).getKs_name();
        viewHolder.titleTv.setText(title);
        return convertView;
    }

    private class ViewHolder {
        private TextView titleTv;
        private TextView pubtimeTv;
    }
}
