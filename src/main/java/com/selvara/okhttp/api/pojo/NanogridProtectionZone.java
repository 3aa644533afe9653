/*
 * Pairs a city name with one Nanogrid; both fields are plain mutable values that stay null until
 * their setters are called.
 */
package com.selvara.okhttp.api.pojo;

public class NanogridProtectionZone extends BasePojo {
    private String city;  // 地区
    private Nanogrid nanogrid;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Nanogrid getNanogrid() {
        return nanogrid;
    }

    public void setNanogrid(Nanogrid nanogrid) {
        this.nanogrid = nanogrid;
    }
}
