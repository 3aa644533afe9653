package com.selvara.okhttp.idcode.model;

/**
 * Reply to the SMS verify code request: the result code and message.
 */
public class SmsVerifyCode extends BaseEntity {
}
