/*
 * Links a NanogridDpi to a Device together with a BigDecimal focus length; all three fields start
 * null, are held by reference, and are set independently through plain accessors with no
 * validation.
 */
package com.selvara.okhttp.api.pojo;

import java.math.BigDecimal;

public class NanogridDpiDevice extends BasePojo {
    private NanogridDpi nanogridDpi;
    private Device device;
    private BigDecimal focusLength;

    public NanogridDpi getNanogridDpi() {
        return nanogridDpi;
    }

    public void setNanogridDpi(NanogridDpi nanogridDpi) {
        this.nanogridDpi = nanogridDpi;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public BigDecimal getFocusLength() {
        return focusLength;
    }

    public void setFocusLength(BigDecimal focusLength) {
        this.focusLength = focusLength;
    }
}
