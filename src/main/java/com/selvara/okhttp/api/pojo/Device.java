/*
 * Holds one Device record: name, type, system id, a state value, preview size and zoom limits for
 * camera1 and camera2, camera count, hardware level, screen size, feature texts, a description, a
 * DeviceConfig and three related lists. Each member is a plain field with a matching getter and
 * setter. Nothing is computed, checked or copied, so each getter returns exactly what the last
 * setter stored.
 */
package com.selvara.okhttp.api.pojo;

import java.util.List;

public class Device extends BasePojo {

    private String type;

    /**
     * The only primitive field, so it reads false until set. Every numeric field is an Integer and
     * reads null until assigned.
     */
    private boolean supportFocusLength;

    /**
     * Accepts any Integer, including null, because no range or value check happens here.
     */
    private Integer deviceState;

    /**
     * Preview width, height and zoom come in matching camera1 and camera2 sets. cameraNumber is
     * stored separately, and nothing here ties it to which set is filled.
     */
    private Integer camera1MaxPreviewWidth;

    private Integer camera1MaxPreviewHeight;

    private Integer camera2MaxPreviewWidth;

    private Integer camera2MaxPreviewHeight;

    private Integer camera1MaxZoom;

    private Integer camera2MaxZoom;

    private Integer cameraNumber;

    private Integer hardwareLevel;

    private Integer screenWidth;

    private Integer screenHeight;

    /**
     * Free text for each camera, stored as given and never parsed by this class.
     */
    private String camera1Feature;

    private String camera2Feature;

    private String description;

    private Integer systemId;

    private String name;

    /**
     * Related configuration object, kept by reference and null until set.
     */
    private DeviceConfig deviceConfig;

    /**
     * The three lists are stored and returned as the same List instances, so a caller that changes
     * a returned list changes this device. Each list stays null, not empty, until set.
     */
    private List<NanoEpicRule> nanoEpicRules;


    private List<UniqueDevice> uniqueDevices;

    private List<NanogridDpiDevice> nanogridDpiDevices;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSystemId() {
        return systemId;
    }

    public void setSystemId(Integer systemId) {
        this.systemId = systemId;
    }

    public boolean isSupportFocusLength() {
        return supportFocusLength;
    }

    public void setSupportFocusLength(boolean supportFocusLength) {
        this.supportFocusLength = supportFocusLength;
    }

    public Integer getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(Integer deviceState) {
        this.deviceState = deviceState;
    }

    public Integer getCamera1MaxPreviewWidth() {
        return camera1MaxPreviewWidth;
    }

    public void setCamera1MaxPreviewWidth(Integer camera1MaxPreviewWidth) {
        this.camera1MaxPreviewWidth = camera1MaxPreviewWidth;
    }

    public Integer getCamera1MaxPreviewHeight() {
        return camera1MaxPreviewHeight;
    }

    public void setCamera1MaxPreviewHeight(Integer camera1MaxPreviewHeight) {
        this.camera1MaxPreviewHeight = camera1MaxPreviewHeight;
    }

    public Integer getCamera2MaxPreviewWidth() {
        return camera2MaxPreviewWidth;
    }

    public void setCamera2MaxPreviewWidth(Integer camera2MaxPreviewWidth) {
        this.camera2MaxPreviewWidth = camera2MaxPreviewWidth;
    }

    public Integer getCamera2MaxPreviewHeight() {
        return camera2MaxPreviewHeight;
    }

    public void setCamera2MaxPreviewHeight(Integer camera2MaxPreviewHeight) {
        this.camera2MaxPreviewHeight = camera2MaxPreviewHeight;
    }

    public Integer getCamera1MaxZoom() {
        return camera1MaxZoom;
    }

    public void setCamera1MaxZoom(Integer camera1MaxZoom) {
        this.camera1MaxZoom = camera1MaxZoom;
    }

    public Integer getCamera2MaxZoom() {
        return camera2MaxZoom;
    }

    public void setCamera2MaxZoom(Integer camera2MaxZoom) {
        this.camera2MaxZoom = camera2MaxZoom;
    }

    public Integer getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(Integer screenWidth) {
        this.screenWidth = screenWidth;
    }

    public Integer getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(Integer screenHeight) {
        this.screenHeight = screenHeight;
    }

    public Integer getCameraNumber() {
        return cameraNumber;
    }

    public void setCameraNumber(Integer cameraNumber) {
        this.cameraNumber = cameraNumber;
    }

    public Integer getHardwareLevel() {
        return hardwareLevel;
    }

    public void setHardwareLevel(Integer hardwareLevel) {
        this.hardwareLevel = hardwareLevel;
    }

    public String getCamera1Feature() {
        return camera1Feature;
    }

    public void setCamera1Feature(String camera1Feature) {
        this.camera1Feature = camera1Feature;
    }

    public String getCamera2Feature() {
        return camera2Feature;
    }

    public void setCamera2Feature(String camera2Feature) {
        this.camera2Feature = camera2Feature;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public void setDeviceConfig(DeviceConfig deviceConfig) {
        this.deviceConfig = deviceConfig;
    }

    public List<NanoEpicRule> getNanoEpicRules() {
        return nanoEpicRules;
    }

    public void setNanoEpicRules(List<NanoEpicRule> nanoEpicRules) {
        this.nanoEpicRules = nanoEpicRules;
    }

    public List<UniqueDevice> getUniqueDevices() {
        return uniqueDevices;
    }

    public void setUniqueDevices(List<UniqueDevice> uniqueDevices) {
        this.uniqueDevices = uniqueDevices;
    }

    public List<NanogridDpiDevice> getNanogridDpiDevices() {
        return nanogridDpiDevices;
    }

    public void setNanogridDpiDevices(List<NanogridDpiDevice> nanogridDpiDevices) {
        this.nanogridDpiDevices = nanogridDpiDevices;
    }
}
