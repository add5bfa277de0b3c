package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

class ReturnClickListener
  implements View.OnClickListener
{
  final RsComplainContent content;

  ReturnClickListener(RsComplainContent paramRsComplainContent)
  {
    this.content = paramRsComplainContent;
  }

  public void onClick(View paramView)
  {
    this.content.finish();
    this.content.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }
}
