/*
 * Detail screen for one report or complaint. initViews finds the views and reads the entity id and
 * "from" extras. When the network is up, it asks ServiceRequester to load the detail, with this
 * activity as the callback. initAdapters then fills the spinner, title and header fields from the
 * same extras, so it must run second. The answer comes back through onSuccess, which decrypts and
 * parses it and fills the content and reply views, or through onFail.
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
import com.eldero.android.product.module.user.model.KeyValue;
import com.eldero.android.product.request.ServiceRequester;

import org.json.JSONArray;
import org.json.JSONObject;

public class RsComplainContent extends BaseActivity implements RequestCallback {
	private RelativeLayout backLayout;
	private TextView submitView;

	private TextView consultationContentView;
	private TextView replyContentView;
	private TextView replyTimeView;
	private TextView titleView;
	private TextView listIdText;
	private TextView listTypeText;
	private TextView listTimeText;
	private TextView listTitleText;

	private String fromType;
	private Spinner pjSpinner;

	private String entityId = "";
	/**
	 * Four entries shown by the spinner.
	 */
	private String[] spinnerItems = { "", "", "", "" };

	private ArrayAdapter<String> spinnerAdapter;
	private KeyValue complainEntity = new KeyValue();
	private ServiceRequester complainApi;

	private void initViews() {
		complainApi = new ServiceRequester();

		pjSpinner = (Spinner) findViewById(R.id.pj_spinner);
		backLayout = (RelativeLayout) this.findViewById(R.id.top_back_rl);
		submitView = (TextView) this.findViewById(R.id.submit);
		consultationContentView = (TextView) this.findViewById(R.id.consultation_content);
		replyContentView = (TextView) this.findViewById(R.id.reply_content);
		replyTimeView = (TextView) this.findViewById(R.id.reply_time);
		titleView = (TextView) this.findViewById(R.id.top_text);

		// complain content text
		listIdText = (TextView) findViewById(R.id.rs_list_id);
		listTypeText = (TextView) findViewById(R.id.rs_list_type);
		listTimeText = (TextView) findViewById(R.id.rs_list_time);
		listTitleText = (TextView) findViewById(R.id.rs_list_title);

		// The extras read here are used later by initAdapters.
		Intent i = getIntent();
		entityId = i.getStringExtra("");
		fromType = i.getStringExtra("from");
		// Without a network no request is sent and only a toast appears, so the content views stay
		// as laid out.
		if (NetworkUtils2.isNetworkAvailable(this)) {
			complainApi.loadReportDetail(entityId, this);
		} else {
			Toast.makeText(this, this.getString(R.string.bad_net), Toast.LENGTH_LONG).show();
		}
	}

	private void initAdapters() {
		// The closed spinner uses the app's myspinner layout, and the drop-down uses the
		// platform's simple dropdown item.
		spinnerAdapter = new ArrayAdapter<String>(this, R.layout.myspinner, spinnerItems);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		pjSpinner.setAdapter(spinnerAdapter);

		// Any other "from" value leaves the title as laid out.
		if ("report".equals(fromType)) {
			titleView.setText("");
		} else if ("complaint".equals(fromType)) {
			titleView.setText("");
		}

		Intent i=getIntent();
		listIdText.setText(entityId);
		// These header fields come straight from intent extras, not from the server reply.
		listTypeText.setText(i.getStringExtra(""));
		listTimeText.setText(i.getStringExtra("time"));
		listTitleText.setText(i.getStringExtra("type"));
		
		this.backLayout.setOnClickListener(new ReturnClickListener(this));
		this.submitView.setOnClickListener(new EmptyClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_complain_content);
		initViews();
		initAdapters();
	}

	@Override
	public void onFail(Bundle data, int code) {
		if (code == ServiceRequester.REPORT_DETAIL_CODE) {
			Toast.makeText(this, R.string.bad_net, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(Bundle data, int code) {
		// Decryption runs for every response, before the code is checked; the json_data entry must
		// be present or trim throws.
		String jsonStr = data.getString("json_data").trim();
		String json = null;
		System.out.println("json=++++++" + jsonStr);
		CryptoUtil cryptoUtil = new CryptoUtil();
		try {
			json = cryptoUtil.decrypt(jsonStr, "");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (code == ServiceRequester.REPORT_DETAIL_CODE) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				// A result of false shows the server's message, true fills the views, and a
				// missing or other result does nothing.
				if (!jsonObj.isNull("result") && "false".equals(jsonObj.getString("result"))) {
					Toast.makeText(BaseActivity.context, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
				} else if (!jsonObj.isNull("result") && "true".equals(jsonObj.getString("result"))) {

					KeyValue keyValue = new KeyValue();

					if (!jsonObj.isNull("data")) {

						JSONArray dataArrary = jsonObj.getJSONArray("data");
						// Only the first element of data is read; an empty array throws here, and
						// the catch leaves the views unchanged.
						JSONObject dataInfo = dataArrary.getJSONObject(0);
						keyValue.setKey(dataInfo.getString("aquir_title"));
						keyValue.setValue(dataInfo.getString("aquir_content"));
						keyValue.setRemark(dataInfo.getString(""));

					}

					// The reply time is cleared whenever the result is true.
					replyTimeView.setText("");

					// Missing or empty content falls back to empty text, so null is never passed
					// to setText.
					if (keyValue.getValue() != null && !"".equals(keyValue.getValue())) {
						consultationContentView.setText(keyValue.getValue());
					} else {
						consultationContentView.setText("");
					}
					if (keyValue.getRemark() != null && !"".equals(keyValue.getRemark())) {
						replyContentView.setText(keyValue.getRemark());
					} else {
						replyContentView.setText("");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
