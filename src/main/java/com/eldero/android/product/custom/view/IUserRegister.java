/*
 * Register screen contract covering validation, loading, the failure message and the next step.
 */
package com.eldero.android.product.custom.view;

public interface IUserRegister {

	void toWhere();

	boolean inputValidate();
	/**显示加载*/
	void showLoading();
	/**将加载隐藏*/
	void hideLoading();
	/**用户登录失败*/
	void showFailError();

	void getYZCode();
}
