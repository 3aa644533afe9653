package com.selvara.okhttp.sms.model;

/**
 * 发送结果；调用方不读取其中的字段
 */
public class SMSSendResponseModel {
}
