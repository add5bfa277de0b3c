/*
 * Sends the personal and company registration requests and the phone verification-code request,
 * and passes each decrypted reply to the caller's Handler. Each method builds a URL through
 * BaseRequestUrl, starts HttpUtil.fetchAsync with its own request code (622, 623, 777) and a
 * listener that checks that code. The listener trims the reply, AES-decrypts it and parses JSON.
 * It then sends the fields as a Bundle in a Message whose what stays 0, so the receiver can tell
 * replies apart only by their contents.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.platform.utils.AesEncryption;
import com.eldero.android.product.config.BaseRequestUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterService {

	private Activity activity;

	public RegisterService(Activity activity) {
		super();
		this.activity = activity;
	}
	public void registgr(final Handler handler, String idType, String idCard, String username, String name,
						 String password, String cellPhone, String email, String num, String code){

		// Every form field goes into the URL; this class does no validation of them.
		String url=BaseRequestUrl.getInstance().registgrUrl(idType,idCard,username,name,password,cellPhone,email,num,code);
		HttpUtil.fetchAsync(url, 622, new NetRequestListener() {
			String message;
			String result;

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				// The code check lets the listener ignore a reply tagged for another request.
				if (requestCode == 622) {
					String encryptjson = values.getString(HttpUtil.JSON_DATA).trim();
					System.out.println("个人用户注册接口json=++++++" + encryptjson);
					String json = null;
					new AesEncryption();
					try {
						// If decryption throws, json stays null, the block below is skipped and
						// the handler gets no message.
						json =AesEncryption.Decrypt(encryptjson,"YOUR_AES_KEY_16B");
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("json+++="+json);
					if(json != null && !"".equals(json)) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							// Keys that are missing or JSON null leave the field null, and a null
							// is then put in the Bundle. For example, a reply with only "result"
							// sends "message" as null.
							if (!jsonObject.isNull("message"))
								message = jsonObject.getString("message");
							if (!jsonObject.isNull("result"))
								result = jsonObject.getString("result");


							System.out.println("message=+-=" + message);
							System.out.println("result=+-=" + result);
							Bundle data = new Bundle();
							data.putString("message", message);
							data.putString("result", result);
							// The Message is built directly rather than obtained from the handler,
							// and sendMessage delivers it to the handler's own thread.
							Message msg1 = new Message();
							msg1.setData(data);
							handler.sendMessage(msg1);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}


			}
			@Override
			public void onFail(Bundle values, int requestCode) {

			}
		});
	}

	public void registdw(final Handler handler, String idType, String idCard, String username, String name,
						 String password, String cellPhone, String email, String contactName, String companyName,
						 String num, String code) {

		String url=BaseRequestUrl.getInstance().registdwUrl(idType,idCard,username,name,password,cellPhone,email,
				contactName,companyName,num,code);
		// Same flow as personal registration, but with request code 623 and the extra contact and
		// company name fields.
		HttpUtil.fetchAsync(url, 623, new NetRequestListener() {
			String message;
			String result;

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				if (requestCode == 623) {
					String encryptjson = values
							.getString(HttpUtil.JSON_DATA).trim();
					System.out.println("单位用户注册接口json=++++++" + encryptjson);
					String json = null;
					new AesEncryption();
					try {
						json =AesEncryption.Decrypt(encryptjson,"YOUR_AES_KEY_16B");
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("json+++单位解密=" + json);
					if(!"".equals(json) && json !=null) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							if (!jsonObject.isNull("message"))
								message = jsonObject.getString("message");
							if (!jsonObject.isNull("result"))
								result = jsonObject.getString("result");
							System.out.println("message=+-=" + message);
							System.out.println("result=+-=" + result);
							Bundle data = new Bundle();
							data.putString("message", message);
							data.putString("result", result);
							Message msg2 = new Message();
							msg2.setData(data);
							handler.sendMessage(msg2);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFail(Bundle values, int requestCode) {

			}
		});

	}
//手机验证
	public void requestSendMessage(final Handler handler,String cellPhone,String type){
		// The phone number is encrypted before it goes into the URL; if encryption throws, the
		// plain number is used.
		String phonemd5=cellPhone;
		AesEncryption mAesEncryption =new AesEncryption();

		try {
			phonemd5 = mAesEncryption.Encrypt(cellPhone,"YOUR_AES_KEY_16B");

		} catch (Exception e) {
			e.printStackTrace();
		}

		String url =BaseRequestUrl.getInstance().getSendMessage(phonemd5,type);
		Log.i("gdt", "--------------手机验证码接口----------------->"+url);
		HttpUtil.fetchAsync(url, 777, new NetRequestListener() {
			String message;
			String result;
			String op_error;
			String op_state;

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				if (requestCode == 777) {
					// Reads the reply by the literal "json_data" key, whereas the other two
					// listeners read it through HttpUtil.JSON_DATA.
					String encryptjson = values.getString("json_data").trim();
					System.out.println("jsrs/message.jsp+json=++++++" + encryptjson);
					String json = null;
					new AesEncryption();
					try {
						json =AesEncryption.Decrypt(encryptjson,"YOUR_AES_KEY_16B");
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("jsrs/message.jsp+json=+解密+="+json);
					if(!"".equals(json) && json !=null) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							if (!jsonObject.isNull("message"))
								message = jsonObject.getString("message");
							if (!jsonObject.isNull("result"))
								result = jsonObject.getString("result");

							// "data" is read as a string and parsed again as a nested object;
							// op_error and op_state are taken from it only when it is present.
							if (!jsonObject.isNull("data")) {
								JSONObject jsonObject2 = new JSONObject(jsonObject
										.getString("data"));
								if (!jsonObject2.isNull("op_error"))
									op_error = jsonObject2.getString("op_error");
								if (!jsonObject2.isNull("op_state"))
									op_state = jsonObject2.getString("op_state");


							}

							System.out.println("message=+-=" + message);
							System.out.println("result=+-=" + result);

							System.out.println("op_error==" + op_error);
							System.out.println("op_state==" + op_state);

							// Four keys are always put, each null when absent, so the receiver has
							// to check for null.
							Bundle data = new Bundle();
							data.putString("result", result);
							data.putString("message", message);

							data.putString("op_error", op_error);
							data.putString("op_state",op_state);
							Message msg0 = new Message();
							msg0.setData(data);
							handler.sendMessage(msg0);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			}

			@Override
			public void onFail(Bundle values, int requestCode) {

			}
		});
	}

}
