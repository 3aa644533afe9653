/*
 * Serializable value object for a geographic fix and its reverse-geocoded address parts. Every
 * field has a plain getter and setter, so any subset can be left unset.
 */
package com.selvara.location.model;

import java.io.Serializable;

/**
 * 定位结果：经纬度及反查得到的地址
 */
public class S2iLocation implements Serializable {
    /**
     * Latitude and longitude are primitive doubles, so an unset fix reads as 0.0 rather than null.
     * These fields alone cannot tell "no fix" apart from the point 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * The address parts are independent strings that stay null unless set, and nothing here keeps
     * them consistent with the coordinates.
     */
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
