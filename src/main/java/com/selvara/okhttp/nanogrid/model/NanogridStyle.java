package com.selvara.okhttp.nanogrid.model;

/**
 * 照玺码样式
 */
public class NanogridStyle extends BaseEntity {
}
