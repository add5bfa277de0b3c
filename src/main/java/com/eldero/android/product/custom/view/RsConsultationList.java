/*
 * Lists a user's consultations. onCreate binds the views and reads the user id, and then loadData
 * sends one request through submitComplaint with that id. onSuccess decrypts the reply, maps each
 * onlineList entry to a DictItem added to consultationList, and sets a fresh ConsultationAdapter
 * on the list. For QUERY_CODE, onFail hides the progress dialog and shows the bad network message.
 */
package com.eldero.android.product.custom.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.DictItem;
import com.eldero.android.product.request.ServiceRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RsConsultationList extends BaseActivity implements RequestCallback {

	private String userId;
	private ConsultationAdapter consultationAdapter;
	private ProgressDialog progressDialog;
	private ServiceRequester onlineRequest;

	/**
	 * Entries build up across replies, because nothing here clears the list.
	 */
	ArrayList<DictItem> consultationList = new ArrayList<DictItem>();

	private RelativeLayout backLayout;

	private ListView listView;

	private void initViews() {
		onlineRequest = new ServiceRequester();
		backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
		listView = (ListView) findViewById(R.id.consultation_list);
		progressDialog = new ProgressDialog(currentActivity);
		progressDialog.setMessage("");
	}

	private void loadData() {
		if (NetworkUtils2.isNetworkAvailable(this)) {
			progressDialog.show();
			// Both callbacks dismiss the dialog only for QUERY_CODE. A reply under any other code
			// leaves it showing.
			onlineRequest.submitComplaint(userId, "", "", "", "", "", "", "1", this);
		} else {
			Toast.makeText(this, getString(R.string.bad_net), Toast.LENGTH_LONG).show();
		}
		
		// The back and item listeners are attached even when no request was sent.
		backLayout.setOnClickListener(new BackClickListener4( this));
		listView.setOnItemClickListener(new ConsultationItemClickListener(this));

		
	}

	@Override
	public void readIntentExtras() {
		userId = getIntent().getStringExtra("user_id");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_consultation_list);
		initViews();
		// This must run before loadData, because the request uses userId.
		readIntentExtras();
		loadData();
	}

	@Override
	public void onFail(Bundle bundle, int requestId) {
		if (requestId == ServiceRequester.QUERY_CODE) {
			progressDialog.dismiss();
			Toast.makeText(currentActivity, R.string.bad_net, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(Bundle bundle, int requestId) {
		String json = bundle.getString("json_data").trim();
		System.out.println("json=++jsrs/OnlineQueryList.jsp++++" + json);
		String info = null;
		new CryptoUtil();
		try {
			info = CryptoUtil.decrypt(json, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (requestId == ServiceRequester.QUERY_CODE) {
			try {
				// Dismissing before parsing closes the dialog even if the JSON below is bad or
				// info is null after a failed decryption.
				progressDialog.dismiss();
				JSONObject jsonObjectAll = new JSONObject(info);
				if ("false".equals(jsonObjectAll.getString("result"))) {

					Toast.makeText(currentActivity, jsonObjectAll.getString("message"), Toast.LENGTH_SHORT).show();
				} else if ("true".equals(jsonObjectAll.getString("result"))) {
					if (!jsonObjectAll.isNull("data")) {
						JSONObject jsonObject = jsonObjectAll.getJSONObject("data");
						if (!jsonObject.isNull("onlineList")) {
							JSONArray jsonArray = jsonObject.getJSONArray("onlineList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								DictItem item = new DictItem();
								item.setDictCode(object.getString(""));
								// title, xj_type and xx_type go into the value, remark and sort
								// slots. RsConsultationSearch reads the same keys into OrgLevel,
								// OrgZipCode and OrgFax.
								item.setDictValue(object.getString("title"));
								item.setDictRemark(object.getString("xj_type"));
								item.setDictParentCode(object.getString(""));
								item.setDictSort(object.getString("xx_type"));

								item.setDictName(object.getString(""));

								consultationList.add(item);
							}
						}
					}
					// The adapter is rebuilt on every "true" result, even without data, so an
					// empty reply shows an empty list unless entries were held from before.
					consultationAdapter = new ConsultationAdapter(consultationList, this);
					listView.setAdapter(consultationAdapter);
				}
			} catch (Exception e) {
				System.out.println(e);
				e.printStackTrace();
			}
		}
	}
}
