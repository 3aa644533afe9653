/*
 * Holds one CodeMeter record as plain state: serial text, expiry time, owner, company, client and
 * product ids, a serial number range, per-product flags with counters, raw config and logo bytes,
 * and a remark. Every member is read and written through simple accessors except getUserName,
 * which derives its value from the linked User when one is present. The primitive boolean flags
 * default to false, while the Integer and Long fields stay null until set.
 */
package com.selvara.okhttp.api.pojo;

import java.sql.Timestamp;

public class CodeMeter extends BasePojo{

    private String codemeterSN;

    private Timestamp expireTime;

    /**
     * Linked owner object. When set, it takes precedence over userName in getUserName.
     */
    private User user;

    /**
     * Fallback name that getUserName uses only while user is null. This class has no setter for
     * it.
     */
    private String userName;

    private Long companyId;

    private Integer clientId;

    private Integer productId;

    private Integer userMode;

    /**
     * serialNumberBegin and serialNumberCount are stored as two separate values. Nothing here
     * checks that they are non-null or non-negative, or that begin plus count stays within int
     * range.
     */
    private Integer serialNumberBegin;

    private Integer serialNumberCount;

    /**
     * The four product flags are primitive booleans, so an unset flag reads as false. The two
     * counter fields beside them are Integer and read as null until set.
     */
    private boolean datagridDecoderProductCode;

    private boolean datagridEncoderProductCode;

    private Integer datagridEncoderCounterProductCode;

    private boolean nanogridDecoderProductCode;

    private boolean nanogridEncoderProductCode;

    private Integer nanogridEncoderCounterProductCode;

    /**
     * The three byte arrays are stored and returned as the same array reference. Any change a
     * caller makes to a returned array shows up in this object.
     */
    private byte[] datagridConfig;

    private byte[] nanogridConfig;

    private byte[] logoData;

    private String remark;

    public String getCodemeterSN() {
        return codemeterSN;
    }

    public void setCodemeterSN(String codemeterSN) {
        this.codemeterSN = codemeterSN;
    }

    public Timestamp getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Timestamp expireTime) {
        this.expireTime = expireTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setUserMode(Integer userMode) {
        this.userMode = userMode;
    }

    public Integer getSerialNumberBegin() {
        return serialNumberBegin;
    }

    public void setSerialNumberBegin(Integer serialNumberBegin) {
        this.serialNumberBegin = serialNumberBegin;
    }

    public Integer getSerialNumberCount() {
        return serialNumberCount;
    }

    public void setSerialNumberCount(Integer serialNumberCount) {
        this.serialNumberCount = serialNumberCount;
    }

    public boolean isDatagridDecoderProductCode() {
        return datagridDecoderProductCode;
    }

    public void setDatagridDecoderProductCode(boolean datagridDecoderProductCode) {
        this.datagridDecoderProductCode = datagridDecoderProductCode;
    }

    public boolean isDatagridEncoderProductCode() {
        return datagridEncoderProductCode;
    }

    public void setDatagridEncoderProductCode(boolean datagridEncoderProductCode) {
        this.datagridEncoderProductCode = datagridEncoderProductCode;
    }

    public Integer getDatagridEncoderCounterProductCode() {
        return datagridEncoderCounterProductCode;
    }

    public void setDatagridEncoderCounterProductCode(Integer datagridEncoderCounterProductCode) {
        this.datagridEncoderCounterProductCode = datagridEncoderCounterProductCode;
    }

    public boolean isNanogridDecoderProductCode() {
        return nanogridDecoderProductCode;
    }

    public void setNanogridDecoderProductCode(boolean nanogridDecoderProductCode) {
        this.nanogridDecoderProductCode = nanogridDecoderProductCode;
    }

    public boolean isNanogridEncoderProductCode() {
        return nanogridEncoderProductCode;
    }

    public void setNanogridEncoderProductCode(boolean nanogridEncoderProductCode) {
        this.nanogridEncoderProductCode = nanogridEncoderProductCode;
    }

    public Integer getNanogridEncoderCounterProductCode() {
        return nanogridEncoderCounterProductCode;
    }

    public void setNanogridEncoderCounterProductCode(Integer nanogridEncoderCounterProductCode) {
        this.nanogridEncoderCounterProductCode = nanogridEncoderCounterProductCode;
    }

    public byte[] getDatagridConfig() {
        return datagridConfig;
    }

    public void setDatagridConfig(byte[] datagridConfig) {
        this.datagridConfig = datagridConfig;
    }

    public byte[] getNanogridConfig() {
        return nanogridConfig;
    }

    public void setNanogridConfig(byte[] nanogridConfig) {
        this.nanogridConfig = nanogridConfig;
    }

    public byte[] getLogoData() {
        return logoData;
    }

    public void setLogoData(byte[] logoData) {
        this.logoData = logoData;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the linked user's username whenever user is non-null, even if that username is
     * itself null. Only when user is null does it fall back to the userName field.
     */
    public String getUserName() {
        if (user!=null) {
            return user.getUsername();
        }else {
            return userName;
        }

    }
}
