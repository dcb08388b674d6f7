package cc.qzone.bean.feed.data;

import java.io.Serializable;

/**
 * A place picked for a feed: coordinates as text, the place's name and its address. The empty
 * one (no name) stands for "no location".
 */
public class LocationBean implements Serializable {
    private String latitude;
    private String longitude;
    private String location_name;
    private String location_address;

    public LocationBean() {
    }

    public LocationBean(String latitude, String longitude, String location_name, String location_address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.location_name = location_name;
        this.location_address = location_address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getLocation_address() {
        return location_address;
    }
}
