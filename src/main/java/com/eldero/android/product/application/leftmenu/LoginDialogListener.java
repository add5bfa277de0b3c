/*
 * Handles both buttons of a logout confirmation for HomeRightFragment: cancel only closes the
 * dialog, while confirm closes it, clears the subscription list, logs out and resets the avatar,
 * name label and loggedIn flag.
 */
package com.eldero.android.product.application.leftmenu;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.product.components.subscribe.data.SubscribeRepository;

class LoginDialogListener extends LoadingDialog.DialogCallback {
    final HomeRightFragment owner;

    LoginDialogListener(HomeRightFragment owner){
        this.owner=owner;
    }
    @Override
    public void onNegativeClick(LoadingDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(LoadingDialog dialog) {
        dialog.dismiss();
        SubscribeRepository subscribeRepository = new SubscribeRepository(owner.getActivity(),null);
        subscribeRepository.clearMyList();
        // owner.user and owner.loginManager are dereferenced here, so both must be set before
        // confirm is pressed.
        owner.loginManager.logout(owner.user.getUserId());
        owner.avatarView.setImageResource(R.drawable.product_right_user_avatar);
        owner.userNameView.setText("立即登录");
        owner.loggedIn = false;
    }
}
