/*
 * Sends the registration flow's three network requests: an SMS verification code, a personal
 * registration and a unit registration. Each method builds its URL through the UrlBuilder
 * singleton and passes it to HttpUtil.fetchAsync with a request code (777, 622 or 623). It also
 * passes a callback that checks the same code, decrypts the reply and posts the outcome to the
 * caller's Handler.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.product.api.UrlBuilder;

import org.xutils.common.util.LogUtil;

public class RegisterApi
{
  private Activity activity;

  public RegisterApi(Activity activity)
  {
    this.activity = activity;
  }

  /**
   * The phone number is encrypted before it goes into the URL; if encryption throws, the plain
   * number is used instead.
   */
  public void sendVerifyCode(Handler handler, String cellPhone, String type)
  {
    new CryptoUtil();
    try
    {
      cellPhone = CryptoUtil.encrypt(cellPhone, "");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    String url = UrlBuilder.getInstance().buildMessageUrl(cellPhone, type);
    LogUtil.d("--------------手机验证码接口----------------->" + url);
    HttpUtil.fetchAsync(url, 777, new VerifyCodeCallback(this, handler));
  }

  public void registerPersonal(Handler handler, String idType, String idCard, String userName, String name, String password, String cellPhone, String email, String num, String code)
  {
    // The 622 code must match the one PersonalRegisterCallback.onSuccess checks, or the reply is
    // dropped.
    String url = UrlBuilder.getInstance().buildPersonRegisterUrl(idType, idCard, userName, name, password, cellPhone, email, num, code);
    System.out.println("-----------个人用户注册接口------------------>" + url);
    HttpUtil.fetchAsync(url, 622, new PersonalRegisterCallback(this, handler));
  }

  public void registerUnit(Handler handler, String idType, String idCard, String userName, String name, String password, String cellPhone, String email, String contactName, String companyName, String num, String code)
  {
    String url = UrlBuilder.getInstance().buildCompanyRegisterUrl(idType, idCard, userName, name, password, cellPhone, email, contactName, companyName, num, code);
    System.out.println("registdwUrl=+=" + url);
    // The 623 code must match the one UnitRegisterCallback.onSuccess checks, or the reply is
    // dropped.
    HttpUtil.fetchAsync(url, 623, new UnitRegisterCallback(this, handler));
  }
}
