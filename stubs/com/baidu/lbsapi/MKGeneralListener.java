/*
 * Stand-in for the Baidu panorama SDK's MKGeneralListener, written for this app: the type that
 * BMapManager.init takes; the stand-in calls onGetPermissionState(0) once after init.
 */
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int iError);
}
