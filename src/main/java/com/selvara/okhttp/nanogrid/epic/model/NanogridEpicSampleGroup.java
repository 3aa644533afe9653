/*
 * Serves as the response type of EpicHttpClient.epicGroupSamplesList, describing one sample group:
 * id and name, its Nanogrid, sample and group-image counts with their enable flags, three int type
 * codes, and create and update timestamps. Every field has a plain getter and setter with no
 * checks or copies.
 */
package com.selvara.okhttp.nanogrid.epic.model;

import com.selvara.okhttp.nanogrid.model.Nanogrid;

import java.sql.Timestamp;

public class NanogridEpicSampleGroup {
    private int id;
    private String name;
    private Nanogrid nanogrid;
    /**
     * Counts are ints and flags are booleans, so an unset field reads 0 or false rather than null,
     * and a missing value looks the same as an explicit zero or false.
     */
    private int nanogridEpicSampleCount;
    private boolean nanogridEpicSampleEnable;
    private int nanogridEpicSampleGroupImageCount;
    private boolean nanogridEpicSampleGroupImageEnable;
    /**
     * Type and style codes are bare ints with no constants or range checks here.
     */
    private int sampleType;
    private int stampStyle;
    private int stampType;
    /**
     * java.sql.Timestamp is mutable, and getCreateTime and getUpdateTime return the stored
     * reference, so calling setTime on a returned value alters this object.
     */
    private Timestamp createTime;
    private Timestamp updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Nanogrid getNanogrid() {
        return nanogrid;
    }

    public void setNanogrid(Nanogrid nanogrid) {
        this.nanogrid = nanogrid;
    }

    public int getNanogridEpicSampleCount() {
        return nanogridEpicSampleCount;
    }

    public void setNanogridEpicSampleCount(int nanogridEpicSampleCount) {
        this.nanogridEpicSampleCount = nanogridEpicSampleCount;
    }

    public boolean isNanogridEpicSampleEnable() {
        return nanogridEpicSampleEnable;
    }

    public void setNanogridEpicSampleEnable(boolean nanogridEpicSampleEnable) {
        this.nanogridEpicSampleEnable = nanogridEpicSampleEnable;
    }

    public int getNanogridEpicSampleGroupImageCount() {
        return nanogridEpicSampleGroupImageCount;
    }

    public void setNanogridEpicSampleGroupImageCount(int nanogridEpicSampleGroupImageCount) {
        this.nanogridEpicSampleGroupImageCount = nanogridEpicSampleGroupImageCount;
    }

    public boolean isNanogridEpicSampleGroupImageEnable() {
        return nanogridEpicSampleGroupImageEnable;
    }

    public void setNanogridEpicSampleGroupImageEnable(boolean nanogridEpicSampleGroupImageEnable) {
        this.nanogridEpicSampleGroupImageEnable = nanogridEpicSampleGroupImageEnable;
    }

    public int getSampleType() {
        return sampleType;
    }

    public void setSampleType(int sampleType) {
        this.sampleType = sampleType;
    }

    public int getStampStyle() {
        return stampStyle;
    }

    public void setStampStyle(int stampStyle) {
        this.stampStyle = stampStyle;
    }

    public int getStampType() {
        return stampType;
    }

    public void setStampType(int stampType) {
        this.stampType = stampType;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    /**
     * Stores the given Timestamp reference itself; a later change by the caller shows through
     * getCreateTime.
     */
    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }
}
