// A stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK), written for this app; the sign-in/share service is not rebuilt.
// It hands out the app's five platforms (Sina Weibo, Tencent Weibo, QQ, QZone, WeChat) as local stand-in accounts.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static Context appContext;
    private static boolean removeCookieOnAuthorize;

    private ShareSDK() {
    }

    /** Remembers the application context; the platforms keep their accounts in its preferences. */
    public static void initSDK(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * The platform of that name, reading its stored account, or null when the name is none of the
     * platforms this stand-in knows.
     */
    public static Platform getPlatform(Context context, String name) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null || name == null) {
            return null;
        }
        if (ctx.getApplicationContext() != null) {
            ctx = ctx.getApplicationContext();
        }
        switch (name) {
            case SinaWeibo.NAME:
                return new SinaWeibo(ctx);
            case TencentWeibo.NAME:
                return new TencentWeibo(ctx);
            case QQ.NAME:
                return new QQ(ctx);
            case QZone.NAME:
                return new QZone(ctx);
            case Wechat.NAME:
                return new Wechat(ctx);
            default:
                return null;
        }
    }

    /** Recorded only: the stand-in keeps no web cookies, each authorize gives the local account. */
    public static void removeCookieOnAuthorize(boolean remove) {
        removeCookieOnAuthorize = remove;
    }
}
