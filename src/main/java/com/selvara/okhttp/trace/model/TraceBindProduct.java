/*
 * Carries one bind-product request or result as a flat bean: a source batch id and serial number,
 * a target product id and name, a target batch serial number and a count. It holds no object
 * references, so the JSOG identity annotation only adds an id to each serialized instance.
 */
package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

/**
 * 名称: TraceBindProduct 绑定商品 Model
 * 所属模块: okhttp
 * 功能: 绑定商品 Model
 */
@JsonIdentityInfo(generator= JSOGGenerator.class)
public class TraceBindProduct {
    /**
     * Primitive long ids and count read 0 when the JSON leaves them out, so 0 cannot be told apart
     * from a missing value.
     */
    private long fromBatchId;
    private long toProductId;
    private String fromBatchSerialNumber;
    private String toBatchSerialNumber;
    private long count;
    private String toProductName;

    public long getFromBatchId() {
        return fromBatchId;
    }

    public void setFromBatchId(long fromBatchId) {
        this.fromBatchId = fromBatchId;
    }

    public long getToProductId() {
        return toProductId;
    }

    public void setToProductId(long toProductId) {
        this.toProductId = toProductId;
    }

    public String getFromBatchSerialNumber() {
        return fromBatchSerialNumber;
    }

    public void setFromBatchSerialNumber(String fromBatchSerialNumber) {
        this.fromBatchSerialNumber = fromBatchSerialNumber;
    }

    public String getToBatchSerialNumber() {
        return toBatchSerialNumber;
    }

    public void setToBatchSerialNumber(String toBatchSerialNumber) {
        this.toBatchSerialNumber = toBatchSerialNumber;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getToProductName() {
        return toProductName;
    }

    public void setToProductName(String toProductName) {
        this.toProductName = toProductName;
    }
}
