/*
 * Holds only the formatted address string of a reverse-geocoding result, with a plain getter and
 * setter.
 */
package com.selvara.okhttp.amap.model;

/**
 * 逆地理编码结果：结构化地址
 */
public class Regeocode {

    private String formatted_address;

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }
}
