/*
 * Shows the result of an insurance query held in a ServiceItem that arrives as the Serializable
 * intent extra "entity". onCreate looks up every text view and table row, reads the item and then
 * calls fillViews. fillViews picks one of two layouts by which of the item's two parts is present,
 * fills the matching texts and hides a set of table rows.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.module.user.model.CityInsuranceRecord;
import com.eldero.android.product.module.user.model.ServiceInfo;
import com.eldero.android.product.module.user.model.ServiceItem;

public class SecurityInfoActivity extends Activity {

	private RelativeLayout topBackLayout;
	private TextView accountText, personTypeText, nameText, idNumberText, payStartText, payMonthsText, stateText;
	private TextView paymentTypeText, workDateText, subsidyDateText, subsidyTypeText, payMonthsTotalText, insuredTypeText, pensionAccountText;
	private TableRow rowOne, rowTwo, rowThree, rowFour, rowFive, rowSix, rowSeven, rowEight, rowNine;
	/**
	 * This empty item is overwritten in onCreate before fillViews runs, so it only matters if
	 * fillViews is called earlier.
	 */
	private ServiceItem securityEntity = new ServiceItem();
	
	/**
	 * Needs onCreate's view lookups first. If both parts are set, or both are missing, neither
	 * branch runs: the texts keep their layout values and only the back listener is attached.
	 * Person type comes from the item itself in both branches.
	 */
	public void fillViews() {
		CityInsuranceRecord cityRecord = securityEntity.getExtra();
		ServiceInfo serviceInfo = securityEntity.getDetail();
		// The detail branch sets eleven texts from detail plus person type and hides table5 and
		// table6. The extra branch sets six texts from the record plus person type and hides
		// table8 through table14.
		if(cityRecord == null && serviceInfo != null) {
			accountText.setText(serviceInfo.getServiceId());
			personTypeText.setText(securityEntity.getItemType());
			nameText.setText(serviceInfo.getServiceName());
			idNumberText.setText(serviceInfo.getServiceCode());
			rowOne.setVisibility(View.GONE);
			rowTwo.setVisibility(View.GONE);
			stateText.setText(serviceInfo.getServiceEndTime());
			paymentTypeText.setText(serviceInfo.getServiceType());
			workDateText.setText(serviceInfo.getServiceDesc());
			subsidyDateText.setText(serviceInfo.getServiceUrl());
			subsidyTypeText.setText(serviceInfo.getServiceIcon());
			payMonthsTotalText.setText(serviceInfo.getServiceStatus());
			insuredTypeText.setText(serviceInfo.getServiceOwner());
			pensionAccountText.setText(serviceInfo.getServiceStartTime());
		} else if(cityRecord != null && serviceInfo == null) {
			accountText.setText(cityRecord.getAccount());
			personTypeText.setText(securityEntity.getItemType());
			nameText.setText(cityRecord.getName());
			idNumberText.setText(cityRecord.getIdNumber());
			payStartText.setText(cityRecord.getPayStart());
			payMonthsText.setText(cityRecord.getPayMonths());
			stateText.setText(cityRecord.getState());
			rowThree.setVisibility(View.GONE);
			rowFour.setVisibility(View.GONE);
			rowFive.setVisibility(View.GONE);
			rowSix.setVisibility(View.GONE);
			rowSeven.setVisibility(View.GONE);
			rowEight.setVisibility(View.GONE);
			rowNine.setVisibility(View.GONE);
		}
		// Attached here rather than in onCreate, so the back control responds only once fillViews
		// has run.
		topBackLayout.setOnClickListener(new SecurityInfoBackListener(SecurityInfoActivity.this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security);
		accountText = (TextView)this.findViewById(R.id.security_textview1);
		personTypeText = (TextView)this.findViewById(R.id.security_textview2);
		nameText = (TextView)this.findViewById(R.id.security_textview3);
		idNumberText = (TextView)this.findViewById(R.id.security_textview4);
		payStartText = (TextView)this.findViewById(R.id.security_textview5);
		payMonthsText = (TextView)this.findViewById(R.id.security_textview6);
		stateText = (TextView)this.findViewById(R.id.security_textview7);
		paymentTypeText = (TextView)this.findViewById(R.id.security_textview8);
		workDateText = (TextView)this.findViewById(R.id.security_textview9);
		subsidyDateText = (TextView)this.findViewById(R.id.security_textview10);
		subsidyTypeText = (TextView)this.findViewById(R.id.security_textview11);
		payMonthsTotalText = (TextView)this.findViewById(R.id.security_textview12);
		insuredTypeText = (TextView)this.findViewById(R.id.security_textview13);
		pensionAccountText = (TextView)this.findViewById(R.id.security_textview14);
		// table7 is never looked up, so its row stays visible in both layouts.
		rowOne = (TableRow)this.findViewById(R.id.table5);
		rowTwo = (TableRow)this.findViewById(R.id.table6);
		rowThree = (TableRow)this.findViewById(R.id.table8);
		rowFour = (TableRow)this.findViewById(R.id.table9);
		rowFive = (TableRow)this.findViewById(R.id.table10);
		rowSix = (TableRow)this.findViewById(R.id.table11);
		rowSeven = (TableRow)this.findViewById(R.id.table12);
		rowEight = (TableRow)this.findViewById(R.id.table13);
		rowNine = (TableRow)this.findViewById(R.id.table14);
		topBackLayout = (RelativeLayout)this.findViewById(R.id.top_back_rl);
		// getSerializableExtra returns null when "entity" is absent, and fillViews would then
		// throw on getExtra, so callers must put the item under this key.
		securityEntity = (ServiceItem)getIntent().getSerializableExtra("entity");
		fillViews();
	}
	

}
