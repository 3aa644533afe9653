package com.selvara.okhttp.nanogrid.model;

/**
 * 设备巡检记录
 */
public class UniqueDeviceInspection extends BaseEntity {
}
