package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.product.request.ServiceRequester;

class SecurityCallback
  implements RequestCallback
{
  final SecurityActivity activity;

  SecurityCallback(SecurityActivity paramSecurityActivity)
  {
    this.activity = paramSecurityActivity;
  }

  public void onFail(Bundle paramBundle, int paramInt)
  {
    this.activity.progressDialog.dismiss();
  }

  public void onSuccess(Bundle paramBundle, int paramInt)
  {
    String str1 = paramBundle.getString("json_data").trim();
    System.out.println("json=++++++" + str1);
    new CryptoUtil();
    String str2;
    try
    {
      str2 = CryptoUtil.decrypt(str1, "");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      str2 = null;
    }
    if (paramInt == ServiceRequester.ACCOUNT_CODE)
    {
      this.activity.entity = this.activity.parseResult(str2);
      this.activity.progressDialog.dismiss();
      if ("true".equals(this.activity.entity.getItemStatus()))
      {
        if ("".equals(this.activity.entity.getItemRemark()))
        {
          Intent localIntent = new Intent();
          localIntent.putExtra("entity", this.activity.entity);
          localIntent.setClass(this.activity, SecurityInfoActivity.class);
          this.activity.startActivity(localIntent);
        }
        else
        {
          Toast.makeText(this.activity, "请到江苏人力资源和社会保障网开通此项服务", 1).show();
        }
      }
      else
      {
        Toast.makeText(this.activity, this.activity.entity.getItemDept(), 0).show();
      }
    }
  }
}
