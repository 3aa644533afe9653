/*
 * Carries the outcome of a decode: a count, a message and a list of DecodeInfo entries. Each is
 * set on its own, so nothing here keeps decodeCount equal to the size of the list.
 */
package com.selvara.okhttp.api.model;

import java.util.List;

public class DecodeRecord {

    private int decodeCount;

    private String decodeMessage;

    private List<DecodeInfo> decodeInfos;

    public int getDecodeCount() {
        return decodeCount;
    }

    public void setDecodeCount(int decodeCount) {
        this.decodeCount = decodeCount;
    }

    public String getDecodeMessage() {
        return decodeMessage;
    }

    public void setDecodeMessage(String decodeMessage) {
        this.decodeMessage = decodeMessage;
    }

    public List<DecodeInfo> getDecodeInfos() {
        return decodeInfos;
    }

    public void setDecodeInfos(List<DecodeInfo> decodeInfos) {
        this.decodeInfos = decodeInfos;
    }
}
