/*
 * Records one scan of a trace code: where it happened (IP, province, city, detail, longitude and
 * latitude), client information, the code's status, the users involved, and links to the scanned
 * TraceNumber and to a blockchain entry. Status appears both as a TraceNumberStatus object and as
 * a separate name string, and the two are set independently. The link back to TraceNumber forms a
 * cycle, which the JSOG identity generator turns into an id reference when serializing.
 */
package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

/**
 * 名称: TraceNumberRecord 追溯码扫描记录 Model
 * 所属模块: okhttp
 * 功能: 追溯码扫描记录 Model
 */
@JsonIdentityInfo(generator= JSOGGenerator.class)
public class TraceNumberRecord extends BaseEntity {

    private String ip;
    private String province;
    private String city;
    private String detail;
    /**
     * Primitive doubles, so they are 0.0 when no coordinates were set, and 0.0 is also a real
     * coordinate.
     */
    private double longitude;
    private double latitude;
    /**
     * clientInfo and clientInfoJson are two separate strings, and the JSON one is kept unparsed.
     */
    private String clientInfo;
    private String clientInfoJson;
    private String ownUserName;

    //扫码序列号类型
    private int scanSerialNumberType;
    private String traceNumberStatusName;

    //追溯码状态
    private TraceNumberStatus traceNumberStatus;
    /**
     * shareUser and wonUser are separate TraceUser references and may be null. If the same user
     * object appears in both, JSOG writes it once and then refers to it.
     */
    private TraceUser shareUser;
    private TraceUser wonUser;

    private TraceNumber traceNumber;
    /**
     * Holds the blockchain entry as an object, while that entry refers back only through
     * traceNumberRecordId, so this link adds no cycle.
     */
    private TraceNumberRecordBlockchain traceNumberRecordBlockchain;

    /**
     * Boxed Long, so it can be null, whereas TraceNumber keeps its parent id as a primitive long
     * that defaults to 0.
     */
    private Long traceNumberParentId;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public String getClientInfoJson() {
        return clientInfoJson;
    }

    public void setClientInfoJson(String clientInfoJson) {
        this.clientInfoJson = clientInfoJson;
    }

    public TraceNumber getTraceNumber() {
        return traceNumber;
    }

    public void setTraceNumber(TraceNumber traceNumber) {
        this.traceNumber = traceNumber;
    }

    public TraceUser getWonUser() {
        return wonUser;
    }

    public void setWonUser(TraceUser wonUser) {
        this.wonUser = wonUser;
    }

    public TraceUser getShareUser() {
        return shareUser;
    }

    public void setShareUser(TraceUser shareUser) {
        this.shareUser = shareUser;
    }

    public TraceNumberStatus getTraceNumberStatus() {
        return traceNumberStatus;
    }

    public void setTraceNumberStatus(TraceNumberStatus traceNumberStatus) {
        this.traceNumberStatus = traceNumberStatus;
    }

    public Long getTraceNumberParentId() {
        return traceNumberParentId;
    }

    public void setTraceNumberParentId(Long traceNumberParentId) {
        this.traceNumberParentId = traceNumberParentId;
    }

    public TraceNumberRecordBlockchain getTraceNumberRecordBlockchain() {
        return traceNumberRecordBlockchain;
    }

    public void setTraceNumberRecordBlockchain(TraceNumberRecordBlockchain traceNumberRecordBlockchain) {
        this.traceNumberRecordBlockchain = traceNumberRecordBlockchain;
    }

    public int getScanSerialNumberType() {
        return scanSerialNumberType;
    }

    public void setScanSerialNumberType(int scanSerialNumberType) {
        this.scanSerialNumberType = scanSerialNumberType;
    }

    public String getTraceNumberStatusName() {
        return traceNumberStatusName;
    }

    public void setTraceNumberStatusName(String traceNumberStatusName) {
        this.traceNumberStatusName = traceNumberStatusName;
    }

    public String getOwnUserName() {
        return ownUserName;
    }

    public void setOwnUserName(String ownUserName) {
        this.ownUserName = ownUserName;
    }
}
