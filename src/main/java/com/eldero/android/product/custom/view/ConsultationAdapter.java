/*
 * Adapter that turns a list of DictItem into rows of four text fields. It reuses recycled row
 * views through a holder stored in each view's tag, and getView inflates a row and caches its
 * fields only when no recycled view is passed in.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.module.user.model.DictItem;

import java.util.ArrayList;

public class ConsultationAdapter extends BaseAdapter {
	
	private ArrayList<DictItem> items;
	private Activity activity;

	public ConsultationAdapter(ArrayList<DictItem> items,Activity act) {
		super();
		this.items = items;
		this.activity = act;
	}

	@Override
	public int getCount() {
		return items.size();	
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the id, so ids do not stay stable when the list changes.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup p) {
		ViewHolder holder;
		if (arg1 == null) {
			// Inflated without a parent, so the row root's own layout params are not applied.
			arg1 = LayoutInflater.from(this.activity).inflate(R.layout.rs_consultation_list_item, null);
            holder = new ViewHolder();
            holder.idText = (TextView) arg1.findViewById(R.id.list_id);
            holder.typeText = (TextView) arg1.findViewById(R.id.list_type);
            holder.timeText = (TextView) arg1.findViewById(R.id.list_time);
            holder.titleText = (TextView) arg1.findViewById(R.id.list_title);
            
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        
        // Maps code, parent code, name and value to the id, type, time and title fields; the name
        // must be non-null because toString is called on it.
        DictItem item = items.get(arg0);
        holder.idText.setText(item.getDictCode());
        holder.typeText.setText(item.getDictParentCode());
        holder.timeText.setText(item.getDictName().toString());
        holder.titleText.setText(item.getDictValue());

		return arg1;

	}
	
	private class ViewHolder {
		private TextView idText;
		private TextView typeText;
		private TextView timeText;
		private TextView titleText;
	}
}
