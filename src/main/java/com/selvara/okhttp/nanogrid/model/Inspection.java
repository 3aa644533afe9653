/*
 * Inspection report entity holding the device, the image, scan metrics and the location, with
 * Lombok accessors.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 巡检上报
 */
@Getter
@Setter
public class Inspection extends BaseEntity {
    private InspectionUniqueDevice uniqueDevice;

    //巡检图片(base64)
    private String inspectionImageBase64String;

    /**
     * suspicious is an int flag, and this class does not define its values.
     */
    private int suspicious;

    private int frameWidth;

    private float zoom;

    private String country;

    private String province;

    private String city;

    private String address;

    /**
     * The coordinates are primitive doubles, so an unset location reads 0.0.
     */
    private double latitude;

    private double longitude;

    private String remark;
}
