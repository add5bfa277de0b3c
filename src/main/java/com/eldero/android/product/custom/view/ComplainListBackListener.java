package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

class ComplainListBackListener
  implements View.OnClickListener
{
  final RsComplainList list;

  ComplainListBackListener(RsComplainList paramRsComplainList)
  {
    this.list = paramRsComplainList;
  }

  public void onClick(View paramView)
  {
    this.list.finish();
    this.list.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }
}
