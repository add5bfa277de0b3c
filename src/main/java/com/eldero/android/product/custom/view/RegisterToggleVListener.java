/*
 * Switches RsRegisterActivity between the organization and personal forms by keeping organCheck
 * and personalCheck opposite and showing the matching layout.
 */
package com.eldero.android.product.custom.view;

import android.view.View;
import android.widget.CompoundButton;

class RegisterToggleVListener implements CompoundButton.OnCheckedChangeListener {
    final RsRegisterActivity registerActivity;

    RegisterToggleVListener(RsRegisterActivity act) {
        registerActivity = act;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If this is called with isChecked true while organCheck is checked, organCheck is
        // cleared, the personal layout is shown and the organization layout is hidden. Any other
        // call clears personalCheck and checks organCheck without changing visibility here.
        if (isChecked && registerActivity.organCheck.isChecked()) {
            registerActivity.organCheck.setChecked(false);
            registerActivity.personalLayout.setVisibility(View.VISIBLE);
            registerActivity.organLayout.setVisibility(View.GONE);
        } else {
            registerActivity.personalCheck.setChecked(false);
            registerActivity.organCheck.setChecked(true);
        }
    }

}
