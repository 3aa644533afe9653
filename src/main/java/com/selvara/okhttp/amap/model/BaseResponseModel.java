/*
 * Shared status fields of AMap REST replies, kept as strings; subclasses add the fields for a
 * specific call.
 */
package com.selvara.okhttp.amap.model;

/**
 * AMap REST 接口返回的公共部分：status 为 "1" 表示成功，info / infocode 说明结果
 */
public class BaseResponseModel {

    /**
     * The status is held as text, so success is the string "1" and not the int 1. It is null when
     * the reply carried no status.
     */
    private String status;

    private String info;

    private String infocode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }
}
