package com.eldero.android.product.custom.view;

import android.view.View;

class SecurityInfoBackListener
  implements View.OnClickListener
{
  final SecurityInfoActivity activity;

  SecurityInfoBackListener(SecurityInfoActivity paramSecurityInfoActivity)
  {
    this.activity = paramSecurityInfoActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
