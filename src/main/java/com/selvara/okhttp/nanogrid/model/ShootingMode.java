/*
 * Holds a named shooting mode with its description and three lists that link it to
 * NanogridDecoder, NanoEpicRule and SoftwareShootingMode records. Each setter stores the given
 * reference and each getter returns it, so every field stays null until it is set.
 */
package com.selvara.okhttp.nanogrid.model;

import java.util.List;

//记录拍摄识别模式
public class ShootingMode extends BaseEntity {

    private String name;

    private String description;

    /**
     * The list itself is kept, not a copy. Adding to the list returned by getNanogridDecoders
     * changes this mode's decoders, and the same holds for the other two lists.
     */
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
