/*
 * Serves as the response type of EpicHttpClient.epicSampleInfo and as both body and response type
 * of epicSetting, grouping an int id, create and update times and five related model objects:
 * Nanogrid, Device, ShootingMode, NanoSetting and EpicSetting.
 */
package com.selvara.okhttp.nanogrid.epic.model;

import com.selvara.okhttp.nanogrid.model.Device;
import com.selvara.okhttp.nanogrid.model.EpicSetting;
import com.selvara.okhttp.nanogrid.model.NanoSetting;
import com.selvara.okhttp.nanogrid.model.Nanogrid;
import com.selvara.okhttp.nanogrid.model.ShootingMode;

public class EpicSampleInfo {
    private int id;
    /**
     * Times are plain longs here, while NanogridEpicSampleGroup uses java.sql.Timestamp for fields
     * of the same names, so code moving values between them must convert.
     */
    private long createTime;
    private long updateTime;
    private Nanogrid nanogrid;
    private Device device;
    private ShootingMode shootingMode;
    private NanoSetting nanoSetting;
    private EpicSetting epicSetting;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Getters hand back the stored object references, so changing a returned Nanogrid or setting
     * changes this object too, including when it is later sent by epicSetting.
     */
    public Nanogrid getNanogrid() {
        return nanogrid;
    }

    public void setNanogrid(Nanogrid nanogrid) {
        this.nanogrid = nanogrid;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public ShootingMode getShootingMode() {
        return shootingMode;
    }

    public void setShootingMode(ShootingMode shootingMode) {
        this.shootingMode = shootingMode;
    }

    public NanoSetting getNanoSetting() {
        return nanoSetting;
    }

    public void setNanoSetting(NanoSetting nanoSetting) {
        this.nanoSetting = nanoSetting;
    }

    public EpicSetting getEpicSetting() {
        return epicSetting;
    }

    public void setEpicSetting(EpicSetting epicSetting) {
        this.epicSetting = epicSetting;
    }
}
