/*
 * Switches RsRegisterActivity between the personal and organization forms by keeping personalCheck
 * and organCheck opposite and showing the matching layout.
 */
package com.eldero.android.product.custom.view;

import android.view.View;
import android.widget.CompoundButton;

// 切换登记类型
class RegisterToggleUListener implements CompoundButton.OnCheckedChangeListener {
    final RsRegisterActivity registerActivity;

    RegisterToggleUListener(RsRegisterActivity act) {
        registerActivity = act;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If this is called with isChecked true while personalCheck is checked, personalCheck is
        // cleared, the organization layout is shown and the personal layout is hidden. Any other
        // call clears organCheck and checks personalCheck without changing visibility here.
        if (isChecked && registerActivity.personalCheck.isChecked()) {
            registerActivity.personalCheck.setChecked(false);
            registerActivity.organLayout.setVisibility(View.VISIBLE);
            registerActivity.personalLayout.setVisibility(View.GONE);
        } else {
            registerActivity.organCheck.setChecked(false);
            registerActivity.personalCheck.setChecked(true);
        }
    }

}
