/*
 * Reply to an IP-location request: the shared status from BaseResponseModel plus province, city,
 * area code and bounding rectangle, all kept as raw strings.
 */
package com.selvara.okhttp.amap.model;

/**
 * IP定位实体类
 */
public class IPResponseModel extends BaseResponseModel {

    private String province;

    private String city;

    private String adcode;

    private String rectangle;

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

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getRectangle() {
        return rectangle;
    }

    /**
     * The rectangle is stored as the unparsed text it arrived in, so callers that need coordinates
     * must split it themselves.
     */
    public void setRectangle(String rectangle) {
        this.rectangle = rectangle;
    }
}
