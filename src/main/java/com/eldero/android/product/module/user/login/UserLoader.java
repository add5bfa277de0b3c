/*
 * Keeps the signed-in user in the local jmportal.db database and starts the login request.
 * hasLoginUser and getLoginUser open the database lazily and read its first UserInfo row. loadData
 * sends a GET to the login URL and hands the response to LoginRequestCallback, which writes that
 * same row. daoConfig and dbManager are created by whichever of these runs first and are then
 * shared with the callback.
 */
package com.eldero.android.product.module.user.login;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.module.user.model.UserInfo;
import com.eldero.android.product.custom.view.LoginFormView;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserLoader implements DataLoader
{
    DbManager.DaoConfig daoConfig;
    DbManager dbManager;
    /**
     * Written by LoginRequestCallback with the decrypted login response text.
     */
    String responseJson = "";

    public UserLoader()
    {}


    // 是否登录
    public boolean hasLoginUser()
    {
        if (daoConfig == null)
        {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("jmportal.db")
                    .setDbVersion(5)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(null);
        }

        if (dbManager == null)
        {
            dbManager = x.getDb(daoConfig);
        }

        try
        {
            // Any stored row counts as logged in, and its contents are not checked. A database
            // error is treated as not logged in.
            UserInfo userEntity = dbManager.findFirst(UserInfo.class);
            if (userEntity != null)
            {
                LogUtil.d("userEntity!=null");
                return true;
            } else
            {
                LogUtil.d("userEntity==null");
            }
        } catch (DbException e)
        {
            e.printStackTrace();
            LogUtil.d("DbException");
            return false;
        }

        return false;
    }


    // 加载数据
    @Override
    public void loadData(final String name, final String pwd, final LoginFormView view, final LoginListener listener)
    {
        String request = UrlBuilder.getInstance().buildPubLoginUrl(name, pwd);

        RequestParams params = new RequestParams(request);
        // The request runs asynchronously, so this returns at once. The result arrives later
        // through the callback, which holds this loader to share its database fields.
        x.http().get(params, new LoginRequestCallback(this, view, listener));
    }


    /**
     * 获取当前登录会员
     * @return 会员实体, 失败返回null
     */
    public UserInfo getLoginUser()
    {
        if (daoConfig == null)
        {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("jmportal.db")
                    .setDbVersion(5)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(null);
        }

        if (dbManager == null)
        {
            dbManager = x.getDb(daoConfig);
        }

        try
        {
            // Returns null both when no user row exists and when the query fails.
            return dbManager.findFirst(UserInfo.class);
        }
        catch (DbException e)
        {
            e.printStackTrace();
            LogUtil.d("DbException");
        }

        return null;
    }
}
