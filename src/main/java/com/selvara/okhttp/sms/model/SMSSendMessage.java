/*
 * One SMS entry with Lombok accessors; both fields stay null until set.
 */
package com.selvara.okhttp.sms.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 一条短信：接收方手机号与内容
 */
@Getter
@Setter
public class SMSSendMessage {
    private String phone;

    private String content;
}
