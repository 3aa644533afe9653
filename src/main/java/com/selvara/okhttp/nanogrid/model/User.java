/*
 * User entity with username, mobile number, WeChat openid and role, extending the nanogrid
 * BaseEntity.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户
 */
@Getter
@Setter
public class User extends BaseEntity {
    private String username;

    private String mobilephone;

    private String wechatOpenid;

    //用户角色
    private Role role;
}
