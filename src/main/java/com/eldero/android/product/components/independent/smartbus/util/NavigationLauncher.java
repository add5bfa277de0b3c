/*
 * Starts Baidu turn-by-turn guidance between two titled points; the SDK later calls the
 * NavStartListener bound to this launcher, which reads the package-visible activity field to open
 * the navigator screen.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BaiduNaviManager;

public class NavigationLauncher {
  Activity activity;
  public NavigationLauncher(Activity activity){
    this.activity=activity;
  }
  /**
   * Each LatLng is split into latitude then longitude for the SDK call, so a null location throws
   * NullPointerException before the SDK is reached.
   */
  public void launchNavigation(String startTitle, LatLng startLocation, String endTitle, LatLng endLocation){
    BaiduNaviManager.getInstance()
            .launchNavigator(activity,startLocation.latitude,startLocation.longitude,startTitle,
                    endLocation.latitude,endLocation.longitude,endTitle,2,true,1,
                    new NavStartListener(this));
  }
}
