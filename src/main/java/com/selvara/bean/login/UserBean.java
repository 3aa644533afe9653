/*
 * A mutable holder for a third-party login profile, in which each getter and setter stores or
 * returns the value unchanged. Nothing is validated: sex accepts any int, although its comment
 * names only 1 and 0. A profile that never sets sex reads 0, which the comment counts as "other".
 * The string fields stay null until set.
 */
package com.selvara.bean.login;

/**
 * 第三方登录得到的用户信息
 */
public class UserBean {
    private String id;//第三方账号id（微信为openid）
    private String nickname;//昵称
    private int sex;//性别，1为男，0为其他
    private String province;//省份
    private String city;//城市
    private String country;//国家
    private String headImageUrl;//头像地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
}
