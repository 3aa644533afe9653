/*
 * Holds one batch of trace codes as a Jackson-bound bean: plain fields with matching getters and
 * setters, plus a link to its TraceProduct and the list of TraceNumber objects in it. The JSOG
 * identity generator makes Jackson write each object once with an id and write later occurrences
 * as references. Because of that, a TraceNumber that points back to its batch does not make
 * serialization recurse forever. The setters only assign: none checks ranges or keeps the count
 * fields in step with traceNumbers.
 */
package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

import java.util.List;

/**
 * 名称: TraceBatch 批次 Model
 * 所属模块: okhttp
 * 功能: 批次 Model
 */
@JsonIdentityInfo(generator= JSOGGenerator.class)
public class TraceBatch extends BaseEntity {

    private String name;

    private String information;

    private boolean showBatchInformation;

    /**
     * Kept as a raw JSON string, not parsed into objects, so callers encode and decode it
     * themselves.
     */
    private String recordMessageJson;

    private String batchTitle;

    /**
     * Also a raw JSON string held as given.
     */
    private String batchJson;

    private boolean exported;

    //跨区销售次数
    private long maxCrossRegionSale;
    private String remark;

    /**
     * Boxed Long, so it can be null when no value was given, unlike the primitive long fields,
     * which default to 0.
     */
    private Long lotteryActivityId;
    private String lotteryActivityEncryptId;

    private TraceProduct product;

    //追溯码类型
    private Integer traceNumberType;

    //追溯码大小
    private Integer traceNumberSize;

    /**
     * May be null when the JSON has no list, because Jackson then leaves the field unset. The
     * getter returns this same list object, so changes made through it change this batch.
     */
    private List<TraceNumber> traceNumbers;

    /**
     * Stored apart from traceNumbers.size(); nothing here recomputes it when the list changes, and
     * the same holds for createCount.
     */
    private long counts;

    //创建批次时创建的追溯码个数
    private long createCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public boolean isShowBatchInformation() {
        return showBatchInformation;
    }

    public void setShowBatchInformation(boolean showBatchInformation) {
        this.showBatchInformation = showBatchInformation;
    }

    public String getRecordMessageJson() {
        return recordMessageJson;
    }

    public void setRecordMessageJson(String recordMessageJson) {
        this.recordMessageJson = recordMessageJson;
    }

    public String getBatchTitle() {
        return batchTitle;
    }

    public void setBatchTitle(String batchTitle) {
        this.batchTitle = batchTitle;
    }

    public String getBatchJson() {
        return batchJson;
    }

    public void setBatchJson(String batchJson) {
        this.batchJson = batchJson;
    }

    public boolean isExported() {
        return exported;
    }

    public void setExported(boolean exported) {
        this.exported = exported;
    }

    public long getMaxCrossRegionSale() {
        return maxCrossRegionSale;
    }

    public void setMaxCrossRegionSale(long maxCrossRegionSale) {
        this.maxCrossRegionSale = maxCrossRegionSale;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getLotteryActivityId() {
        return lotteryActivityId;
    }

    public void setLotteryActivityId(Long lotteryActivityId) {
        this.lotteryActivityId = lotteryActivityId;
    }

    public String getLotteryActivityEncryptId() {
        return lotteryActivityEncryptId;
    }

    public void setLotteryActivityEncryptId(String lotteryActivityEncryptId) {
        this.lotteryActivityEncryptId = lotteryActivityEncryptId;
    }

    public TraceProduct getProduct() {
        return product;
    }

    public void setProduct(TraceProduct product) {
        this.product = product;
    }

    public Integer getTraceNumberType() {
        return traceNumberType;
    }

    public void setTraceNumberType(Integer traceNumberType) {
        this.traceNumberType = traceNumberType;
    }

    public Integer getTraceNumberSize() {
        return traceNumberSize;
    }

    public void setTraceNumberSize(Integer traceNumberSize) {
        this.traceNumberSize = traceNumberSize;
    }

    public List<TraceNumber> getTraceNumbers() {
        return traceNumbers;
    }

    public void setTraceNumbers(List<TraceNumber> traceNumbers) {
        this.traceNumbers = traceNumbers;
    }

    public long getCounts() {
        return counts;
    }

    public void setCounts(long counts) {
        this.counts = counts;
    }

    public long getCreateCount() {
        return createCount;
    }

    public void setCreateCount(long createCount) {
        this.createCount = createCount;
    }
}
