/*
 * Serves as the response type for EpicHttpClient.epicDecodeInfo, carrying an id, the related
 * Nanogrid, an image quality, a nano count and two path strings through plain getters and setters.
 */
package com.selvara.okhttp.nanogrid.epic.model;

import com.selvara.okhttp.nanogrid.model.Nanogrid;

public class EpicDecodeInfo {
    private long id;
    private Nanogrid nanogrid;
    /**
     * Held as double and int here, while EpicInfo stores its min and max image quality and nano
     * count as strings.
     */
    private double imageQuality;
    private int nanoCount;
    private String imagePath;
    private String epicPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Nanogrid getNanogrid() {
        return nanogrid;
    }

    public void setNanogrid(Nanogrid nanogrid) {
        this.nanogrid = nanogrid;
    }

    public double getImageQuality() {
        return imageQuality;
    }

    public void setImageQuality(double imageQuality) {
        this.imageQuality = imageQuality;
    }

    public int getNanoCount() {
        return nanoCount;
    }

    public void setNanoCount(int nanoCount) {
        this.nanoCount = nanoCount;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getEpicPath() {
        return epicPath;
    }

    public void setEpicPath(String epicPath) {
        this.epicPath = epicPath;
    }
}
