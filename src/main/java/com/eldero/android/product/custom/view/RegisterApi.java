package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.product.api.UrlBuilder;

import org.xutils.common.util.LogUtil;

public class RegisterApi
{
  private Activity activity;

  public RegisterApi(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void sendVerifyCode(Handler paramHandler, String paramString1, String paramString2)
  {
    new CryptoUtil();
    try
    {
      paramString1 = CryptoUtil.encrypt(paramString1, "");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    String str = UrlBuilder.getInstance().buildMessageUrl(paramString1, paramString2);
    LogUtil.d("--------------手机验证码接口----------------->" + str);
    HttpUtil.fetchAsync(str, 777, new VerifyCodeCallback(this, paramHandler));
  }

  public void registerPersonal(Handler paramHandler, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9)
  {
    String str = UrlBuilder.getInstance().buildPersonRegisterUrl(paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramString7, paramString8, paramString9);
    System.out.println("-----------个人用户注册接口------------------>" + str);
    HttpUtil.fetchAsync(str, 622, new PersonalRegisterCallback(this, paramHandler));
  }

  public void registerUnit(Handler paramHandler, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11)
  {
    String str = UrlBuilder.getInstance().buildCompanyRegisterUrl(paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramString7, paramString8, paramString9, paramString10, paramString11);
    System.out.println("registdwUrl=+=" + str);
    HttpUtil.fetchAsync(str, 623, new UnitRegisterCallback(this, paramHandler));
  }
}
