/*
 * Trace item of type TYPE_SCAN_INFO holding an identify title, an int count and a hint string,
 * each set and read through its own accessor.
 */
package com.selvara.adapterData.trace;

public class TraceItemScanData extends TraceItemBaseData{
    private String identifyTitle;// {key scanNum:"已过防伪"}
    /**
     * Kept as an int apart from identifyHint; nothing here puts the count into the hint, so a
     * caller that changes one must update the other itself.
     */
    private int identifyNum; //{key identifyNum}
    private String identifyHint;// scan hint summary {key num:"内容摘要：再次成功扫码验证，共N次"}

    @Override
    public TraceItemType getItemType() {        return TraceItemType.TYPE_SCAN_INFO;    }

    public String getIdentifyHint() {
        return identifyHint;
    }

    public int getIdentifyNum() {
        return identifyNum;
    }

    public String getIdentifyTitle() {
        return identifyTitle;
    }

    public void setIdentifyHint(String identifyHint) {
        this.identifyHint = identifyHint;
    }

    public void setIdentifyNum(int identifyNum) {
        this.identifyNum = identifyNum;
    }

    public void setIdentifyTitle(String identifyTitle) {
        this.identifyTitle = identifyTitle;
    }
}
