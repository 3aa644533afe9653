package com.selvara.okhttp.nanogrid.model;

/**
 * 软件巡检位置
 */
public class SoftwareInspectionLocation extends BaseEntity {
}
