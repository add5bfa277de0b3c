/*
 * Wraps the sale module's HTTP calls: each public method builds a URL through BaseRequestUrl,
 * sends it with xUtils, parses the JSON reply with org.json into entity objects or plain strings,
 * and hands the result to the caller's Handler as a Message. Callers tell results apart by
 * Message.what, which differs per method and per outcome, and read the payload from obj or from a
 * Bundle. Parsed values live in instance fields that are replaced when a request is made or when
 * its reply arrives, so one ShopService holds the latest reply of each kind. Network errors show a
 * toast through the Activity given to the constructor; some methods then post a failure Message
 * while others send nothing.
 */
package com.eldero.android.product.components.independent.sale.model.blf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.independent.sale.model.entity.AreaEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ClassifyEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopAreaEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopContentEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopContentEntity1;
import com.eldero.android.product.components.independent.sale.model.entity.ShopListEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopOrderContentEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopOrderEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;
import com.eldero.android.product.components.independent.sale.model.entity.SortEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ThreeEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every request is asynchronous and returns at once; results only come back through the Handler
 * passed to each method, never as return values.
 */
public class ShopService {
	/**
	 * Read only for string resources and as the context of the error toast, so it must stay usable
	 * until the last reply arrives, since every onError reads it.
	 */
	private Activity activity;
	private ShopAreaEntity shopAreaEntity;
	/**
	 * Last result and message of deleteshipaddress; they are only overwritten when the reply has
	 * the key, so a reply missing one repeats the previous call's value.
	 */
	private String result_deleteplace;
	private String message_deleteplace;
	private SortEntity sortEntity;
	private AreaEntity areaEntity;
	private ClassifyEntity classifyListEntity;
	private ShopOrderEntity shopOrderEntity;
	/**
	 * Recreated by getorderlist before each request and filled by its callback.
	 */
	private ArrayList<ShopOrderEntity> orderlist;
	private ShopOrderContentEntity shopOrderContentEntity;
	private ArrayList<ShopPlaceEntity> shopplacelist;

	/**
	 * message_deleteorder is written by both getdeleteorder and getshoptijiaopanduan, so it holds
	 * whichever of those replies came last.
	 */
	private String ordernumber, message_deleteorder, orderstatus,
			result_deleteorder;
	private ShopPlaceEntity shopPlaceEntity;
	private ArrayList<ShopListEntity> shoplist;
	private ArrayList<ClassifyEntity> classifylist;
	private ArrayList<AreaEntity> arealist;
	private ArrayList<SortEntity> sortlist;
	private ShopListEntity shopListEntity;
	private ArrayList<ThreeEntity> threelist = new ArrayList<ThreeEntity>();
	private ShopContentEntity shopContentEntity;

	private ShopContentEntity1 shopContentEntity1;
	private ArrayList<String> classify = new ArrayList<String>();
	/**
	 * Order id from the last getshoptijiaopanduan reply; it is reset to empty at the start of each
	 * successful reply.
	 */
	private String orderid = "";
	private String order_message, order_result;

	/**
	 * Keeps the Activity for toasts and resource strings; no request is sent here.
	 */
	public ShopService(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Fetches one page of sale goods together with the classify, area and sort lists and posts
	 * them as one ThreeEntity with what 1234, or what 333 after a network error. The page size
	 * given to the URL is fixed at 10, and number, classify, area and sort are passed through
	 * unchanged.
	 */
	public void getSaleInfoList(final Handler handler, int number, int classify,
			int area, int sort) {
		String url = BaseRequestUrl.getInstance().getsaleinfolist(classify,
				area, sort, 10, number);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				// The four lists are created anew for each reply, so the ThreeEntity posted never
				// shares lists with an earlier one, and all four are always non-null.
				ThreeEntity threeentity = new ThreeEntity();
				shoplist = new ArrayList<ShopListEntity>();
				classifylist = new ArrayList<ClassifyEntity>();
				arealist = new ArrayList<AreaEntity>();
				sortlist = new ArrayList<SortEntity>();

				// Each section is optional: a missing or null key leaves its list empty rather
				// than failing the whole reply.
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (!jsonObject.isNull("goodslist")) {
						JSONArray array = jsonObject.getJSONArray("goodslist");
						// One new entity per array element; fields absent from the element stay at
						// the entity's defaults.
						for (int i = 0; i < array.length(); i++) {
							shopListEntity = new ShopListEntity();
							JSONObject jsonObject2 = array.getJSONObject(i);
							if (!jsonObject2.isNull("gid")) {
								shopListEntity.setId(jsonObject2
										.getString("gid"));
							}
							if (!jsonObject2.isNull("name")) {
								shopListEntity.setTitle(jsonObject2
										.getString("name"));
							}
							if (!jsonObject2.isNull("qyname")) {
								shopListEntity.setQyname(jsonObject2
										.getString("qyname"));
							}
							if (!jsonObject2.isNull("subject")) {
								shopListEntity.setSubtext(jsonObject2
										.getString("subject"));
							}
							if (!jsonObject2.isNull("thumb")) {
								shopListEntity.setPicture(jsonObject2
										.getString("thumb"));
							}
							if (!jsonObject2.isNull("marketprice")) {
								shopListEntity.setOldprice(jsonObject2
										.getString("marketprice"));
							}
							// saleprice feeds both setPrice and setCpirce, so both start with the
							// same string.
							if (!jsonObject2.isNull("saleprice")) {
								shopListEntity.setPrice(jsonObject2
										.getString("saleprice"));
								shopListEntity.setCpirce(jsonObject2
										.getString("saleprice"));
							}
							if (!jsonObject2.isNull("enddate")) {
								shopListEntity.setTime(jsonObject2
										.getString("enddate"));
							}

							if (!jsonObject2.isNull("standard")) {
								shopListEntity.setStandard(jsonObject2
										.getString("standard"));
							}

							// Added even when every key was missing, so the list length always
							// matches the array length.
							shoplist.add(shopListEntity);
						}
					}
					if (!jsonObject.isNull("classify")) {
						JSONArray array = jsonObject.getJSONArray("classify");
						for (int i = 0; i < array.length(); i++) {
							classifyListEntity = new ClassifyEntity();
							JSONObject jsonObject2 = array.getJSONObject(i);
							if (!jsonObject2.isNull("classifyid")) {
								jsonObject2.getString("classifyid");
								classifyListEntity.setClassifyid(jsonObject2
										.getString("classifyid"));
							}
							if (!jsonObject2.isNull("classifyname")) {
								classifyListEntity.setClassifyname(jsonObject2
										.getString("classifyname"));
							}
							classifylist.add(classifyListEntity);
						}

					}
					// Area and sort follow the classify pattern: each element yields one entity
					// holding only its id and name.
					if (!jsonObject.isNull("area")) {
						JSONArray array = jsonObject.getJSONArray("area");
						for (int i = 0; i < array.length(); i++) {
							areaEntity = new AreaEntity();
							JSONObject jsonObject2 = array.getJSONObject(i);
							if (!jsonObject2.isNull("areaid")) {
								areaEntity.setAreaid(jsonObject2
										.getString("areaid"));
							}
							if (!jsonObject2.isNull("areaname")) {
								areaEntity.setAreaname(jsonObject2
										.getString("areaname"));
							}
							arealist.add(areaEntity);
						}
					}

					if (!jsonObject.isNull("sort")) {
						JSONArray array = jsonObject.getJSONArray("sort");
						for (int i = 0; i < array.length(); i++) {
							sortEntity = new SortEntity();
							JSONObject jsonObject2 = array.getJSONObject(i);
							if (!jsonObject2.isNull("sortid")) {
								sortEntity.setSortid(jsonObject2
										.getString("sortid"));
							}
							if (!jsonObject2.isNull("sortname")) {
								sortEntity.setSortname(jsonObject2
										.getString("sortname"));
							}
							sortlist.add(sortEntity);
						}
					}
				} catch (JSONException e) {
					// A malformed reply stops parsing where it fails; entries already added stay
					// in their lists and are still posted below.
					e.printStackTrace();
				}

				threeentity.setClassifylist(classifylist);

				threeentity.setArealist(arealist);

				threeentity.setSortlist(sortlist);

				threeentity.setShoplist(shoplist);
				// Posted whether or not parsing failed, so what 1234 does not promise any data,
				// only that the request itself succeeded.
				Message message = new Message();
				message.obj = threeentity;
				message.what = 1234;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// isOnCallback is true when the error was raised inside this callback's own
				// onSuccess; the toast is only shown for errors from the request itself, but the
				// 333 message is sent in both cases.
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
				Message message = new Message();
				message.what = 333;
				handler.sendMessage(message);
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});
	}

	/**
	 * Loads one goods detail by tid into a ShopContentEntity1 and posts it with what left at 0. On
	 * error only a toast appears and the handler receives nothing, so a caller waiting for this
	 * reply gets no failure message.
	 */
	public void getSaleInfoContent(final Handler handler, String tid) {
		// Each call starts from an empty entity, so keys missing from the reply leave its fields
		// at their defaults.
		shopContentEntity1 = new ShopContentEntity1();
		String url = BaseRequestUrl.getInstance().getShopContent(tid);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					// Every key is optional and maps to the setter of the same name, except
					// address and tel, which go to setC_address and setC_tel.
					if (!jsonObject.isNull("picbig")) {
						shopContentEntity1.setPicbig(jsonObject
								.getString("picbig"));
					}
					if (!jsonObject.isNull("salesnum")) {
						shopContentEntity1.setSalesnum(jsonObject
								.getString("salesnum"));
					}
					if (!jsonObject.isNull("name")) {
						shopContentEntity1.setName(jsonObject.getString("name"));
					}
					if (!jsonObject.isNull("subject")) {
						shopContentEntity1.setSubject(jsonObject
								.getString("subject"));
					}
					if (!jsonObject.isNull("tuwenurl")) {
						shopContentEntity1.setTuwenurl(jsonObject
								.getString("tuwenurl"));
					}
					if (!jsonObject.isNull("mode")) {
						shopContentEntity1.setMode(jsonObject
								.getString("mode"));
					}
					if (!jsonObject.isNull("qyname")) {
						shopContentEntity1.setQyname(jsonObject
								.getString("qyname"));
					}
					if (!jsonObject.isNull("address")) {
						shopContentEntity1.setC_address(jsonObject
								.getString("address"));
					}
					if (!jsonObject.isNull("tel")) {
						shopContentEntity1.setC_tel(jsonObject
								.getString("tel"));
					}
					if (!jsonObject.isNull("saleprice")) {
						shopContentEntity1.setSaleprice(jsonObject
								.getString("saleprice"));
					}
					if (!jsonObject.isNull("oldprice")) {
						shopContentEntity1.setOldprice(jsonObject
								.getString("oldprice"));
					}
					if (!jsonObject.isNull("content")) {
						shopContentEntity1.setContent(jsonObject
								.getString("content"));
					}
					if (!jsonObject.isNull("inventory")) {
						shopContentEntity1.setInventory(jsonObject
								.getString("inventory"));
					}
					if (!jsonObject.isNull("endtime")) {
						shopContentEntity1.setEndtime(jsonObject
								.getString("endtime"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Posted even after a parse failure, carrying whatever fields were read before it.
				Message message = new Message();
				message.obj = shopContentEntity1;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});

	}

	/**
	 * Reads the unpaid and paid order counts for loginid and posts them as strings under nopaynum
	 * and paynum in a Bundle with what 111. The counts are kept as text, not parsed as numbers.
	 */
	public void getMyOrderNum(final Handler handler, String loginid) {
		String url = BaseRequestUrl.getInstance().getMyorder(loginid);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				// Both start as null, so a missing key or a parse failure reaches the handler as a
				// null Bundle string.
				String nopaynum = null;
				String paynum = null;
				try {
					jsonObject = new JSONObject(response);
					if (!jsonObject.isNull("nopaynumber")) {
						nopaynum = jsonObject.getString("nopaynumber");
					}
					if (!jsonObject.isNull("paynumber")) {
						paynum = jsonObject.getString("paynumber");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Bundle bundle = new Bundle();
				bundle.putString("nopaynum", nopaynum);
				bundle.putString("paynum", paynum);
				Message message = new Message();
				message.what = 111;
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Only the toast reports a failure here; no message reaches the handler.
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});
	}

	/**
	 * Loads a list of area and areacode pairs; number and areacode both go into the URL, and
	 * number also decides which list and which what code carry the reply. The reply is a bare JSON
	 * array, not an object.
	 */
	public void getprovincecity(final Handler handler, final int number,
			String areacode) {
		// Only one of the three lists is filled per call, picked by number; they are local, so
		// each call posts its own list.
		final ArrayList<ShopAreaEntity> arealist = new ArrayList<ShopAreaEntity>();
		final ArrayList<ShopAreaEntity> arealist2 = new ArrayList<ShopAreaEntity>();
		final ArrayList<ShopAreaEntity> arealist3 = new ArrayList<ShopAreaEntity>();
		String url = BaseRequestUrl.getInstance().getprovincecity(number,
				areacode);
		final RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONArray jsonArray;
				try {
					jsonArray = new JSONArray(response);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						shopAreaEntity = new ShopAreaEntity();
						if (!jsonObject.isNull("area")) {
							shopAreaEntity.setArea(jsonObject
									.getString("area"));
						}
						if (!jsonObject.isNull("areacode")) {
							shopAreaEntity.setAreacode(jsonObject
									.getString("areacode"));
						}
						// Example: number 1 fills arealist and posts what 111, 2 fills arealist2
						// with 222, and any other value, such as 3 or 0, fills arealist3 with 333.
						if (number == 1) {
							arealist.add(shopAreaEntity);
						} else if (number == 2) {
							arealist2.add(shopAreaEntity);
						} else {
							arealist3.add(shopAreaEntity);
						}
					}
					// Built inside the try, so unlike most methods here a malformed reply sends no
					// message at all.
					Message message = new Message();
					if (number == 1) {
						message.what = 111;
						message.obj = arealist;
					} else if (number == 2) {
						message.what = 222;
						message.obj = arealist2;
					} else {
						message.what = 333;
						message.obj = arealist3;
					}
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});
	}

	/**
	 * Keep changeAddress's last result and message between calls; a reply lacking a key repeats
	 * the previous value.
	 */
	private String result_addplace;
	private String message_addplace;

	/**
	 * Saves a shipping address by POST: the values are passed to shopChangeAddress for the URL and
	 * also sent as form fields, where dccode is sent as districtcode and place as addressdetail.
	 * Posts result and message in a Bundle with what 444; nothing is posted on error.
	 */
	public void changeAddress(final Handler handler, String loginid,
			String name, String phone, String provinces,
			String provincescode, String city, String citycode,
			String district, String dccode, String place, String postcode,
			String addressid, int isDefaultAddress) {
		String url = BaseRequestUrl.getInstance().shopChangeAddress(loginid,
				name, phone, provinces, provincescode, city, citycode,
				district, dccode, place, postcode, addressid, isDefaultAddress);
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("loginid", loginid);
		params.addBodyParameter("name", name);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("provinces", provinces);
		params.addBodyParameter("city", city);
		params.addBodyParameter("district", district);
		params.addBodyParameter("provincescode", provincescode);
		params.addBodyParameter("citycode", citycode);
		params.addBodyParameter("districtcode", dccode);
		params.addBodyParameter("addressdetail", place);
		params.addBodyParameter("postcode", postcode);
		params.addBodyParameter("addressid", addressid);
		// isDefaultAddress becomes its decimal text, for example 1 gives "1".
		params.addBodyParameter("isdefaultaddress", isDefaultAddress + "");
		// One Date supplies every time field, so currenttime, uniquecode and both tokens carry the
		// same millisecond value; reading the clock separately for each could make them differ.
		Date date = new Date();
		// request signature built from the current timestamp
		params.addBodyParameter("currenttime", date.getTime() + "");
		// token is the MD5 of phone, addressid, that time and the literal token, joined without
		// separators: phone "p", addressid "7" and time 1000 hash the text "p71000token". A null
		// phone or addressid contributes the text null.
		params.addBodyParameter("token",
				MD5.md5(phone + addressid + date.getTime() + "token"));
		params.addBodyParameter("uniquecode", date.getTime() + "");
		// tokenuuid hashes the time, a fixed string and BaseConfig.UUID in that order, so it
		// depends on none of the address fields.
		params.addBodyParameter(
				"tokenuuid",
				MD5.md5(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + BaseConfig.UUID));
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					if (!jsonObject.isNull("result")) {
						result_addplace = jsonObject.getString("result");
					}
					if (!jsonObject.isNull("message")) {
						message_addplace = jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent after any parse outcome, so a malformed reply still produces what 444 with
				// the stored values.
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("result", result_addplace);
				bundle.putString("message", message_addplace);
				message.what = 444;
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});
	}

	/**
	 * Last result and message from setDefaultPlace, kept across calls like the other result
	 * fields.
	 */
	private String result_defaultplace, message_defaultplace;

	/**
	 * Marks addressid as the default for loginid with a GET and posts result and message in a
	 * Bundle with what 222; errors post nothing to the handler.
	 */
	public void setDefaultPlace(final Handler handler, String loginid,
			String addressid) {
		String url = BaseRequestUrl.getInstance().setdefaultplace(loginid,
				addressid);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					if (!jsonObject.isNull("result")) {
						result_defaultplace = jsonObject.getString("result");
					}
					if (!jsonObject.isNull("message")) {
						message_defaultplace = jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 222;
				Bundle bundle = new Bundle();
				bundle.putString("result", result_defaultplace);
				bundle.putString("message", message_defaultplace);
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});

	}

	/**
	 * Deletes addressid for loginid by GET and posts result and message in a Bundle with what 111;
	 * errors only show the toast.
	 */
	public void deleteshipaddress(final Handler handler, String loginid,
			String addressid) {
		String url = BaseRequestUrl.getInstance().getdeleteplace(loginid,
				addressid);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					if (!jsonObject.isNull("result")) {
						result_deleteplace = jsonObject.getString("result");
					}
					if (!jsonObject.isNull("message")) {
						message_deleteplace = jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 111;
				Bundle bundle = new Bundle();
				bundle.putString("result", result_deleteplace);
				bundle.putString("message", message_deleteplace);
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});

	}

	/**
	 * Lists loginid's addresses from addressinfolist into ShopPlaceEntity objects and posts the
	 * list with what 123, or what 333 after a network error.
	 */
	public void getShopAddressList(final Handler handler, String loginid) {
		// Created at call time and filled by the callback, so the posted list is never null, even
		// when the reply has no addressinfolist.
		shopplacelist = new ArrayList<ShopPlaceEntity>();
		String url = BaseRequestUrl.getInstance().getShopplacemanage(loginid);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					if (!jsonObject.isNull("addressinfolist")) {
						JSONArray array = jsonObject
								.getJSONArray("addressinfolist");
						for (int i = 0; i < array.length(); i++) {
							shopPlaceEntity = new ShopPlaceEntity();
							JSONObject jsonObject2 = array.getJSONObject(i);
							if (!jsonObject2.isNull("addressid")) {
								shopPlaceEntity.setId(jsonObject2
										.getString("addressid"));
							}
							if (!jsonObject2.isNull("name")) {
								shopPlaceEntity.setName(jsonObject2
										.getString("name"));
							}
							if (!jsonObject2.isNull("phone")) {
								shopPlaceEntity.setPhone(jsonObject2
										.getString("phone"));
							}
							if (!jsonObject2.isNull("provinces")) {
								shopPlaceEntity.setProvinces(jsonObject2
										.getString("provinces"));
							}
							if (!jsonObject2.isNull("city")) {
								shopPlaceEntity.setCity(jsonObject2
										.getString("city"));
							}
							if (!jsonObject2.isNull("district")) {
								shopPlaceEntity.setDistrict(jsonObject2
										.getString("district"));
							}
							if (!jsonObject2.isNull("provincescode")) {
								shopPlaceEntity.setProvincescode(jsonObject2
										.getString("provincescode"));
							}
							if (!jsonObject2.isNull("citycode")) {
								shopPlaceEntity.setCitycode(jsonObject2
										.getString("citycode"));
							}
							if (!jsonObject2.isNull("districtcode")) {
								shopPlaceEntity.setDistrictcode(jsonObject2
										.getString("districtcode"));
							}
							if (!jsonObject2.isNull("addressdetail")) {
								shopPlaceEntity.setAddressdetail(jsonObject2
										.getString("addressdetail"));
							}
							// place is only built when all four parts are present, by plain
							// concatenation without separators: provinces "A", city "B", district
							// "C" and addressdetail "D" give "ABCD". If any part is null, place
							// stays unset while the parts that exist are still stored.
							if (!jsonObject2.isNull("provinces")&&!jsonObject2.isNull("city")
									&&!jsonObject2.isNull("district")&&!jsonObject2.isNull("addressdetail")) {
								shopPlaceEntity.setPlace(jsonObject2
										.getString("provinces")+jsonObject2
												.getString("city")+jsonObject2
													.getString("district")+jsonObject2
														.getString("addressdetail"));
							}
							if (!jsonObject2.isNull("postcode")) {
								shopPlaceEntity.setPostcode(jsonObject2
										.getString("postcode"));
							}
							// isdefaultaddress is kept as the server's string; no conversion to
							// boolean happens here.
							if (!jsonObject2.isNull("isdefaultaddress")) {
								shopPlaceEntity.setDefaults(jsonObject2
										.getString("isdefaultaddress"));
							}
							shopplacelist.add(shopPlaceEntity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 123;
				message.obj = shopplacelist;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			// The failure code here is the literal 333, whereas getshopplace uses
			// BaseConfig.REQUEST_FAIL.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
				Message message = new Message();
				message.what = 333;
				handler.sendMessage(message);
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});
	}

	/**
	 * Calls the same URL as getShopAddressList but reads a different shape: the array is infolist,
	 * its keys are id, place and default, and place is taken as sent instead of assembled. Posts
	 * the list with what left at 0, or BaseConfig.REQUEST_FAIL on network error.
	 */
	public void getshopplace(final Handler handler, String loginid) {
		// Uses the same shopplacelist field as getShopAddressList, so the latest call of either
		// replaces it.
		shopplacelist = new ArrayList<ShopPlaceEntity>();
		String url = BaseRequestUrl.getInstance().getShopplacemanage(loginid);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					if (!jsonObject.isNull("infolist")) {
						JSONArray array = jsonObject.getJSONArray("infolist");
						for (int i = 0; i < array.length(); i++) {
							shopPlaceEntity = new ShopPlaceEntity();
							JSONObject jsonObject2 = array.getJSONObject(i);
							if (!jsonObject2.isNull("id")) {
								shopPlaceEntity.setId(jsonObject2
										.getString("id"));
							}
							if (!jsonObject2.isNull("name")) {
								shopPlaceEntity.setName(jsonObject2
										.getString("name"));
							}
							if (!jsonObject2.isNull("phone")) {
								shopPlaceEntity.setPhone(jsonObject2
										.getString("phone"));
							}
							if (!jsonObject2.isNull("place")) {
								shopPlaceEntity.setPlace(jsonObject2
										.getString("place"));
							}
							if (!jsonObject2.isNull("postcode")) {
								shopPlaceEntity.setPostcode(jsonObject2
										.getString("postcode"));
							}
							if (!jsonObject2.isNull("default")) {
								shopPlaceEntity.setDefaults(jsonObject2
										.getString("default"));
							}
							shopplacelist.add(shopPlaceEntity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.obj = shopplacelist;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});
	}

	/**
	 * Fetches a page of orders; loginid, status, total and pagesize go to the URL unchanged. Posts
	 * the ShopOrderEntity list with what 123, or REQUEST_FAIL after a network error.
	 */
	public void getorderlist(final Handler handler, String loginid,
			final String status, int total, int pagesize) {
		orderlist = new ArrayList<ShopOrderEntity>();
		String url = BaseRequestUrl.getInstance().getorderlist(loginid, status,
				total, pagesize);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					// A missing orderinfolist yields an empty list with what 123, so the receiver
					// cannot tell an empty page from an absent key.
					if (!jsonObject.isNull("orderinfolist")) {
						JSONArray array = jsonObject
								.getJSONArray("orderinfolist");
						for (int i = 0; i < array.length(); i++) {
							shopOrderEntity = new ShopOrderEntity();
							JSONObject jsonObject2 = array.getJSONObject(i);
							if (!jsonObject2.isNull("title")) {
								shopOrderEntity.setTitle(jsonObject2
										.getString("title"));
							}
							if (!jsonObject2.isNull("orderid")) {
								shopOrderEntity.setOrderid(jsonObject2
										.getString("orderid"));
							}
							if (!jsonObject2.isNull("time")) {
								shopOrderEntity.setTime(jsonObject2
										.getString("time"));
							}
							if (!jsonObject2.isNull("number")) {
								shopOrderEntity.setNumber(jsonObject2
										.getString("number"));
							}
							if (!jsonObject2.isNull("price")) {
								shopOrderEntity.setPrice(jsonObject2
										.getString("price"));
							}
							if (!jsonObject2.isNull("allprice")) {
								shopOrderEntity.setAllprice(jsonObject2
										.getString("allprice"));
							}
							if (!jsonObject2.isNull("gid")) {
								shopOrderEntity.setGid(jsonObject2
										.getString("gid"));
							}
							// The overdue and delete flags stay as the strings the server sent.
							if (!jsonObject2.isNull("isgoodoverdue")) {
								shopOrderEntity.setIsgoodoverdue(jsonObject2
										.getString("isgoodoverdue"));
							}
							if (!jsonObject2.isNull("isorderoverdue")) {
								shopOrderEntity.setIsorderoverdue(jsonObject2
										.getString("isorderoverdue"));
							}
							if (!jsonObject2.isNull("isgooddelete")) {
								shopOrderEntity.setIsgooddelete(jsonObject2
										.getString("isgooddelete"));
							}

							orderlist.add(shopOrderEntity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.obj = orderlist;
				message.what = 123;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});
	}

	/**
	 * Loads one order's detail into a ShopOrderContentEntity and posts it with what left at 0; a
	 * network error posts REQUEST_FAIL instead.
	 */
	public void getordercontent(final Handler handler, String loginid,
			String orderid) {
		shopOrderContentEntity = new ShopOrderContentEntity();
		String url = BaseRequestUrl.getInstance()
				.getordercontent(loginid, orderid);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					// Reply keys and setters do not always match by name: subtext goes to
					// setSubject and number to setNum.
					if (!jsonObject.isNull("subtext")) {
						shopOrderContentEntity.setSubject(jsonObject
								.getString("subtext"));
					}
					if (!jsonObject.isNull("phone")) {
						shopOrderContentEntity.setPhone(jsonObject
								.getString("phone"));
					}
					if (!jsonObject.isNull("standard")) {
						shopOrderContentEntity.setStandard(jsonObject
								.getString("standard"));
					}
					if (!jsonObject.isNull("number")) {
						shopOrderContentEntity.setNum(jsonObject
								.getString("number"));
					}
					if (!jsonObject.isNull("postcode")) {
						shopOrderContentEntity.setPostcode(jsonObject
								.getString("postcode"));
					}
					if (!jsonObject.isNull("express")) {
						shopOrderContentEntity.setExpress(jsonObject
								.getString("express"));
					}
					if (!jsonObject.isNull("picture")) {
						shopOrderContentEntity.setPicture(jsonObject
								.getString("picture"));
					}
					if (!jsonObject.isNull("time")) {
						shopOrderContentEntity.setTime(jsonObject
								.getString("time"));
					}
					if (!jsonObject.isNull("title")) {
						shopOrderContentEntity.setTitle(jsonObject
								.getString("title"));
					}
					if (!jsonObject.isNull("price")) {
						shopOrderContentEntity.setPrice(jsonObject
								.getString("price"));
					}
					if (!jsonObject.isNull("isorderoverdue")) {
						shopOrderContentEntity.setIsorderoverdue(jsonObject
								.getString("isorderoverdue"));
					}
					if (!jsonObject.isNull("alipay")) {
						shopOrderContentEntity.setAlipay(jsonObject
								.getString("alipay"));
					}
					if (!jsonObject.isNull("name")) {
						shopOrderContentEntity.setName(jsonObject
								.getString("name"));
					}
					if (!jsonObject.isNull("isgoodoverdue")) {
						shopOrderContentEntity.setIsgoodoverdue(jsonObject
								.getString("isgoodoverdue"));
					}
					if (!jsonObject.isNull("gid")) {
						shopOrderContentEntity.setGid(jsonObject
								.getString("gid"));
					}
					if (!jsonObject.isNull("allprice")) {
						shopOrderContentEntity.setAllprice(jsonObject
								.getString("allprice"));
					}
					if (!jsonObject.isNull("orderid")) {
						shopOrderContentEntity.setOrderid(jsonObject
								.getString("orderid"));
					}
					if (!jsonObject.isNull("place")) {
						shopOrderContentEntity.setPlace(jsonObject
								.getString("place"));
					}
					if (!jsonObject.isNull("state")) {
						shopOrderContentEntity.setState(jsonObject
								.getString("state"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Posted after any parse outcome, so a malformed reply sends a partly filled
				// entity.
				Message message = new Message();
				message.obj = shopOrderContentEntity;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});
	}

	/**
	 * Deletes orderid for loginid by GET and posts result and message in a Bundle with what left
	 * at 0, or REQUEST_FAIL on network error.
	 */
	public void getdeleteorder(final Handler handler, String loginid,
			String orderid) {
		String url = BaseRequestUrl.getInstance().getdeleteorder(loginid,
				orderid);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					// Stored in fields, so a reply without result or message resends the last
					// stored value, which getshoptijiaopanduan may also have written.
					if (!jsonObject.isNull("result")) {
						result_deleteorder = jsonObject.getString("result");
					}
					if (!jsonObject.isNull("message")) {
						message_deleteorder = jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("result", result_deleteorder);
				bundle.putString("message", message_deleteorder);
				message.setData(bundle);
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});
	}

	/**
	 * Submits an order by POST: gid, number, total price, loginid, express and the contact values
	 * role, call1 and call2 are passed to gettijiaopanduan and also sent as the form fields name,
	 * phone and place. Posts the new order id as a String with what 123, empty when the server did
	 * not report success, or REQUEST_FAIL after a network error.
	 */
	public void getshoptijiaopanduan(final Handler handler, String loginid,
			String gid, int express, int number, float totalPrice, String role,
			String call1, String call2, String postcode) {
		String url = BaseRequestUrl.getInstance().gettijiaopanduan(loginid,
				gid, express, number, totalPrice, role, call1, call2, postcode);
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("gid", gid);
		params.addBodyParameter("number", number + "");
		// totalPrice becomes float text, for example 10f gives "10.0" and 12.5f gives "12.5"; the
		// token below uses String.valueOf, which gives the same text, so allprice and the hashed
		// value agree.
		params.addBodyParameter("allprice", totalPrice + "");
		params.addBodyParameter("loginid", loginid);
		params.addBodyParameter("express", express + "");
		params.addBodyParameter("name", role);
		params.addBodyParameter("phone", call1);
		params.addBodyParameter("place", call2);
		params.addBodyParameter("fptt", "");
		params.addBodyParameter("postcode", postcode);
		// One Date gives the same millisecond value to currenttime, uniquecode and both tokens.
		Date date = new Date();
		// request signature built from the current timestamp
		params.addBodyParameter("currenttime", date.getTime() + "");
		// token hashes gid, number, price text, time and the literal token with no separators: gid
		// "g1", number 2, price 10.0 and time 1000 hash "g1210.01000token".
		params.addBodyParameter(
				"token",
				MD5.md5(gid + String.valueOf(number) + String.valueOf(totalPrice)
						+ date.getTime() + "token"));
		params.addBodyParameter("uniquecode", date.getTime() + "");
		params.addBodyParameter(
				"tokenuuid",
				MD5.md5(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + BaseConfig.UUID));
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				// Cleared before parsing so an earlier order id is never posted again; it stays
				// empty when result is missing, is not success, or the reply is malformed.
				orderid = "";
				try {
					jsonObject = new JSONObject(response);
					if (!jsonObject.isNull("result")) {
						String result = jsonObject.getString("result");
						// Only the exact text success counts; any other result, including a
						// different case, gives an empty id.
						if ("success".equals(result)) {
							if (!jsonObject.isNull("orderid")) {
								orderid = jsonObject.getString("orderid");
							}
						} else {
							orderid = "";
						}
					}
					if (!jsonObject.isNull("message")) {
						// The server message goes into message_deleteorder, shared with
						// getdeleteorder, and is not included in the posted Message.
						message_deleteorder = jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 123;
				// obj is always a String here: the order id or an empty string.
				message.obj = orderid;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});
	}

	/**
	 * Sends loginid, orderid and paystyle through the getzhifufinish URL by GET and posts the
	 * server's result text with what 123, or REQUEST_FAIL after a network error.
	 */
	public void getzhifufinish(final Handler handler, String loginid,
			String orderid, String paystyle) {
		String url = BaseRequestUrl.getInstance().getzhifufinish(loginid,
				orderid, paystyle);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				// Starts empty, so a missing result key or a malformed reply posts an empty string
				// rather than null.
				String pay_result = "";
				try {
					jsonObject = new JSONObject(response);
					if (!jsonObject.isNull("result")) {
						pay_result = jsonObject.getString("result");
					}
				} catch (Exception e) {
					// Catches every Exception, not only JSONException, so any failure while
					// parsing still ends in the 123 message.
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 123;
				message.obj = pay_result;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(
							activity.getString(R.string.data_error), activity);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}
		});
	}

}
