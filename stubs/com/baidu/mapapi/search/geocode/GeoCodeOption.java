/*
 * Stand-in for the Baidu map SDK's GeoCodeOption, written for this app: the address to place and
 * the city to look in.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption() {
    }

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
