/*
 * Holds a flat set of Epic-related properties for a nanogrid, its client, product, device, nano
 * setting, epic setting, sample counts and shooting mode, each reached through a getter and setter
 * pair. Apart from the int id, every field is a String, including values whose names suggest
 * numbers or flags, so any caller that compares or counts them must parse the text itself and
 * handle null or non-numeric values. The setters store values without checks.
 */
package com.selvara.okhttp.nanogrid.epic.model;

public class EpicInfo {
    /**
     * The only primitive field; as an int it reads 0, not null, when never set.
     */
    private int id;
    /**
     * Identifiers for the nanogrid, client, product and device are kept as text, so leading zeros
     * or non-numeric ids pass through unchanged.
     */
    private String nanogridId;
    private String clientId;
    private String serialNumber;
    private String productId;
    private String  nanogridProductId;
    private String nanogridProductName;
    private String deviceId;
    private String deviceName;
    private String deviceType;
    /**
     * Nano setting id followed by its max and min bounds; nothing here keeps min at or below max,
     * and compared as text "10" sorts before "9".
     */
    private String nanoSettingId;
    private String maxImageQuality;
    private String minImageQuality;
    private String maxNanoCount;
    private String minNanoCount;
    /**
     * Epic setting values, including those named as flags and thresholds, are stored as strings,
     * e.g. a threshold of "0.8" needs Double.parseDouble before any numeric comparison.
     */
    private String epicSettingId;
    private String epicValid;
    private String forceValidate;
    private String showEpicSampleName;
    private String showContrastInfo;
    private String threshold;
    private String falseThreshold;
    private String falseThresholdValidate;

    /**
     * Counts of sample groups, samples and sample names as strings; a missing count stays null
     * rather than 0.
     */
    private String nanogridEpicSampleGroupCount;
    private String nanogridEpicSampleCount;
    private String nanogridEpicSampleNameCount;
    /**
     * Shooting mode is kept three ways, as a value, an id and a name, and this class does not keep
     * them consistent with each other.
     */
    private String shootingMode;
    private String shootingModeId;
    private String shootingModeName;

    /**
     * Getters return fields as stored, and an unset String field returns null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShootingMode() {
        return shootingMode;
    }

    public void setShootingMode(String shootingMode) {
        this.shootingMode = shootingMode;
    }

    public String getShootingModeId() {
        return shootingModeId;
    }

    public void setShootingModeId(String shootingModeId) {
        this.shootingModeId = shootingModeId;
    }

    public String getShootingModeName() {
        return shootingModeName;
    }

    public void setShootingModeName(String shootingModeName) {
        this.shootingModeName = shootingModeName;
    }

    public String getNanogridId() {
        return nanogridId;
    }

    public void setNanogridId(String nanogridId) {
        this.nanogridId = nanogridId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getNanogridProductId() {
        return nanogridProductId;
    }

    public void setNanogridProductId(String nanogridProductId) {
        this.nanogridProductId = nanogridProductId;
    }

    public String getNanogridProductName() {
        return nanogridProductName;
    }

    public void setNanogridProductName(String nanogridProductName) {
        this.nanogridProductName = nanogridProductName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getNanoSettingId() {
        return nanoSettingId;
    }

    public void setNanoSettingId(String nanoSettingId) {
        this.nanoSettingId = nanoSettingId;
    }

    /**
     * Returns text; parse it before comparing against getMinImageQuality.
     */
    public String getMaxImageQuality() {
        return maxImageQuality;
    }

    public void setMaxImageQuality(String maxImageQuality) {
        this.maxImageQuality = maxImageQuality;
    }

    public String getMinImageQuality() {
        return minImageQuality;
    }

    public void setMinImageQuality(String minImageQuality) {
        this.minImageQuality = minImageQuality;
    }

    public String getMaxNanoCount() {
        return maxNanoCount;
    }

    public void setMaxNanoCount(String maxNanoCount) {
        this.maxNanoCount = maxNanoCount;
    }

    public String getMinNanoCount() {
        return minNanoCount;
    }

    public void setMinNanoCount(String minNanoCount) {
        this.minNanoCount = minNanoCount;
    }

    public String getEpicSettingId() {
        return epicSettingId;
    }

    public void setEpicSettingId(String epicSettingId) {
        this.epicSettingId = epicSettingId;
    }

    /**
     * epicValid and forceValidate are strings, so a check with Boolean.parseBoolean treats
     * anything other than "true", in any letter case, as false.
     */
    public String getEpicValid() {
        return epicValid;
    }

    public void setEpicValid(String epicValid) {
        this.epicValid = epicValid;
    }

    public String getForceValidate() {
        return forceValidate;
    }

    public void setForceValidate(String forceValidate) {
        this.forceValidate = forceValidate;
    }

    public String getShowEpicSampleName() {
        return showEpicSampleName;
    }

    public void setShowEpicSampleName(String showEpicSampleName) {
        this.showEpicSampleName = showEpicSampleName;
    }

    public String getShowContrastInfo() {
        return showContrastInfo;
    }

    public void setShowContrastInfo(String showContrastInfo) {
        this.showContrastInfo = showContrastInfo;
    }

    public String getThreshold() {
        return threshold;
    }

    /**
     * threshold and falseThreshold are separate strings, and nothing here orders one against the
     * other.
     */
    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getFalseThreshold() {
        return falseThreshold;
    }

    public void setFalseThreshold(String falseThreshold) {
        this.falseThreshold = falseThreshold;
    }

    public String getFalseThresholdValidate() {
        return falseThresholdValidate;
    }

    public void setFalseThresholdValidate(String falseThresholdValidate) {
        this.falseThresholdValidate = falseThresholdValidate;
    }

    public String getNanogridEpicSampleGroupCount() {
        return nanogridEpicSampleGroupCount;
    }

    public void setNanogridEpicSampleGroupCount(String nanogridEpicSampleGroupCount) {
        this.nanogridEpicSampleGroupCount = nanogridEpicSampleGroupCount;
    }

    public String getNanogridEpicSampleCount() {
        return nanogridEpicSampleCount;
    }

    public void setNanogridEpicSampleCount(String nanogridEpicSampleCount) {
        this.nanogridEpicSampleCount = nanogridEpicSampleCount;
    }

    /**
     * Last of the count accessors; like the others it returns the text given to the setter with no
     * conversion.
     */
    public String getNanogridEpicSampleNameCount() {
        return nanogridEpicSampleNameCount;
    }

    public void setNanogridEpicSampleNameCount(String nanogridEpicSampleNameCount) {
        this.nanogridEpicSampleNameCount = nanogridEpicSampleNameCount;
    }
}
