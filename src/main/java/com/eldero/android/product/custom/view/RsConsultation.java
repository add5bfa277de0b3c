/*
 * A form for submitting a consultation, with a type spinner, two check boxes, title, address,
 * phone and content fields, and a submit button. onCreate binds the views, reads the user entity
 * from the intent, and calls loadData. loadData fills address and phone from shared preferences,
 * fills the spinner, and attaches listeners built with this activity. The ServiceRequester is
 * created with this activity too. On a "true" SUBMIT_CODE reply, onSuccess writes the current
 * address and phone text back to the preferences and closes the screen.
 */
package com.eldero.android.product.custom.view;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.UserInfo;
import com.eldero.android.product.request.ServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class RsConsultation extends BaseActivity implements RequestCallback {

	private ArrayAdapter<String> typeAdapter;
	/**
	 * Both arrays hold five entries. The spinner shows typeNames, so its positions run from 0 to
	 * 4.
	 */
	private String[] typeNames = { "", "", "", "", "" };
	String[] typeCodes = { "01", "02", "03", "04", "05" };
	Spinner typeSpinner;
	CheckBox openCheck;
	CheckBox closeCheck;
	EditText titleEdit;
	EditText addressEdit;
	EditText phoneEdit;
	EditText contentEdit;
	ServiceRequester onlineRequest;
	UserInfo userEntity;
	private SharedPreferences preferences;
	private RelativeLayout backLayout;
	private ImageView submitButton;
	String phone;
	String address;

	private void initViews() {
		// This requester, unlike the ones on the list screens, is constructed with the activity.
		onlineRequest = new ServiceRequester(this);
		backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
		typeSpinner = (Spinner) findViewById(R.id.type);
		openCheck = (CheckBox) findViewById(R.id.check_open);
		closeCheck = (CheckBox) findViewById(R.id.check_close);
		titleEdit = (EditText) findViewById(R.id.complaint_title);
		addressEdit = (EditText) findViewById(R.id.complaint_title1);
		phoneEdit = (EditText) findViewById(R.id.complaint_title2);
		contentEdit = (EditText) findViewById(R.id.complaint_content);
		submitButton = (ImageView) findViewById(R.id.submit_btn);
	}


	@SuppressLint("WorldReadableFiles")
	private void loadData() {
		// restore the address and phone saved after the last successful submit
		preferences = getSharedPreferences("", MODE_PRIVATE);
		// The keys "addre" and "phone" must match the ones written in onSuccess. On first use,
		// nothing is stored and both fields start from the default.
		address = preferences.getString("addre", "");
		phone = preferences.getString("phone", "");
		addressEdit.setText(address);
		phoneEdit.setText(phone);
		// The closed spinner uses the app's myspinner row layout, and the open list uses the
		// platform dropdown item layout.
		typeAdapter = new ArrayAdapter<String>(this, R.layout.myspinner, typeNames);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);

		backLayout.setOnClickListener(new BackClickListener2( this));
		openCheck.setOnCheckedChangeListener(new FirstCheckListener(this));
		closeCheck.setOnCheckedChangeListener(new SecondCheckListener(this));
		submitButton.setOnClickListener(new SubmitConsultationListener( this));
	}

	@Override
	public void readIntentExtras() {
		userEntity = (UserInfo) getIntent().getSerializableExtra("userEntity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_consultation);
		initViews();
		// userEntity is read from its serialized extra before loadData attaches the listeners that
		// are given this activity.
		readIntentExtras();
		loadData();
	}

	@Override
	public void onFail(Bundle bundle, int requestId) {
		if (requestId == ServiceRequester.SUBMIT_CODE) {
			Toast.makeText(currentActivity, "", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("WorldWriteableFiles")
	@Override
	public void onSuccess(Bundle bundle, int requestId) {

		String json = bundle.getString("json_data").trim();
		System.out.println("json=+++jsrs/OnlineSubmit.jsp+++" + json);
		String info = null;
		new CryptoUtil();
		try {
			info = CryptoUtil.decrypt(json, "");
		} catch (Exception e) {
			e.printStackTrace();
			// A decryption failure is sent to onFail, which shows its toast only for SUBMIT_CODE.
			// The return skips parsing a null payload.
			onFail(bundle, requestId);
			return;
		}
		if (requestId == ServiceRequester.SUBMIT_CODE) {
			try {
				JSONObject jsonObjectAll = new JSONObject(info);
				// A result other than "true" or "false" does nothing, and the form stays open.
				if ("false".equals(jsonObjectAll.getString("result"))) {

					Toast.makeText(currentActivity, jsonObjectAll.getString("message"), Toast.LENGTH_SHORT).show();
				} else if ("true".equals(jsonObjectAll.getString("result"))) {
					// Even when data is missing, a "true" result still saves the fields and
					// finishes.
					if (!jsonObjectAll.isNull("data")) {
						JSONObject jsonObject = jsonObjectAll.getJSONObject("data");
						jsonObject.getString("");
						Toast.makeText(currentActivity, "", Toast.LENGTH_SHORT).show();
					}
					// The saved values are the field text at the time of the reply, not the values
					// loaded at start. commit writes synchronously, before finish closes the
					// screen.
					SharedPreferences.Editor editor = preferences.edit();
					String phoneText = phoneEdit.getText().toString();
					String addreText = addressEdit.getText().toString();
					editor.putString("addre", addreText);
					editor.putString("phone", phoneText);
					editor.commit();
					finish();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
