/*
 * Click listener that closes the RsComplainList screen and swaps its default exit animation for
 * the push_right_in and push_right_out pair.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

class ComplainListBackListener
  implements View.OnClickListener
{
  final RsComplainList list;

  ComplainListBackListener(RsComplainList list)
  {
    this.list = list;
  }

  public void onClick(View view)
  {
    this.list.finish();
    this.list.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }
}
