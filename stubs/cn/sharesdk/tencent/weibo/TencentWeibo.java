// A stand-in for ShareSDK's Tencent Weibo platform (cn.sharesdk.tencent.weibo.TencentWeibo), written for this app; it names the platform for the local stand-in account.
package cn.sharesdk.tencent.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {

    public static final String NAME = "TencentWeibo";

    public TencentWeibo(Context context) {
        super(context, NAME);
    }
}
