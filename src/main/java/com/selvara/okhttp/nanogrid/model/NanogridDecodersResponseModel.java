/*
 * Holds one decode result as a flat, mutable bean. Each private field is reached through a getter
 * and setter pair that returns or stores the value as given, with no checks, copying or derived
 * state. Numeric readings, location text, result codes and messages sit beside references to
 * nested model objects and a list. A caller fills the object field by field, and readers can then
 * get values back in any order. No constructor is declared, so Java supplies a no-argument one,
 * and any field never set keeps its default: zero for the primitives and null for everything else.
 */
package com.selvara.okhttp.nanogrid.model;

import com.selvara.okhttp.nanogrid.model.decodeldBlockchain.LDBlockchain;
import com.selvara.okhttp.trace.model.TraceNumberSharingResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means Java serialization writes every non-transient field. Each object
 * referenced at that moment, including the list elements, must itself be serializable, or
 * writeObject throws NotSerializableException. With no serialVersionUID declared, the stream
 * identifier is computed from the class's shape, so adding, removing or retyping a field makes
 * previously serialized instances fail to deserialize.
 */
public class NanogridDecodersResponseModel implements Serializable {

    /**
     * As an int, an id that was never set reads 0, which cannot be told apart from a real id of 0.
     */
    private int id;

    /**
     * Both time fields are stored exactly as received, with no unit conversion or check that
     * updateTime is not earlier than createTime.
     */
    private long createTime;

    private long updateTime;

    private Nanogrid nanogrid;

    private double imageQuality;

    private int nanoCount;

    /**
     * There are no range checks on the two coordinates. When no location was ever set, both read
     * 0.0, which is itself a valid coordinate pair, so absence cannot be detected from these two
     * fields alone.
     */
    private double longitude;

    private double latitude;

    private String ip;

    /**
     * This is a float here, while NanogridDpiDevice keeps the same-named value as a BigDecimal.
     * Moving a value from that BigDecimal into this float can round it.
     */
    private float focusLength;

    private String province;

    private String city;

    private String district;

    private String address;

    /**
     * The zoom field is a float, while userCustomZoom below is a double. The class keeps no link
     * between the two, so setting one never changes the other.
     */
    private float zoom;

    private String country;

    /**
     * These detection parameters are set independently. The threshold is a double and the other
     * four are ints, and no relation between them is enforced here.
     */
    private double emetricThreshold;

    private int maxQuotAmplitudeBw;

    private int minDiffBw;

    private int minDistToThreshold;

    private int minEdgeEnergy;

    /**
     * An unset resultCode reads 0, the same as an explicit 0. The resultCondition text is separate
     * and is not derived from the code.
     */
    private int resultCode;

    private String resultCondition;

    private String imagePath;

    private String apiVersion;

    /**
     * Held as a long, so serial values beyond the int range fit without overflow.
     */
    private long codermeterDecoderSn;

    /**
     * The message fields come in en- and ch-prefixed pairs, each with its own setter. One member
     * of a pair can therefore be null while its partner holds text.
     */
    private String enResultInfo;

    private String chResultInfo;

    private String enClientServiceInfo;

    private String chClientServiceInfo;

    private String enS2iServiceInfo;

    private String chS2iServiceInfo;

    private String epicSampleName;

    private String debugEpicSampleName;

    private String debugEpicSampleSerialNumber;

    /**
     * This is the only boxed numeric field, so it can be null when never set, distinct from every
     * number. Unboxing the getter's result straight into an int throws NullPointerException in
     * that case.
     */
    private Integer epicSuccess;

    /**
     * Both this field and falseEpicValue are plain doubles defaulting to 0.0. Nothing here keeps
     * them consistent with epicSuccess.
     */
    private double epicValue;

    private String enEpicValidateInfo;

    private String chEpicValidateInfo;

    private String chSystemInfo;

    private String enSystemInfo;

    private String epicPath;

    private int traceNumberTransregionalCode;

    private LDBlockchain ldBlockchain;

    /**
     * The list is null until set. The setter keeps the caller's list reference and the getter
     * returns that same reference, so changes made through either side show up in the other.
     */
    private List<NanogridEpicImage> epicSampleGroupImages;

    private GuoMiCertificate guoMiCertificate;

    private double falseEpicValue;

    private double userCustomZoom;

    private DecodeRecord decodeRecord;

    /**
     * Unlike the other nested models, this type comes from the trace model package. Its getter and
     * setter appear first among the accessors.
     */
    private TraceNumberSharingResponse traceExtensionModel;

    public TraceNumberSharingResponse getTraceExtensionModel() {
        return traceExtensionModel;
    }

    public void setTraceExtensionModel(TraceNumberSharingResponse traceExtensionModel) {
        this.traceExtensionModel = traceExtensionModel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Nanogrid getNanogrid() {
        return nanogrid;
    }

    public void setNanogrid(Nanogrid nanogrid) {
        this.nanogrid = nanogrid;
    }

    public double getImageQuality() {
        return imageQuality;
    }

    public void setImageQuality(double imageQuality) {
        this.imageQuality = imageQuality;
    }

    public int getNanoCount() {
        return nanoCount;
    }

    public void setNanoCount(int nanoCount) {
        this.nanoCount = nanoCount;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public float getFocusLength() {
        return focusLength;
    }

    public void setFocusLength(float focusLength) {
        this.focusLength = focusLength;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public double getEmetricThreshold() {
        return emetricThreshold;
    }

    public void setEmetricThreshold(double emetricThreshold) {
        this.emetricThreshold = emetricThreshold;
    }

    public int getMaxQuotAmplitudeBw() {
        return maxQuotAmplitudeBw;
    }

    public void setMaxQuotAmplitudeBw(int maxQuotAmplitudeBw) {
        this.maxQuotAmplitudeBw = maxQuotAmplitudeBw;
    }

    public int getMinDiffBw() {
        return minDiffBw;
    }

    public void setMinDiffBw(int minDiffBw) {
        this.minDiffBw = minDiffBw;
    }

    public int getMinDistToThreshold() {
        return minDistToThreshold;
    }

    public void setMinDistToThreshold(int minDistToThreshold) {
        this.minDistToThreshold = minDistToThreshold;
    }

    public int getMinEdgeEnergy() {
        return minEdgeEnergy;
    }

    public void setMinEdgeEnergy(int minEdgeEnergy) {
        this.minEdgeEnergy = minEdgeEnergy;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCondition() {
        return resultCondition;
    }

    public void setResultCondition(String resultCondition) {
        this.resultCondition = resultCondition;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public long getCodermeterDecoderSn() {
        return codermeterDecoderSn;
    }

    public void setCodermeterDecoderSn(long codermeterDecoderSn) {
        this.codermeterDecoderSn = codermeterDecoderSn;
    }

    /**
     * Returns the boxed value as stored, possibly null. Check for null before comparing it with an
     * int.
     */
    public Integer getEpicSuccess() {
        return epicSuccess;
    }

    public void setEpicSuccess(Integer epicSuccess) {
        this.epicSuccess = epicSuccess;
    }

    public double getEpicValue() {
        return epicValue;
    }

    public void setEpicValue(double epicValue) {
        this.epicValue = epicValue;
    }

    public String getEnResultInfo() {
        return enResultInfo;
    }

    public void setEnResultInfo(String enResultInfo) {
        this.enResultInfo = enResultInfo;
    }

    public String getChResultInfo() {
        return chResultInfo;
    }

    public void setChResultInfo(String chResultInfo) {
        this.chResultInfo = chResultInfo;
    }

    public String getEnClientServiceInfo() {
        return enClientServiceInfo;
    }

    public void setEnClientServiceInfo(String enClientServiceInfo) {
        this.enClientServiceInfo = enClientServiceInfo;
    }

    public String getChClientServiceInfo() {
        return chClientServiceInfo;
    }

    public void setChClientServiceInfo(String chClientServiceInfo) {
        this.chClientServiceInfo = chClientServiceInfo;
    }

    public String getEnS2iServiceInfo() {
        return enS2iServiceInfo;
    }

    public void setEnS2iServiceInfo(String enS2iServiceInfo) {
        this.enS2iServiceInfo = enS2iServiceInfo;
    }

    public String getChS2iServiceInfo() {
        return chS2iServiceInfo;
    }

    public void setChS2iServiceInfo(String chS2iServiceInfo) {
        this.chS2iServiceInfo = chS2iServiceInfo;
    }

    public String getEnEpicValidateInfo() {
        return enEpicValidateInfo;
    }

    public void setEnEpicValidateInfo(String enEpicValidateInfo) {
        this.enEpicValidateInfo = enEpicValidateInfo;
    }

    public String getChEpicValidateInfo() {
        return chEpicValidateInfo;
    }

    public void setChEpicValidateInfo(String chEpicValidateInfo) {
        this.chEpicValidateInfo = chEpicValidateInfo;
    }

    public String getEpicSampleName() {
        return epicSampleName;
    }

    public void setEpicSampleName(String epicSampleName) {
        this.epicSampleName = epicSampleName;
    }

    public String getDebugEpicSampleName() {
        return debugEpicSampleName;
    }

    public void setDebugEpicSampleName(String debugEpicSampleName) {
        this.debugEpicSampleName = debugEpicSampleName;
    }

    public String getDebugEpicSampleSerialNumber() {
        return debugEpicSampleSerialNumber;
    }

    public void setDebugEpicSampleSerialNumber(String debugEpicSampleSerialNumber) {
        this.debugEpicSampleSerialNumber = debugEpicSampleSerialNumber;
    }

    public DecodeRecord getDecodeRecord() {
        return decodeRecord;
    }

    public void setDecodeRecord(DecodeRecord decodeRecord) {
        this.decodeRecord = decodeRecord;
    }

    public String getChSystemInfo() {
        return chSystemInfo;
    }

    public void setChSystemInfo(String chSystemInfo) {
        this.chSystemInfo = chSystemInfo;
    }

    public String getEnSystemInfo() {
        return enSystemInfo;
    }

    public void setEnSystemInfo(String enSystemInfo) {
        this.enSystemInfo = enSystemInfo;
    }

    public String getEpicPath() {
        return epicPath;
    }

    public void setEpicPath(String epicPath) {
        this.epicPath = epicPath;
    }

    public int getTraceNumberTransregionalCode() {
        return traceNumberTransregionalCode;
    }

    public void setTraceNumberTransregionalCode(int traceNumberTransregionalCode) {
        this.traceNumberTransregionalCode = traceNumberTransregionalCode;
    }

    public LDBlockchain getLdBlockchain() {
        return ldBlockchain;
    }

    public void setLdBlockchain(LDBlockchain ldBlockchain) {
        this.ldBlockchain = ldBlockchain;
    }

    /**
     * Returns the live list, not a copy, so adding or removing elements here alters this object's
     * contents.
     */
    public List<NanogridEpicImage> getEpicSampleGroupImages() {
        return epicSampleGroupImages;
    }

    /**
     * Stores the reference as passed; a later change to the caller's list is visible through this
     * object, and passing null clears it.
     */
    public void setEpicSampleGroupImages(List<NanogridEpicImage> epicSampleGroupImages) {
        this.epicSampleGroupImages = epicSampleGroupImages;
    }

    public GuoMiCertificate getGuoMiCertificate() {
        return guoMiCertificate;
    }

    public void setGuoMiCertificate(GuoMiCertificate guoMiCertificate) {
        this.guoMiCertificate = guoMiCertificate;
    }

    public double getFalseEpicValue() {
        return falseEpicValue;
    }

    public void setFalseEpicValue(double falseEpicValue) {
        this.falseEpicValue = falseEpicValue;
    }

    public double getUserCustomZoom() {
        return userCustomZoom;
    }

    /**
     * Stores the value without clamping or reconciling it against zoom.
     */
    public void setUserCustomZoom(double userCustomZoom) {
        this.userCustomZoom = userCustomZoom;
    }
}
