/*
 * Device entity identified by its udid string, on top of BaseEntity's id.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 巡检上报的设备
 */
@Getter
@Setter
public class InspectionUniqueDevice extends BaseEntity {
    private String udid;
}
