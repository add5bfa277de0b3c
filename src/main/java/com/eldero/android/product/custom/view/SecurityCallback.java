/*
 * Handles the account reply for SecurityActivity. It decrypts json_data, has the activity parse it
 * into its entity, and closes the progress dialog. With status "true" and an empty remark, it
 * opens SecurityInfoActivity with the entity as an extra. A non-empty remark shows a fixed notice,
 * and any other status shows the entity's dept text.
 */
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

  SecurityCallback(SecurityActivity activity)
  {
    this.activity = activity;
  }

  /**
   * A failure only closes the dialog; no message is shown.
   */
  public void onFail(Bundle data, int requestCode)
  {
    this.activity.progressDialog.dismiss();
  }

  public void onSuccess(Bundle data, int requestCode)
  {
    String encrypted = data.getString("json_data").trim();
    System.out.println("json=++++++" + encrypted);
    new CryptoUtil();
    String json;
    try
    {
      json = CryptoUtil.decrypt(encrypted, "");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      onFail(data, requestCode);
      return;
    }
    // Replies with other codes are decrypted and then ignored, and the dialog is not closed for
    // them.
    if (requestCode == ServiceRequester.ACCOUNT_CODE)
    {
      this.activity.entity = this.activity.parseResult(json);
      this.activity.progressDialog.dismiss();
      if ("true".equals(this.activity.entity.getItemStatus()))
      {
        // A null remark does not equal "", so it takes the notice branch.
        if ("".equals(this.activity.entity.getItemRemark()))
        {
          Intent intent = new Intent();
          intent.putExtra("entity", this.activity.entity);
          intent.setClass(this.activity, SecurityInfoActivity.class);
          this.activity.startActivity(intent);
        }
        else
        {
          Toast.makeText(this.activity, "请到江苏人力资源和社会保障网开通此项服务", Toast.LENGTH_LONG).show();
        }
      }
      else
      {
        Toast.makeText(this.activity, this.activity.entity.getItemDept(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
