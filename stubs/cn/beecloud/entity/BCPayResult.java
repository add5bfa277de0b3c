/*
 * Stand-in for the BeeCloud payment SDK's payment result, written for this app: holds the result
 * code ("SUCCESS", "CANCEL", "FAIL" or "UNKNOWN", as the app's handlers compare it), the error
 * message and a detail text. The stand-in BCPay gives "FAIL" with "支付服务不可用"
 * unless a test has set another result.
 */
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {

    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_CANCEL = "CANCEL";
    public static final String RESULT_FAIL = "FAIL";
    public static final String RESULT_UNKNOWN = "UNKNOWN";

    private final String result;
    private final String errMsg;
    private final String detailInfo;

    public BCPayResult(String result, String errMsg, String detailInfo) {
        this.result = result;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
    }

    public String getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    @Override
    public String toString() {
        return "BCPayResult{result=" + result + ", errMsg=" + errMsg + ", detailInfo=" + detailInfo + "}";
    }
}
