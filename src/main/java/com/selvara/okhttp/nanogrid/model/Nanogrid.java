/*
 * Carries one nanogrid record: scalar attributes such as version, timestamp, identifiers, a data
 * payload and mode codes, plus links to a product, a DPI setting and lists of protection zones,
 * epic samples, NanoEpicRules and decoders. Every accessor passes its stored field through
 * unchanged, except the epic-sample count, which is worked out from the sample list on each call.
 * List getters return the list object itself, so code that adds to a returned list changes this
 * entity. The NanoEpicRule list mirrors the nanogrid link held by each rule, and nothing here
 * keeps the two sides in step.
 */
package com.selvara.okhttp.nanogrid.model;

import java.sql.Timestamp;
import java.util.List;

public class Nanogrid extends BaseEntity {

    private String version;

    /**
     * java.sql.Timestamp is mutable and the getter returns this same instance, so changing the
     * returned object changes this record.
     */
    private Timestamp timestamp;

    private Integer clientId;

    private Integer serialNumber;

    private Integer productId;

    /**
     * This is a primitive long, so an unset value reads as 0 rather than null, unlike the Integer
     * fields around it.
     */
    private long codermeterEncoderSn;

    private String data;

    /**
     * Kept apart from data: setData does not update it, so a caller who changes data must also set
     * dataLen if the two are meant to agree.
     */
    private Integer dataLen;

    private Integer uniqueNumber;

    private Integer stampType;

    private Integer stampStyle;

    /**
     * The mode codes are plain Integers; this class defines no allowed values and checks none.
     */
    private Integer encryptionMode;

    private Integer codingMode;

    private Integer useMode;

    private String imagePath;

    private String brandOwnerName;

    private Integer nanogridEpicSampleCount;

    /**
     * A single linked product, null until it is set; nothing here checks it against productId.
     */
    private NanogridProduct nanogridProduct;

    private NanogridDpi nanogridDpi;

    private List<NanogridProtectionZone> nanogridProtectionZones;

    private List<NanogridEpicSample> nanogridEpicSamples;

    private List<NanoEpicRule> nanoEpicRules;

    private List<NanogridDecoder> nanogridDecoders;

    public String getBrandOwnerName(){
        return brandOwnerName;
    }

    public void setBrandOwnerName(String brandOwnerName){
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

    public long getCodermeterEncoderSn() {
        return codermeterEncoderSn;
    }

    public void setCodermeterEncoderSn(long codermeterEncoderSn) {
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
     * Replacing this list changes what getNanogridEpicSampleCount reports at once, since the count
     * is not cached.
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

    public void setNanogridDecoders(List<NanogridDecoder> nanogridDecoders) {
        this.nanogridDecoders = nanogridDecoders;
    }

    /**
     * Derived from nanogridEpicSamples on each call: a list of 3 samples gives 3, while both an
     * empty list and a null list give 0, so the count cannot tell those two cases apart.
     */
    public Integer getNanogridEpicSampleCount() {
        return nanogridEpicSamples != null ? nanogridEpicSamples.size() : 0;
    }
}
