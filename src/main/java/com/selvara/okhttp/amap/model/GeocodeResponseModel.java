/*
 * Holds the regeocode part of a reverse-geocode reply, in addition to the fields BaseResponseModel
 * carries.
 */
package com.selvara.okhttp.amap.model;

/**
 * 经纬度转地址实体类
 */
public class GeocodeResponseModel extends BaseResponseModel {

    private Regeocode regeocode;

    public Regeocode getRegeocode() {
        return regeocode;
    }

    public void setRegeocode(Regeocode regeocode) {
        this.regeocode = regeocode;
    }
}
