// A stand-in for ShareSDK's account store (cn.sharesdk.framework.PlatformDb), written for this app.
// It keeps the platform's stand-in account (id, nickname, icon, token) in the app's SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

    private final SharedPreferences prefs;
    private final String prefix;

    PlatformDb(Context context, String platformName) {
        this.prefs = context.getSharedPreferences("sharesdk_stand_in", Context.MODE_PRIVATE);
        this.prefix = platformName + ".";
    }

    public String getUserId() {
        return get("id");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    /** The stored value of that key ("id", "nickname", "icon", "token"), or null. */
    public String get(String key) {
        return prefs.getString(prefix + key, null);
    }

    boolean isValid() {
        String token = get("token");
        return token != null && !token.isEmpty();
    }

    void store(String userId, String userName, String icon, String token) {
        prefs.edit()
                .putString(prefix + "id", userId)
                .putString(prefix + "nickname", userName)
                .putString(prefix + "icon", icon)
                .putString(prefix + "token", token)
                .commit();
    }

    void removeAccount() {
        prefs.edit()
                .remove(prefix + "id")
                .remove(prefix + "nickname")
                .remove(prefix + "icon")
                .remove(prefix + "token")
                .commit();
    }
}
