/*
 * Ties a city name to one Nanogrid in a plain entity; both values are null until their setters are
 * called.
 */
package com.selvara.okhttp.nanogrid.model;

public class NanogridProtectionZone extends BaseEntity {
    // 城市
    private String city;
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
