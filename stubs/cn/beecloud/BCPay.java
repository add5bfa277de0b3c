/*
 * Stand-in for the BeeCloud payment SDK's BCPay (Alipay, WeChat Pay and UnionPay channels),
 * written for this app: there is no payment service here, so every payment answers UNPAID.
 *
 * Each req*PaymentAsync call posts to the main thread (Handler(Looper.getMainLooper())) one call
 * of the callback's done() with a BCPayResult:
 *  - missing title or bill number, or an amount below 1 fen: "FAIL", "参数无效", and which one;
 *  - otherwise: "FAIL", "支付服务不可用", and a detail naming the channel, bill number and
 *    amount (in fen) that were not charged.
 * Nothing in the app can make a payment succeed. Only a test may choose the answer, through
 * setStandInResult(...); resetStandIn() returns to the default.
 *
 * WeChat: isWXAppInstalledAndSupported() and isWXPaySupported() answer true once initWechatPay
 * was given a non-empty app id (so the request is made and answered unpaid), false before.
 */
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

import java.util.Map;

public final class BCPay {

    public static final String UNAVAILABLE = "支付服务不可用";

    private static BCPay instance;
    private static volatile String wechatAppId;
    private static volatile BCPayResult standInResult;

    private final Context context;

    private BCPay(Context context) {
        this.context = context;
    }

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) {
            Context app = context == null ? null : context.getApplicationContext();
            instance = new BCPay(app != null ? app : context);
        }
        return instance;
    }

    /** Keeps the WeChat app id; no WeChat API is registered. */
    public static void initWechatPay(Context context, String wechatId) {
        wechatAppId = wechatId;
    }

    public static boolean isWXAppInstalledAndSupported() {
        String id = wechatAppId;
        return id != null && id.length() > 0;
    }

    public static boolean isWXPaySupported() {
        return isWXAppInstalledAndSupported();
    }

    public void reqAliPaymentAsync(String billTitle, int billTotalFee, String billNum,
            Map<String, String> optional, BCCallback callback) {
        answer("支付宝", billTitle, billTotalFee, billNum, callback);
    }

    public void reqWXPaymentAsync(String billTitle, int billTotalFee, String billNum,
            Map<String, String> optional, BCCallback callback) {
        answer("微信支付", billTitle, billTotalFee, billNum, callback);
    }

    public void reqUnionPaymentAsync(String billTitle, int billTotalFee, String billNum,
            Map<String, String> optional, BCCallback callback) {
        answer("银联支付", billTitle, billTotalFee, billNum, callback);
    }

    /** For tests only: the result every following payment reports; null gives the default. */
    public static void setStandInResult(BCPayResult result) {
        standInResult = result;
    }

    /** For tests only: back to the default unpaid answer. */
    public static void resetStandIn() {
        standInResult = null;
    }

    /**
     * None of the three request methods passes its optional map on, so this stub drops it for
     * every channel, unlike BeeCloud's SDK, which sends those key/value pairs along with the bill.
     */
    private static void answer(String channel, String title, int fee, String billNum,
            final BCCallback callback) {
        final BCPayResult result;
        BCPayResult chosen = standInResult;
        if (chosen != null) {
            result = chosen;
        } else if (title == null || title.length() == 0) {
            result = new BCPayResult(BCPayResult.RESULT_FAIL, "参数无效", "账单标题为空");
        } else if (billNum == null || billNum.length() == 0) {
            result = new BCPayResult(BCPayResult.RESULT_FAIL, "参数无效", "账单号为空");
        } else if (fee < 1) {
            result = new BCPayResult(BCPayResult.RESULT_FAIL, "参数无效",
                    "金额至少为1分，实为" + fee + "分");
        } else {
            result = new BCPayResult(BCPayResult.RESULT_FAIL, UNAVAILABLE,
                    channel + "在此版本中不可用，账单" + billNum + "（"
                            + fee + "分）未扣款");
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }
}
