/*
 * A detail screen for one consultation entry. initViews fills the header texts from intent extras.
 * It then takes the body from an OrgDetail passed in when from is "check", or requests it by id
 * when from is "fromlist". initListeners fills a spinner with four entries and attaches the back
 * and submit listeners. OrgDetail serves as a generic holder: its credit code, region and legal
 * person fields feed the reply time, content and reply texts. onSuccess handles only CHECK_CODE
 * replies.
 */
package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.OrgDetail;
import com.eldero.android.product.request.ServiceRequester;

import org.json.JSONObject;

public class RsConsultationContent extends BaseActivity implements RequestCallback {

	private String consultationId = "";
	private RelativeLayout backLayout;
	private TextView submitText;
	private ServiceRequester onlineRequest;
	/**
	 * Starts as an empty OrgDetail and is replaced only in "check" mode.
	 */
	private OrgDetail detailEntity = new OrgDetail();

	private Spinner typeSpinner;
	private String[] spinnerItems = { "", "", "", "" };
	private ArrayAdapter<String> spinnerAdapter;
	private String from;
	private TextView idText;
	private TextView typeText;
	private TextView timeText;
	private TextView titleText;
	private TextView contentText;
	private TextView replyText;
	private TextView replyTimeText;

	private void initViews() {
		onlineRequest = new ServiceRequester();
		typeSpinner = (Spinner) findViewById(R.id.pj_spinner);
		backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
		submitText = (TextView) findViewById(R.id.submit);
		contentText = (TextView) findViewById(R.id.consultation_content);
		replyText = (TextView) findViewById(R.id.reply_content);
		replyTimeText = (TextView) findViewById(R.id.reply_time);
		idText = (TextView) findViewById(R.id.rs1_list_id);
		typeText = (TextView) findViewById(R.id.rs1_list_type);
		timeText = (TextView) findViewById(R.id.rs1_list_time);
		titleText = (TextView) findViewById(R.id.top_text);

		Intent intent = getIntent();
		// This value is shown in idText and is also the id sent with the "fromlist" request.
		consultationId = intent.getStringExtra("");
		idText.setText(consultationId);
		typeText.setText(intent.getStringExtra(""));
		timeText.setText(intent.getStringExtra("time"));
		titleText.setText(intent.getStringExtra("title"));
		from = intent.getStringExtra("from");

		// "check": the detail was already loaded by the search screen; "fromlist": load it here
		if ("check".equals(from)) {
			// In "check" mode the "entity" extra must be present. RsConsultationSearch puts it,
			// together with from set to "check", before starting this screen.
			detailEntity = (OrgDetail) intent.getSerializableExtra("entity");
			replyTimeText.setText(detailEntity.getOrgCreditCode());
			contentText.setText(detailEntity.getOrgRegion());
			replyText.setText(detailEntity.getOrgLegalPerson());
		}
		if ("fromlist".equals(from)) {
			if (NetworkUtils2.isNetworkAvailable(this)) {
				// The reply arrives in onSuccess, which acts only when the request id equals
				// CHECK_CODE.
				onlineRequest.queryOnlineService(consultationId, this);
			} else {
				Toast.makeText(this, getString(R.string.bad_net), Toast.LENGTH_LONG).show();
			}
		}
		
	}

	private void initListeners() {
		// Runs after initViews because typeSpinner is bound there. If from matched neither mode,
		// the three body texts keep their layout values.
		spinnerAdapter = new ArrayAdapter<>(this, R.layout.myspinner, spinnerItems);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(spinnerAdapter);
		backLayout.setOnClickListener(new BackClickListener3(this));
		submitText.setOnClickListener(new NoOpClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_consultation_content);
		initViews();
		initListeners();
	}

	/**
	 * Left empty because initViews already reads all the extras it needs.
	 */
	@Override
	public void readIntentExtras() {
	}

	/**
	 * Failures are ignored: there is no dialog to dismiss and no message.
	 */
	@Override
	public void onFail(Bundle bundle, int requestId) {
	}

	@Override
	public void onSuccess(Bundle bundle, int requestId) {
		String json = bundle.getString("json_data").trim();
		System.out.println("jsrs/OnlineDetail.jsp+content+json=++++++" + json);
		String info = null;
		new CryptoUtil();
		try {
			info = CryptoUtil.decrypt(json, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (requestId == ServiceRequester.CHECK_CODE) {
			try {
				JSONObject jsonObjectAll = new JSONObject(info);
				// Checking isNull first keeps getString from throwing when the result key is
				// missing.
				if (!jsonObjectAll.isNull("result") && "false".equals(jsonObjectAll.getString("result"))) {

					Toast.makeText(currentActivity, jsonObjectAll.getString("message"), Toast.LENGTH_SHORT).show();
				} else if (!jsonObjectAll.isNull("result") && "true".equals(jsonObjectAll.getString("result"))) {
					OrgDetail entity = new OrgDetail();
					if (!jsonObjectAll.isNull("data")) {
						// data is read as an array and only its first element is used. An empty
						// array throws, the catch below prints it, and the texts stay unchanged.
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

					// Each of the three texts takes its field when that field is non-null and
					// non-empty, and otherwise the value set in the else branch.
					if (entity.getOrgCreditCode() != null && !"".equals(entity.getOrgCreditCode())) {
						replyTimeText.setText(entity.getOrgCreditCode());
					} else {
						replyTimeText.setText("");
					}
					if (entity.getOrgRegion() != null && !"".equals(entity.getOrgRegion())) {
						contentText.setText(entity.getOrgRegion());
					} else {
						contentText.setText("");
					}
					if (entity.getOrgLegalPerson() != null && !"".equals(entity.getOrgLegalPerson())) {
						replyText.setText(entity.getOrgLegalPerson());
					} else {
						replyText.setText("");
					}
				}
			} catch (Exception e) {

				// Any parse failure is only printed, so the screen keeps whatever the texts held
				// before.
				e.printStackTrace();

			}
		}
	}
}
