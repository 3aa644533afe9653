/*
 * Mutable bean, extending BasePojo, that holds one Nanogrid's scalar values, several nested
 * objects and four lists behind plain getters and setters. Scalars use wrapper types, so a value
 * that was never set reads as null rather than 0. Setters store the reference they are given, so
 * lists and nested objects stay shared with the caller. The only getter that computes anything
 * derives the sample count from the current sample list on each call.
 */
package com.selvara.okhttp.api.pojo;

import java.sql.Timestamp;
import java.util.List;

public class Nanogrid extends BasePojo {

    private String brandOwnerName;

    private Integer clientId;

    private Integer serialNumber;

    private Integer productId;

    private String version;

    /**
     * Kept as a java.sql.Timestamp, which holds nanoseconds as well as milliseconds; null until
     * set.
     */
    private Timestamp timestamp;

    /**
     * Integer here, while NanogridDecoder keeps its codermeterDecoderSn as a primitive long, so
     * copying a value from that side into this one needs a narrowing conversion.
     */
    private Integer codermeterEncoderSn;

    /**
     * data and dataLen are independent fields; nothing here keeps dataLen equal to the length of
     * data, so a caller that changes one must also set the other.
     */
    private String data;

    private Integer dataLen;

    private Integer uniqueNumber;

    private Integer stampType;

    private Integer stampStyle;

    private Integer encryptionMode;

    private Integer codingMode;

    private Integer useMode;

    private String imagePath;

    private NanogridDpi nanogridDpi;

    private NanogridProduct nanogridProduct;

    private List<NanogridProtectionZone> nanogridProtectionZones;

    private Integer nanogridEpicSampleCount;

    private List<NanogridEpicSample> nanogridEpicSamples;

    private List<NanoEpicRule> nanoEpicRules;

    private List<NanogridDecoder> nanogridDecoders;

    public String getBrandOwnerName() {
        return brandOwnerName;
    }

    public void setBrandOwnerName(String brandOwnerName) {
        this.brandOwnerName = brandOwnerName;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public Integer getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(Integer serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getCodermeterEncoderSn() {
        return codermeterEncoderSn;
    }

    public void setCodermeterEncoderSn(Integer codermeterEncoderSn) {
        this.codermeterEncoderSn = codermeterEncoderSn;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Integer getDataLen() {
        return dataLen;
    }

    public void setDataLen(Integer dataLen) {
        this.dataLen = dataLen;
    }

    public Integer getUniqueNumber() {
        return uniqueNumber;
    }

    public void setUniqueNumber(Integer uniqueNumber) {
        this.uniqueNumber = uniqueNumber;
    }

    public Integer getStampType() {
        return stampType;
    }

    public void setStampType(Integer stampType) {
        this.stampType = stampType;
    }

    public Integer getStampStyle() {
        return stampStyle;
    }

    public void setStampStyle(Integer stampStyle) {
        this.stampStyle = stampStyle;
    }

    public Integer getEncryptionMode() {
        return encryptionMode;
    }

    public void setEncryptionMode(Integer encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    public Integer getCodingMode() {
        return codingMode;
    }

    public void setCodingMode(Integer codingMode) {
        this.codingMode = codingMode;
    }

    public Integer getUseMode() {
        return useMode;
    }

    public void setUseMode(Integer useMode) {
        this.useMode = useMode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public NanogridDpi getNanogridDpi() {
        return nanogridDpi;
    }

    public void setNanogridDpi(NanogridDpi nanogridDpi) {
        this.nanogridDpi = nanogridDpi;
    }

    public NanogridProduct getNanogridProduct() {
        return nanogridProduct;
    }

    public void setNanogridProduct(NanogridProduct nanogridProduct) {
        this.nanogridProduct = nanogridProduct;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's state.
     */
    public List<NanogridProtectionZone> getNanogridProtectionZones() {
        return nanogridProtectionZones;
    }

    public void setNanogridProtectionZones(List<NanogridProtectionZone> nanogridProtectionZones) {
        this.nanogridProtectionZones = nanogridProtectionZones;
    }

    public List<NanogridEpicSample> getNanogridEpicSamples() {
        return nanogridEpicSamples;
    }

    /**
     * Stores the caller's list without copying it, so later changes made through the caller's
     * reference show up here, including in getNanogridEpicSampleCount.
     */
    public void setNanogridEpicSamples(List<NanogridEpicSample> nanogridEpicSamples) {
        this.nanogridEpicSamples = nanogridEpicSamples;
    }

    public List<NanoEpicRule> getNanoEpicRules() {
        return nanoEpicRules;
    }

    public void setNanoEpicRules(List<NanoEpicRule> nanoEpicRules) {
        this.nanoEpicRules = nanoEpicRules;
    }

    public List<NanogridDecoder> getNanogridDecoders() {
        return nanogridDecoders;
    }

    /**
     * Replaces the list reference only; it does not point each decoder's nanogrid field back at
     * this object, so both sides of the link must be set separately.
     */
    public void setNanogridDecoders(List<NanogridDecoder> nanogridDecoders) {
        this.nanogridDecoders = nanogridDecoders;
    }

    /**
     * Derived on each call from nanogridEpicSamples: a null list gives 0, an empty list gives 0,
     * and a list holding three samples gives 3. Null entries inside the list still count toward
     * its size.
     */
    public Integer getNanogridEpicSampleCount() {
        if (nanogridEpicSamples != null){
            return nanogridEpicSamples.size();
        }
        return 0;
    }
}
