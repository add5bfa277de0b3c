/*
 * Login screen contract that LoginPresenter calls to read input, validate it, show loading and
 * report the result.
 */
package com.eldero.android.product.custom.view;

public interface IUserLoginView {
	//登录的各种操作
	/**获取要登陆的用户名**/
	String getUsername();
	/**获取要登录用户的密码**/
	String getPassword();
	//用户登陆是否成功转项
	void toWhere();
	/**清除用户名*/
	void clearUsername();
	/**清除用户密码*/
	void clearPassword();
	/**显示加载*/
	void showLoading();
	/**将加载隐藏*/
	void hideLoading();
	/**输入验证*/
	boolean inputValidate();

	/**用户登录失败*/
	void showFailError();


}
