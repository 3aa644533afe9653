package com.selvara.okhttp.arcsoft.model;

/**
 * One image sent for feature extraction, carried as Base64 text like the other image fields of
 * these requests.
 */
public class FaceImage {
    /**
     * Holds Base64 text, not raw bytes, so encode the image before setting it.
     */
    private String base64String;

    public String getBase64String() {
        return base64String;
    }

    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }
}
