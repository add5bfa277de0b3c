/*
 * Stand-in for the Baidu location SDK's BDLocationListener, written for this app: LocationClient
 * calls onReceiveLocation on the main thread with each fix it reports.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
