/*
 * Stores the inputs and outcome of a single decode as a mutable bean: nested objects for the grid,
 * the decode record, the QR decode and several device and certificate types, plus location, image
 * measures, result codes, paired en/ch message text and a block of OpenCV measurements. There is
 * no logic beyond plain field access: every getter returns the field exactly as last stored, and
 * every setter overwrites it without checks. Callers can therefore fill it in any order and read
 * back whatever they put in. The constructor's only work is to set the five slavi fields to zero,
 * so on a fresh instance those read as 0 rather than null.
 */
package com.selvara.okhttp.nanogrid.model;

import com.selvara.okhttp.nanogrid.model.decodeldBlockchain.LDBlockchain;

import java.math.BigDecimal;

/**
 * Extends BaseEntity, so whatever state and accessors are declared there come with every instance;
 * this class adds only private fields and getter/setter pairs.
 */
public class NanogridDecoder extends BaseEntity {
    /**
     * Nested objects such as this are held by reference, so changes made to an object after a get
     * are seen by every holder of this instance. Nothing here creates them, so they stay null
     * until set.
     */
    private Nanogrid nanogrid;
    private DecodeRecord decodeRecord;

    /**
     * Kept apart from the plain qrcodeText string declared further down; this class never
     * synchronises the two, so setting one leaves the other untouched.
     */
    private QRCodeDecode qrCodeDecode;

    /**
     * BigDecimal keeps an exact decimal, so a score such as 0.85 is stored without binary
     * rounding, and the value cannot change after it is set.
     */
    private BigDecimal imageQuality;
    /**
     * Integer rather than int, so null means not set; unboxing it while it is still null, as in
     * int n = getNanoCount(), throws NullPointerException.
     */
    private Integer nanoCount;


    public Nanogrid getNanogrid() {
        return nanogrid;
    }

    public void setNanogrid(Nanogrid nanogrid) {
        this.nanogrid = nanogrid;
    }

    public QRCodeDecode getQrCodeDecode() {
        return qrCodeDecode;
    }

    public void setQrCodeDecode(QRCodeDecode qrCodeDecode) {
        this.qrCodeDecode = qrCodeDecode;
    }

    public BigDecimal getImageQuality() {
        return imageQuality;
    }

    public void setImageQuality(BigDecimal imageQuality) {
        this.imageQuality = imageQuality;
    }

    public Integer getNanoCount() {
        return nanoCount;
    }

    public void setNanoCount(Integer nanoCount) {
        this.nanoCount = nanoCount;
    }

    /**
     * 经度
     */
    private BigDecimal longitude;

    /**
     * 纬度
     */
    private BigDecimal latitude;
    /**
     * 有线ipv4
     */
    private String ip;
    /**
     * 区块链数据
     */
    private LDBlockchain ldBlockchain;
    /**
     * 焦点距离
     */
    private BigDecimal focusLength;
    /**
     * 国
     */
    private String country;
    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 区
     */
    private String district;
    /**
     * 地址
     */
    private String address;
    /**
     * 放大倍数
     */
    private BigDecimal zoom;
    /**
     * 算法判断的阈值
     */
    private BigDecimal emetricThreshold;
    /**
     * 灰度均值差
     */
    private Integer maxQuotAmplitudeBw;
    /**
     * 最小灰度差值
     */
    private Integer minDiffBw;
    /**
     * 与阈值的最小距离
     */
    private Integer minDistToThreshold;
    /**
     * 边缘能量
     */
    private Integer minEdgeEnergy;
    /**
     * 验证结果
     */
    private int resultCode;

    /**
     * Free-form text stored beside resultCode; nothing here keeps the two consistent, and setting
     * one leaves the other unchanged.
     */
    private String resultCondition;

    /**
     * 图片路径
     */
    private String imagePath;
    /**
     * 检测后的图片路径
     */
    private String detectedImagePath;
    /**
     * 黑白距离分析
     */
    private Integer distanceBlackWhite;

    /**
     * Plain string with no format check; any value, including null or empty, is accepted.
     */
    private String apiVersion;

    /**
     * Long, so it holds serial numbers beyond the int limit of 2147483647; it starts as null.
     */
    private Long codermeterDecoderSn;

    /**
     * Integer rather than boolean, so it can carry null or any whole number; the class does not
     * restrict it to particular values.
     */
    private Integer epicSuccess;

    /**
     * Stored alongside epicSuccess without any check that the two agree.
     */
    private BigDecimal epicValue;

    /**
     * Message text comes in en/ch pairs (result, client service, S2i service, epic validate,
     * system). Each half has its own field and setter, so setting the English text leaves the
     * Chinese one as it was.
     */
    private String enResultInfo;

    private String chResultInfo;

    private String enClientServiceInfo;

    private String chClientServiceInfo;

    private String enS2iServiceInfo;

    private String chS2iServiceInfo;

    private String enEpicValidateInfo;

    private String chEpicValidateInfo;

    private String epicSampleName;

    /**
     * The array reference is stored and returned as is, with no copy. Writing into the array
     * obtained from getEpicData, or into one after passing it to setEpicData, changes what this
     * object holds.
     */
    private byte[] epicData;

    /**
     * Nullable Integer; a fresh instance reports null here, not 0.
     */
    private Integer loginUserId;

    /**
     * Holds whatever number the caller records; nothing here checks it against the HTTP status
     * range of 100 to 599.
     */
    private Integer httpStatusCode;

    /**
     * Independent of opencvFrameWidth further down, so reading one never reflects a value set on
     * the other.
     */
    private Integer frameWidth;


    /**
     * Each of these four nested objects is null until its setter runs. The accessors for
     * guoMiCertificate sit much further down than this declaration.
     */
    private SoftwareVersion softwareVersion;
    private ShootingMode shootingMode;
    private UniqueDevice uniqueDevice;
    private GuoMiCertificate guoMiCertificate;
    /**
     * Plain string with no decoding or length check; whatever payload is set stays in memory as
     * long as the object does.
     */
    private String base64String;
    private String debugEpicSampleName;
    private String debugEpicSampleSerialNumber;
    private String enSystemInfo;
    private String chSystemInfo;
    /**
     * Primitive float, so it reads 0.0 on a fresh instance and can never be null, unlike the Float
     * opencvRescaleFactor. A 0.0 here can therefore mean either unset or an actual zero.
     */
    private float firstRescaleFactor;
    /**
     * Primitive int starting at 0, so an unset state and an explicit 0 look the same to
     * getInspectionState.
     */
    private int inspectionState;

    /**
     * Java runs field initialisation before the constructor body, and no field here has an
     * initialiser. After this body only the five slavi fields hold 0; every other wrapper and
     * object field is null.
     */
    public NanogridDecoder() {
        // Autoboxing turns each 0 into Integer.valueOf(0), so the slavi getters return 0 on a new
        // instance instead of null.
        slaviDetectedColorChannel=0;
        slaviX1=0;//图片被分割的点的坐标x1
        slaviY1=0;//图片被分割的点的坐标y1
        slaviX2=0;//图片被分割的点的坐标x2
        slaviY2=0;//图片被分割的点的坐标y2
    }


    public Long getCodermeterDecoderSn() {
        return codermeterDecoderSn;
    }

    public void setCodermeterDecoderSn(Long codermeterDecoderSn) {
        this.codermeterDecoderSn = codermeterDecoderSn;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }


    public BigDecimal getFocusLength() {
        return focusLength;
    }

    public void setFocusLength(BigDecimal focusLength) {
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

    public BigDecimal getZoom() {
        return zoom;
    }

    public void setZoom(BigDecimal zoom) {
        this.zoom = zoom;
    }

    public BigDecimal getEmetricThreshold() {
        return emetricThreshold;
    }

    public void setEmetricThreshold(BigDecimal emetricThreshold) {
        this.emetricThreshold = emetricThreshold;
    }

    public Integer getMaxQuotAmplitudeBw() {
        return maxQuotAmplitudeBw;
    }

    public void setMaxQuotAmplitudeBw(Integer maxQuotAmplitudeBw) {
        this.maxQuotAmplitudeBw = maxQuotAmplitudeBw;
    }

    public Integer getMinDiffBw() {
        return minDiffBw;
    }

    public void setMinDiffBw(Integer minDiffBw) {
        this.minDiffBw = minDiffBw;
    }

    public Integer getMinDistToThreshold() {
        return minDistToThreshold;
    }

    public void setMinDistToThreshold(Integer minDistToThreshold) {
        this.minDistToThreshold = minDistToThreshold;
    }

    public Integer getMinEdgeEnergy() {
        return minEdgeEnergy;
    }

    public void setMinEdgeEnergy(Integer minEdgeEnergy) {
        this.minEdgeEnergy = minEdgeEnergy;
    }

    /**
     * Returns 0 until setResultCode is called, because the field is a primitive int.
     */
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

    public String getDetectedImagePath() {
        return detectedImagePath;
    }

    public void setDetectedImagePath(String detectedImagePath) {
        this.detectedImagePath = detectedImagePath;
    }

    public Integer getEpicSuccess() {
        return epicSuccess;
    }

    public void setEpicSuccess(Integer epicSuccess) {
        this.epicSuccess = epicSuccess;
    }

    public BigDecimal getEpicValue() {
        return epicValue;
    }

    public void setEpicValue(BigDecimal epicValue) {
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

    /**
     * Returns the live array rather than a copy, and null if none was set.
     */
    public byte[] getEpicData() {
        return epicData;
    }

    public void setEpicData(byte[] epicData) {
        this.epicData = epicData;
    }

    public Integer getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(Integer loginUserId) {
        this.loginUserId = loginUserId;
    }

    public Integer getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(Integer httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public Integer getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(Integer frameWidth) {
        this.frameWidth = frameWidth;
    }

    public SoftwareVersion getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(SoftwareVersion softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public ShootingMode getShootingMode() {
        return shootingMode;
    }

    public void setShootingMode(ShootingMode shootingMode) {
        this.shootingMode = shootingMode;
    }

    public UniqueDevice getUniqueDevice() {
        return uniqueDevice;
    }

    public void setUniqueDevice(UniqueDevice uniqueDevice) {
        this.uniqueDevice = uniqueDevice;
    }

    public String getBase64String() {
        return base64String;
    }

    public void setBase64String(String base64String) {
        this.base64String = base64String;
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

    public String getEnSystemInfo() {
        return enSystemInfo;
    }

    public void setEnSystemInfo(String enSystemInfo) {
        this.enSystemInfo = enSystemInfo;
    }

    public String getChSystemInfo() {
        return chSystemInfo;
    }

    public void setChSystemInfo(String chSystemInfo) {
        this.chSystemInfo = chSystemInfo;
    }

    /**
     * Never null; returns 0.0f until a value is set.
     */
    public float getFirstRescaleFactor() {
        return firstRescaleFactor;
    }

    public void setFirstRescaleFactor(float firstRescaleFactor) {
        this.firstRescaleFactor = firstRescaleFactor;
    }

    public int getInspectionState() {
        return inspectionState;
    }

    public void setInspectionState(int inspectionState) {
        this.inspectionState = inspectionState;
    }



    /**
     * Declared after the constructor, but Java still creates these fields before the constructor
     * runs. They stay null because nothing assigns them.
     */
    private Integer leftIntensitive;
    private Integer rightIntensitive;
    /**
     * BigDecimal, while the matching intensity fields above are Integer, so ratios keep a
     * fractional part such as 12.5.
     */
    private BigDecimal leftSignalNoiseRate;
    private BigDecimal rightSignalNoiseRate;
    /**
     * Independent of opencvBrightness and opencvSharpness below; each pair is set and read
     * separately.
     */
    private Integer brightness;
    private Integer sharpness;

    public Integer getDistanceBlackWhite() {
        return distanceBlackWhite;
    }

    public void setDistanceBlackWhite(Integer distanceBlackWhite) {
        this.distanceBlackWhite = distanceBlackWhite;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public Integer getSharpness() {
        return sharpness;
    }

    public void setSharpness(Integer sharpness) {
        this.sharpness = sharpness;
    }

    public Integer getLeftIntensitive() {
        return leftIntensitive;
    }

    public void setLeftIntensitive(Integer leftIntensitive) {
        this.leftIntensitive = leftIntensitive;
    }

    public Integer getRightIntensitive() {
        return rightIntensitive;
    }

    public void setRightIntensitive(Integer rightIntensitive) {
        this.rightIntensitive = rightIntensitive;
    }

    public BigDecimal getLeftSignalNoiseRate() {
        return leftSignalNoiseRate;
    }

    public void setLeftSignalNoiseRate(BigDecimal leftSignalNoiseRate) {
        this.leftSignalNoiseRate = leftSignalNoiseRate;
    }

    public BigDecimal getRightSignalNoiseRate() {
        return rightSignalNoiseRate;
    }

    public void setRightSignalNoiseRate(BigDecimal rightSignalNoiseRate) {
        this.rightSignalNoiseRate = rightSignalNoiseRate;
    }

    /**
     * The only fields the constructor touches, so they start at 0 while the rest start as null.
     */
    private Integer slaviDetectedColorChannel;
    private Integer slaviX1;
    private Integer slaviY1;
    private Integer slaviX2;
    private Integer slaviY2;

    public Integer getSlaviDetectedColorChannel() {
        return slaviDetectedColorChannel;
    }

    /**
     * Accepts null, which replaces the constructor's 0. A caller that then unboxes the getter's
     * result can hit NullPointerException.
     */
    public void setSlaviDetectedColorChannel(Integer slaviDetectedColorChannel) {
        this.slaviDetectedColorChannel = slaviDetectedColorChannel;
    }

    public Integer getSlaviX1() {
        return slaviX1;
    }

    /**
     * Coordinates are stored as given; nothing checks that x1 is below x2 or that values are
     * non-negative.
     */
    public void setSlaviX1(Integer slaviX1) {
        this.slaviX1 = slaviX1;
    }

    public Integer getSlaviY1() {
        return slaviY1;
    }

    public void setSlaviY1(Integer slaviY1) {
        this.slaviY1 = slaviY1;
    }

    public Integer getSlaviX2() {
        return slaviX2;
    }

    public void setSlaviX2(Integer slaviX2) {
        this.slaviX2 = slaviX2;
    }

    public Integer getSlaviY2() {
        return slaviY2;
    }

    public void setSlaviY2(Integer slaviY2) {
        this.slaviY2 = slaviY2;
    }


    // ==== ==== ====                 OpenCV算法的返回结果 Start

    private Integer opencvX;

    /**
     * The OpenCV block mixes Integer and Float fields. All of them start as null, and none is
     * checked or derived from another.
     */
    private Integer opencvY;

    private Integer opencvWidth;

    private Integer opencvHeight;

    private Integer opencvValidSize;

    private Integer opencvSharpness;

    /**
     * Float wrapper, so it stays null until set and keeps only single precision, about seven
     * significant digits.
     */
    private Float opencvDar;

    private Integer opencvSymbolSize;

    private Integer opencvReflectionDiff;

    private Integer opencvBrightness;

    /**
     * Nullable counterpart of the primitive firstRescaleFactor above; the two are never linked.
     */
    private Float opencvRescaleFactor;

    private Float opencvFocusLength;

    private Integer opencvFrameWidth;

    /**
     * Float here while zoom above is BigDecimal. The fields are separate, and converting between
     * them can lose precision; for example, 1.1f is not exactly 1.1.
     */
    private Float opencvZoom;

    // ==== ==== ====                 OpenCV算法的返回结果 End

    public Integer getOpencvX() {
        return opencvX;
    }

    public void setOpencvX(Integer opencvX) {
        this.opencvX = opencvX;
    }

    public Integer getOpencvY() {
        return opencvY;
    }

    public void setOpencvY(Integer opencvY) {
        this.opencvY = opencvY;
    }

    public Integer getOpencvWidth() {
        return opencvWidth;
    }

    public void setOpencvWidth(Integer opencvWidth) {
        this.opencvWidth = opencvWidth;
    }

    public Integer getOpencvHeight() {
        return opencvHeight;
    }

    public void setOpencvHeight(Integer opencvHeight) {
        this.opencvHeight = opencvHeight;
    }

    public Integer getOpencvValidSize() {
        return opencvValidSize;
    }

    public void setOpencvValidSize(Integer opencvValidSize) {
        this.opencvValidSize = opencvValidSize;
    }

    public Integer getOpencvSharpness() {
        return opencvSharpness;
    }

    public void setOpencvSharpness(Integer opencvSharpness) {
        this.opencvSharpness = opencvSharpness;
    }

    public Float getOpencvDar() {
        return opencvDar;
    }

    public void setOpencvDar(Float opencvDar) {
        this.opencvDar = opencvDar;
    }

    public Integer getOpencvSymbolSize() {
        return opencvSymbolSize;
    }

    public void setOpencvSymbolSize(Integer opencvSymbolSize) {
        this.opencvSymbolSize = opencvSymbolSize;
    }

    public Integer getOpencvReflectionDiff() {
        return opencvReflectionDiff;
    }

    public void setOpencvReflectionDiff(Integer opencvReflectionDiff) {
        this.opencvReflectionDiff = opencvReflectionDiff;
    }

    public Integer getOpencvBrightness() {
        return opencvBrightness;
    }

    public void setOpencvBrightness(Integer opencvBrightness) {
        this.opencvBrightness = opencvBrightness;
    }

    public Float getOpencvRescaleFactor() {
        return opencvRescaleFactor;
    }

    public void setOpencvRescaleFactor(Float opencvRescaleFactor) {
        this.opencvRescaleFactor = opencvRescaleFactor;
    }

    public Float getOpencvFocusLength() {
        return opencvFocusLength;
    }

    public void setOpencvFocusLength(Float opencvFocusLength) {
        this.opencvFocusLength = opencvFocusLength;
    }

    public Integer getOpencvFrameWidth() {
        return opencvFrameWidth;
    }

    public void setOpencvFrameWidth(Integer opencvFrameWidth) {
        this.opencvFrameWidth = opencvFrameWidth;
    }

    public Float getOpencvZoom() {
        return opencvZoom;
    }

    public void setOpencvZoom(Float opencvZoom) {
        this.opencvZoom = opencvZoom;
    }

    private String qrcodeText;

    /**
     * Returns the text as last stored; it is not derived from qrCodeDecode.
     */
    public String getQrcodeText() {
        return qrcodeText;
    }

    public void setQrcodeText(String qrcodeText) {
        this.qrcodeText = qrcodeText;
    }

    public GuoMiCertificate getGuoMiCertificate() {
        return guoMiCertificate;
    }

    public void setGuoMiCertificate(GuoMiCertificate guoMiCertificate) {
        this.guoMiCertificate = guoMiCertificate;
    }

    public LDBlockchain getLdBlockchain() {
        return ldBlockchain;
    }

    public void setLdBlockchain(LDBlockchain ldBlockchain) {
        this.ldBlockchain = ldBlockchain;
    }

    /**
     * Separate from imagePath and detectedImagePath; each of the three path strings is set on its
     * own.
     */
    private String thumbnailImagePath;

    public String getThumbnailImagePath() {
        return thumbnailImagePath;
    }

    public void setThumbnailImagePath(String thumbnailImagePath) {
        this.thumbnailImagePath = thumbnailImagePath;
    }


}
