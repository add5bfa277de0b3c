/*
 * Sends the portal's service requests. Each method asks the UrlBuilder singleton for an endpoint
 * URL built from its arguments, prints or logs it, and hands it to HttpUtil.fetchAsync together
 * with a request code. That code comes back with the response in the RequestCallback, so one
 * callback shared across several calls can tell the answers apart. No method returns a result;
 * answers arrive only through the callback. submit and submitReport skip the request when the
 * builder returns an empty URL.
 */
package com.eldero.android.product.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.module.user.model.UserInfo;
import com.eldero.android.product.custom.view.HttpUtil;
import com.eldero.android.product.custom.view.RequestCallback;

import org.xutils.common.util.LogUtil;

/**
 * 网上办事：投诉提交/查询
 * 
 *
 */
public class ServiceRequester {

	/**
	 * Request codes passed with each URL to HttpUtil; no two methods here use the same one, so a
	 * shared callback can switch on the code to know which request answered.
	 */
	public static int QUERY_CODE = 11;
	public static int SUBMIT_CODE = 12;
	public static int EXAM_QUERY_CODE = 13;//公务员考试查询
	public static int MISC_CODE = 14;
	public static int SPECIALTY_EXAM_CODE = 15;
	public static int ACCOUNT_CODE = 16;
	public static int CHECK_CODE = 17;
	public static int REPORT_CODE = 20;// 举报提交
	public static int REPORT_DETAIL_CODE = 21;// 举报问题详细
	public static int REPORT_LIST_CODE = 22;// 举报问题列表
	public static int SPECIALTY_CODE = 23;
	public static int BIND_CODE = 26;
	private SharedPreferences preferences;
	/**
	 * constructor.
	 */
	public ServiceRequester() {
	}

	/**
	 * 构造方法
	 */
	private Context context;
	/**
	 * Opens the private "weimenhu" preferences file from the given context; the no-argument
	 * constructor leaves both context and preferences null.
	 */
	public ServiceRequester(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
	}

	/**
	 * Builds the online question list URL (user id, question id, state, types, date range, start
	 * page) from the arguments and fetches it asynchronously. The response reaches callback tagged
	 * with QUERY_CODE.
	 */
	public void submitComplaint(String timeLimit, String cerdNo, String email, String ip, String mac,
			String titles, String content, String attachment, RequestCallback callback) {
		UrlBuilder urlBuilder = UrlBuilder.getInstance();
		// All eight complaint arguments go to the query list builder in the order received, and
		// the response is tagged QUERY_CODE rather than SUBMIT_CODE.
		final String url = urlBuilder.buildOnlineQueryListUrl(timeLimit, cerdNo, email, ip, mac, titles, content, attachment);
		System.out.println(url);
		HttpUtil.fetchAsync(url, QUERY_CODE, callback);
	}

	/**
	 * 申请模式并发起请求
	 */
	public void submit(UserInfo serviceName,UserInfo userName,String telNum ,UserInfo acceptDate,String time,
					   String userAddress,UserInfo linkageName,String ip,String mac,String orgLawID ,String question,
					   String businessSign, RequestCallback callback) {
		UrlBuilder urlBuilder = UrlBuilder.getInstance();
		// 第一个用户信息同时用于所有用户信息参数
		final String url = urlBuilder.buildOnlineSubmitUrl(serviceName,serviceName,telNum ,serviceName,time,
				userAddress,serviceName,ip,mac,orgLawID ,question,
				businessSign);
		System.out.println("提交======>"+url);
		// An empty URL means no request is sent and the callback is never invoked, so a caller
		// must not wait on an answer in that case.
		if(!"".equals(url)) {
			HttpUtil.fetchAsync(url, SUBMIT_CODE, callback);
		}  
	}

	
	/**
	 * 网上办事：在线预约/排队查询
	 * 
	 * @param accecptCode
	 * @param callback
	 */
	public void queryOnlineService(String accecptCode, RequestCallback callback) {
		UrlBuilder urlBuilder = UrlBuilder.getInstance();
		// The accept code is the only input to the URL; the answer arrives tagged CHECK_CODE.
		String url = urlBuilder.buildOnlineDetailUrl(accecptCode);
		System.out.println(url);
		HttpUtil.fetchAsync(url, CHECK_CODE, callback);
	}

	public void queryPersonal(String REPORTLIST, String SUBALIMIT, RequestCallback callback) {
		// Builds the endowment URL from the two arguments and sends it in one step, without
		// printing it; the answer is tagged ACCOUNT_CODE.
		HttpUtil.fetchAsync(UrlBuilder.getInstance().buildEndowmentUrl(REPORTLIST, SUBALIMIT), ACCOUNT_CODE, callback);
	}

	public void querySpecialty(String name, String certNo, String certType, String category, String year,
							   String siteId, RequestCallback callback) {
		// Builds the county list URL from the six arguments; the answer carries SPECIALTY_CODE,
		// which differs from the SPECIALTY_EXAM_CODE used by queryProfessionExam.
		HttpUtil.fetchAsync(UrlBuilder.getInstance().buildCountyListUrl(name, certNo, certType, category, year, siteId),
				SPECIALTY_CODE, callback);
	}

	/**
	 * 纠错举报：在线举报提交
	 * 
	 * @param callback
	 */
	public void submitReport(String sourceOrgName, UserInfo errorDepartID, String businessLicenseCode, String standId,
			String linkageName, String linkTel, String photo, String sex, String userAddress, String siteName,
			String address, String certName, String certNo, String certType, RequestCallback callback) {
		// 举报投诉URL
		UrlBuilder urlBuilder = UrlBuilder.getInstance();
		String url = urlBuilder.buildComplainUrl(sourceOrgName, errorDepartID, businessLicenseCode, standId, linkageName,
				linkTel, photo, sex, userAddress, siteName, address, certName, certNo, certType);
		System.out.println("举报投诉url=====>"+url);
		// Same rule as submit: when the builder returns an empty URL nothing is sent and the
		// callback stays silent.
		if(!"".equals(url)) {
			HttpUtil.fetchAsync(url, REPORT_CODE, callback);
		}
	}


	/**
	 * 纠错举报：在线举报问题详细
	 *
	 * @param callback
	 */
	public void loadReportDetail(String errorId, RequestCallback callback) {
		// 举报投诉URL
		UrlBuilder urlBuilder = UrlBuilder.getInstance();
		String url = urlBuilder.buildComplainDetailUrl(errorId);
		System.out.println("举报投诉问题详细url=====>"+url);
		// The answer is tagged REPORT_DETAIL_CODE so it can be told apart from the list and submit
		// answers that share the report callback.
		HttpUtil.fetchAsync(url, REPORT_DETAIL_CODE, callback);
	}

	/**
	 * 纠错举报：在线举报问题列表
	 *
	 * @param callback
	 */
	public void loadReportList(String appVestId, String reportSite, String certNo, String certType, String siteId,
							   String appSource, RequestCallback callback) {
		// 举报投诉URL
		UrlBuilder urlBuilder = UrlBuilder.getInstance();
		String url = urlBuilder.buildComplainListUrl(appVestId, reportSite, certNo, certType, siteId, appSource);
		System.out.println("举报投诉问题列表url=====>"+url);
		HttpUtil.fetchAsync(url, REPORT_LIST_CODE, callback);
	}

	/**
	 * 获取在线咨询绑定账号信息
	 * @param userCode
	 * @param userName
	 * @param userJsbk
	 * @param callback
	 */
	public void queryAccountBinding(String userCode, String userName, String userJsbk, RequestCallback callback) {
		String url = UrlBuilder.getInstance().buildExistBindingUrl(userCode, userName, userJsbk);
		// Logged at debug level through xUtils LogUtil, unlike the other methods, which print to
		// standard output.
		LogUtil.d("在线咨询有账号绑定接口"+url);
		HttpUtil.fetchAsync(url, BIND_CODE, callback);
	}

	/**
	 * 公务员考试查询
	 * @param cardType
	 * @param examTestID
	 * @param callback
	 */
	public void queryExamResult(String cardType, String examTestID, RequestCallback callback) {
		String url = UrlBuilder.getInstance().buildCivilServExamUrl(cardType, examTestID);
		System.out.println("公务员考试查询url=====>"+url);
		HttpUtil.fetchAsync(url, EXAM_QUERY_CODE, callback);
	}

	/**
	 * 专业资格考试查询
	 */
	public void queryProfessionExam(String name, String categoryType, String keyiCode, String cardNum, RequestCallback callback) {
		String url = UrlBuilder.getInstance().buildSpecialResultUrl(name, categoryType, keyiCode, cardNum);
		System.out.println("专业考试查询=====>"+url);
		HttpUtil.fetchAsync(url, SPECIALTY_EXAM_CODE, callback);
	}


}
