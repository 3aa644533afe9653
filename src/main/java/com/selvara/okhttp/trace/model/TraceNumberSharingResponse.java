/*
 * Pairs a TraceNumber with a TraceTransregionalModel as the body of a share response and has no
 * logic of its own.
 */
package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 名称: TraceNumberSharingResponse 分享追溯码 Response
 * 所属模块: okhttp
 * 功能: 分享追溯码 Response
 */
public class TraceNumberSharingResponse implements Serializable {

    @JsonProperty("traceNumber")
    private TraceNumber traceNumber;

    /**
     * Likewise fixes the key as traceTransregionalModel.
     */
    @JsonProperty("traceTransregionalModel")
    private TraceTransregionalModel traceTransregionalModel;

    public TraceNumber getTraceNumber() {
        return traceNumber;
    }

    public void setTraceNumber(TraceNumber traceNumber) {
        this.traceNumber = traceNumber;
    }

    public TraceTransregionalModel getTraceTransregionalModel() {
        return traceTransregionalModel;
    }

    public void setTraceTransregionalModel(TraceTransregionalModel traceTransregionalModel) {
        this.traceTransregionalModel = traceTransregionalModel;
    }
}
