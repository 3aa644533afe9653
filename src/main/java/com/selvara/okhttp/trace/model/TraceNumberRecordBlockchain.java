/*
 * Holds the blockchain data tied to one scan record: the record's id, a data hash, the data
 * itself, a transaction hash and a title, all as plain values with getters and setters.
 */
package com.selvara.okhttp.trace.model;

/**
 * 名称: TraceNumberRecordBlockchain 追溯码记录区块链 Model
 * 所属模块: okhttp
 * 功能: 追溯码记录区块链 Model
 */
public class TraceNumberRecordBlockchain extends BaseEntity {

    /**
     * Refers to its TraceNumberRecord by a nullable boxed id rather than by an object reference.
     */
    private Long traceNumberRecordId;

    /**
     * The hashes are stored as strings; nothing here computes or verifies them.
     */
    private String dataHash;

    private String dataInfo;

    private String txHash;

    private String title;

    public Long getTraceNumberRecordId() {
        return traceNumberRecordId;
    }

    public void setTraceNumberRecordId(Long traceNumberRecordId) {
        this.traceNumberRecordId = traceNumberRecordId;
    }

    public String getDataHash() {
        return dataHash;
    }

    public void setDataHash(String dataHash) {
        this.dataHash = dataHash;
    }

    public String getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(String dataInfo) {
        this.dataInfo = dataInfo;
    }

    public String getTxHash() {
        return txHash;
    }

    public void setTxHash(String txHash) {
        this.txHash = txHash;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
