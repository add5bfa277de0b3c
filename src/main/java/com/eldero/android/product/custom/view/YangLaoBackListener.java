/*
 * Click listener that finishes the YangLaoBaoXian screen; no exit animation is set, so the default
 * one plays.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class YangLaoBackListener
  implements View.OnClickListener
{
  final YangLaoBaoXian activity;

  YangLaoBackListener(YangLaoBaoXian activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
