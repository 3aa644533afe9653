/*
 * A plain mutable pair of id and url with no validation. Either field stays null until its setter
 * is called, and setters overwrite without checks.
 */
package com.selvara.bean;

/**
 * frameworklocal 中 customMarketUrl 的一项：id 为码的全局序列号，url 为扫到该码时打开的网址
 */
public class S2iCustomMarketUrlBean {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
