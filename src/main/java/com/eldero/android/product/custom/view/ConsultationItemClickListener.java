/*
 * Opens the consultation content screen for a tapped row, copying that row's DictItem fields from
 * the list activity's consultationList into intent extras.
 */
package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.xutils.common.util.LogUtil;

class ConsultationItemClickListener implements AdapterView.OnItemClickListener {
	final RsConsultationList list;

	ConsultationItemClickListener(RsConsultationList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
		i.setClass(this.list, RsConsultationContent.class);
		
		// The position indexes consultationList directly, so rows must line up one-to-one with
		// that list, with no header views shifting them.
		i.putExtra("", list.consultationList.get(position).getDictCode());
		i.putExtra("", list.consultationList.get(position).getDictParentCode());
		i.putExtra("time", list.consultationList.get(position).getDictName());
		i.putExtra("title", list.consultationList.get(position).getDictValue());
		// Marks the content screen as opened from the list.
		i.putExtra("from", "fromlist");
		LogUtil.d("&&&-->"+list.consultationList.get(position).getDictCode()+ list.consultationList.get(position).getDictParentCode()+
				 list.consultationList.get(position).getDictName()+ list.consultationList.get(position).getDictValue());
		this.list.startActivity(i);
	}
}
