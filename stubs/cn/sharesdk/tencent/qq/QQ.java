// A stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ), written for this app; it names the platform for the local stand-in account.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(context, NAME);
    }
}
