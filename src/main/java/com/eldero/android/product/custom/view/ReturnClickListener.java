/*
 * Click listener that finishes the RsComplainContent screen and swaps its default exit animation
 * for the push_right_in and push_right_out pair.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

class ReturnClickListener
  implements View.OnClickListener
{
  final RsComplainContent content;

  ReturnClickListener(RsComplainContent content)
  {
    this.content = content;
  }

  public void onClick(View view)
  {
    this.content.finish();
    this.content.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }
}
