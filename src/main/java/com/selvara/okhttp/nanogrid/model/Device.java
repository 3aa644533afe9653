/*
 * Holds a mutable device profile on top of BaseEntity: camera and screen limits, a hardware level,
 * format flags, a device config, and lists of rules, unique devices and DPI entries. Each Integer
 * dimension, count and state field starts at 0, so after the no-arg constructor it reads 0 rather
 * than null.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

@NoArgsConstructor
@Getter
@Setter
public class Device extends BaseEntity{
    private Integer deviceState = 0; //状态
    private String name;
    private String type;
    private Integer systemId;
    /**
     * Lombok names the getters for these boolean fields isSupportFocusLength and isMaxFocusLength,
     * and both start as false.
     */
    private boolean supportFocusLength;
    private boolean maxFocusLength;
    private Integer camera1MaxPreviewWidth = 0;
    private Integer camera1MaxPreviewHeight = 0;
    private Integer camera2MaxPreviewWidth = 0;
    private Integer camera2MaxPreviewHeight = 0;
    private Integer camera1MaxZoom = 0;
    private Integer camera2MaxZoom = 0;
    private Integer screenWidth = 0;
    private Integer screenHeight = 0;
    private Integer cameraNumber = 0;
    private String camera1Feature;
    private String camera2Feature;
    private String description;
    private Integer hardwareLevel = 0;
    /**
     * A primitive boolean, so it is false unless it is set.
     */
    private boolean invertImageFormat;
    /**
     * 设备配置信息
     */
    private DeviceConfig deviceConfig;

    private List<NanoEpicRule> nanoEpicRules;

    private List<UniqueDevice> uniqueDevices;

    private List<NanogridDpiDevice> nanogridDpiDevices;

}
