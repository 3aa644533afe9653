package com.selvara.callback;

import com.selvara.location.model.S2iLocation;

/**
 * 扫码结果基类：解码记录 id、全局序列号及扫码时的位置
 */
public class SelvaRaResultBase {
    /**
     * Id of the decode record on the server; 0 when no decode was recorded.
     */
    public int nId;
    /**
     * Global serial number of the code; null when unknown.
     */
    public String serialNumber;

    /**
     * May be null when no location was set; check it before reading coordinates.
     */
    private S2iLocation s2iLocation;

    public S2iLocation getS2iLocation() {
        return s2iLocation;
    }

    public void setS2iLocation(S2iLocation s2iLocation) {
        this.s2iLocation = s2iLocation;
    }
}
