/*
 * Stand-in for the BeeCloud payment SDK's result base type, written for this app: the type that
 * BCCallback.done() receives; the app casts it to cn.beecloud.entity.BCPayResult.
 */
package cn.beecloud.async;

public interface BCResult {
}
