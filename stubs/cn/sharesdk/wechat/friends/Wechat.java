// A stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat), written for this app; it names the platform for the local stand-in account.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, NAME);
    }
}
