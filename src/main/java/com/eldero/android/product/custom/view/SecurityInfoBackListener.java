/*
 * Click listener that finishes the SecurityInfoActivity screen; no exit animation is set, so the
 * default one plays.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class SecurityInfoBackListener
  implements View.OnClickListener
{
  final SecurityInfoActivity activity;

  SecurityInfoBackListener(SecurityInfoActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
