/*
 * Holds a unit's status response, extending BaseEntity, with two Integer flags and an expiry value
 * kept as an unparsed String.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The flags are boxed, so an absent is_authen or is_audit key yields null, which callers must tell
 * apart from 0 before unboxing.
 */
public class OrganUnitStatusInfo extends BaseEntity {

    /**
     * 是否是用户
     */
    @JsonProperty("is_authen")
    private Integer isAuthen;

    /**
     * 是否审批单位
     */
    @JsonProperty("is_audit")
    private Integer isAudit;

    /**
     * 用户过期日期
     */
    @JsonProperty("surplus_time")
    private String surplusTime;


    public Integer getIsAuthen() {
        return isAuthen;
    }

    public void setIsAuthen(Integer isAuthen) {
        this.isAuthen = isAuthen;
    }

    public Integer getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(Integer isAudit) {
        this.isAudit = isAudit;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }
}
