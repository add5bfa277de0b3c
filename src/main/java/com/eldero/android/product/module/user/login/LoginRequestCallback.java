/*
 * Turns the HTTP response to a login request into stored state. The body is decrypted, parsed as
 * JSON and branched on its "result" field. On "0" the user id goes to preferences and the first
 * user record in the nested data is saved as a UserInfo row. On "1" only the id is stored. Any
 * other value, any exception or any request error calls onFailure. The callback shares the
 * loader's database fields and creates them itself if UserLoader has not done so yet.
 */
package com.eldero.android.product.module.user.login;

import android.content.Context;
import android.util.Log;

import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.product.module.user.model.UserInfo;
import com.eldero.android.product.custom.view.LoginFormView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

class LoginRequestCallback implements Callback.CommonCallback<String>
{
    final LoginFormView view;
    final LoginListener listener;
    /**
     * Owning loader, whose package-private database handle and response field this callback reads
     * and writes.
     */
    final UserLoader loader;

    LoginRequestCallback(UserLoader loader, LoginFormView view, LoginListener listener)
    {
        this.loader = loader;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result)
    {
        CryptoUtil crytoUtil = new CryptoUtil();

        // Uses the same settings as UserLoader (jmportal.db, version 5). Keep the two in step, or
        // the loader and this callback would open different configurations.
        if (loader.daoConfig == null)
        {
            loader.daoConfig = new DbManager.DaoConfig()
                    .setDbName("jmportal.db")
                    .setDbVersion(5)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(null);
        }
        if (loader.dbManager == null)
        {
            loader.dbManager = x.getDb(loader.daoConfig);
        }

        try
        {
            // The decrypted text is stored on the loader before parsing, so it remains there even
            // when parsing then fails.
            String soapRet = crytoUtil.decrypt(result, "");
            loader.responseJson = soapRet;

            JSONObject jsonObject = new JSONObject(loader.responseJson);
            if ("0".equals(jsonObject.getString("result")))
            {
                // 登录成功
                PreferenceUtil.put((Context) view, "userid", jsonObject.getString("userid"));

                UserInfo userInfo = new UserInfo();
                // The outer "data" value is read as text and parsed again, and then the first
                // element of its inner "data" array becomes the user. An empty array throws and
                // ends in onFailure.
                if (!jsonObject.isNull("data"))
                {
                    String dataResult = jsonObject.getString("data");
                    JSONObject dataJsonObject = new JSONObject(dataResult);
                    JSONArray array = dataJsonObject.getJSONArray("data");
                    JSONObject user = array.getJSONObject(0);
                    userInfo.setUserId(user.getString("user_id"));
                    userInfo.setUserType(user.getString("type"));
                    userInfo.setRegion(user.getString(""));
                    userInfo.setName(user.getString("name"));
                    userInfo.setCardNo(user.getString("card"));
                    userInfo.setPhone(user.getString(""));
                    userInfo.setMobile(user.getString(""));
                    userInfo.setFax(user.getString(""));
                    userInfo.setAddress(user.getString(""));
                    userInfo.setPostCode(user.getString(""));
                    userInfo.setEmail(user.getString("email"));
                    userInfo.setOrgName(user.getString(""));
                    userInfo.setOrgCode(user.getString(""));
                    userInfo.setLegalPerson(user.getString(""));

                    // Stores the user so that UserLoader.hasLoginUser and getLoginUser, which read
                    // the first UserInfo row, can find it.
                    loader.dbManager.saveOrUpdate(userInfo);

                    listener.onSuccess();
                }
            }
            else if ("1".equals(jsonObject.getString("result")))
            {
                // optString falls back to the given default when "userid" is absent, so this
                // branch still stores a value and reports success.
                String userid = jsonObject.optString("userid", "");
                PreferenceUtil.put((Context) view, "userid", userid);
                listener.onSuccess();
            }
            else
            {
                // 登录失败
                listener.onFailure();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            LogUtil.d("" + Log.getStackTraceString(e));
            listener.onFailure();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        // Transport or server errors are reported to the listener the same way as a rejected
        // login.
        listener.onFailure();
    }

    /**
     * A cancelled request notifies neither listener method.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex)
    {
    }

    @Override
    public void onFinished() {
    }
}
