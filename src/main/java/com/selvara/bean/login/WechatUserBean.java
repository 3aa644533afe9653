/*
 * Read-only holder for a WeChat user profile. It has getters only, with no setters or constructor,
 * so every field keeps its default (null, or 0 for sex) unless a field-level mapper fills it.
 */
package com.selvara.bean.login;

/**
 * 微信用户信息接口（sns/userinfo）返回的数据，字段名与返回的JSON键相同
 */
public class WechatUserBean {
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
