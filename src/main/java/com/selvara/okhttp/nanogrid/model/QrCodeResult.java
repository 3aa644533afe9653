/*
 * Carries an id, two flags and a link URL as a plain bean that, unlike the other models here, does
 * not extend BaseEntity. Its String id is therefore its own field, and each value is set and read
 * independently.
 */
package com.selvara.okhttp.nanogrid.model;

public class QrCodeResult {
    private String id;
    private boolean nanogridWithQrcode;
    private boolean directOpen;
    /**
     * Stored whatever directOpen holds; nothing here requires a URL when that flag is true.
     */
    private String linkUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isNanogridWithQrcode() {
        return nanogridWithQrcode;
    }

    public void setNanogridWithQrcode(boolean nanogridWithQrcode) {
        this.nanogridWithQrcode = nanogridWithQrcode;
    }

    public boolean isDirectOpen() {
        return directOpen;
    }

    public void setDirectOpen(boolean directOpen) {
        this.directOpen = directOpen;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
