/*
 * Validates the consultation form and submits it through the activity's online request. It copies
 * the address and phone into the activity's fields, then reads the title, content and type code.
 * It checks the four fields in order and stops at the first empty one, showing a toast that names
 * that field.
 */
package com.eldero.android.product.custom.view;

import android.view.View;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.NetworkUtils2;

class SubmitConsultationListener implements View.OnClickListener {
	final RsConsultation consultation;

	SubmitConsultationListener(RsConsultation consultation) {
		this.consultation = consultation;
	}

	@Override
	public void onClick(View v) {
		String tag;
		// The flag is 1 unless close is checked and open is not; for example, open off and close
		// on gives 0.
		if (consultation.openCheck.isChecked() || !consultation.closeCheck.isChecked()) {
			tag = "1";
		} else {
			tag = "0";
		}

		// Address and phone are stored on the activity before validation, even if the submit is
		// then refused.
		consultation.address = consultation.addressEdit.getText().toString();
		consultation.phone = consultation.phoneEdit.getText().toString();
		String title = consultation.titleEdit.getText().toString();
		String content = consultation.contentEdit.getText().toString();

		// Needs a selected spinner position inside the range of typeCodes.
		String type = consultation.typeCodes[consultation.typeSpinner.getSelectedItemPosition()];

		if ("".equals(title)) {
			Toast.makeText(consultation, "标题不能为空", Toast.LENGTH_LONG).show();
		} else if ("".equals(consultation.address)) {
			Toast.makeText(consultation, "联系地址不能为空", Toast.LENGTH_LONG).show();
		} else if ("".equals(consultation.phone)) {
			Toast.makeText(consultation, "联系电话不能为空", Toast.LENGTH_LONG).show();
		} else if ("".equals(content)) {
			Toast.makeText(consultation, "内容不能为空", Toast.LENGTH_LONG).show();
		} else {
			// Sending also requires a network; otherwise a long toast is shown.
			if (NetworkUtils2.isNetworkAvailable(consultation)) {
				consultation.onlineRequest.submit(
						consultation.userEntity,
						consultation.userEntity,
						consultation.address,
						consultation.userEntity,
						consultation.phone,
						consultation.phone,
						consultation.userEntity,
						tag,
						"01",
						type,
						title,
						content,
						consultation);
			} else
				Toast.makeText(consultation, consultation.getString(R.string.bad_net), Toast.LENGTH_LONG).show();
		}
	}
}
