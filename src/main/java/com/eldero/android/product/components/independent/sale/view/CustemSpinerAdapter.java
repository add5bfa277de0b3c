/*
 * Binds AbstractSpinerAdapter to CustemObject items, only passing the context up.
 */
package com.eldero.android.product.components.independent.sale.view;

import android.content.Context;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject> {

	public CustemSpinerAdapter(Context context) {
		super(context);
	}
}
