/*
 * Full-screen focusable popup that shows sale_popwindowback over a translucent tinted background
 * and closes when touched.
 */
package com.eldero.android.product.components.independent.sale.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.eldero.android.R;

public class SpinerPopWindowBackground extends PopupWindow {

	private Context mContext;
	private View view;

	public SpinerPopWindowBackground(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		view = LayoutInflater.from(mContext).inflate(R.layout.sale_popwindowback,	null); setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT); 
		setFocusable(true); 
		setOutsideTouchable(true);
		//半透明黑色背景，最高字节为透明度
		ColorDrawable dw = new ColorDrawable(0x26000000);
		this.setBackgroundDrawable(dw);
		// Returning true consumes every touch on the content, including the first ACTION_DOWN, so
		// any tap dismisses the popup.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) { 
				dismiss();
				return true;
			}
		});
	}
	
}
