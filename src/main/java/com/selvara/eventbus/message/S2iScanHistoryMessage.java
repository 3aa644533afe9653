/*
 * Message holder for one scan-history entry, pairing a decode record and a trace number with a
 * serial number string, an activation time string and an int type. It does not implement
 * Serializable, so it cannot go through Java serialization.
 */
package com.selvara.eventbus.message;

import com.selvara.okhttp.nanogrid.model.DecodeRecord;
import com.selvara.okhttp.trace.model.TraceNumber;

public class S2iScanHistoryMessage {
    /**
     * type defaults to 0, and nothing in this class defines its values.
     */
    private int type;

    public DecodeRecord getDecodeRecordDto() {
        return decodeRecordDto;
    }

    public void setDecodeRecordDto(DecodeRecord decodeRecordDto) {
        this.decodeRecordDto = decodeRecordDto;
    }

    /**
     * Holds the DecodeRecord reference as it was set, so a change to that record shows through
     * this message.
     */
    private DecodeRecord decodeRecordDto;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    private String serialNumber;//序列号

    private TraceNumber traceNumber;

    public TraceNumber getTraceNumber() {
        return traceNumber;
    }

    public void setTraceNumber(TraceNumber traceNumber) {
        this.traceNumber = traceNumber;
    }

    public String getActivationTime() {
        return activationTime;
    }

    public void setActivationTime(String activationTime) {
        this.activationTime = activationTime;
    }

    /**
     * The activation time is a raw string, and no parsing or format check happens here.
     */
    private String activationTime;//激活时间

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
