/*
 * Handles the submit click on the complaint form of RsMyComplaint. It reads the form's checkboxes,
 * spinner and text fields and checks the required fields in a fixed order. When all of them are
 * filled and the network is available, it hands the values to the activity's presenter as a report
 * of type "2". The first empty field stops the checks and shows one toast, and nothing is sent in
 * that case.
 */
package com.eldero.android.product.custom.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;

class ComplaintSubmitClickListener implements View.OnClickListener {
    final RsMyComplaint complaint;

    ComplaintSubmitClickListener(RsMyComplaint act) {
        complaint = act;
    }

    @Override
    public void onClick(View v) {
        String openFlag = "1";
        // openFlag becomes "0" only when openCheck is unchecked and closeCheck is checked. With
        // neither box checked it stays "1".
        if (complaint.openCheck.isChecked() || (!complaint.closeCheck.isChecked())) {
            openFlag = "1";
        } else {
            openFlag = "0";
        }
        // Starts as "1" and becomes "2" only when male is unchecked and female is checked, so with
        // neither box checked "1" is still sent.
        String mSexFlag = "1";
        if (complaint.maleCheck.isChecked()) {
            mSexFlag = "1";
        } else {
            if (complaint.femaleCheck.isChecked()) {
                mSexFlag = "2";
            }
        }
        // Phone, fax and postcode are always sent as empty strings.
        String reporterPhone = "";
        String reporterFax = "";
        String reportName = complaint.nameEdit.getText()
                .toString();
        // The address field fills the reportlinkName argument, and the phone field later fills
        // linkName.
        String reportlinkName = complaint.addressEdit.getText().toString();
        String reportContent = complaint.contentEdit.getText().toString();
        String reportTitle = complaint.titleEdit.getText().toString();
        // The spinner position indexes choices directly, so choices needs at least as many entries
        // as the spinner has items.
        String typeName = complaint.choices[complaint.spinner
                .getSelectedItemPosition()];
        String Postcode = "";
        String unitDuty = complaint.leaderEdit.getText()
                .toString();
        String linkName = complaint.phoneEdit.getText().toString();
        String reportType = "2";
        // The first four checks compare with "" and the last two use TextUtils.isEmpty. Either
        // way, an empty field gets its own toast and ends the checks.
        if ("".equals(reportName)) {
            Toast.makeText(complaint, "被投诉单位名称不能为空",
                    Toast.LENGTH_LONG).show();
        } else if ("".equals(reportlinkName)) {
            Toast.makeText(complaint, "被投诉单位地址不能为空",
                    Toast.LENGTH_LONG).show();
        } else if ("".equals(reportTitle)) {
            Toast.makeText(complaint, "标题不能为空", Toast.LENGTH_LONG).show();
        } else if ("".equals(reportContent)) {
            Toast.makeText(complaint, "举报内容不能为空",
                    Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(unitDuty)) {
            Toast.makeText(complaint, "单位负责人不能为空",
                    Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(linkName)) {
            Toast.makeText(complaint, "单位联系电话不能为空",
                    Toast.LENGTH_LONG).show();
        } else {
            // The activity itself is passed as the last argument of submitReport.
            if (NetworkUtils2.isNetworkAvailable(complaint)) {
                complaint.presenter.submitReport(reportType,
                        complaint.userEntity, mSexFlag, reporterPhone, reportName,
                        reportlinkName, Postcode, typeName, reporterFax, unitDuty,
                        linkName, openFlag, reportTitle, reportContent,
                        complaint);
            } else {
                Toast.makeText(complaint,
                        complaint.getString(R.string.bad_net),
                        Toast.LENGTH_LONG).show();
            }
        }
    }


}
