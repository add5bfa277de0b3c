// A stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone.QZone), written for this app; it names the platform for the local stand-in account.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context, NAME);
    }
}
