/*
 * When platform authorization completes, copies the third-party profile into the social-login
 * screen's userInfo and tags it with the loginType given at construction. It then signals the
 * screen's handler with an empty message whose what is 0. Errors and cancellations do nothing, so
 * no message is sent for them.
 */
package com.eldero.android.product.components.base.user.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SocialLoginActionListener implements PlatformActionListener {
    final UserSocialLogin login;
    final String loginType;

    SocialLoginActionListener(UserSocialLogin login, String loginType) {
        this.login = login;
        this.loginType = loginType;
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // The id, nickname and avatar are read from the platform's stored account data, not from
        // the res map.
        login.userInfo.setUserId(plat.getDb().getUserId());
        login.userInfo.setUserName(plat.getDb().get("nickname"));
        login.userInfo.setHeadUrl(plat.getDb().getUserIcon());       // 头像
        login.userInfo.setLoginType(loginType);

        // The message is sent only after every field is set, so the handler sees a complete
        // userInfo.
        login.handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
