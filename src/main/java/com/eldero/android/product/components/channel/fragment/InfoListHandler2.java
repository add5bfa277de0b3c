/*
 * Handles one info-list result for InteractionFragment and moves the fragment on to its next data
 * type.
 */
package com.eldero.android.product.components.channel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

class InfoListHandler2 extends Handler {
    final InteractionFragment fragment;

    InfoListHandler2(InteractionFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        // currentType is advanced and the next request issued before the message is inspected, so
        // the sequence continues even when this result is empty or of another kind.
        fragment.currentType++;
        fragment.requestCurrentData();
        if (msg.what == InfoListBlf.INFO_LIST) {
            Bundle b = msg.getData();
            // shownEntity is reset to an empty entity first. Only a non-empty list replaces it
            // with its first element and triggers showCurrentEntity.
            fragment.shownEntity = new InfoListEntity();
            ArrayList<InfoListEntity> item = (ArrayList) b
                    .getSerializable("infolist");
            if (null != item && item.size() > 0) {
                fragment.shownEntity = item.get(0);
                fragment.showCurrentEntity();
            }
        }
    }

}
