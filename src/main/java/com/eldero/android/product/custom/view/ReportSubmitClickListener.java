/*
 * Handles the submit click on the report form of RsMyReport. It reads the checkboxes, spinner and
 * text fields and checks the required fields in order. When all are filled and the network is
 * available, it sends them through the activity's presenter as a report of type "3". The first
 * empty field shows one toast and nothing is sent.
 */
package com.eldero.android.product.custom.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;

class ReportSubmitClickListener implements View.OnClickListener {
    final RsMyReport report;

    ReportSubmitClickListener(RsMyReport act) {
        report = act;
    }

    @Override
    public void onClick(View v) {
        String openFlag = "1";
        // openFlag becomes "0" only when openCheck is unchecked and closeCheck is checked. With
        // neither box checked it stays "1".
        if (report.openCheck.isChecked() || (!report.closeCheck.isChecked())) {
            openFlag = "1";
        } else {
            openFlag = "0";
        }
        // Becomes "2" only when male is unchecked and female is checked; otherwise "1" is sent.
        String mSexFlag = "1";
        if (report.maleCheck.isChecked()) {
            mSexFlag = "1";
        } else {
            if (report.femaleCheck.isChecked()) {
                mSexFlag = "2";
            }
        }
        String reporterPhone = "";
        String reporterFax = "";
        String reportName = report.nameEdit.getText().toString();
        String reportlinkName = report.addressEdit.getText().toString();
        String reportContent = report.contentEdit.getText().toString();
        // No title field is read: the title is always sent empty and is not among the checked
        // fields.
        String reportTitle = "";
        // The spinner position indexes choices directly, so choices needs at least as many entries
        // as the spinner has items.
        String typeName = report.choices[report.spinner.getSelectedItemPosition()];
        String Postcode = "";
        String unitDuty = report.leaderEdit.getText().toString();
        String linkName = report.phoneEdit.getText().toString();
        String reportType = "3";
        // The checks stop at the first empty field, in the order name, address, content, leader,
        // phone.
        if ("".equals(reportName)) {
            Toast.makeText(report, "被举报单位名称不能为空", Toast.LENGTH_LONG).show();
        } else if ("".equals(reportlinkName)) {
            Toast.makeText(report, "被举报单位地址不能为空", Toast.LENGTH_LONG).show();
        } else if ("".equals(reportContent)) {
            Toast.makeText(report, "举报内容不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(unitDuty)) {
            Toast.makeText(report, "单位负责人不能为空",Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(linkName)) {
            Toast.makeText(report, "单位联系电话不能为空",Toast.LENGTH_LONG).show();
        } else {
            // Without a network connection the bad_net string is shown and the presenter is not
            // called.
            if (NetworkUtils2.isNetworkAvailable(report)) {
                report.presenter.submitReport(reportType,
                        report.userEntity, mSexFlag, reporterPhone, reportName,
                        reportlinkName, Postcode, typeName, reporterFax, unitDuty,
                        linkName, openFlag, reportTitle, reportContent, report);
            } else {
                Toast.makeText(report,
                        report.getString(R.string.bad_net),
                        Toast.LENGTH_LONG).show();
            }
        }

    }
}
