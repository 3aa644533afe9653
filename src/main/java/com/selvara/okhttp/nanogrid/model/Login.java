/*
 * One object serves as both request and reply. The request fills type and the credential fields,
 * and the reply adds token and user.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 登录请求与应答
 */
@Getter
@Setter
public class Login implements Serializable {
    //登录方式：0 用户名密码，1 手机验证码，2 微信
    private int type;

    private String username;

    //密码或短信验证码
    private String password;

    //获取短信验证码的手机号
    private String mobileNumber;

    private String wechatOpenid;

    private String nickname;

    /**
     * sex is a primitive int, so an unset value reads 0.
     */
    private int sex;

    private String country;

    private String province;

    private String city;

    //登录成功后返回的用户令牌
    private String token;

    //登录成功后返回的用户
    private User user;
}
