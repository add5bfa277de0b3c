/*
 * Stand-in for the UnionPay payment plugin installer (pay.plugin), written for this app: payments
 * are not rebuilt and there is no plugin to install. install(context) installs nothing, logs that
 * the payment plugin is unavailable and returns false; payments keep answering unpaid.
 */
package pay.plugin;

import android.content.Context;
import android.util.Log;

public final class PluginInstaller {

    private static final String TAG = "PluginInstaller";

    private PluginInstaller() {
    }

    public static boolean install(Context context) {
        Log.w(TAG, "UnionPay payment plugin unavailable in this build; nothing installed");
        return false;
    }
}
