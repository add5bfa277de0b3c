package com.eldero.android.product.custom.view;

import android.view.View;

class YangLaoBackListener
  implements View.OnClickListener
{
  final YangLaoBaoXian activity;

  YangLaoBackListener(YangLaoBaoXian paramYangLaoBaoXian)
  {
    this.activity = paramYangLaoBaoXian;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
