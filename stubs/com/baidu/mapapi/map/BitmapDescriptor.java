/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor, written for this app: a marker icon by its
 * resource id; nothing is decoded, since nothing is drawn.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in: the resource id the icon was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
