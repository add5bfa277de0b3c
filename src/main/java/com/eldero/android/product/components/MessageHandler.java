/*
 * Handles messages sent to this handler on behalf of WrapFragmentActivity. An
 * InfoListBlf.INFO_DETAIL message carries an InfoListEntity in obj. InfoListRouter turns that
 * entity into a fragment, with empty "from" and tragetName, which is added to the R.id.main_fram
 * container. Any other message code closes the activity.
 */
package com.eldero.android.product.components;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

class MessageHandler extends Handler {

    final WrapFragmentActivity activity;
    MessageHandler(WrapFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == InfoListBlf.INFO_DETAIL) {
            InfoListEntity entity = new InfoListEntity();
            entity = (InfoListEntity) msg.obj;
            // msg.obj must be an InfoListEntity, otherwise the cast throws ClassCastException. A
            // null result (video started externally, type "7" without a location, or an unknown
            // type) leaves the container unchanged.
            Fragment currentFragment = InfoListRouter.createFragment(activity, entity, "", "");
            if(currentFragment != null){
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(R.id.main_fram, currentFragment);
                transaction.commit();
            }
        } else {
            // Every other what value, including unrelated ones, ends the activity.
            activity.finish();
        }
    }
}
