/*
 * Click handler for one order row's pay button. Unless the order's sales flag is "1", it opens
 * ShopOrderContent with the order serial as orderid and "OrderListAdapter" as from. A flag of "1"
 * shows the item-deleted toast instead.
 */
package com.eldero.android.product.components.independent.sale.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.product.components.independent.sale.control.activity.ShopOrderContent;
import com.eldero.android.product.components.independent.sale.model.entity.SaleItem;

class OrderDetailClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	final int position;

	OrderDetailClickListener(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		// Reads the adapter's list when the tap happens, so position must still be valid if the
		// list changed after the row was drawn.
		if (!"1".equals(((SaleItem) adapter.orders.get(position)).getSales())) {
			Intent intent = new Intent();
			intent.setClass(adapter.activity, ShopOrderContent.class);
			intent.putExtra("orderid", ((SaleItem) adapter.orders.get(position)).getSerial());
			intent.putExtra("from", "OrderListAdapter");
			adapter.activity.startActivity(intent);
		} else {
			Toast.makeText(adapter.activity, "商品已删除", Toast.LENGTH_SHORT).show();
		}
	}
}
