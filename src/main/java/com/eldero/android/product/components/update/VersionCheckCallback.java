/*
 * Handles the version check response for UpdateManager. Both outcomes first dismiss the loading
 * dialog when one was given. Messages for errors, server messages and the up-to-date case are
 * shown only when the check was opened with "about". On success the JSON body is read: if it
 * carries both modecode and message it counts as a server message; otherwise hasnew chooses
 * between no update, an optional update and a forced update. For an update, the fields found are
 * copied into a map that goes to the matching dialog and from there to the download.
 */
package com.eldero.android.product.components.update;

import android.app.Activity;
import android.widget.Toast;

import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

class VersionCheckCallback implements Callback.CommonCallback<String> {
    final UpdateManager outer;
    final LoadingDialog dialog;
    /**
     * Compared with "about" to decide whether results are shown to the user; with any other value
     * the check stays silent unless an update dialog opens.
     */
    final String updateType;
    final Activity activity;

    VersionCheckCallback(UpdateManager outer, LoadingDialog loadingDialog, String str, Activity activity) {
        this.outer = outer;
        this.dialog = loadingDialog;
        this.updateType = str;
        this.activity = activity;
    }

    @Override
    public void onError(Throwable th, boolean z) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if("about".equals(this.updateType)){
            Toast.makeText(this.activity, R.string.data_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String str) {
        LogUtil.d("banden" + str);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        HashMap hashMap = new HashMap();
        try {
            JSONObject jSONObject = new JSONObject(str);
            // This branch needs both keys present and non-null; if either one is missing or null,
            // hasnew is examined instead.
            if (!(jSONObject.isNull("modecode") || jSONObject.isNull("message"))) {
                if ("about".equals(this.updateType)) {
                    ToastUtil.getInstance().show(jSONObject.getString("message"), this.activity);
                }
            } else if (!jSONObject.isNull("hasnew")) {
                // "0": already the newest version, "1": optional update, "2": forced update
                String string = jSONObject.getString("hasnew");
                if ("0".equals(string)) {
                    if ("about".equals(this.updateType)) {
                        ToastUtil.getInstance().show(this.activity.getString(R.string.check_version_mostnew_app), this.activity);
                    }
                } else if ("1".equals(string)) {
                    // Each field is copied only when present, so the map may lack keys; a missing
                    // downloadurl reaches downloadApk as null through the dialog listener.
                    if (!jSONObject.isNull("updatemsg")) {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("updatemsg");
                        if (!jSONObject2.isNull("newversion")) {
                            hashMap.put("newversion", jSONObject2.getString("newversion"));
                        }
                        if (!jSONObject2.isNull("prompt")) {
                            hashMap.put("prompt", jSONObject2.getString("prompt"));
                        }
                    }
                    if (!jSONObject.isNull("downloadurl")) {
                        hashMap.put("downloadurl", jSONObject.getString("downloadurl"));
                    }
                    if (!jSONObject.isNull("html")) {
                        hashMap.put("html", jSONObject.getString("html"));
                    }
                    // The optional and forced branches build the same map and differ only in which
                    // dialog they open.
                    this.outer.showOptionalUpdateDialog(this.activity, hashMap);
                } else if ("2".equals(string)) {
                    if (!jSONObject.isNull("updatemsg")) {
                        JSONObject jSONObject3 = jSONObject.getJSONObject("updatemsg");
                        if (!jSONObject3.isNull("newversion")) {
                            hashMap.put("newversion", jSONObject3.getString("newversion"));
                        }
                        if (!jSONObject3.isNull("prompt")) {
                            hashMap.put("prompt", jSONObject3.getString("prompt"));
                        }
                    }
                    if (!jSONObject.isNull("downloadurl")) {
                        hashMap.put("downloadurl", jSONObject.getString("downloadurl"));
                    }
                    if (!jSONObject.isNull("html")) {
                        hashMap.put("html", jSONObject.getString("html"));
                    }
                    this.outer.showForcedUpdateDialog(this.activity, hashMap);
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a field of the wrong type is printed and swallowed; the dialog is
            // already dismissed, so nothing else is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    @Override
    public void onFinished() {
    }
}
