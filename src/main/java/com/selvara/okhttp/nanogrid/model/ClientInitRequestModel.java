/*
 * Device description sent at client start-up, with Lombok accessors.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 客户端初始化请求
 */
@Getter
@Setter
public class ClientInitRequestModel {
    //设备唯一标识
    private String udid;

    //系统类型，2为Android
    private int systemId;

    //设备型号
    private String deviceType;

    /**
     * Screen width and height are plain ints with no unit stated, and both read 0 until set.
     */
    private int screenWidth;

    private int screenHeight;

    //客户端版本号
    private long versionCode;

    //Camera1 参数
    private String camera1Feature;

    //Camera2 参数
    private String camera2Feature;
}
