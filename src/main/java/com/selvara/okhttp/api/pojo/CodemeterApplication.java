/*
 * Holds one CodemeterApplication record: serial text, expiry time, owner, company, client, product
 * and user-mode ids, a valid flag, a serial number range, per-product flags with counters, and a
 * remark. Jackson annotations split the user property. Incoming JSON can set the User object, but
 * outgoing JSON leaves it out and carries the owner's name through getUserName as userName
 * instead.
 */
package com.selvara.okhttp.api.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Timestamp;

public class CodemeterApplication extends BasePojo{

    private String codemeterSN;

    private Timestamp expireTime;

    private User user;

    private String userName;

    private Long companyId;

    private Integer clientId;

    private Integer productId;

    private Integer userMode;

    /**
     * Primitive flag, so it reads false until setValid(true) is called. The four product flags
     * below behave the same way, while the Integer fields read null until set.
     */
    private boolean valid;

    private Integer serialNumberBegin;

    private Integer serialNumberCount;

    private boolean datagridDecoderProductCode;

    private boolean datagridEncoderProductCode;

    private Integer datagridEncoderCounterProductCode;

    private boolean nanogridDecoderProductCode;

    private boolean nanogridEncoderProductCode;

    private Integer nanogridEncoderCounterProductCode;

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

    @JsonIgnore
    public User getUser() {
        return user;
    }

    @JsonProperty("user")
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

    public Integer getUserMode() {
        return userMode;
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


    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Prefers the linked user's username whenever user is non-null, and otherwise returns the
     * userName field, which this class has no setter for. Jackson serializes this getter as
     * userName, so the owner's name reaches JSON output even though getUser is ignored.
     */
    public String getUserName() {
        if (user!=null) {
            return user.getUsername();
        }else {
            return userName;
        }

    }
}
