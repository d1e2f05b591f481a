// Stand-in for the Tianditu map SDK's TGeoAddress: the answer of a reverse geocoding.
package com.tianditu.android.maps;

public class TGeoAddress {

    private final String mCity;
    private final String mFullName;
    private final String mAddress;

    TGeoAddress(String city, String fullName, String address) {
        mCity = city;
        mFullName = fullName;
        mAddress = address;
    }

    public String getCity() {
        return mCity;
    }

    /**
     * The whole formatted address.
     */
    public String getFullName() {
        return mFullName;
    }

    /**
     * The short address near the point; the full name when the geocoder gives none.
     */
    public String getAddress() {
        return mAddress;
    }
}
