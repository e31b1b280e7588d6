// Stand-in for the AMap location SDK: a fix with its place names; error code 0 means a fix was found.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** No fix: no last known location, or no location permission. */
    static final int NO_FIX = 12;

    int errorCode;
    String city;
    String district;
    String address;

    AMapLocation(Location fix) {
        super(fix);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
