package com.dravevel.android.meshingpatrol.bean;

import java.util.List;

/**
 * The protection stations the user can report an event to.
 */
public class StationBean {

    private List<Station> stationList;

    public List<Station> getStationList() {
        return stationList;
    }

    public static class Station {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The options picker shows an item by its text, so a station shows as its name.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
