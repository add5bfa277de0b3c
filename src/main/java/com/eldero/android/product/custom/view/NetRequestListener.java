package com.eldero.android.product.custom.view;

import android.os.Bundle;

/**
 * 这个接口主要是用于各种页面请求结束之后
 * 选择性地执行不通的操作
 *
 */
public interface NetRequestListener extends RequestCallback {

	/**
	 * 请求成功之后执行的操作
	 *
	 * @param requestCode  各种联网应用码
	 */
	public void onSuccess(Bundle values,int requestCode);
	/**请求失败之后应该执行的操作*/
	public void onFail(Bundle values,int requestCode);
}
