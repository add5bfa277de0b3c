/*
 * Stand-in for the Baidu LBS SDK's LBSAuthManagerListener, written for this app: the callback that
 * key authorisation answers (status 0 is success). Only the type is needed by this app's code.
 */
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
    void onAuthResult(int status, String msg);
}
