/*
 * A compound view that inflates default_view into itself and shows an image, one or two lines of
 * text and an optional arrow inside an inner layout. Each constructor stores the context before
 * calling initView, because inflation reads it. setContent then fills the layout and shows it, and
 * hideLayout hides it again.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.platform.R;

public class DefaultImageText extends RelativeLayout {

	private Context context;
	private View view;
	private LinearLayout layout;
	private ImageView img;
	private TextView text1;
	private TextView text2;
	private ImageView arrow;

	public DefaultImageText(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public DefaultImageText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public DefaultImageText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public void initView() {
		LayoutInflater flater = LayoutInflater.from(context);
		// With attachToRoot true the inflated layout becomes this view's child, so the
		// findViewById calls below search that subtree.
		view = flater.inflate(R.layout.default_view, this, true);
		layout = (LinearLayout) view.findViewById(R.id.default_layout);
		img = (ImageView) view.findViewById(R.id.default_img);
		text1 = (TextView) view.findViewById(R.id.default_text1);
		text2 = (TextView) view.findViewById(R.id.default_text2);
		arrow = (ImageView) view.findViewById(R.id.default_arrow);
	}

	public void hideLayout() {
		layout.setVisibility(View.GONE);
	}

	/**
	 * The image is set as a background rather than a source, so it is stretched to the view's
	 * bounds. Every call makes the layout visible again, even after hideLayout.
	 */
	public void setContent(int imgResource, String topStr, String bottomStr, boolean showArrow) {
		layout.setVisibility(View.VISIBLE);
		img.setBackgroundResource(imgResource);
		text1.setText(topStr);
		// A null or empty bottom string hides the second line. A later non-empty value shows it
		// again.
		if (!"".equals(bottomStr) && bottomStr != null) {
			text2.setText(bottomStr);
			text2.setVisibility(View.VISIBLE);
		} else {
			text2.setVisibility(View.GONE);
		}
		if (showArrow) {
			arrow.setVisibility(View.VISIBLE);
		} else {
			arrow.setVisibility(View.GONE);
		}
	}

}
