/*
 * Consultation home screen: it loads its layout, reads a serialized UserInfo from the launching
 * Intent under the key "entity", and attaches click listeners to the back bar and three image
 * tiles. Each listener is a separate class built with this activity, so any navigation happens
 * inside those classes rather than here.
 */
package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.UserInfo;

/**
 * 人社咨询 主界面
 */
public class RsConsultationSquare extends BaseActivity {

	private RelativeLayout topBackLayout;

	private ImageView img1View;
	private ImageView img2View;
	private ImageView img3View;
	
	Intent intent;
	UserInfo entity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_consultation_square);
		// initViews must run before setListeners, because setListeners calls methods on the views
		// found here; in the other order those fields would still be null and the first
		// setOnClickListener call would throw.
		initViews();
		setListeners();
	}
	
	private void initViews() {
		// Yields null when the caller passed no "entity" extra, and no check follows.
		entity = (UserInfo) getIntent().getSerializableExtra("entity");
		topBackLayout = (RelativeLayout)this.findViewById(R.id.top_back_rl);
		img1View = (ImageView)findViewById(R.id.img1);
		img2View = (ImageView)findViewById(R.id.img2);
		img3View = (ImageView)findViewById(R.id.img3);
	}

	private void setListeners() {
		intent = new Intent();
		topBackLayout.setOnClickListener(new SquareBackClickListener(RsConsultationSquare.this));
		img1View.setOnClickListener(new ConsultationClickListener(this));
		img2View.setOnClickListener(new ConsultationSearchClickListener(this));
		img3View.setOnClickListener(new ConsultationListClickListener(this));
	}
}
