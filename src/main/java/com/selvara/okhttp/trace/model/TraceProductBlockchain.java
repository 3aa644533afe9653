/*
 * Plain bean with three string fields and a getter and setter for each. TraceProduct keeps a list
 * of these as its blockchain records.
 */
package com.selvara.okhttp.trace.model;

public class TraceProductBlockchain extends BaseEntity {
    /**
     * hash码
     */
    private String dataHash;
    /**
     * json字符串
     */
    private String dataInfo;
    /**
     * 上链地址
     */
    private String txHash;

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
}
