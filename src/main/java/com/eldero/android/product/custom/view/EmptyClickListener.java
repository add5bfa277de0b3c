/*
 * Click listener tied to an RsComplainContent screen whose onClick does nothing, so clicks on its
 * view have no effect.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class EmptyClickListener
  implements View.OnClickListener
{
  final RsComplainContent content;

  EmptyClickListener(RsComplainContent content)
  {
    this.content = content;
  }

  public void onClick(View view)
  {
  }
}
