/*
 * Runs one login form for two queries, chosen by the "from" intent extra: "social" sends name and
 * password to queryPersonal, and any other value sends a URL-encoded name and an ID number, typed
 * into the password field, to querySpecialty. onCreate adapts the title, hint and input type to
 * the mode. onClick validates the fields, checks the network, shows a progress dialog and starts
 * the request with a callback given this activity. parseResult turns a JSON reply into a
 * ServiceItem whose extra and detail parts come from two optional nested objects.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.module.user.model.CityInsuranceRecord;
import com.eldero.android.product.module.user.model.ServiceInfo;
import com.eldero.android.product.module.user.model.ServiceItem;
import com.eldero.android.product.request.ServiceRequester;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityActivity extends Activity implements View.OnClickListener {

	private RelativeLayout topBackLayout;
	private EditText accountEdit, passwordEdit;
	private Button loginButton;
	private TextView titleText;
	
	ServiceItem entity;
	
	/**
	 * Held in a field rather than a local so the dialog stays reachable after onClick returns;
	 * each accepted tap replaces the reference with a new dialog.
	 */
	ProgressDialog progressDialog;
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.top_back_rl:
				finish();
				break;
			case R.id.user_login_btn:
				// 社保
				if(getIntent().getStringExtra("from").equals("social")) {
					String sName = accountEdit.getText().toString();
					String sPassword = passwordEdit.getText().toString();
					
					// The three checks cover each combination of empty fields in turn, so the
					// request is reached only when both are non-empty; for example, name "a" with
					// an empty password falls to the third branch.
					if("".equals(sName) && "".equals(sPassword)) {
						Toast.makeText(SecurityActivity.this, "用户名和密码不能为空", Toast.LENGTH_LONG).show();
					} else if("".equals(sName) && !"".equals(sPassword)) {
						Toast.makeText(SecurityActivity.this, "用户名不能为空", Toast.LENGTH_LONG).show();
					} else if(!"".equals(sName) && "".equals(sPassword)) {
						Toast.makeText(SecurityActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
					} else {
						if(NetworkUtils2.isNetworkAvailable(SecurityActivity.this)) {
							// Empty title and message, so the dialog shows only its spinner.
							progressDialog = ProgressDialog.show(SecurityActivity.this, "", "");
							// Name and password go out exactly as typed, unlike the pension
							// branch, which URL-encodes the name first.
							new ServiceRequester().queryPersonal(sName, sPassword, new SecurityCallback(this));
						} else {
							Toast.makeText(SecurityActivity.this, getString(R.string.bad_net), Toast.LENGTH_LONG).show();
						}
					}
				// 养老
				} else {
					String sName = accountEdit.getText().toString();
					String sPassword = passwordEdit.getText().toString();
					
					// In this mode the password field holds the ID number, matching the hint set
					// in onCreate.
					if("".equals(sName) && "".equals(sPassword)) {
						Toast.makeText(SecurityActivity.this, "用户名和身份证号不能为空", Toast.LENGTH_LONG).show();
					} else if("".equals(sName) && !"".equals(sPassword)) {
						Toast.makeText(SecurityActivity.this, "用户名不能为空", Toast.LENGTH_LONG).show();
					} else if(!"".equals(sName) && "".equals(sPassword)) {
						Toast.makeText(SecurityActivity.this, "身份证号不能为空", Toast.LENGTH_LONG).show();
					} else {
						try {
							// Encoding turns spaces into '+' and non-ASCII characters into
							// percent-escaped UTF-8 bytes; for example, "a b" becomes "a+b". Java
							// requires every runtime to support UTF-8, so the catch does not fire
							// in practice.
							sName = URLEncoder.encode(sName,"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						if(NetworkUtils2.isNetworkAvailable(SecurityActivity.this)) {
							progressDialog = ProgressDialog.show(SecurityActivity.this, "", "");
							new ServiceRequester().querySpecialty(sName, sPassword, "3", "1", "3", "1", new YangLaoCallback(this));
						} else {
							Toast.makeText(SecurityActivity.this, getString(R.string.bad_net), Toast.LENGTH_LONG).show();
						}
						
					}
				}
				
				break;
				
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shebao_login);
		topBackLayout = (RelativeLayout)this.findViewById(R.id.top_back_rl);
		accountEdit = (EditText)this.findViewById(R.id.user_login_account);
		passwordEdit = (EditText)this.findViewById(R.id.user_login_password);
		loginButton = (Button)this.findViewById(R.id.user_login_btn);
		titleText = (TextView)this.findViewById(R.id.top_text);
		// 判断是社保还是养老保险
		if(getIntent().getStringExtra("from").equals("social")) {
			titleText.setText("证书查询");
		} else {
			passwordEdit.setHint("身份证号");
			passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			titleText.setText("城乡居民养老保险查询");
		}
		// Only these two views are wired to onClick, so its switch handles exactly their two ids.
		topBackLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}
	
	/**
	 * Builds the item field by field from the reply text and never returns null. A JSONException,
	 * from malformed text, a missing "result" or a nested value that is not an object, prints a
	 * stack trace and returns whatever was filled before the failure. Example:
	 * {"result":"0","data":{"endowmentZEn":{"xM":"A"}}} gives status "0" and an extra record named
	 * "A", while setDetail is never called.
	 */
	public ServiceItem parseResult(String t) {
		ServiceItem entity = new ServiceItem();
		CityInsuranceRecord cir = new CityInsuranceRecord();
		ServiceInfo detail = new ServiceInfo();
		try {
			JSONObject oj = new JSONObject(t);
			// "result" is the only required key; getString throws when it is absent, which skips
			// every other field.
			entity.setItemStatus(oj.getString("result"));
			if(!oj.isNull("message")) {
				entity.setItemDept(oj.getString("message"));
			}
			// isNull is true both for a missing key and for a JSON null, so each optional field is
			// simply left unset in either case.
			if(!oj.isNull("data")) {
				JSONObject data = oj.getJSONObject("data");
				if(!data.isNull("personAAC002")) {
					entity.setItemId(data.getString("personAAC002"));
				}
				if(!data.isNull("personQueryId")) {
					entity.setItemTitle(data.getString("personQueryId"));
				}
				if(!data.isNull("personQueryPwd")) {
					entity.setItemCode(data.getString("personQueryPwd"));
				}
				if(!data.isNull("personType")) {
					entity.setItemType(data.getString("personType"));
				}
				if(!data.isNull("sysId")) {
					entity.setItemRemark(data.getString("sysId"));
				}
				// The record is attached only when this object exists. Whether extra and detail
				// are set is exactly what SecurityInfoActivity.fillViews branches on.
				if(!data.isNull("endowmentZEn")) {
					JSONObject endowmentZEn = data.getJSONObject("endowmentZEn");
					if(!endowmentZEn.isNull("tBR")) {
						cir.setAccount(endowmentZEn.getString("tBR"));
					}
					if(!endowmentZEn.isNull("xM")) {
						cir.setName(endowmentZEn.getString("xM"));
					}
					if(!endowmentZEn.isNull("sHBZH")) {
						cir.setIdNumber(endowmentZEn.getString("sHBZH"));
					}
					if(!endowmentZEn.isNull("rYZT")) {
						cir.setState(endowmentZEn.getString("rYZT"));
					}
					if(!endowmentZEn.isNull("jFYMD")) {
						cir.setPayStart(endowmentZEn.getString("jFYMD"));
					}
					if(!endowmentZEn.isNull("jFJS")) {
						cir.setPayMonths(endowmentZEn.getString("jFJS"));
					}
					entity.setExtra(cir);
				}
				// Attached only when present; a reply carrying both nested objects sets both
				// parts, which leaves neither of fillViews' branches taken.
				if(!data.isNull("endowmentTEn")) {
					JSONObject endowmentTEn = data.getJSONObject("endowmentTEn");
					if(!endowmentTEn.isNull("tBR")) {
						detail.setServiceId(endowmentTEn.getString("tBR"));
					}
					if(!endowmentTEn.isNull("xM")) {
						detail.setServiceName(endowmentTEn.getString("xM"));
					}
					if(!endowmentTEn.isNull("sHBZH")) {
						detail.setServiceCode(endowmentTEn.getString("sHBZH"));
					}
					if(!endowmentTEn.isNull("rYZT")) {
						detail.setServiceEndTime(endowmentTEn.getString("rYZT"));
					}
					if(!endowmentTEn.isNull("cSNY")) {
						detail.setServiceType(endowmentTEn.getString("cSNY"));
					}
					if(!endowmentTEn.isNull("gZRQ")) {
						detail.setServiceDesc(endowmentTEn.getString("gZRQ"));
					}
					if(!endowmentTEn.isNull("tXYMD")) {
						detail.setServiceUrl(endowmentTEn.getString("tXYMD"));
					}
					if(!endowmentTEn.isNull("tXLB")) {
						detail.setServiceIcon(endowmentTEn.getString("tXLB"));
					}
					if(!endowmentTEn.isNull("jFNX")) {
						detail.setServiceStatus(endowmentTEn.getString("jFNX"));
					}
					if(!endowmentTEn.isNull("yLJ")) {
						detail.setServiceOwner(endowmentTEn.getString("yLJ"));
					}
					if(!endowmentTEn.isNull("zJJG")) {
						detail.setServiceStartTime(endowmentTEn.getString("zJJG"));
					}
					entity.setDetail(detail);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return entity;
	}
	
}
