/*
 * The class only holds sign and timestamp. Nothing here computes the signature from them.
 */
package com.selvara.okhttp.sms.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 发送请求：账号、时间戳、签名（md5(账号 + 时间戳 + md5(密码))）与消息列表
 */
@Getter
@Setter
public class SMSSendRequestModel {
    private String userName;

    private long timestamp;

    private String sign;

    private List<SMSSendMessage> messageList;
}
