/*
 * Holds the values one decode request carries, in one mutable object with no behavior of its own.
 * These values include symbol-detection metrics, camera and frame settings, location text and
 * coordinates, image strings and a nested QR-code model. Callers fill it through the setters and
 * read it back through the getters. Each accessor only reads or writes its field: nothing is
 * checked, converted or derived. Any field that is never set keeps the Java default, which is 0,
 * 0.0, false or null.
 */
package com.selvara.okhttp.nanogrid.model;

/**
 * No constructor is declared, so the implicit no-argument one applies. Every field starts at its
 * default until a setter runs. The order in which setters are called does not matter, except for
 * the error-code pair described below.
 */
public class NanogridDecodersRequestModel {

    /**
     * The s2i fields and several later fields are private, so a subclass must go through the
     * accessors for them. Most other fields are protected and can be read directly within the
     * package or by subclasses.
     */
    private int s2iSymbolSize;
    private String s2iDetectVersion; //产品对外名称+编译时的JNI版本信息
    private String s2iOpencvVersion; //opencv版本
    /**
     * Stored as a plain int with no range check, so any value a caller passes is kept as given.
     */
    private int detectedState;

    /**
     * An int, unlike opencvZoom (float) and userCustomZoom (double). Passing a fractional zoom
     * here needs a cast, which truncates: 2.5 becomes 2.
     */
    protected int zoom;

    /**
     * Holds a reference to the caller's SoftwareVersion object, and the getter returns that same
     * object.
     */
    protected SoftwareVersion softwareVersion;

    /**
     * Place names are kept as free text, separately from the numeric longitude and latitude, and
     * nothing keeps the two in agreement.
     */
    protected String country;
    protected String province;
    protected String city;

    /**
     * 实际识别的二维码
     */
    protected String qrcodeText;

    /**
     * 最大绝对幅值-黑白1
     */
    protected int maxQuotAmplitudeBw;

    /**
     * 黑白差值最小值2
     */
    protected int minDiffBw;

    /**
     * 样本点到分界线的最小距离3
     */
    protected int minDistToThreshold;

    /**
     * 边缘点最小数目-拐点4
     */
    protected int minEdgeEnergy;

    /**
     * 拍摄模式
     */
    protected ShootingMode shootingMode;

    /**
     * 设备唯一标识
     */
    protected UniqueDevice uniqueDevice;

    protected boolean debug;   //用于测试环境返回的扩展数据

    /**
     * Private, unlike the neighbouring cameraId and emetricThreshold, which are protected.
     */
    private int clientShootingDpi;  //客户端获取的图像DPI
    protected int cameraId;           //客户端打开的摄像头id
    protected double emetricThreshold;//参数阈值threshold
    /**
     * Starts false until setLowPercentUpload(true) is called.
     */
    private boolean lowPercentUpload;
    protected int brightness;
    /**
     * s2icode启动时的帧区域的宽度
     */
    protected int frameWidth;
    /**
     * Kept separately from rescaleFactor and opencvRescaleFactor, and setting one leaves the
     * others unchanged.
     */
    protected float firstRescaleFactor;
    protected float focusLength;
    protected float rescaleFactor;
    protected int sharpness;
    protected int distanceBlackWhite;
    protected int leftIntensitive;
    protected int rightIntensitive;

    /**经滤波处理的信噪比
     */
    protected float leftSignalNoiseRate;
    /**
     * Paired with leftSignalNoiseRate. Left and right values are stored independently, and neither
     * is derived from the other.
     */
    protected float rightSignalNoiseRate;

    /**
     * Kept as text only: this class neither encodes nor decodes it, so its content is whatever the
     * caller supplied.
     */
    protected String base64String;
    /**
     * Both coordinates default to 0.0, a real position, so an unset location cannot be told apart
     * from one at 0,0 by value alone.
     */
    protected double longitude ;
    protected double latitude;
    /**
     * This field is written by both setErrorCode and setMapErrorCode, and mapErrorInfo by both
     * setErrorInfo and setMapErrorInfo.
     */
    protected int mapErrorCode;
    protected String mapErrorInfo;
    /**
     * The slavi group's setters sit together higher up and its getters lower down, but each pair
     * reads and writes the same field.
     */
    protected int slaviDetectedColorChannel;
    protected int slaviX1;
    protected int slaviY1;
    protected int slaviX2;
    protected int slaviY2;
    protected String address;
    protected String district;
    /**
     * Nested request model, stored and returned by reference.
     */
    protected NanoGridQRRequestModel qrCodeDecode;



    /**
     * The opencv fields parallel several top-level fields (sharpness, brightness, symbol size,
     * focus length, frame width, zoom) but are stored separately: setting opencvSharpness leaves
     * sharpness unchanged.
     */
    protected int  opencvX;
    protected int  opencvY;
    protected int  opencvWidth;
    protected int opencvHeight;
    protected int  opencvValidSize;
    protected int opencvSharpness;
    protected float opencvDar;
    protected int opencvSymbolSize;
    protected int opencvReflectionDiff;
    protected int opencvBrightness;

    protected float opencvRescaleFactor;
    protected float opencvFocusLength;
    protected int opencvFrameWidth;
    /**
     * A float, while the top-level zoom is an int, so the two can hold different precision for
     * similar values.
     */
    protected float opencvZoom;
    /**
     * Private with both accessors, declared setter first.
     */
    private String selvaraModuleVersion;
    /**
     *  客户端压缩后的略缩图(base64后的图片)
     */
    private String thumbnailImageBase64;
    /**
     * 图像矫正后的机器倾斜角度
     */
    private float rotateDegree;

    /**
     * 用户自定义的缩放倍数
     */
    private double userCustomZoom;

    /**
     * Like every getter in this class, returns the field unchanged.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Like every setter in this class, assigns the value without a range check. A latitude of
     * 200.0 is stored as 200.0.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Mutating the returned object changes what this model holds, because no copy is made.
     */
    public SoftwareVersion getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(SoftwareVersion softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public float getFocusLength() {
        return focusLength;
    }

    public void setFocusLength(float focusLength) {
        this.focusLength = focusLength;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * Takes an int, so a caller holding a float zoom must cast. That cast drops the fraction: 1.9f
     * becomes 1.
     */
    public void setZoom(int zoom) {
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDistanceBlackWhite() {
        return distanceBlackWhite;
    }

    public void setDistanceBlackWhite(int distanceBlackWhite) {
        this.distanceBlackWhite = distanceBlackWhite;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getSharpness() {
        return sharpness;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

    public int getLeftIntensitive() {
        return leftIntensitive;
    }

    public void setLeftIntensitive(int leftIntensitive) {
        this.leftIntensitive = leftIntensitive;
    }

    public int getRightIntensitive() {
        return rightIntensitive;
    }

    public void setRightIntensitive(int rightIntensitive) {
        this.rightIntensitive = rightIntensitive;
    }

    public float getLeftSignalNoiseRate() {
        return leftSignalNoiseRate;
    }

    public void setLeftSignalNoiseRate(float leftSignalNoiseRate) {
        this.leftSignalNoiseRate = leftSignalNoiseRate;
    }

    public float getRightSignalNoiseRate() {
        return rightSignalNoiseRate;
    }

    public void setRightSignalNoiseRate(float rightSignalNoiseRate) {
        this.rightSignalNoiseRate = rightSignalNoiseRate;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }



    public NanoGridQRRequestModel getQrCodeDecode() {
        return qrCodeDecode;
    }

    /**
     * Stores the given reference directly, and null is accepted and later returned by the getter.
     */
    public void setQrCodeDecode(NanoGridQRRequestModel qrCodeDecode) {
        this.qrCodeDecode = qrCodeDecode;
    }



    public int getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public float getFirstRescaleFactor() {
        return firstRescaleFactor;
    }

    public void setFirstRescaleFactor(float firstRescaleFactor) {
        this.firstRescaleFactor = firstRescaleFactor;
    }

    public float getRescaleFactor() {
        return rescaleFactor;
    }

    public void setRescaleFactor(float rescaleFactor) {
        this.rescaleFactor = rescaleFactor;
    }



    /**
     * These setters are grouped apart from their getters, which sit further down next to the
     * error-code accessors.
     */
    public void setSlaviDetectedColorChannel(int slaviDetectedColorChannel) {
        this.slaviDetectedColorChannel = slaviDetectedColorChannel;
    }

    public void setSlaviX1(int slaviX1) {
        this.slaviX1 = slaviX1;
    }

    public void setSlaviY1(int slaviY1) {
        this.slaviY1 = slaviY1;
    }

    public void setSlaviX2(int slaviX2) {
        this.slaviX2 = slaviX2;
    }

    public void setSlaviY2(int slaviY2) {
        this.slaviY2 = slaviY2;
    }


    public int getOpencvX() {
        return opencvX;
    }

    public void setOpencvX(int opencvX) {
        this.opencvX = opencvX;
    }

    public int getOpencvY() {
        return opencvY;
    }

    public void setOpencvY(int opencvY) {
        this.opencvY = opencvY;
    }

    public int getOpencvWidth() {
        return opencvWidth;
    }

    public void setOpencvWidth(int opencvWidth) {
        this.opencvWidth = opencvWidth;
    }

    public int getOpencvHeight() {
        return opencvHeight;
    }

    public void setOpencvHeight(int opencvHeight) {
        this.opencvHeight = opencvHeight;
    }

    public int getOpencvValidSize() {
        return opencvValidSize;
    }

    public void setOpencvValidSize(int opencvValidSize) {
        this.opencvValidSize = opencvValidSize;
    }

    public int getOpencvSharpness() {
        return opencvSharpness;
    }

    public void setOpencvSharpness(int opencvSharpness) {
        this.opencvSharpness = opencvSharpness;
    }

    public float getOpencvDar() {
        return opencvDar;
    }

    public void setOpencvDar(float opencvDar) {
        this.opencvDar = opencvDar;
    }

    public int getOpencvSymbolSize() {
        return opencvSymbolSize;
    }

    public void setOpencvSymbolSize(int opencvSymbolSize) {
        this.opencvSymbolSize = opencvSymbolSize;
    }

    public int getOpencvReflectionDiff() {
        return opencvReflectionDiff;
    }

    public void setOpencvReflectionDiff(int opencvReflectionDiff) {
        this.opencvReflectionDiff = opencvReflectionDiff;
    }

    public int getOpencvBrightness() {
        return opencvBrightness;
    }

    public void setOpencvBrightness(int opencvBrightness) {
        this.opencvBrightness = opencvBrightness;
    }

    public float getOpencvRescaleFactor() {
        return opencvRescaleFactor;
    }

    public void setOpencvRescaleFactor(float opencvRescaleFactor) {
        this.opencvRescaleFactor = opencvRescaleFactor;
    }

    public float getOpencvFocusLength() {
        return opencvFocusLength;
    }

    public void setOpencvFocusLength(float opencvFocusLength) {
        this.opencvFocusLength = opencvFocusLength;
    }

    public int getOpencvFrameWidth() {
        return opencvFrameWidth;
    }

    public void setOpencvFrameWidth(int opencvFrameWidth) {
        this.opencvFrameWidth = opencvFrameWidth;
    }

    public float getOpencvZoom() {
        return opencvZoom;
    }

    public void setOpencvZoom(float opencvZoom) {
        this.opencvZoom = opencvZoom;
    }

    /**
     * Writes mapErrorCode, as setMapErrorCode does. Under JavaBean naming it forms a write-only
     * errorCode property. If setErrorCode(5) is followed by setMapErrorCode(7), getMapErrorCode()
     * returns 7.
     */
    public void setErrorCode(int mapErrorCode) {
        this.mapErrorCode = mapErrorCode;
    }

    /**
     * Writes mapErrorInfo, as setMapErrorInfo does, so whichever of the two is called last sets
     * the value that getMapErrorInfo returns.
     */
    public void setErrorInfo(String mapErrorInfo) {
        this.mapErrorInfo = mapErrorInfo;
    }

    public int getMapErrorCode() {
        return mapErrorCode;
    }

    /**
     * Same field as setErrorCode. Both remain, so a change to how the code is stored must cover
     * both setters.
     */
    public void setMapErrorCode(int mapErrorCode) {
        this.mapErrorCode = mapErrorCode;
    }

    public String getMapErrorInfo() {
        return mapErrorInfo;
    }

    public void setMapErrorInfo(String mapErrorInfo) {
        this.mapErrorInfo = mapErrorInfo;
    }

    /**
     * Returns 0 if setSlaviDetectedColorChannel was never called, as the slavi coordinate getters
     * below do for their fields.
     */
    public int getSlaviDetectedColorChannel() {
        return slaviDetectedColorChannel;
    }

    public int getSlaviX1() {
        return slaviX1;
    }

    public int getSlaviY1() {
        return slaviY1;
    }

    public int getSlaviX2() {
        return slaviX2;
    }

    public int getSlaviY2() {
        return slaviY2;
    }

    /**
     * 是否要求返回测试数据(仅测试环境返回数据)
     */
    public boolean isDebug() {
        // Returns false unless setDebug(true) was called. Uses the is-prefix that JavaBean naming
        // gives boolean getters.
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getQrcodeText() {
        return qrcodeText;
    }

    public void setQrcodeText(String qrcodeText) {
        this.qrcodeText = qrcodeText;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * 获取客户端的图像DPI
     */
    public int getClientShootingDpi() {
        return clientShootingDpi;
    }

    public void setClientShootingDpi(int clientShootingDpi) {
        this.clientShootingDpi = clientShootingDpi;
    }

    /**
     * Returns false until set, like the debug flag.
     */
    public boolean isLowPercentUpload() {
        return lowPercentUpload;
    }

    public void setLowPercentUpload(boolean lowPercentUpload) {
        this.lowPercentUpload = lowPercentUpload;
    }

    public void setSelvaraModuleVersion(String selvaraModuleVersion) {
        this.selvaraModuleVersion = selvaraModuleVersion;
    }

    public String getSelvaraModuleVersion() {
        return selvaraModuleVersion;
    }

    /**
     * Returned exactly as stored. Null is returned when no thumbnail was set.
     */
    public String getThumbnailImageBase64() {
        return thumbnailImageBase64;
    }

    public void setThumbnailImageBase64(String thumbnailImageBase64) {
        this.thumbnailImageBase64 = thumbnailImageBase64;
    }

    /**
     * Stored as given, without wrapping into any range, so 370.0 stays 370.0 rather than 10.0.
     */
    public float getRotateDegree() {
        return rotateDegree;
    }

    public void setRotateDegree(float rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public int getS2iSymbolSize() {
        return s2iSymbolSize;
    }

    public void setS2iSymbolSize(int s2iSymbolSize) {
        this.s2iSymbolSize = s2iSymbolSize;
    }

    public String getS2iDetectVersion() {
        return s2iDetectVersion;
    }

    public void setS2iDetectVersion(String s2iDetectVersion) {
        this.s2iDetectVersion = s2iDetectVersion;
    }

    public String getS2iOpencvVersion() {
        return s2iOpencvVersion;
    }

    public void setS2iOpencvVersion(String s2iOpencvVersion) {
        this.s2iOpencvVersion = s2iOpencvVersion;
    }

    public int getDetectedState() {
        return detectedState;
    }

    public void setDetectedState(int detectedState) {
        this.detectedState = detectedState;
    }

    /**
     * The field is declared below its accessors. Java allows this because field order does not
     * affect method access. It is held as a String, so any numeric use needs parsing by the
     * caller.
     */
    public String getMotionBlurValue() {
        return motionBlurValue;
    }

    public void setMotionBlurValue(String motionBlurValue) {
        this.motionBlurValue = motionBlurValue;
    }

    /**
     * 图像质量检测的模糊值
     */
    private String motionBlurValue;
    /**
     * A double, so it keeps fractions such as 1.5 that the int zoom field would truncate.
     */
    public double getUserCustomZoom() {
        return userCustomZoom;
    }

    public void setUserCustomZoom(double userCustomZoom) {
        this.userCustomZoom = userCustomZoom;
    }
}
