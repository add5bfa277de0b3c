/*
 * Opens an SMS compose screen addressed to the number in the detail screen's mobile field, after
 * dismissing its dialog.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsClickListener implements View.OnClickListener
{

	final ContactsDetailActivity activity;

	SmsClickListener(ContactsDetailActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onClick(View v)
	{
		activity.dialog.dismiss();
		// The smsto: URI carries only the recipient, so no message body is set.
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.mobileText.getText().toString()));
		activity.startActivity(smsIntent);
	}
}
