/*
 * Describes one distribution step as a flat bean: a user id, a source and a target batch serial
 * number, and a count. The two long fields are primitives, so they read 0 when the JSON leaves
 * them out.
 */
package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

/**
 * 名称: TraceDistribute 流转
 * 所属模块: okhttp
 * 功能: 流转
 */
@JsonIdentityInfo(generator= JSOGGenerator.class)
public class TraceDistribute {

    /**
     * Jackson derives the JSON key from getDistrbuteUserId, so renaming this field or its
     * accessors changes the key it reads and writes.
     */
    private long distrbuteUserId;

    private String fromBatchSerialNumber;

    private String toBatchSerialNumber;

    private long count;

    public long getDistrbuteUserId() {
        return distrbuteUserId;
    }

    public void setDistrbuteUserId(long distrbuteUserId) {
        this.distrbuteUserId = distrbuteUserId;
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
}
