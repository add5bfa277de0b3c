/*
 * Wraps the remote service endpoints: each request method asks BaseRequestUrl for a URL and hands
 * it to HttpUtil.fetchAsync with a numeric tag, so the caller's NetRequestListener can tell
 * replies apart by request code. Login state here comes from a password kept in private shared
 * preferences, which only the Context constructor loads. Two methods handle replies themselves.
 * rsa decrypts a test response. notexistloginName decrypts a binding reply, saves the returned
 * profile to the same local database LoginBiz reads, and reports back through an Android Handler.
 */
package com.eldero.android.product.custom.model.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AesEncryption;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.custom.model.bean.UserEntity;
import com.eldero.android.product.custom.view.HttpUtil;
import com.eldero.android.product.custom.view.NetRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.x;

/**
 *用户模块相关服务类
 */
public class UserService {

	/**
	 * Set only by the Context constructor; the failure toast in notexistloginName uses it, so an
	 * instance built with the no-argument constructor cannot show that toast.
	 */
	private Context context;

	//参数
	static final String USER_NAME = "userName";
	/**
	 * The password is read under this key, and whether a value is present decides isLogin; nothing
	 * in this class writes either key.
	 */
	static final String PWD = "userPassword";
	/**
	 * Stays null unless the Context constructor ran, and every getter below dereferences it.
	 */
	private SharedPreferences preferences;
	/**
	 * Each tag is passed as the request code to HttpUtil.fetchAsync. Distinct values let one
	 * listener shared across requests match the requestCode it is handed back, as rsa does with
	 * its own code.
	 */
	public static int ASK_ONLINE_TAG = 10;//公共服务平台登陆
	public static int SEARCHLIST_ONLINE_TAG = 11;//公共服务平台登陆之后查询请求列表
	public static int QUESTION_ONLINE_TAG = 12;//公共服务平台登录之后网上提问
	public static int CIVILSEARCH_ONLINE_TAG = 13;//公务员考试查询
	public static int PROFESSIONALPERSON_SEARCH_TAG = 14;//注册安全工程师考试资格查询
	public static int PROFESSIONAL_SEARCH_TAG = 15;//专业技术资格考试成绩查询
	public static int INSURANCE_SEARCH_TAG = 16;//社会保险个人权益查询
	public static int SEARCHINFO_ONLINE_TAG = 17;//公共服务平台登录之后查询请求详细信息
	public static int POWER_DIRECTORY_TAG = 18;//查询权力清单分类
	public static int POWER_INFO_TAG = 19;//查询权力清单具体内容
	public static int COMPLAINT_ONLINE_TAG = 20;//公共服务平台登陆之后网上举报投诉
	public static int COMPLAINTINFO_ONLINE_TAG = 21;//公共服务平台登录之后查询举报投诉详细信息
	public static int COMPLAINTLIST_ONLINE_TAG = 22;//公共服务平台登陆之后查询举报投诉列表
	public static int YangLao_TAG = 23;//公共服务平台登陆之后查询养老保险信息
	/** AES测试接口地址 (a setting: runs and tests point it at their own server) */
	public static String AES_TEST_URL = "http://203.0.113.10:8280/api/testaescbc.jsp";

	/**
	 * Opened on first use in notexistloginName with the same database name and version as
	 * LoginBiz, so rows saved here are the ones LoginBiz.isLogin and getUserInfo find.
	 */
	private DbManager db;
	private DbManager.DaoConfig dbconfig;
	/**
	 * Leaves context and preferences null; on an instance built this way, only the methods that do
	 * not read them can be used.
	 */
	public UserService() {

	}

	public UserService(Context context){
		this.context = context;
		preferences = context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
	}

	public String getUserName(){
		return preferences.getString(USER_NAME, "");
	}

	public String getUserPwd(){
		return preferences.getString(PWD, "");
	}

	/**
	 * Logged in here means the stored password is non-empty, so an empty value or a missing key
	 * gives false. This check is independent of LoginBiz.isLogin, which looks at the database
	 * instead.
	 */
	public boolean isLogin(){
		return !TextUtils.isEmpty(getUserPwd());
	}

	/**
	 * Request codes for the account-binding checks: notexistloginName uses LOGINURL_NOTEXIST and
	 * existloginName uses LOGINURL_EXIST.
	 */
	public static int LOGINURL_NOTEXIST = 25;//在线咨询无账号绑定
	public static int LOGINURL_EXIST = 26;//在线咨询有账号绑定

	//登录(公共服务平台)
	public void askOnlineLogin(String loginName,String password,final NetRequestListener netRequestListener){

		// Uses the same URL builder as LoginBiz.login, but the raw reply goes to the caller's
		// listener under ASK_ONLINE_TAG, with no decryption or storage here.
		String publicLoginUrl = BaseRequestUrl.getInstance().askOnlineLogin(loginName, password);
		System.out.println("--------公共服务平台登录接口----------");
		HttpUtil.fetchAsync(publicLoginUrl, ASK_ONLINE_TAG, netRequestListener);
	}

	//提交网上提问接口返回数据
	public void questionOnline(UserEntity umatchunno, UserEntity umatchEmailNum, String ulinkInfo,
                               UserEntity umatchCardNo, String umatchMobPhone, String umatchPhoneNo, UserEntity umatchUser,
                               String sfgkbm,
                               String nbszjgbm,
                               String clxwbm,String utitle,String ucontent,
                               final NetRequestListener netRequestListener){

		String questionOnlineUrl = BaseRequestUrl.getInstance().UrlOfQuestionOnline(umatchunno,umatchunno,ulinkInfo,umatchunno,umatchMobPhone,umatchPhoneNo,umatchunno,sfgkbm,nbszjgbm,clxwbm,utitle,ucontent);
		System.out.println("提交======>"+questionOnlineUrl);
		// An empty URL from the builder means nothing is sent and the listener is never called;
		// complaintOnline follows the same rule.
		if(!"".equals(questionOnlineUrl)){
			HttpUtil.fetchAsync(questionOnlineUrl, QUESTION_ONLINE_TAG, netRequestListener);
		}
	}

	//查询网上提问列表
	public void searchlistOnline(String user_id,String id,String xjzt, String xx_type,String xj_type,String begdate,String enddate, String start_page,
                                 final NetRequestListener netRequestListener){

		String searchlistOnlineUrl = BaseRequestUrl.getInstance().UrlOfSearchListOnline(user_id,id,xjzt,xx_type,xj_type,begdate,enddate,start_page);
		System.out.println(searchlistOnlineUrl);
		HttpUtil.fetchAsync(searchlistOnlineUrl, SEARCHLIST_ONLINE_TAG, netRequestListener);
	}

	//查询网上提问详细信息
	public void searchquestioninfoOnline(String nmatchUnNo,
                                         final NetRequestListener netRequestListener){

		String searchquestioninfoOnlineUrl = BaseRequestUrl.getInstance().UrlOfSearchQuestionInfo(nmatchUnNo);
		System.out.println(searchquestioninfoOnlineUrl);
		HttpUtil.fetchAsync(searchquestioninfoOnlineUrl, SEARCHINFO_ONLINE_TAG, netRequestListener);
	}

	//填写网上举报投诉的参数
	public void complaintOnline(String tsjblx,UserEntity umatchunno,String sex,String age,String company_name,String company_addr,String company_zip,
                                String company_area,String company_code,String company_leader,String company_phone,String signer_flag,
                                String aquir_title,String aquir_content,
                                final NetRequestListener netRequestListener){
		// Arguments go to the builder in the order shown; an empty result suppresses the request,
		// as in questionOnline.
		String complaintOnlineUrl = BaseRequestUrl.getInstance().UrlComplaint(tsjblx, umatchunno, sex, age, company_name, company_addr, company_zip, company_area, company_code, company_leader, company_phone, signer_flag, aquir_title, aquir_content);
		System.out.println("举报投诉url=====>"+complaintOnlineUrl);
		if(!"".equals(complaintOnlineUrl)){
			HttpUtil.fetchAsync(complaintOnlineUrl, COMPLAINT_ONLINE_TAG, netRequestListener);
		}
	}

	//查询网上举报投诉的详细信息
	public void complaintinfoOnline(String nmatchUnNo,
                                    final NetRequestListener netRequestListener){

		String complaintinfoOnlineUrl = BaseRequestUrl.getInstance().UrlComplaintInfo(nmatchUnNo);
		System.out.println("举报投诉问题详细url=====>"+complaintinfoOnlineUrl);
		HttpUtil.fetchAsync(complaintinfoOnlineUrl, COMPLAINTINFO_ONLINE_TAG, netRequestListener);
	}

	//查询举报投诉投诉类型返回列表
	public void complaintlistOnline(String user_id,String id,String submit_data,String page_size,String start_page, String tsjblx,
                                    final NetRequestListener netRequestListener){

		String complaintlistOnlineUrl = BaseRequestUrl.getInstance().UrlComplaintList(user_id,id,submit_data,page_size,start_page,tsjblx);
		System.out.println("举报投诉问题列表url=====>"+complaintlistOnlineUrl);
		HttpUtil.fetchAsync(complaintlistOnlineUrl, COMPLAINTLIST_ONLINE_TAG, netRequestListener);
	}

	//在线咨询判断是否绑定有账号(公共服务平台)
	public void existloginName(String loginName,String pwd,String id,
                               final NetRequestListener netRequestListener){

		String url = BaseRequestUrl.getInstance().loginUrlexist(loginName,pwd,id);
		Log.i("fpp123","在线咨询有账号绑定接口");
		HttpUtil.fetchAsync(url, LOGINURL_EXIST, netRequestListener);
	}

	//请求AES测试接口并解密返回内容
	public void  rsa(final Handler handler){

		String registdwUrl = AES_TEST_URL;
		System.out.println("registdwUrl=+="+registdwUrl);
		// Uses its own request code 12321 rather than a tag constant and checks it again in
		// onSuccess; a reply with any other code sends nothing.
		HttpUtil.fetchAsync(registdwUrl, 12321, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {

				Message message = new Message();
				if(requestCode == 12321) {

					//接口请求json
					String encryptjson = values.getString("json_data").trim();
					System.out.println("json=++++++"+encryptjson);
					//aes解密
					String json = null;
					AesEncryption aesEncryption = new AesEncryption();
					// A decryption failure is only printed, leaving json null; the message below
					// is still sent with a null obj, so the handler must accept a null payload.
					try {
						json = AesEncryption.Decrypt(encryptjson, "AES_KEY_PLACEHOLDER");
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("测试——解密后文字打印：\r\n" + json);
					// what = 123 marks a decrypted reply. A failed request never reaches the
					// handler, because onFail only prints.
					message.what = 123;
					message.obj = json;
					handler.sendMessage(message);
					System.out.println("测试——解密后文字传message.obj=="+json);
				}

			}

			@Override
			public void onFail(Bundle values, int requestCode) {
				System.out.println("error");
			}
		});
	}

	//在线咨询无账号绑定(公共服务平台)
	public void notexistloginName(final Handler handler,String info){

		String url = BaseRequestUrl.getInstance().loginUrlnotexist(info);
		// Replies are handled here instead of by a caller's listener, and the outcome reaches the
		// caller only through handler messages.
		HttpUtil.fetchAsync(url, LOGINURL_NOTEXIST, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {

				//接口请求json
				String encryptjson = values.getString("json_data").trim();
				System.out.println("在线咨询无账号绑定jsrs/notexistbinding.jsp接口json=++++++"+encryptjson);
				//aes解密
				String json = null;
				AesEncryption aesEncryption = new AesEncryption();
				try {
					json = AesEncryption.Decrypt(encryptjson, "AES_KEY_PLACEHOLDER");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("FLJ","服务-->"+json);
				System.out.println("在线咨询无账号绑定jsrs/notexistbinding.jsp接口json=+解密+++++"+encryptjson);


				// Null or empty plaintext, whether from a decryption failure or an empty reply,
				// sends no message at all.
				if(null!=json&&!"".equals(json)){

					try {
						Message message = new Message();
						JSONObject jsonObject = new JSONObject(json);
						// Only the strings "true" and "false" produce a message; a missing result,
						// any other value or a parse exception leaves the handler silent.
						if(!jsonObject.isNull("result")){
							if("true".equals(jsonObject.getString("result"))){
								UserEntity userEntity = new UserEntity();
								// When present, the data field is a string that is parsed again,
								// and only element 0 of its nested data array is copied. A missing
								// key throws into the catch before anything is saved.
								if(!jsonObject.isNull("data")){
									String userinfo = jsonObject.getString("data");
									JSONObject jsonuserinfo = new JSONObject(userinfo);
									JSONArray jsondata = jsonuserinfo.getJSONArray("data");
									JSONObject jsonpeople = jsondata.getJSONObject(0);
									userEntity.setUser_id(jsonpeople.getString("user_id"));
									userEntity.setType(jsonpeople.getString("type"));
									userEntity.setSzdq(jsonpeople.getString("szdq"));
									userEntity.setName(jsonpeople.getString("name"));
									userEntity.setCard(jsonpeople.getString("card"));
									userEntity.setDh(jsonpeople.getString("dh"));
									userEntity.setSj(jsonpeople.getString("sj"));
									userEntity.setCz(jsonpeople.getString("cz"));
									userEntity.setLxdz(jsonpeople.getString("lxdz"));
									userEntity.setYb(jsonpeople.getString("yb"));
									userEntity.setEmail(jsonpeople.getString("email"));
									userEntity.setZzmc(jsonpeople.getString("zzmc"));
									userEntity.setZzdm(jsonpeople.getString("zzdm"));
									userEntity.setFrdb(jsonpeople.getString("frdb"));
								}

								if (dbconfig == null) {
									dbconfig = new DbManager.DaoConfig()
											.setDbName("jmportal.db")
											.setDbVersion(3)
											.setAllowTransaction(true)
											.setDbUpgradeListener(null);
								}

								if (db == null) {
									db = x.getDb(dbconfig);
								}

								// Writing through the shared database means a later
								// LoginBiz.isLogin returns true for this profile.
								db.saveOrUpdate(userEntity);
								// what = 123 with no obj signals a successful bind and save.
								message.what = 123;
								handler.sendMessage(message);
							}
							if("false".equals(jsonObject.getString("result"))){
								// The failure text goes in obj while what keeps its default of 0,
								// so the handler can tell it from the 123 success case.
								message.obj = jsonObject.getString("message");
								handler.sendMessage(message);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFail(Bundle values, int requestCode) {
				// A network failure shows a toast and sends no handler message, so the caller
				// waiting on the handler hears nothing.
				Toast.makeText(UserService.this.context, R.string.bad_net, Toast.LENGTH_SHORT).show();
			}
		});
	}

	//公务员考试查询
	public void civilsearchOnline(String card_id,String exam_no,
                                  final NetRequestListener netRequestListener){

		// The reply is passed to the listener unprocessed under CIVILSEARCH_ONLINE_TAG, and any
		// decryption is left to the caller.
		String civilsearchOnlineUrl = BaseRequestUrl.getInstance().urlOfCivilSearch(card_id,exam_no);
		System.out.println("公务员考试查询url=====>"+civilsearchOnlineUrl);
		HttpUtil.fetchAsync(civilsearchOnlineUrl, CIVILSEARCH_ONLINE_TAG, netRequestListener);
	}

	//专业技术资格考试成绩查询
	public void professionalSearch(String sfzh, String dah, String zkzh, String id,
                                   final NetRequestListener netRequestListener){
		String professionalSearchUrl = BaseRequestUrl.getInstance().urlOfProfessionalSearch(sfzh,dah,zkzh,id);
		System.out.println("专业考试查询=====>"+professionalSearchUrl);
		HttpUtil.fetchAsync(professionalSearchUrl, PROFESSIONAL_SEARCH_TAG, netRequestListener);
	}

	//社会保险个人权益查询
	public void insuranceSearch(String account,String password,
                                final NetRequestListener netRequestListener){
		// Account and password go into the URL through the builder; the reply reaches the listener
		// under INSURANCE_SEARCH_TAG without any processing here.
		String insuranceSearchUrl = BaseRequestUrl.getInstance().urlOfInsuranceSearch(account,password);
		HttpUtil.fetchAsync(insuranceSearchUrl, INSURANCE_SEARCH_TAG, netRequestListener);
	}

	//养老保险信息查询
	public void yanglaoInfo(String xm,String sfzh,String jfjl_page_size,String jfjl_start_page,
                            String ffjl_page_size,String ffjl_start_page,
                            final NetRequestListener netRequestListener){
		// Two separate page-size and start-page pairs are passed, one for the jfjl list and one
		// for the ffjl list, so each can be paged on its own.
		String yanglaoInfoUrl = BaseRequestUrl.getInstance().urlOfYangLaoBaoXian(xm,sfzh,jfjl_page_size,jfjl_start_page,ffjl_page_size,ffjl_start_page);
		HttpUtil.fetchAsync(yanglaoInfoUrl, YangLao_TAG, netRequestListener);
	}
}
