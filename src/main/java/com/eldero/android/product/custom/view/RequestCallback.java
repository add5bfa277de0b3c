/*
 * Reports the end of a request. HttpGetTask passes a null Bundle to onFail, and to onSuccess a
 * Bundle that holds json_data.
 */
package com.eldero.android.product.custom.view;

import android.os.Bundle;

/**
 * 使用回调来处理请求返回。
 * 没使用服务端返回错误时的消息内容。
 */
public interface RequestCallback {
    void onFail(Bundle data, int requestCode);

    void onSuccess(Bundle data, int requestCode);
}
