/*
 * Sends account requests to the server and keeps signed-in users in the local xUtils database.
 * Each network method builds RequestParams and hands them to post2, which posts asynchronously
 * with a RequestCallback tagged by a TYPE_ value. Results come back only as Messages on the
 * Handler given to the constructor. The database methods save, load and delete UserInfo rows
 * synchronously, print and swallow DbException, and select rows by the type column, which also
 * picks the social platform whose authorization is cleared.
 */
package com.eldero.android.product.components.account.login.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.Date;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;

import org.xutils.DbManager;
import org.xutils.common.util.MD5;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：用户登录,注册 修改用户信息 找回密码
 * 
 */
public class UserManager {
	public static boolean loggedIn;
	/**
	 * Each value is both the requestType RequestCallback switches on and the Message.what the
	 * handler receives, so the five must stay distinct.
	 */
	public static int TYPE_REGISTER = 111;
	public static int TYPE_LOGIN = 222;
	public static int TYPE_VERIFY_CODE = 333;
	public static int TYPE_RESET_PASSWORD = 444;
	public static int TYPE_UPDATE_INFO = 555;
	public static SharedPreferences preferences;
	private String loginType;
	/**
	 * Package-private because RequestCallback reads context and handler to show toasts and deliver
	 * results.
	 */
	Context context;
	Handler handler;
	// 数据库配置
	private DbManager.DaoConfig daoConfig;
	// 数据库
	private DbManager dbManager;

	/**
	 * 构造用户管理类
	 * 
	 * @param context
	 */
	public UserManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		daoConfig = new DbManager.DaoConfig()
				// 数据库名
				.setDbName("jmportal.db")
				// 版本
				.setDbVersion(5).setAllowTransaction(true)
				// 升级监听器
				.setDbUpgradeListener(null);
		dbManager = x.getDb(daoConfig);
	}

	/**
	 * 保存用户信息到数据库中
	 * 
	 * @param user
	 */
	public void saveUser(UserInfo user) {
		try {
			// Failures are only printed, so the caller cannot tell whether the row was written.
			dbManager.save(user);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 去掉字符串中的空格
	 * 
	 * @param input
	 * @return
	 */
	public String removeSpaces(String input) {
		// Trims, then removes every remaining ASCII space; e.g. " 138 0013 " becomes "1380013".
		// Tabs inside the text are kept, and a null input throws NullPointerException.
		return input.trim().replaceAll(" ", "");
	}

	/**
	 * 
	 * 按SharedPreferences中的登录类型从数据库加载当前用户,没有则返回null
	 * 
	 * @return
	 */
	public UserInfo loadCurrentUser() {
		preferences = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
		// 登录类型
		loginType = preferences.getString("login_type", "4");
		UserInfo user = null;

		try {
			if ("1".equals(loginType)) {
				// Type "1" matches rows whose type equals the stored string; "2" matches type 0;
				// "3" takes the first row with type 2, 3, 4 or 5. Any other value returns null.
				user = dbManager.selector(UserInfo.class).where("type", "=", loginType).findFirst();
			} else if ("2".equals(loginType)) {
				user = dbManager.selector(UserInfo.class).where("type", "=", 0).findFirst();
			} else if ("3".equals(loginType)) {
				// 第三方登录
				user = dbManager.selector(UserInfo.class).where("type", "in", new int[] { 2, 3, 4, 5 }).findFirst();
			} else if ("4".equals(loginType)) {
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 简单登录
	 * 
	 * @param loginid
	 * @param password
	 * @param type
	 */
	public void login(String loginid, String password, String type) {
		String url = UrlBuilder.getInstance().getDataUrl();
		RequestParams requestParams = new RequestParams(url);
		requestParams.addBodyParameter("siteid", AppConfig.clientType);
		requestParams.addBodyParameter("clienttype", AppConfig.platformCode);
		requestParams.addBodyParameter("uuid", AppConfig.appId);
		requestParams.addBodyParameter("version", AppConfig.versionName);
		// Only login strips spaces from loginid and hashes the password with MD5 before sending.
		requestParams.addBodyParameter("loginid", removeSpaces(loginid));
		requestParams.addBodyParameter("password", MD5.md5(password));
		requestParams.addBodyParameter("type", type);
		Date date = new Date();
		// uniquecode is the epoch time in milliseconds. tokenuuid hashes that same instant with
		// the fixed text and appId; e.g. time 1000 hashes "1000TOKEN_SALT" followed by appId.
		requestParams.addBodyParameter("uniquecode", date.getTime() + "");
		requestParams.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "TOKEN_SALT" + AppConfig.appId));
		post2(requestParams, TYPE_LOGIN);
	}

	/**
	 * 用户注册
	 * <p>
	 * Its callers are the two update-password screens: it sends the code and the new password to
	 * the update-password interface and answers with TYPE_UPDATE_INFO.
	 * 
	 * @param user
	 *            用户实体bean对象
	 */
	public void register(UserInfo user) {
		// The reply goes through parseResultBundle, so the handler gets a Bundle with optional
		// result and message.
		String url = UrlBuilder.getInstance().getEaUrl();
		RequestParams requestParams = new RequestParams(url);
		requestParams.addBodyParameter("siteid", AppConfig.clientType);
		requestParams.addBodyParameter("clienttype", AppConfig.platformCode);
		requestParams.addBodyParameter("uuid", AppConfig.appId);
		requestParams.addBodyParameter("version", AppConfig.versionName);

		requestParams.addBodyParameter("loginid", user.getUserId());
		requestParams.addBodyParameter("type", user.getLoginType());
		requestParams.addBodyParameter("name", user.getUserName());
		requestParams.addBodyParameter("headurl", user.getHeadUrl());
		requestParams.addBodyParameter("phone", user.getPhone());
		requestParams.addBodyParameter("password", user.getPassword());
		requestParams.addBodyParameter("phonecode", user.getPhoneCode());
		requestParams.addBodyParameter("email", user.getEmail());

		Date date = new Date();
		requestParams.addBodyParameter("uniquecode", date.getTime() + "");
		requestParams.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "TOKEN_SALT" + AppConfig.appId));
		post2(requestParams, TYPE_UPDATE_INFO);
	}

	/**
	 * 用户修改信息
	 * <p>
	 * Its callers are the register and social login screens: it sends the account to the register
	 * interface and answers with TYPE_REGISTER.
	 * 
	 * @param user
	 *            用户实体bean对象
	 */
	public void updateUserInfo(UserInfo user) {
		// Same fields as register but sent to getFaUrl; the reply likewise reaches the handler as
		// a result/message Bundle.
		String url = UrlBuilder.getInstance().getFaUrl();
		RequestParams requestParams = new RequestParams(url);
		requestParams.addBodyParameter("siteid", AppConfig.clientType);
		requestParams.addBodyParameter("clienttype", AppConfig.platformCode);
		requestParams.addBodyParameter("uuid", AppConfig.appId);
		requestParams.addBodyParameter("version", AppConfig.versionName);

		requestParams.addBodyParameter("loginid", user.getUserId());
		requestParams.addBodyParameter("type", user.getLoginType());
		requestParams.addBodyParameter("name", user.getUserName());
		requestParams.addBodyParameter("headurl", user.getHeadUrl());
		requestParams.addBodyParameter("phone", user.getPhone());
		requestParams.addBodyParameter("password", user.getPassword());
		requestParams.addBodyParameter("phonecode", user.getPhoneCode());
		requestParams.addBodyParameter("email", user.getEmail());

		Date date = new Date();
		requestParams.addBodyParameter("uniquecode", date.getTime() + "");
		requestParams.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "TOKEN_SALT" + AppConfig.appId));
		post2(requestParams, TYPE_REGISTER);
	}

	/**
	 * 获取验证码
	 */
	public void requestVerifyCode(String phone) {
		// The phone number travels only in the URL, so this POST has no body fields; parseResult
		// turns the reply into a String.
		String url = UrlBuilder.getInstance().buildPhoneUrl(removeSpaces(phone));
		RequestParams requestParams = new RequestParams(url);
		post2(requestParams, TYPE_VERIFY_CODE);
	}

	/**
	 * 删除指定登录类型的用户信息，并去除第三方平台的授权cookie
	 * 
	 * @param type
	 */
	public void removeThirdPartyAuth(String type) {
		try {
			dbManager.delete(UserInfo.class, WhereBuilder.b("type", "=", type));
			Platform platform = null;
			// "2" is QQ, "3" SinaWeibo, "4" TencentWeibo and "5" Wechat. Any other type leaves
			// platform null, so only rows are deleted.
			if ("3".equals(type)) {
				platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			} else if ("4".equals(type)) {
				platform = ShareSDK.getPlatform(context, TencentWeibo.NAME);
			} else if ("2".equals(type)) {
				platform = ShareSDK.getPlatform(context, QQ.NAME);
			} else if ("5".equals(type)) {
				platform = ShareSDK.getPlatform(context, Wechat.NAME);
			}
			// Cookie removal is requested only when the platform reports a valid authorization; a
			// DbException from the delete skips this step.
			if (platform != null && platform.isValid()) {
				ShareSDK.removeCookieOnAuthorize(true);// 去除授权cookie
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出登录：从数据库删除该用户的信息
	 * 
	 * @param userId
	 */
	public void logout(String userId) {
		try {
			// Deletes by userid whatever the login type; the stored login_type preference is left
			// unchanged.
			dbManager.delete(UserInfo.class, WhereBuilder.b("userid", "=", userId));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重置密码
	 */
	public void requestResetPassword(String phone) {
		String url = UrlBuilder.getInstance().buildLoginIdUrl(removeSpaces(phone));
		RequestParams requestParams = new RequestParams(url);
		post2(requestParams, TYPE_RESET_PASSWORD);
	}

	/** 发送POST请求 */
	public void post2(RequestParams params, int requestType) {
		// Returns at once with nothing for the caller. Each call gets its own RequestCallback
		// carrying requestType, and the outcome arrives only on handler.
		x.http().post(params, new RequestCallback(this, requestType));
	}
}
