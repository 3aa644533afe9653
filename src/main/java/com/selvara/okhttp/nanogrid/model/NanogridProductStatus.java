package com.selvara.okhttp.nanogrid.model;

/**
 * 产品状态
 */
public class NanogridProductStatus extends BaseEntity {
}
