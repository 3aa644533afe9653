package com.selvara.okhttp.nanogrid.model;

/**
 * 数据码类型
 */
public class DatagridType extends BaseEntity {
}
