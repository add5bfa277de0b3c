/*
 * A menu screen with a back row and four rows for report, complaint, my reports and my complaints.
 * onCreate inflates the layout, and initViews binds the rows and loads the logged-in user through
 * UserLoader into userEntity. initListeners then attaches one listener per row, and each listener
 * is constructed with this activity.
 */
package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.UserInfo;
import com.eldero.android.product.module.user.login.UserLoader;

public class RsComplainSquare extends BaseActivity {
	private RelativeLayout backLayout;
	private RelativeLayout reportLayout;
	private RelativeLayout complaintLayout;
	private RelativeLayout myReportLayout;
	private RelativeLayout myComplaintLayout;
	UserInfo userEntity;
	Intent intent;

	private void initViews() {
		getIntent();
		backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
		reportLayout = (RelativeLayout) findViewById(R.id.jubao);
		complaintLayout = (RelativeLayout) findViewById(R.id.tousu);
		myReportLayout = (RelativeLayout) findViewById(R.id.myjubao);
		myComplaintLayout = (RelativeLayout) findViewById(R.id.mytousu);
		
		// userEntity is filled here, before any listener exists, so it is already set when a row
		// is tapped.
		UserLoader loader = new UserLoader();
		userEntity = loader.getLoginUser();
	}

	private void initListeners() {
		// The intent field is created empty before the row listeners, which get this activity, are
		// attached.
		intent = new Intent();
		backLayout.setOnClickListener(new BackClickListener(this));
		reportLayout.setOnClickListener(new OpenReportListener( this));
		complaintLayout.setOnClickListener(new OpenComplaintListener(this));
		myReportLayout.setOnClickListener(new OpenReportListListener(this));
		myComplaintLayout.setOnClickListener(new OpenComplaintListListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_complain_square);
		// initViews must come first, because initListeners sets listeners on the rows it binds.
		initViews();
		initListeners();
	}
}
