/*
 * Maps a JSON response holding a redirect URL, QR code settings (colour, logo, size, unit icon)
 * and a login name and password, on top of BaseEntity's fields. Each field is bound by
 * @JsonProperty to a snake_case key.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GotoUrl extends BaseEntity {

    @JsonProperty("gotourl")
    private String gotourl;

    /**
     * Colour, logo and size arrive as boxed Integers that stay null when the key is missing. Their
     * numeric codes are not interpreted here.
     */
    @JsonProperty("qrcode_color")
    private Integer qrcodeColor;

    @JsonProperty("qrcode_logo")
    private Integer qrcodeLogo;

    @JsonProperty("qrcode_size")
    private Integer qrcodeSize;

    @JsonProperty("unit_icon")
    private String unitIcon;

    /**
     * 登录名称
     */
    @JsonProperty("login_name")
    private String loginName;

    /**
     * 登录密码
     */
    @JsonProperty("login_pwd")
    private String loginPwd;

    /**
     * The login name and password are exposed through plain getters and setters; this class does
     * not mask or encode them.
     */
    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getUnitIcon() {
        return unitIcon;
    }

    public void setUnitIcon(String unitIcon) {
        this.unitIcon = unitIcon;
    }

    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    public Integer getQrcodeColor() {
        return qrcodeColor;
    }

    public void setQrcodeColor(Integer qrcodeColor) {
        this.qrcodeColor = qrcodeColor;
    }

    public Integer getQrcodeLogo() {
        return qrcodeLogo;
    }

    public void setQrcodeLogo(Integer qrcodeLogo) {
        this.qrcodeLogo = qrcodeLogo;
    }

    public Integer getQrcodeSize() {
        return qrcodeSize;
    }

    public void setQrcodeSize(Integer qrcodeSize) {
        this.qrcodeSize = qrcodeSize;
    }
}
