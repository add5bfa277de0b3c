/*
 * Shows a user's reports or complaints as a list. onCreate binds the views, reads the user id and
 * the "from" mode from the intent, and then loadData sends one list request whose type argument
 * depends on that mode. The reply comes back through the RequestCallback methods. onSuccess
 * decrypts the JSON payload, turns each complainList entry into a ColumnInfo added to
 * complainList, and installs a new adapter on the list. For the list request code, onFail hides
 * the progress dialog and shows the bad network message.
 */
package com.eldero.android.product.custom.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.ColumnInfo;
import com.eldero.android.product.request.ServiceRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RsComplainList extends BaseActivity implements RequestCallback {

	private ListView listView;
	private String userId;
	String from;
	private ComplainListAdapter complainAdapter;
	private ProgressDialog progressDialog;
	private ServiceRequester onlineRequest;
	/**
	 * Entries build up across replies, because nothing in this class clears the list.
	 */
	ArrayList<ColumnInfo> complainList = new ArrayList<ColumnInfo>();
	private RelativeLayout backLayout;
	private TextView titleText;

	private void initViews() {
		onlineRequest = new ServiceRequester();
		backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
		titleText = (TextView) findViewById(R.id.top_text);
		listView = (ListView) findViewById(R.id.consultation_list);
		// Built on currentActivity from BaseActivity. It is shown just before a request and
		// dismissed in both callbacks, but only for REPORT_LIST_CODE.
		progressDialog = new ProgressDialog(currentActivity);
		progressDialog.setMessage("");
	}

	/**
	 * If from is neither "report" nor "complaint", no request is sent and the list stays empty.
	 * The listeners below are still attached in that case.
	 */
	private void loadData() {
		// type "3" lists reports, type "2" lists complaints
		if("report".equals(from)){
			titleText.setText("");
			// When the network is down, the dialog is never shown, so no callback has to dismiss
			// it.
			if (NetworkUtils2.isNetworkAvailable(this)) {
				progressDialog.show();
				onlineRequest.loadReportList(userId, "", "", "1", "1","3", this);
			} else {
				Toast.makeText(this, getString(R.string.bad_net), Toast.LENGTH_LONG).show();
			}
		}else if("complaint".equals(from)){
			titleText.setText("");
			if (NetworkUtils2.isNetworkAvailable(this)) {
				progressDialog.show();
				onlineRequest.loadReportList(userId, "", "", "1", "1","2", this);
			} else {
				Toast.makeText(this, getString(R.string.bad_net), Toast.LENGTH_LONG).show();
			}
		}
		
		// These listeners are attached whichever branch ran above, and each is built with this
		// activity.
		backLayout.setOnClickListener(new ComplainListBackListener(this));
		listView.setOnItemClickListener(new ComplainListItemClickListener(this));

		
	}

	@Override
	public void readIntentExtras() {
		Intent intent = getIntent();
		userId = intent.getStringExtra("user_id");
		from = intent.getStringExtra("from");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_consultation_list);
		initViews();
		// This must run after initViews and before loadData, because loadData reads userId and
		// from and writes to titleText.
		readIntentExtras();
		loadData();
	}

	@Override
	public void onFail(Bundle bundle, int requestId) {
		if (requestId == ServiceRequester.REPORT_LIST_CODE) {
			progressDialog.dismiss();
			Toast.makeText(currentActivity, R.string.bad_net, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(Bundle bundle, int requestId) {

		// The bundle must carry "json_data". It is trimmed before decryption.
		String json = bundle.getString("json_data").trim();
		System.out.println("json=++++++" + json);
		String info = null;
		new CryptoUtil();
		try {
			// If decryption throws, info stays null. The JSONObject constructor below then throws,
			// and the catch at the end only prints the exception.
			info = CryptoUtil.decrypt(json, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (requestId == ServiceRequester.REPORT_LIST_CODE) {
			try {
				// Dismissing first closes the dialog even when the parsing after it fails.
				progressDialog.dismiss();
				JSONObject jsonObjectAll = new JSONObject(info);
				// The result is compared as a string. A value other than "true" or "false" leaves
				// the list as it was.
				if ("false".equals(jsonObjectAll.getString("result"))) {

					Toast.makeText(currentActivity, jsonObjectAll.getString("message"), Toast.LENGTH_SHORT).show();
				} else if ("true".equals(jsonObjectAll.getString("result"))) {
					if (!jsonObjectAll.isNull("data")) {
						JSONObject jsonObject = jsonObjectAll.getJSONObject("data");
						if (!jsonObject.isNull("complainList")) {
							JSONArray jsonArray = jsonObject.getJSONArray("complainList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								ColumnInfo info2 = new ColumnInfo();
								info2.setColumnId(object.getString(""));
								// ColumnInfo fields are reused as slots: submit_date is stored as
								// the column name and type as the column sort.
								info2.setColumnName(object.getString("submit_date"));
								info2.setColumnParent(object.getString(""));
								info2.setColumnSort(object.getString("type"));
								complainList.add(info2);
							}
						}

					}
					// The adapter is rebuilt on every "true" result, even when data or
					// complainList is absent. In that case the list shows only entries held from
					// earlier replies, or nothing.
					complainAdapter = new ComplainListAdapter(complainList, this);
					listView.setAdapter(complainAdapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
