/*
 * Route-guidance listener for BNavigatorActivity that acts on two events only: navigation start
 * closes the SDK's wait dialog, and a page jump with timing 1 or 2 finishes the activity. The yaw,
 * location, NMEA, GPS, view-mode and sensor callbacks all have empty bodies.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

class NavigatorListener implements IBNavigatorListener {
   final BNavigatorActivity activity;

   NavigatorListener(BNavigatorActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onYawingRequestStart() {
   }

   @Override
   public void onYawingRequestSuccess() {
   }

   @Override
   public void notifyStartNav() {
      BaiduNaviManager.getInstance().dismissWaitProgressDialog();
   }

   @Override
   public void onPageJump(int jumpTiming, Object arg) {
      // Both recognised timings lead to the same finish; any other timing value leaves the
      // guidance screen open.
      if (1 == jumpTiming) {
         this.activity.finish();
      } else if (2 == jumpTiming) {
         this.activity.finish();
      }

   }

   @Override
   public void notifyLoacteData(LocData locData) {
   }

   @Override
   public void notifyNmeaData(String nmeaStr) {
   }

   @Override
   public void notifyGPSStatusData(int status) {
   }

   @Override
   public void notifyViewModeChanged(int viewMode) {
   }

   @Override
   public void notifySensorData(SensorData sensorData) {
   }
}
