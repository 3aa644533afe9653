package com.selvara.okhttp.trace.model;

import java.io.Serializable;

/**
 * 名称: TraceLoginCode 登录验证码
 * 所属模块: okhttp
 * 功能: 登录验证码
 */
public class TraceLoginCode implements Serializable {

    /**
     * There are no setters, so Jackson must fill these fields directly from the response; the
     * values are read-only to callers.
     */
    private String codeImage;

    private String code;

    public String getCodeImage() {
        return codeImage;
    }

    public String getCode() {
        return code;
    }
}
