/*
 * Stand-in for the Baidu map SDK's Overlay, written for this app: something added to a BaiduMap;
 * remove() takes it off its map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }
}
