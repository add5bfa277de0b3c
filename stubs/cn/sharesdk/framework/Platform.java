// A stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform), written for this app; no network sign-in.
// authorize() stores a local stand-in account ("<platform>-user", a name, a token) and reports onComplete on the main thread;
// removeAccount() clears it and isValid() tells whether one is stored.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    /** The action code passed to the listener for an authorization. */
    private static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context, String name) {
        this.name = name;
        this.db = new PlatformDb(context, name);
    }

    public PlatformDb getDb() {
        return db;
    }

    /** True while a stand-in account is stored for this platform. */
    public boolean isValid() {
        return db.isValid();
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /** Recorded only: there is no platform client to sign in through. */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in the local stand-in account and reports it. The report is posted to the main looper
     * and reads the listener then, so a listener set right after this call still gets it.
     */
    public void authorize() {
        // Every call ends in onComplete with the local account; this stub never calls onError or
        // onCancel, unlike ShareSDK, where a failed or cancelled sign-in is reported through them.
        final String userId = name + "-user";
        final String userName = name + " user";
        final String token = name + "-token-" + Integer.toHexString(userId.hashCode());
        db.store(userId, userName, "", token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l == null) {
                    return;
                }
                HashMap<String, Object> res = new HashMap<>();
                res.put("id", db.getUserId());
                res.put("nickname", db.getUserName());
                res.put("icon", db.getUserIcon());
                res.put("token", db.get("token"));
                l.onComplete(Platform.this, ACTION_AUTHORIZING, res);
            }
        });
    }
}
