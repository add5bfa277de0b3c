/*
 * Looks up one consultation by the id typed into the consultation_id field. onCreate binds the
 * views, and initListeners creates the requester and attaches the back and search listeners, each
 * built with this activity. onSuccess decrypts a CHECK_CODE reply and parses it into an OrgDetail.
 * That entity is passed to RsConsultationContent with from set to "check", so the detail screen
 * shows it without sending its own request.
 */
package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.OrgDetail;
import com.eldero.android.product.request.ServiceRequester;

import org.json.JSONObject;

public class RsConsultationSearch extends BaseActivity implements RequestCallback {

	EditText consultationIdEdit;
	ServiceRequester onlineRequest;
	private RelativeLayout backLayout;
	private ImageView searchButton;

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
		searchButton = (ImageView) findViewById(R.id.search_btn);
		consultationIdEdit = (EditText) findViewById(R.id.consultation_id);

	}

	private void initListeners() {
		// The requester is created before the search listener is attached, so it exists before any
		// tap.
		onlineRequest = new ServiceRequester();
		backLayout.setOnClickListener(new FinishClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener( this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_consultation_search);
		initViews();
		initListeners();
	}

	/**
	 * A failed lookup gives no feedback, and the user stays on this screen.
	 */
	@Override
	public void onFail(Bundle bundle, int requestId) {

	}

	@Override
	public void onSuccess(Bundle bundle, int requestId) {
		String json = bundle.getString("json_data").trim();
		System.out.println("jsrs/OnlineDetail.jsp+search+json=++++++" + json);
		String info = null;
		new CryptoUtil();
		try {
			// If decryption fails, info stays null. The JSONObject constructor then throws, the
			// catch prints it, and no navigation happens.
			info = CryptoUtil.decrypt(json, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (requestId == ServiceRequester.CHECK_CODE) {
			try {
				JSONObject jsonObjectAll = new JSONObject(info);
				// The isNull guard keeps a missing result key from throwing and treats it as
				// neither outcome.
				if (!jsonObjectAll.isNull("result") && "false".equals(jsonObjectAll.getString("result"))) {

					Toast.makeText(currentActivity, jsonObjectAll.getString("message"), Toast.LENGTH_SHORT).show();
				} else if (!jsonObjectAll.isNull("result") && "true".equals(jsonObjectAll.getString("result"))) {
					OrgDetail entity = new OrgDetail();
					// When data is null, the entity stays blank but the detail screen still opens
					// with it.
					if (!jsonObjectAll.isNull("data")) {
						// Only the first array element is used. An empty array throws into the
						// catch, and no screen opens.
						JSONObject jsonObject = jsonObjectAll.getJSONArray("data").getJSONObject(0);
						entity.setOrgAddress(jsonObject.getString("card"));
						entity.setOrgEmail(jsonObject.getString(""));
						entity.setOrgType(jsonObject.getString(""));
						entity.setOrgRemark(jsonObject.getString(""));
						entity.setOrgCreditCode(jsonObject.getString(""));
						entity.setOrgLegalPerson(jsonObject.getString(""));
						entity.setOrgContact(jsonObject.getString(""));
						entity.setOrgName(jsonObject.getString(""));
						entity.setOrgWebsite(jsonObject.getString(""));
						entity.setOrgPhone(jsonObject.getString(""));
						entity.setOrgCode(jsonObject.getString(""));
						entity.setOrgLevel(jsonObject.getString("title"));
						entity.setOrgZipCode(jsonObject.getString("xj_type"));
						entity.setOrgFax(jsonObject.getString("xx_type"));
					}
					// show the found entry on the detail screen
					Intent intent = new Intent();
					intent.setClass(this, RsConsultationContent.class);

					// RsConsultationContent reads this extra with getSerializableExtra, casts it
					// back to OrgDetail, and shows its credit code, region and legal person.
					intent.putExtra("entity", entity);
					// OrgLevel holds the reply's "title" field, and the detail screen puts it in
					// its top bar.
					intent.putExtra("title", entity.getOrgLevel());
					intent.putExtra("", entity.getOrgContact());
					// With "check" the detail screen fills its body from the entity instead of
					// sending its own request.
					intent.putExtra("from", "check");
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
