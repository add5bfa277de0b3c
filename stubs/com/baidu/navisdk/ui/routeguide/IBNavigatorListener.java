// Stand-in for the Baidu navigation SDK's navigator listener (com.baidu.navisdk.ui.routeguide),
// written for this app: the guidance events a host screen receives from BNavigator.
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;

public interface IBNavigatorListener {
    void onYawingRequestStart();

    void onYawingRequestSuccess();

    void notifyStartNav();

    /** jumpTiming 1: guidance ended, 2: the user left guidance. */
    void onPageJump(int jumpTiming, Object arg);

    void notifyLoacteData(LocData locData);

    void notifyNmeaData(String nmeaStr);

    void notifyGPSStatusData(int status);

    void notifyViewModeChanged(int viewMode);

    void notifySensorData(SensorData sensorData);
}
