// Stand-in for the Baidu navigation SDK's HUD data model (com.baidu.navisdk.ui.routeguide.model),
// written for this app: the bundle the head-up display reads ("hud_head_angle" and the other
// hud_ keys), with a heading of "0" until one is set.
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

public class RGHUDDataModel {
    private static RGHUDDataModel sInstance;

    private final Bundle mData = new Bundle();

    private RGHUDDataModel() {
        mData.putString("hud_head_angle", "0");
    }

    public static synchronized RGHUDDataModel getInstance() {
        if (sInstance == null) {
            sInstance = new RGHUDDataModel();
        }
        return sInstance;
    }

    public synchronized Bundle getData() {
        return new Bundle(mData);
    }

    public synchronized void setHeadAngle(int degrees) {
        mData.putString("hud_head_angle", String.valueOf(degrees));
    }

    public synchronized void update(Bundle data) {
        if (data != null) {
            mData.putAll(data);
        }
    }
}
