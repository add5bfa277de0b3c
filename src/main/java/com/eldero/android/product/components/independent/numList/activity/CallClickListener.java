/*
 * Starts a phone call to the number in the detail screen's mobile field, after dismissing the
 * detail activity's dialog.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener
{

	final ContactsDetailActivity activity;


	CallClickListener(ContactsDetailActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onClick(View v)
	{
		activity.dialog.dismiss();
		// The field text is trimmed, so spaces around the number do not end up in the tel: URI.
		Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.mobileText.getText().toString().trim()));
		activity.startActivity(phoneIntent);
	}
}
