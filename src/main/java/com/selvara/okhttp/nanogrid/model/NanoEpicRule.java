/*
 * Links one Nanogrid with a Device, a ShootingMode, a NanoSetting and an EpicSetting, extending
 * BaseEntity and holding only these references behind plain accessors.
 */
package com.selvara.okhttp.nanogrid.model;

public class NanoEpicRule extends BaseEntity {

    private Device device;
    private Nanogrid nanogrid;
    private ShootingMode shootingMode;
    private NanoSetting nanoSetting;
    private EpicSetting epicSetting;

    public Nanogrid getNanogrid() {
        return nanogrid;
    }

    /**
     * Sets only this rule's side of the link; the nanogrid's nanoEpicRules list is not updated, so
     * the caller must keep both sides in step.
     */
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

    /**
     * Likewise, the setting's own nanoEpicRules list is left untouched here.
     */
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
