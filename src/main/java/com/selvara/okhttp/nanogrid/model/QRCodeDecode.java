package com.selvara.okhttp.nanogrid.model;

/**
 * 二维码解码记录
 */
public class QRCodeDecode extends BaseEntity {
}
