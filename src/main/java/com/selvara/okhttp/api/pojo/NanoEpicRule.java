/*
 * Groups one Nanogrid, Device, ShootingMode, NanoSetting and EpicSetting into one object with
 * plain accessors. NanoSetting and EpicSetting each hold lists of NanoEpicRule, so these
 * references can form cycles, and code that walks them recursively must stop at objects it has
 * already visited.
 */
package com.selvara.okhttp.api.pojo;

public class NanoEpicRule extends BasePojo {
    private Nanogrid nanogrid;

    private Device device;

    private ShootingMode shootingMode;

    private NanoSetting nanoSetting;

    /**
     * Setting this does not add the rule to the given EpicSetting's nanoEpicRules list.
     */
    private EpicSetting epicSetting;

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
