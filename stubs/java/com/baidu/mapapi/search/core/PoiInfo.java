// Stand-in for the Baidu map SDK (not served here): one place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String city;
    public String district;
    public LatLng location;

    @Override
    public String toString() {
        return name + ", " + address;
    }
}
