/*
 * Describes a named shooting mode with a description and three lists it groups: decoders, rule
 * entries and software links. Every accessor stores or returns the given reference as is, so lists
 * are shared with callers rather than copied. Each field reads null until it is set.
 */
package com.selvara.okhttp.api.pojo;

import java.util.List;

public class ShootingMode extends BasePojo {
    /**
     * Free text; nothing here limits it to the names listed beside it.
     */
    private String name; // 默认,白天快速模式,白天通用模式,白天复杂模式,夜间状态,盲码状态第一层,
    private String description;
    private List<NanogridDecoder> nanogridDecoders;
    private List<NanoEpicRule> nanoEpicRules;
    private List<SoftwareShootingMode> softwareShootingModes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<NanogridDecoder> getNanogridDecoders() {
        return nanogridDecoders;
    }

    public void setNanogridDecoders(List<NanogridDecoder> nanogridDecoders) {
        this.nanogridDecoders = nanogridDecoders;
    }

    public List<NanoEpicRule> getNanoEpicRules() {
        return nanoEpicRules;
    }

    public void setNanoEpicRules(List<NanoEpicRule> nanoEpicRules) {
        this.nanoEpicRules = nanoEpicRules;
    }

    public List<SoftwareShootingMode> getSoftwareShootingModes() {
        return softwareShootingModes;
    }

    public void setSoftwareShootingModes(List<SoftwareShootingMode> softwareShootingModes) {
        this.softwareShootingModes = softwareShootingModes;
    }
}
