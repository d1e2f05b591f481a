/*
 * Models a geocoding answer as nested read-only beans: a status, then a result with a formatted
 * address, a coordinate pair and an address component holding the city.
 */
package com.dravevel.android.meshingpatrol.event.entity;

/**
 * The geocoder's answer for one position. status "0" means result is filled.
 */
public class AddressEntity {

    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * There are no setters or constructors, so every field stays at its default unless it is set
     * by reflection.
     */
    public static class ResultBean {

        private String formatted_address;
        private LocationBean location;
        private AddressComponentBean addressComponent;

        public String getFormatted_address() {
            return formatted_address;
        }

        public LocationBean getLocation() {
            return location;
        }

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }
    }

    /**
     * lat and lon are primitive doubles, so a missing coordinate reads as 0.0 rather than null.
     */
    public static class LocationBean {

        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }

    public static class AddressComponentBean {

        private String city;

        public String getCity() {
            return city;
        }
    }
}
