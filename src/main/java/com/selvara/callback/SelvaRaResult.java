/*
 * Adds public, unchecked fields to SelvaRaResultBase: product and company names, data, a URL, a
 * code type and a timestamp.
 */
package com.selvara.callback;

/**
 * 扫码结果返回类
 */
public class SelvaRaResult extends SelvaRaResultBase{
    public String productName;
    public String productCompanyName;
    public String data;
    public String marketingUrl;
    public int codeType;
    public long timestamp;
}
