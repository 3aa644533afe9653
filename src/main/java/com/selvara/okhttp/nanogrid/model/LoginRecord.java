package com.selvara.okhttp.nanogrid.model;

/**
 * 登录记录
 */
public class LoginRecord extends BaseEntity {
}
