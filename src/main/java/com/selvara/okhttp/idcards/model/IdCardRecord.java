/*
 * Stores one ID-card verification record: an event type, a score and three file or photo names. It
 * is a plain bean with no checks, and appears inside the decoder and validation models of this
 * package.
 */
package com.selvara.okhttp.idcards.model;

/**
 * @ClassName: IdCardRecord
 * @Description: 身份证验证记录
 *
 */
public class IdCardRecord {
    /**
     * Integer, so it is null until set.
     */
    private Integer eventType;
    /**
     * A primitive float, so it starts at 0.0f and cannot be null. An unset score cannot be told
     * apart from a real score of 0.
     */
    private float score;
    private String photoName;
    private String nanogridFile;
    private String datagridFile;


    public Integer getEventType() {
        return eventType;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getNanogridFile() {
        return nanogridFile;
    }

    public void setNanogridFile(String nanogridFile) {
        this.nanogridFile = nanogridFile;
    }

    public String getDatagridFile() {
        return datagridFile;
    }

    public void setDatagridFile(String datagridFile) {
        this.datagridFile = datagridFile;
    }
}
