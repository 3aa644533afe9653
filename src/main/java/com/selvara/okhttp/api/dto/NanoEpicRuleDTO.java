/*
 * Data holder whose settings are all strings. getDTO turns an 18-column positional row into a new
 * instance: column 0 is the numeric id, and columns 1 to 17 follow the order in which the fields
 * are declared.
 */
package com.selvara.okhttp.api.dto;

import java.math.BigInteger;

public class NanoEpicRuleDTO extends BaseDTO {

    /**
     * Every field is a String, so numeric or boolean columns arrive as their toString text. For
     * example, an Integer 5 becomes "5", Boolean.TRUE becomes "true", and a null column becomes an
     * empty string.
     */
    private String clientId;
    private String serialNumber;
    private String productId;
    private String shootingMode;
    private String deviceName;
    private String deviceType;
    private String maxImageQuality;
    private String minImageQuality;
    private String maxNanoCount;
    private String minNanoCount;
    private String epicValid;
    private String forceValidate;
    private String showEpicSampleName;
    private String showContrastInfo;
    private String threshold;
    private String nanogridEpicSampleCount;
    private String nanogridEpicSampleNameCount;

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

    public String getShootingMode() {
        return shootingMode;
    }

    public void setShootingMode(String shootingMode) {
        this.shootingMode = shootingMode;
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

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getNanogridEpicSampleCount() {
        return nanogridEpicSampleCount;
    }

    public void setNanogridEpicSampleCount(String nanogridEpicSampleCount) {
        this.nanogridEpicSampleCount = nanogridEpicSampleCount;
    }

    public String getNanogridEpicSampleNameCount() {
        return nanogridEpicSampleNameCount;
    }

    public void setNanogridEpicSampleNameCount(String nanogridEpicSampleNameCount) {
        this.nanogridEpicSampleNameCount = nanogridEpicSampleNameCount;
    }

    /**
     * Creates a fresh instance rather than filling this one, so any instance, even an empty one,
     * can convert rows. The array needs at least 18 entries; a shorter one throws
     * ArrayIndexOutOfBoundsException after the null pass, and extra entries are ignored. The
     * result is cast to T without a check, so a caller assigning it to an unrelated type gets a
     * ClassCastException at the call site.
     */
    @Override
    public <T> T getDTO(Object[] values) {
        NanoEpicRuleDTO nanoEpicRuleDTO = new NanoEpicRuleDTO();

        // Runs before any read, so each toString below sees a non-null value. It writes "" back
        // into the caller's array, which stays changed after the call.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
        }
        // Column 0 must be a BigInteger. If it was null it is now "", and the cast throws
        // ClassCastException. Ids past the long range keep only their low 64 bits.
        nanoEpicRuleDTO.setId(((BigInteger) values[0]).longValue());
        // Columns 1 to 17 map one to one onto the fields in declaration order. A row whose columns
        // come in a different order would put values into the wrong fields without any error.
        nanoEpicRuleDTO.setClientId(values[1].toString());
        nanoEpicRuleDTO.setSerialNumber(values[2].toString());
        nanoEpicRuleDTO.setProductId(values[3].toString());
        nanoEpicRuleDTO.setShootingMode(values[4].toString());
        nanoEpicRuleDTO.setDeviceName(values[5].toString());
        nanoEpicRuleDTO.setDeviceType(values[6].toString());
        // The image quality bounds are columns 7 and 8 and the nano counts are columns 9 and 10,
        // with the maximum before the minimum in both pairs.
        nanoEpicRuleDTO.setMaxImageQuality(values[7].toString());
        nanoEpicRuleDTO.setMinImageQuality(values[8].toString());
        nanoEpicRuleDTO.setMaxNanoCount(values[9].toString());
        nanoEpicRuleDTO.setMinNanoCount(values[10].toString());
        nanoEpicRuleDTO.setEpicValid(values[11].toString());
        nanoEpicRuleDTO.setForceValidate(values[12].toString());
        nanoEpicRuleDTO.setShowEpicSampleName(values[13].toString());
        nanoEpicRuleDTO.setShowContrastInfo(values[14].toString());
        // threshold is copied as text, so a BigDecimal 0.85 becomes "0.85" with no parsing or
        // range check.
        nanoEpicRuleDTO.setThreshold(values[15].toString());
        nanoEpicRuleDTO.setNanogridEpicSampleCount(values[16].toString());
        nanoEpicRuleDTO.setNanogridEpicSampleNameCount(values[17].toString());
        return (T) nanoEpicRuleDTO;
    }

}
