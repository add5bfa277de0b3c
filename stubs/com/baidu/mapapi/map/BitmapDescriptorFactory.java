/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory, written for this app: fromResource
 * wraps the resource id in a BitmapDescriptor.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
