package com.selvara.okhttp.nanogrid.model;

/**
 * 特征样本
 */
public class NanogridEpicSample extends BaseEntity {
}
