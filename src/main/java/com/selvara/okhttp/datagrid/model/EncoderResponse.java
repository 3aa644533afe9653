package com.selvara.okhttp.datagrid.model;

/**
 * 数据码编码应答
 */
public class EncoderResponse {
}
