/*
 * Mutable bean, extending BasePojo, that gathers result codes, paired en/ch message texts, image
 * and region measurements, location and request details, and references to a Nanogrid and several
 * other objects. Five fields are primitives (resultCode, inspectionState, firstRescaleFactor,
 * codermeterDecoderSn, mapErrorCode) and read 0 until set. Every other field starts as null. Every
 * accessor reads or writes its field directly with no validation or copying, so the byte array,
 * nested objects and Nanogrid are shared with whoever set them.
 */
package com.selvara.okhttp.api.pojo;

import com.selvara.okhttp.api.model.DecodeRecord;

import java.math.BigDecimal;

public class NanogridDecoder extends BasePojo {

    /**
     * Primitive int, so an instance whose code was never set reads 0, which cannot be told apart
     * from a code that really is 0.
     */
    private  int resultCode;
    private  String resultCondition;
    /**
     * Also a primitive int that defaults to 0, unlike the wrapper-typed fields further down, which
     * start as null.
     */
    private  int inspectionState;
    /**
     * Text kept exactly as given; this class neither encodes nor decodes it, and it is separate
     * from epicData, so setting one leaves the other unchanged.
     */
    private String base64String;
    private String debugEpicSampleName;
    private String debugEpicSampleSerialNumber;
    /**
     * Primitive float that defaults to 0.0f, whereas opencvRescaleFactor below is a nullable
     * Float; the two are set separately and are not kept in step.
     */
    private float firstRescaleFactor;
    /**
     * Each en/ch pair of message texts in this class is two independent fields; setting one member
     * of a pair leaves its partner as it was.
     */
    private String enSystemInfo;
    private String chSystemInfo;
    /**
     * BigDecimal values in this class keep the scale they were set with, and BigDecimal.equals
     * treats 1.0 and 1.00 as different, so compare them numerically with compareTo.
     */
    private BigDecimal zoom;
    private BigDecimal emetricThreshold;
    private Integer maxQuotAmplitudeBw;
    private Integer minDiffBw;
    private Integer minDistToThreshold;
    private Integer minEdgeEnergy;
    private Integer distanceBlackWhite;
    /**
     * Holds a reference to a Nanogrid. setNanogrid does not add this decoder to that Nanogrid's
     * decoder list, and Nanogrid.setNanogridDecoders does not set this field, so each side must be
     * linked on its own.
     */
    private Nanogrid nanogrid;
    private Integer brightness;
    private Integer sharpness;
    private Integer leftIntensitive;
    private Integer rightIntensitive;
    private BigDecimal leftSignalNoiseRate;
    private BigDecimal rightSignalNoiseRate;
    /**
     * BigDecimal here, while opencvFocusLength is a Float; the two fields are independent and
     * converting a float into a BigDecimal can carry binary rounding digits.
     */
    private BigDecimal focusLength;
    private Integer slaviDetectedColorChannel;
    /**
     * Two coordinate pairs stored as given; nothing here requires X1 to be at most X2 or Y1 to be
     * at most Y2, so code that subtracts them must handle either order.
     */
    private Integer slaviX1;
    private Integer slaviY1;
    private Integer slaviX2;
    private Integer slaviY2;
    /**
     * Nullable Integer and Float values stored as given with no range check; the mix of Integer
     * and Float types here means callers must unbox each one with its own type.
     */
    private Integer opencvX;
    private Integer opencvY;
    private Integer opencvWidth;
    private Integer opencvHeight;
    private Integer opencvValidSize;
    private Integer opencvSharpness;
    private Float opencvDar;
    private Integer opencvSymbolSize;
    private Integer opencvReflectionDiff;
    private Integer opencvBrightness;
    private Float opencvRescaleFactor;
    private Float opencvFocusLength;
    private Integer opencvFrameWidth;
    private Float opencvZoom;

    private String imagePath;

    /**
     * Separate from imagePath; setting one path does not change the other.
     */
    private String detectedImagePath;
    
    private String apiVersion;

    private BigDecimal imageQuality;

    private Integer nanoCount;

    /**
     * Primitive long, so it covers the full 64-bit range, while Nanogrid keeps its encoder serial
     * as an Integer; an unset value reads 0.
     */
    private long codermeterDecoderSn;

    /**
     * BigDecimal coordinates that stay null until set, while mapErrorCode beside them is a
     * primitive int and reads 0 even when no location was ever recorded.
     */
    private BigDecimal longitude;
    private BigDecimal latitude;
    private int mapErrorCode;
    private String mapErrorInfo;

    /**
     * Plain strings kept as given; no format check or parsing of the ip text happens in this
     * class.
     */
    private String ip;
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;


    private Integer loginUserId;

    /**
     * Nullable Integer, so an unset value stays null and is kept apart from any actual status
     * number.
     */
    private Integer httpStatusCode;


    /**
     * epicSuccess and epicValue are set independently; nothing here derives one from the other or
     * checks that they agree.
     */
    private Integer epicSuccess;
    private BigDecimal epicValue;
    /**
     * Independent of opencvFrameWidth; the two widths are never synchronized by this class.
     */
    private Integer frameWidth;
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
     * The setter stores the caller's array and the getter returns that same array, so writing into
     * it through either reference changes this object's contents.
     */
    private byte[] epicData;

    /**
     * Related objects held by reference and null until set; this class never creates or fills any
     * of them.
     */
    private SoftwareVersion softwareVersion;
    private ShootingMode shootingMode;
    private UniqueDevice uniqueDevice;
    private DecodeRecord decodeRecord;
    private QRCodeDecode qrCodeDecode;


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

    public int getMapErrorCode() {
        return mapErrorCode;
    }

    public void setMapErrorCode(int mapErrorCode) {
        this.mapErrorCode = mapErrorCode;
    }

    public String getMapErrorInfo() {
        return mapErrorInfo;
    }

    public void setMapErrorInfo(String mapErrorInfo) {
        this.mapErrorInfo = mapErrorInfo;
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

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Takes a primitive int, so passing an Integer that is null fails with a NullPointerException
     * during unboxing at the call site.
     */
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

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public long getCodermeterDecoderSn() {
        return codermeterDecoderSn;
    }

    /**
     * Accepts any long; an int argument widens without loss, while a null Long argument fails on
     * unboxing.
     */
    public void setCodermeterDecoderSn(long codermeterDecoderSn) {
        this.codermeterDecoderSn = codermeterDecoderSn;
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
     * Returns the live array rather than a copy; callers that need to keep a snapshot must clone
     * it themselves.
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

    public float getFirstRescaleFactor() {
        return firstRescaleFactor;
    }

    /**
     * Primitive parameter, so 0.0f and an unset value look the same to readers of
     * getFirstRescaleFactor.
     */
    public void setFirstRescaleFactor(float firstRescaleFactor) {
        this.firstRescaleFactor = firstRescaleFactor;
    }

    public int getInspectionState() {
        return inspectionState;
    }

    public void setInspectionState(int inspectionState) {
        this.inspectionState = inspectionState;
    }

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

    public Integer getSlaviDetectedColorChannel() {
        return slaviDetectedColorChannel;
    }

    public void setSlaviDetectedColorChannel(Integer slaviDetectedColorChannel) {
        this.slaviDetectedColorChannel = slaviDetectedColorChannel;
    }

    public Integer getSlaviX1() {
        return slaviX1;
    }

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

    /**
     * Returns a nullable Integer; assigning the result to a primitive int unboxes it and throws a
     * NullPointerException when the value was never set. The same holds for every wrapper-typed
     * getter in this class.
     */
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

    /**
     * Returns a Float that may be null; unboxing it into a primitive float throws a
     * NullPointerException when unset.
     */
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

    /**
     * Nullable counterpart of firstRescaleFactor; reading one never consults the other.
     */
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

    /**
     * Float, while the zoom field above is a BigDecimal; each is set and read separately.
     */
    public Float getOpencvZoom() {
        return opencvZoom;
    }

    public void setOpencvZoom(Float opencvZoom) {
        this.opencvZoom = opencvZoom;
    }
}
