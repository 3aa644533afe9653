/*
 * Serves as the PUT body for EpicHttpClient.epicGroupEnable, pairing an int id with one enable
 * flag that stays false until set.
 */
package com.selvara.okhttp.nanogrid.epic.model;

public class EpicGroupEnable {

    private boolean nanogridEpicSampleEnable;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isNanogridEpicSampleEnable() {
        return nanogridEpicSampleEnable;
    }

    public void setNanogridEpicSampleEnable(boolean nanogridEpicSampleEnable) {
        this.nanogridEpicSampleEnable = nanogridEpicSampleEnable;
    }
}
