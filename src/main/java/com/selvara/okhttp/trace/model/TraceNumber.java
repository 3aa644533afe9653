/*
 * Represents a single trace code with what is attached to it: several kinds of serial numbers, its
 * product and batch, an optional parent code, its export time and its scan records. Parent and
 * batch appear both as plain values (an id, a name, the parent's code string) and as full objects.
 * The setters assign one field each and never derive one field from another, so whoever fills this
 * bean must keep them consistent. The JSOG identity generator lets Jackson write cycles, such as a
 * code and its records pointing at each other, as references after the first occurrence.
 */
package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

import java.sql.Timestamp;
import java.util.List;

/**
 * 名称: TraceNumber 追溯码 Model
 * 所属模块: okhttp
 * 功能: 追溯码 Model
 */
@JsonIdentityInfo(generator=JSOGGenerator.class)
public class TraceNumber extends BaseEntity {

    private String traceNumber;
    /**
     * productId and batchId are primitive longs, so they read 0 when not set.
     */
    private long productId;
    private String productName;
    private long batchId;
    private String batchName;
    private String nanogridSerialNumber;
    private String barcodeSerialNumber;
    private String lotterySerialNumber;
    private String productSerialnumber;
    private String logisticsNumber;
    private String batchSerialNumber;
    /**
     * Stored as given; nothing in this class computes or checks it.
     */
    private String md5Key;
    private String captcha;
    /**
     * A java.sql.Timestamp that stays null until an export time is set.
     */
    private Timestamp exportTime;
    /**
     * The parent's code as a string, kept alongside traceNumberParentId and traceNumberParent; the
     * three are set separately.
     */
    private String traceNumberParentTraceNumber;

    /**
     * Primitive, so a code with no parent id reads 0 here rather than null, unlike the boxed
     * traceNumberParentId in TraceNumberRecord.
     */
    private long traceNumberParentId;
    /**
     * A stored count, not derived from any list, because this class keeps no list of children.
     */
    private long childTraceNumberCount;

    private TraceNumber traceNumberParent;
    /**
     * Points to the batch, whose traceNumbers list may point back; JSOG references break that loop
     * in the JSON.
     */
    private TraceBatch batch;
    /**
     * The scan records of this code; each TraceNumberRecord can refer back through its traceNumber
     * field.
     */
    private List<TraceNumberRecord> traceNumberRecords;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public Timestamp getExportTime() {
        return exportTime;
    }

    public void setExportTime(Timestamp exportTime) {
        this.exportTime = exportTime;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    public String getTraceNumber() {
        return traceNumber;
    }

    public void setTraceNumber(String traceNumber) {
        this.traceNumber = traceNumber;
    }

    public String getLotterySerialNumber() {
        return lotterySerialNumber;
    }

    public void setLotterySerialNumber(String lotterySerialNumber) {
        this.lotterySerialNumber = lotterySerialNumber;
    }

    public String getProductSerialnumber() {
        return productSerialnumber;
    }

    public void setProductSerialnumber(String productSerialnumber) {
        this.productSerialnumber = productSerialnumber;
    }

    public TraceBatch getBatch() {
        return batch;
    }

    public void setBatch(TraceBatch batch) {
        this.batch = batch;
    }

    public TraceNumber getTraceNumberParent() {
        return traceNumberParent;
    }

    public void setTraceNumberParent(TraceNumber traceNumberParent) {
        this.traceNumberParent = traceNumberParent;
    }

    public String getNanogridSerialNumber() {
        return nanogridSerialNumber;
    }

    public void setNanogridSerialNumber(String nanogridSerialNumber) {
        this.nanogridSerialNumber = nanogridSerialNumber;
    }

    public String getBarcodeSerialNumber() {
        return barcodeSerialNumber;
    }

    public void setBarcodeSerialNumber(String barcodeSerialNumber) {
        this.barcodeSerialNumber = barcodeSerialNumber;
    }

    public List<TraceNumberRecord> getTraceNumberRecords() {
        return traceNumberRecords;
    }

    public void setTraceNumberRecords(List<TraceNumberRecord> traceNumberRecords) {
        this.traceNumberRecords = traceNumberRecords;
    }

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getChildTraceNumberCount() {
        return childTraceNumberCount;
    }

    public void setChildTraceNumberCount(long childTraceNumberCount) {
        this.childTraceNumberCount = childTraceNumberCount;
    }

    public long getTraceNumberParentId() {
        return traceNumberParentId;
    }

    public void setTraceNumberParentId(long traceNumberParentId) {
        this.traceNumberParentId = traceNumberParentId;
    }

    public String getTraceNumberParentTraceNumber() {
        return traceNumberParentTraceNumber;
    }

    public void setTraceNumberParentTraceNumber(String traceNumberParentTraceNumber) {
        this.traceNumberParentTraceNumber = traceNumberParentTraceNumber;
    }

    public String getBatchSerialNumber() {
        return batchSerialNumber;
    }

    public void setBatchSerialNumber(String batchSerialNumber) {
        this.batchSerialNumber = batchSerialNumber;
    }
}
