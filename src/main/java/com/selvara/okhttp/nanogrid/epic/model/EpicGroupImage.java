/*
 * Wraps one image string as an element of EpicCollection.groupImages; nothing here checks its
 * encoding.
 */
package com.selvara.okhttp.nanogrid.epic.model;

public class EpicGroupImage {
    private String imageBase64String;

    public String getImageBase64String() {
        return imageBase64String;
    }

    public void setImageBase64String(String imageBase64String) {
        this.imageBase64String = imageBase64String;
    }
}
