/*
 * Stand-in for the BeeCloud payment SDK's BeeCloud settings class, written for this app: payments
 * are not rebuilt here. It only keeps the app id and secret that the app hands it; no key is
 * checked and nothing is sent anywhere. BCPay answers every payment as unpaid.
 */
package cn.beecloud;

public final class BeeCloud {

    private static volatile String appId;
    private static volatile String appSecret;

    private BeeCloud() {
    }

    /** Keeps the id and secret; the stand-in never uses them to pay. */
    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    static String getAppId() {
        return appId;
    }

    static String getAppSecret() {
        return appSecret;
    }
}
