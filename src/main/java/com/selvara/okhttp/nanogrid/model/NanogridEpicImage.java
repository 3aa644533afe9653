package com.selvara.okhttp.nanogrid.model;

/**
 * 特征图片
 */
public class NanogridEpicImage extends BaseEntity {
}
