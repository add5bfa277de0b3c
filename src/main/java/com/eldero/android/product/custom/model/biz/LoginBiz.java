/*
 * Logs a user in against the remote service and caches the returned profile in a local xUtils
 * database, then answers later questions about that cached profile. login sends a GET built from
 * the account and password, AES-decrypts the reply, writes the user id to shared preferences and
 * may save a UserEntity row before calling the listener. isLogin and getUserInfo read the first
 * UserEntity row back. All three open the same database handle on first use and keep it in fields
 * shared across calls.
 */
package com.eldero.android.product.custom.model.biz;

import android.content.Context;
import android.util.Log;

import com.eldero.android.platform.utils.AesEncryption;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.custom.model.bean.UserEntity;
import com.eldero.android.product.custom.view.IUserLoginView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginBiz implements IloginBiz {
    /**
     * Holds the most recently decrypted login reply; it is overwritten on each successful response
     * and kept after the callback ends.
     */
    private String json = "";
    /**
     * Opened by whichever method runs first and reused afterwards; UserService uses the same
     * database name and version, so both classes read and write the same UserEntity table.
     */
    private DbManager db;
    private DbManager.DaoConfig dbconfig;

    /**
     * Returns at once, and the result arrives later through loginListener. loginView must also be
     * an Android Context because it is cast to one to write preferences; if it is not, the cast
     * throws inside onSuccess and the listener gets loginFail.
     */
    @Override
    public void login(final String account,final String pwd,final IUserLoginView loginView, final OnLoginListener loginListener) {

        final String url = BaseRequestUrl.getInstance().askOnlineLogin(account, pwd);
        Log.i("FLJ","登陆接口->");
        RequestParams params = new RequestParams(url);
        // xUtils runs the GET and invokes this callback; onError maps to loginFail, while
        // onCancelled reports nothing, so a cancelled request leaves the listener uncalled.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AesEncryption aesEncryption = new AesEncryption();
                if (dbconfig == null) {
                    dbconfig = new DbManager.DaoConfig()
                            .setDbName("jmportal.db")
                            .setDbVersion(3)
                            .setAllowTransaction(true)
                            .setDbUpgradeListener(null);
                }

                if (db == null) {
                    db = x.getDb(dbconfig);
                }

                try {
                    // The reply body is AES ciphertext; any decryption or JSON failure below lands
                    // in the catch and becomes loginFail.
                    json = AesEncryption.Decrypt(result, "AES_KEY_PLACEHOLDER");
                    Log.i("FLJ","登陆json->"+json);
                    JSONObject jsonObject  = new JSONObject(json);
                    // A result of "0" is a full login with a profile, and "1" stores only the user
                    // id and succeeds without a profile row; any other value fails.
                    if("0".equals(jsonObject.getString("result"))){
                        //写入用户id
                        SharedPrefsUtil.put((Context) loginView, "userid",jsonObject.getString("userid"));
                        //写入用户信息
                        UserEntity userEntity = new UserEntity();
                        // Example: a data field holding {"data":[{"user_id":"7",...}]} is read as
                        // a string, parsed again, and only element 0 is copied. A missing key or
                        // an empty array throws and ends in loginFail. The user id is already in
                        // preferences before this check, so a reply without data still leaves it
                        // stored.
                        if(!jsonObject.isNull("data")){
                            String userinfo = jsonObject.getString("data");
                            JSONObject jsonuserinfo = new JSONObject(userinfo);
                            JSONArray jsondata = jsonuserinfo.getJSONArray("data");
                            JSONObject jsonpeople = jsondata.getJSONObject(0);
                            userEntity.setUser_id(jsonpeople.getString("user_id"));
                            userEntity.setType(jsonpeople.getString("type"));
                            userEntity.setSzdq(jsonpeople.getString("szdq"));
                            userEntity.setName(jsonpeople.getString("name"));
                            userEntity.setCard(jsonpeople.getString("card"));
                            userEntity.setDh(jsonpeople.getString("dh"));
                            userEntity.setSj(jsonpeople.getString("sj"));
                            userEntity.setCz(jsonpeople.getString("cz"));
                            userEntity.setLxdz(jsonpeople.getString("lxdz"));
                            userEntity.setYb(jsonpeople.getString("yb"));
                            userEntity.setEmail(jsonpeople.getString("email"));
                            userEntity.setZzmc(jsonpeople.getString("zzmc"));
                            userEntity.setZzdm(jsonpeople.getString("zzdm"));
                            userEntity.setFrdb(jsonpeople.getString("frdb"));
                            // saveOrUpdate inserts or replaces the row, and isLogin later counts
                            // that row as being logged in.
                            db.saveOrUpdate(userEntity);
                            loginListener.loginSuccess();
                        }else{
                            loginListener.loginFail();
                        }
                    }else if("1".equals(jsonObject.getString("result"))){
                        //写入用户id
                        SharedPrefsUtil.put((Context) loginView, "userid",jsonObject.optString("userid",""));
                        // No UserEntity is saved on this path, so isLogin reports true only if a
                        // row exists from an earlier login.
                        loginListener.loginSuccess();
                    }else{
                        loginListener.loginFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("FLJ","登陆异常->"+Log.getStackTraceString(e));
                    loginListener.loginFail();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loginListener.loginFail();
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        } );

    }

    /**
     * Treats the presence of any saved UserEntity row as being logged in; a database error is
     * reported as false rather than thrown.
     */
    public boolean isLogin(){
        boolean isLogin = true;

        if (dbconfig == null) {
            dbconfig = new DbManager.DaoConfig()
                    .setDbName("jmportal.db")
                    .setDbVersion(3)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(null);
        }

        if (db == null) {
            db = x.getDb(dbconfig);
        }

        try {
            UserEntity userEntity = db.findFirst(UserEntity.class);
            if (userEntity!=null) {
                isLogin = true;
                Log.i("FLJ","userEntity!=null");
            }else{
                isLogin = false;
                Log.i("FLJ","userEntity==null");
            }
        } catch (DbException e) {
            e.printStackTrace();
            isLogin = false;
            Log.i("FLJ","DbException");
        }


        return isLogin;
    }

    /**
     * Returns the first saved UserEntity, or null when the table is empty or the query throws, so
     * callers must handle null.
     */
    public UserEntity getUserInfo(){
        UserEntity userInfo = null;

        if (dbconfig == null) {
            dbconfig = new DbManager.DaoConfig()
                    .setDbName("jmportal.db")
                    .setDbVersion(3)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(null);
        }

        if (db == null) {
            db = x.getDb(dbconfig);
        }

        try {
            userInfo = db.findFirst(UserEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
            Log.i("FLJ","DbException");
        }

        return userInfo;
    }
}
