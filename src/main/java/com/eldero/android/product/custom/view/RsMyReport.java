/*
 * Report form screen that works like the complaint form but uses its own layout, has one fewer
 * text field, and has its own listener classes. It reads a UserInfo extra under "userEntity",
 * fills the spinner from a fixed array, and attaches listeners built with this activity to the
 * back bar, four checkboxes and the submit image. As the RequestCallback of its ServiceRequester,
 * onSuccess decrypts "json_data" and, for REPORT_CODE replies, either toasts the server message or
 * closes the screen. Decryption errors are passed to an empty onFail.
 */
package com.eldero.android.product.custom.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.UserInfo;
import com.eldero.android.product.request.ServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class RsMyReport extends BaseActivity implements RequestCallback {
	/**
	 * These 14 entries become the 14 rows of the spinner through the adapter set up in
	 * setListeners.
	 */
	private String[] spinnerItems = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	String[] choices = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	ServiceRequester presenter;

	private RelativeLayout topBackLayout;
	UserInfo userEntity;
	private ArrayAdapter<String> spinnerAdapter;
	CheckBox openCheck, closeCheck, maleCheck, femaleCheck;

	Spinner spinner;

	EditText nameEdit, addressEdit, contentEdit, leaderEdit, phoneEdit;

	private ImageView submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_report);
		initViews();

		setListeners();

	}

	private void initViews() {

		userEntity = (UserInfo) getIntent().getSerializableExtra("userEntity");

		// The requester is built before any listener is attached, so the submit listener can reach
		// it through this activity.
		presenter = new ServiceRequester(this);
		topBackLayout = (RelativeLayout) this.findViewById(R.id.top_back_rl);

		openCheck = (CheckBox) findViewById(R.id.check_open);
		closeCheck = (CheckBox) findViewById(R.id.check_close);
		maleCheck = (CheckBox) findViewById(R.id.men);
		femaleCheck = (CheckBox) findViewById(R.id.women);
		nameEdit = (EditText) findViewById(R.id.company_name);
		addressEdit = (EditText) findViewById(R.id.company_address);
		contentEdit = (EditText) findViewById(R.id.company_content);
		leaderEdit = (EditText) findViewById(R.id.company_leader);
		phoneEdit = (EditText) findViewById(R.id.company_phone);
		submitButton = (ImageView) findViewById(R.id.submit_btn);
		spinner = (Spinner) findViewById(R.id.spinner);
	}

	private void setListeners() {
		spinnerAdapter = new ArrayAdapter<>(this, R.layout.myspinner, spinnerItems);
		// The collapsed spinner uses myspinner, and the dropdown rows use the platform's standard
		// layout.
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);

		topBackLayout.setOnClickListener(new ReportBackClickListener(this));

		openCheck.setOnCheckedChangeListener(new ReportToggleRListener(this));

		closeCheck.setOnCheckedChangeListener(new ReportToggleQListener(this));

		maleCheck.setOnCheckedChangeListener(new ReportToggleTListener(this));

		femaleCheck.setOnCheckedChangeListener(new ReportToggleSListener(this));

		submitButton.setOnClickListener(new ReportSubmitClickListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes with the slide-right animation, then still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onFail(Bundle bundle, int requestCode) {

	}

	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		// Requires a "json_data" string in the bundle; it is trimmed before decryption.
		String json = bundle.getString("json_data").trim();

		System.out.println("举报json="+"++++++"+json);
		CryptoUtil chryptoUtil = new CryptoUtil();
		String result = null;
		try {
			// A decrypt exception goes to onFail followed by return, so parsing never sees a null
			// result.
			result = chryptoUtil.decrypt(json,"");
		} catch (Exception e) {
			e.printStackTrace();
			onFail(bundle, requestCode);
			return;
		}
		System.out.println(""+result);
		System.out.println(result);
		// Parsing happens only for REPORT_CODE; replies with other codes are logged and then
		// dropped.
		if (requestCode == ServiceRequester.REPORT_CODE) {
			try {
				JSONObject json1 = new JSONObject(result);

				
				// A "false" result shows the server's "message" and keeps the form open so the
				// user can edit and resend.
				if ("false".equals(json1.getString("result"))) {
					Toast.makeText(context, json1.getString("message"),
							Toast.LENGTH_SHORT).show();
				} else if ("true".equals(json1.getString("result"))) {

					// Data is optional: the toast depends on it, but the finish below runs for
					// every "true" result.
					if (!json1.isNull("data")) {
						JSONObject json2 = json1.getJSONObject("data");
						json2.getString("");

						Toast.makeText(context, "",
								Toast.LENGTH_SHORT).show();
						System.out.println(json2.getString(""));

					}
					

					finish();
				} 
			
				} 
			 catch (JSONException e) {
				// Invalid JSON or a missing "result" or "message" key is only logged here, and the
				// form remains on screen.
				e.printStackTrace();
			}
		}

	}
	
}
