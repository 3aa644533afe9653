/*
 * Holds one QR scan outcome: the decoded data and its format as strings, plus whether the flash
 * was on. All fields are set through setters and start null or false.
 */
package com.selvara.bean;

public class S2iQRScanResult {
    private boolean isFlashOpen;
    private String qrData;
    private String qrFormat;

    public String getQrData() {
        return qrData;
    }

    public String getQrFormat() {
        return qrFormat;
    }

    public boolean isFlashOpen() {
        return isFlashOpen;
    }

    public void setFlashOpen(boolean flashOpen) {
        isFlashOpen = flashOpen;
    }

    public void setQrData(String qrData) {
        this.qrData = qrData;
    }

    public void setQrFormat(String qrFormat) {
        this.qrFormat = qrFormat;
    }
}
