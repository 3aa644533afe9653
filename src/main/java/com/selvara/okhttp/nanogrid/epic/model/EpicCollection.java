/*
 * Holds the body for the POST in EpicHttpClient.epicCollection: a group name plus lists of
 * EpicGroupImage and NanogridDecoder entries, exposed through getter and setter pairs.
 */
package com.selvara.okhttp.nanogrid.epic.model;

import com.selvara.okhttp.nanogrid.model.NanogridDecoder;

import java.util.List;

public class EpicCollection {
    private String groupName;
    private List<EpicGroupImage> groupImages;
    private List<NanogridDecoder> nanogridDecoders;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<EpicGroupImage> getGroupImages() {
        return groupImages;
    }

    /**
     * Setters keep the caller's list reference as is, so later changes to that list show through
     * the getters.
     */
    public void setGroupImages(List<EpicGroupImage> groupImages) {
        this.groupImages = groupImages;
    }

    public List<NanogridDecoder> getNanogridDecoders() {
        return nanogridDecoders;
    }

    public void setNanogridDecoders(List<NanogridDecoder> nanogridDecoders) {
        this.nanogridDecoders = nanogridDecoders;
    }
}
