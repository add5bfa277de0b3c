package com.eldero.android.product.custom.view;

import android.view.View;

class EmptyClickListener
  implements View.OnClickListener
{
  final RsComplainContent content;

  EmptyClickListener(RsComplainContent paramRsComplainContent)
  {
    this.content = paramRsComplainContent;
  }

  public void onClick(View paramView)
  {
  }
}
