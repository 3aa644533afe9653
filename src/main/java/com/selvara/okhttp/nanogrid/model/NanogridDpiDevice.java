/*
 * Links one NanogridDpi to one Device together with a focus length, adding these three references
 * to whatever BaseEntity supplies. Each reference stays null until its setter runs.
 */
package com.selvara.okhttp.nanogrid.model;

import java.math.BigDecimal;

/**
 * Dpi设备移位版关联表实体
 *
 */
public class NanogridDpiDevice extends BaseEntity {

    /**
     * Dpi移位版实体
     */
    private NanogridDpi nanogridDpi;

    /**
     * 设备实体
     */
    private Device device;

    /**
     * 焦距
     */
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

    /**
     * BigDecimal is immutable, so keeping the caller's instance means the caller cannot later
     * change this value.
     */
    public void setFocusLength(BigDecimal focusLength) {
        this.focusLength = focusLength;
    }
}
