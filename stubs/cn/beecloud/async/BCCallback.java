/*
 * Stand-in for the BeeCloud payment SDK's callback type, written for this app: BCPay calls done()
 * once per payment request, on the main thread, with a BCPayResult (never a success by default).
 */
package cn.beecloud.async;

public interface BCCallback {

    void done(BCResult result);
}
