/*
 * Stores one named bundle of settings: integer sizes, limits and counts, decimal thresholds and
 * scales, boolean flags, opencv-prefixed primitive values, a remark and a list of Device objects.
 * Every method only stores or returns one field, so there is no validation, no default filling and
 * no link between related fields such as a min and its max. Boxed Integer, BigDecimal, String and
 * List fields read as null until set. The boolean, int and float fields read as false or zero, so
 * callers have to handle the two groups differently.
 */
package com.selvara.okhttp.api.pojo;

import java.math.BigDecimal;
import java.util.List;

public class DeviceConfig extends BasePojo{
    /**
     * Plain label for this configuration. Nothing here requires it to be set or unique, and it
     * reads as null until setName is called.
     */
    private String name;
    
    /**
     * Held by reference: setDevices keeps the caller's list object and getDevices returns that
     * same object, so adding to or clearing it on either side changes what this config reports.
     * Null until set, which is not the same as an empty list.
     */
    private List<Device> devices;

    /**
     * Lower end of the dpi2000 range, paired with dpi2000RangeMax but never checked against it, so
     * a min of 900 with a max of 800 is stored and returned unchanged. Null when unset, so
     * unboxing it into an int throws NullPointerException.
     */
    private Integer dpi2000RangeMin;

    private Integer dpi2000RangeMax;

    /**
     * Same shape as the dpi2000 pair above: two independent boxed values, with no ordering check
     * inside the pair and no overlap check against the other range.
     */
    private Integer dpi800RangeMin;

    private Integer dpi800RangeMax;

    /**
     * An Integer, while minZoom and maxZoom are BigDecimal, slaviZoom is Integer and opencvZoom
     * and opencvAutoZoom are float. Nothing here converts between these values or keeps them
     * consistent.
     */
    private Integer zoom;

    /**
     * Width and height of each focus box are separate fields for dpi2000, dpi800 and dpiNew800.
     * Each value is set on its own, so a caller changing a box size must set both to keep them in
     * step.
     */
    private Integer dpi2000FocusBoxWidth;

    private Integer dpi2000FocusBoxHeight;

    private Integer dpi800FocusBoxWidth;

    private Integer dpi800FocusBoxHeight;

    private Integer dpiNew800FocusBoxWidth;

    private Integer dpiNew800FocusBoxHeight;

    /**
     * Photo and preview sizes are separate width/height Integers, null until set. Nothing ties the
     * photo size to the preview size or checks that either is positive.
     */
    private Integer photoSizeWidth;

    private Integer photoSizeHeight;

    private Integer previewSizeWidth;

    private Integer previewSizeHeight;

    /**
     * Stored exactly as given, including zero or negative values.
     */
    private Integer positionErrorMargin;

    /**
     * The interval fields carry no unit in their type. This one and autoFocuTimeInterval are raw
     * Integers that every reader must interpret the same way.
     */
    private Integer autoPhotoMinTimeInterval;

    private Integer autoFocuTimeInterval;


    /**
     * An Integer code with no enum or range check here, so any int value or null can be stored.
     */
    private Integer focusMode;

    /**
     * BigDecimal keeps scale, so a threshold set as 0.5 and one set as 0.50 are unequal under
     * equals but give 0 under compareTo. Comparisons against this and the other BigDecimal fields
     * should use compareTo.
     */
    private BigDecimal emetricThreshold;

    /**
     * minDistToThreshold, minDiffBw, maxQuotAmplitudeBw and minEdgeEnergy are independent boxed
     * limits. The min and max prefixes are not backed by any check in this class.
     */
    private Integer minDistToThreshold;

    private Integer minDiffBw;

    private Integer maxQuotAmplitudeBw;

    private Integer minEdgeEnergy;

    /**
     * No range is enforced for this value. thumbnailImageJpegCompress is a separate field and is
     * not derived from it.
     */
    private Integer jpegCompress;

    /**
     * The three s2iPic fields are stored independently; nothing here combines width, height and
     * border into another size.
     */
    private Integer s2iPicWidth;

    private Integer s2iPicHeight;

    private Integer s2iPicBorder;

    private Integer reflectDiff;

    /**
     * Width and height scales are separate BigDecimals, so an uneven pair such as 0.8 and 0.6 is
     * stored as given. No step here applies them to an image size.
     */
    private BigDecimal detectCropImageWidthScale;

    private BigDecimal detectCropImageHeightScale;

    /**
     * Primitive boolean, so it reads false until set and a missing value cannot be told apart from
     * an explicit false. The same holds for forceLogin, takePic, disableDecode, forceGps and
     * checkBorder.
     */
    private boolean uploadFullImageThumbnail;

    private boolean forceLogin;

    /**
     * Kept separate from photoSize and previewSize; setting those does not change the thumbnail
     * dimensions.
     */
    private Integer thumbnailImageWidth;

    private Integer thumbnailImageHeight;

    private boolean takePic;

    private boolean disableDecode;

    private Integer thumbnailImageJpegCompress;

    /**
     * minZoom and maxZoom are not checked against each other or against zoom, and either may be
     * null.
     */
    private BigDecimal maxZoom;

    private BigDecimal minZoom;

    private boolean forceGps;

    private BigDecimal focusLength;

    /**
     * checkBorder and borderThreshold are independent. Clearing the flag leaves the threshold in
     * place, and setting the threshold does not turn the flag on.
     */
    private boolean checkBorder;

    private BigDecimal borderThreshold;

    /**
     * Exists alongside minDiffBw; the two are separate fields and neither is copied from the
     * other.
     */
    private Integer minDistanceBlackWhite;

    private Integer minSharpness;

    private Integer minIntensitive;

    private BigDecimal minSNR;

    /**
     * minBrightness and maxBrightness are boxed, while opencvMinBrightness and opencvMaxBrightness
     * further down are int. The two pairs are stored independently and never copied into one
     * another.
     */
    private Integer minBrightness;

    private Integer maxBrightness;

    /**
     * BigDecimal bounds with no ordering check. The float opencvRescaleFactor below is a separate
     * value.
     */
    private BigDecimal minRescaleFactor;

    private BigDecimal maxRescaleFactor;

    private Integer slaviFrameWidth;

    private Integer slaviZoom;

    /**
     * Stored as given, including negative values or null.
     */
    private BigDecimal exposureValue;

    /**
     * A count with no lower bound here: null, zero and negative values are all kept unchanged.
     */
    private Integer inspectionSkipPreviewCount;

    private String remark;

    /**
     * The opencv fields and cameraId are primitives, so unset values read 0 or 0.0f instead of
     * null and unboxing cannot fail. A zero read back may mean either unset or explicitly zero.
     */
    private int opencvMinSharpness;

    private int opencvMaxReflection;

    /**
     * Stored as a float, so a decimal such as 0.1 is held only approximately. An exact equality
     * test against a decimal literal can fail where a small tolerance would pass.
     */
    private float opencvMinSizeRatio;

    private float opencvMaxSizeRatio;

    private float opencvAutoZoom;

    private int opencvFrameWidth;

    private int opencvBorderSize;

    private int opencvResizeWidth;

    private int opencvResizeHeight;

    private int opencvMinBrightness;

    private int opencvMaxBrightness;

    /**
     * Defaults to 0 when never set, so a config built without calling setCameraId reports camera
     * id 0.
     */
    private int cameraId;

    private float opencvRescaleFactor;

    private float opencvZoom;


    /**
     * Each accessor below reads or writes exactly one field with no side effects. Setter order
     * therefore does not matter, and a getter returns whatever the last setter call stored.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the boxed value. Assigning the result to an int when the field was never set throws
     * NullPointerException.
     */
    public Integer getDpi2000RangeMin() {
        return dpi2000RangeMin;
    }

    public void setDpi2000RangeMin(Integer dpi2000RangeMin) {
        this.dpi2000RangeMin = dpi2000RangeMin;
    }

    public Integer getDpi2000RangeMax() {
        return dpi2000RangeMax;
    }

    public void setDpi2000RangeMax(Integer dpi2000RangeMax) {
        this.dpi2000RangeMax = dpi2000RangeMax;
    }

    public Integer getDpi800RangeMin() {
        return dpi800RangeMin;
    }

    public void setDpi800RangeMin(Integer dpi800RangeMin) {
        this.dpi800RangeMin = dpi800RangeMin;
    }

    public Integer getDpi800RangeMax() {
        return dpi800RangeMax;
    }

    public void setDpi800RangeMax(Integer dpi800RangeMax) {
        this.dpi800RangeMax = dpi800RangeMax;
    }

    public Integer getZoom() {
        return zoom;
    }

    public void setZoom(Integer zoom) {
        this.zoom = zoom;
    }

    public Integer getDpi2000FocusBoxWidth() {
        return dpi2000FocusBoxWidth;
    }

    public void setDpi2000FocusBoxWidth(Integer dpi2000FocusBoxWidth) {
        this.dpi2000FocusBoxWidth = dpi2000FocusBoxWidth;
    }

    public Integer getDpi2000FocusBoxHeight() {
        return dpi2000FocusBoxHeight;
    }

    public void setDpi2000FocusBoxHeight(Integer dpi2000FocusBoxHeight) {
        this.dpi2000FocusBoxHeight = dpi2000FocusBoxHeight;
    }

    public Integer getDpi800FocusBoxWidth() {
        return dpi800FocusBoxWidth;
    }

    public void setDpi800FocusBoxWidth(Integer dpi800FocusBoxWidth) {
        this.dpi800FocusBoxWidth = dpi800FocusBoxWidth;
    }

    public Integer getDpi800FocusBoxHeight() {
        return dpi800FocusBoxHeight;
    }

    public void setDpi800FocusBoxHeight(Integer dpi800FocusBoxHeight) {
        this.dpi800FocusBoxHeight = dpi800FocusBoxHeight;
    }

    public Integer getDpiNew800FocusBoxWidth() {
        return dpiNew800FocusBoxWidth;
    }

    public void setDpiNew800FocusBoxWidth(Integer dpiNew800FocusBoxWidth) {
        this.dpiNew800FocusBoxWidth = dpiNew800FocusBoxWidth;
    }

    public Integer getDpiNew800FocusBoxHeight() {
        return dpiNew800FocusBoxHeight;
    }

    public void setDpiNew800FocusBoxHeight(Integer dpiNew800FocusBoxHeight) {
        this.dpiNew800FocusBoxHeight = dpiNew800FocusBoxHeight;
    }

    public Integer getPhotoSizeWidth() {
        return photoSizeWidth;
    }

    public void setPhotoSizeWidth(Integer photoSizeWidth) {
        this.photoSizeWidth = photoSizeWidth;
    }

    public Integer getPhotoSizeHeight() {
        return photoSizeHeight;
    }

    public void setPhotoSizeHeight(Integer photoSizeHeight) {
        this.photoSizeHeight = photoSizeHeight;
    }

    public Integer getPreviewSizeWidth() {
        return previewSizeWidth;
    }

    public void setPreviewSizeWidth(Integer previewSizeWidth) {
        this.previewSizeWidth = previewSizeWidth;
    }

    public Integer getPreviewSizeHeight() {
        return previewSizeHeight;
    }

    public void setPreviewSizeHeight(Integer previewSizeHeight) {
        this.previewSizeHeight = previewSizeHeight;
    }

    public Integer getPositionErrorMargin() {
        return positionErrorMargin;
    }

    public void setPositionErrorMargin(Integer positionErrorMargin) {
        this.positionErrorMargin = positionErrorMargin;
    }

    public Integer getAutoPhotoMinTimeInterval() {
        return autoPhotoMinTimeInterval;
    }

    public void setAutoPhotoMinTimeInterval(Integer autoPhotoMinTimeInterval) {
        this.autoPhotoMinTimeInterval = autoPhotoMinTimeInterval;
    }

    public Integer getAutoFocuTimeInterval() {
        return autoFocuTimeInterval;
    }

    public void setAutoFocuTimeInterval(Integer autoFocuTimeInterval) {
        this.autoFocuTimeInterval = autoFocuTimeInterval;
    }

    public Integer getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(Integer focusMode) {
        this.focusMode = focusMode;
    }

    public BigDecimal getEmetricThreshold() {
        return emetricThreshold;
    }

    public void setEmetricThreshold(BigDecimal emetricThreshold) {
        this.emetricThreshold = emetricThreshold;
    }

    public Integer getMinDistToThreshold() {
        return minDistToThreshold;
    }

    public void setMinDistToThreshold(Integer minDistToThreshold) {
        this.minDistToThreshold = minDistToThreshold;
    }

    public Integer getMinDiffBw() {
        return minDiffBw;
    }

    public void setMinDiffBw(Integer minDiffBw) {
        this.minDiffBw = minDiffBw;
    }

    public Integer getMaxQuotAmplitudeBw() {
        return maxQuotAmplitudeBw;
    }

    public void setMaxQuotAmplitudeBw(Integer maxQuotAmplitudeBw) {
        this.maxQuotAmplitudeBw = maxQuotAmplitudeBw;
    }

    public Integer getMinEdgeEnergy() {
        return minEdgeEnergy;
    }

    public void setMinEdgeEnergy(Integer minEdgeEnergy) {
        this.minEdgeEnergy = minEdgeEnergy;
    }

    public Integer getJpegCompress() {
        return jpegCompress;
    }

    public void setJpegCompress(Integer jpegCompress) {
        this.jpegCompress = jpegCompress;
    }

    public Integer getS2iPicWidth() {
        return s2iPicWidth;
    }

    public void setS2iPicWidth(Integer s2iPicWidth) {
        this.s2iPicWidth = s2iPicWidth;
    }

    public Integer getS2iPicHeight() {
        return s2iPicHeight;
    }

    public void setS2iPicHeight(Integer s2iPicHeight) {
        this.s2iPicHeight = s2iPicHeight;
    }

    public Integer getS2iPicBorder() {
        return s2iPicBorder;
    }

    public void setS2iPicBorder(Integer s2iPicBorder) {
        this.s2iPicBorder = s2iPicBorder;
    }

    public Integer getReflectDiff() {
        return reflectDiff;
    }

    public void setReflectDiff(Integer reflectDiff) {
        this.reflectDiff = reflectDiff;
    }

    public BigDecimal getDetectCropImageWidthScale() {
        return detectCropImageWidthScale;
    }

    public void setDetectCropImageWidthScale(BigDecimal detectCropImageWidthScale) {
        this.detectCropImageWidthScale = detectCropImageWidthScale;
    }

    public BigDecimal getDetectCropImageHeightScale() {
        return detectCropImageHeightScale;
    }

    public void setDetectCropImageHeightScale(BigDecimal detectCropImageHeightScale) {
        this.detectCropImageHeightScale = detectCropImageHeightScale;
    }

    /**
     * Under JavaBeans naming, this isX/setX pair forms a boolean property named
     * uploadFullImageThumbnail. Renaming either method changes or breaks that property.
     */
    public boolean isUploadFullImageThumbnail() {
        return uploadFullImageThumbnail;
    }

    public void setUploadFullImageThumbnail(boolean uploadFullImageThumbnail) {
        this.uploadFullImageThumbnail = uploadFullImageThumbnail;
    }

    public Integer getThumbnailImageWidth() {
        return thumbnailImageWidth;
    }

    public void setThumbnailImageWidth(Integer thumbnailImageWidth) {
        this.thumbnailImageWidth = thumbnailImageWidth;
    }

    public Integer getThumbnailImageHeight() {
        return thumbnailImageHeight;
    }

    public void setThumbnailImageHeight(Integer thumbnailImageHeight) {
        this.thumbnailImageHeight = thumbnailImageHeight;
    }

    public boolean isTakePic() {
        return takePic;
    }

    public void setTakePic(boolean takePic) {
        this.takePic = takePic;
    }

    public Integer getThumbnailImageJpegCompress() {
        return thumbnailImageJpegCompress;
    }

    public void setThumbnailImageJpegCompress(Integer thumbnailImageJpegCompress) {
        this.thumbnailImageJpegCompress = thumbnailImageJpegCompress;
    }

    public boolean isDisableDecode() {
        return disableDecode;
    }

    public void setDisableDecode(boolean disableDecode) {
        this.disableDecode = disableDecode;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    public BigDecimal getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(BigDecimal maxZoom) {
        this.maxZoom = maxZoom;
    }

    public BigDecimal getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(BigDecimal minZoom) {
        this.minZoom = minZoom;
    }

    public BigDecimal getFocusLength() {
        return focusLength;
    }

    public void setFocusLength(BigDecimal focusLength) {
        this.focusLength = focusLength;
    }

    public boolean isForceGps() {
        return forceGps;
    }

    public void setForceGps(boolean forceGps) {
        this.forceGps = forceGps;
    }

    public boolean isCheckBorder() {
        return checkBorder;
    }

    public void setCheckBorder(boolean checkBorder) {
        this.checkBorder = checkBorder;
    }

    public BigDecimal getBorderThreshold() {
        return borderThreshold;
    }

    public void setBorderThreshold(BigDecimal borderThreshold) {
        this.borderThreshold = borderThreshold;
    }

    public Integer getMinDistanceBlackWhite() {
        return minDistanceBlackWhite;
    }

    public void setMinDistanceBlackWhite(Integer minDistanceBlackWhite) {
        this.minDistanceBlackWhite = minDistanceBlackWhite;
    }

    public Integer getMinSharpness() {
        return minSharpness;
    }

    public void setMinSharpness(Integer minSharpness) {
        this.minSharpness = minSharpness;
    }

    public Integer getMinIntensitive() {
        return minIntensitive;
    }

    public void setMinIntensitive(Integer minIntensitive) {
        this.minIntensitive = minIntensitive;
    }

    public BigDecimal getMinSNR() {
        return minSNR;
    }

    public void setMinSNR(BigDecimal minSNR) {
        this.minSNR = minSNR;
    }

    public Integer getMinBrightness() {
        return minBrightness;
    }

    public void setMinBrightness(Integer minBrightness) {
        this.minBrightness = minBrightness;
    }

    public Integer getMaxBrightness() {
        return maxBrightness;
    }

    public void setMaxBrightness(Integer maxBrightness) {
        this.maxBrightness = maxBrightness;
    }

    public BigDecimal getMinRescaleFactor() {
        return minRescaleFactor;
    }

    public void setMinRescaleFactor(BigDecimal minRescaleFactor) {
        this.minRescaleFactor = minRescaleFactor;
    }

    public BigDecimal getMaxRescaleFactor() {
        return maxRescaleFactor;
    }

    public void setMaxRescaleFactor(BigDecimal maxRescaleFactor) {
        this.maxRescaleFactor = maxRescaleFactor;
    }

    public Integer getSlaviFrameWidth() {
        return slaviFrameWidth;
    }

    public void setSlaviFrameWidth(Integer slaviFrameWidth) {
        this.slaviFrameWidth = slaviFrameWidth;
    }

    public Integer getSlaviZoom() {
        return slaviZoom;
    }

    public void setSlaviZoom(Integer slaviZoom) {
        this.slaviZoom = slaviZoom;
    }

    public BigDecimal getExposureValue() {
        return exposureValue;
    }

    public void setExposureValue(BigDecimal exposureValue) {
        this.exposureValue = exposureValue;
    }

    public Integer getInspectionSkipPreviewCount() {
        return inspectionSkipPreviewCount;
    }

    public void setInspectionSkipPreviewCount(Integer inspectionSkipPreviewCount) {
        this.inspectionSkipPreviewCount = inspectionSkipPreviewCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getOpencvMinSharpness() {
        return opencvMinSharpness;
    }

    public void setOpencvMinSharpness(int opencvMinSharpness) {
        this.opencvMinSharpness = opencvMinSharpness;
    }

    public int getOpencvMaxReflection() {
        return opencvMaxReflection;
    }

    public void setOpencvMaxReflection(int opencvMaxReflection) {
        this.opencvMaxReflection = opencvMaxReflection;
    }

    public float getOpencvMinSizeRatio() {
        return opencvMinSizeRatio;
    }

    public void setOpencvMinSizeRatio(float opencvMinSizeRatio) {
        this.opencvMinSizeRatio = opencvMinSizeRatio;
    }

    public float getOpencvMaxSizeRatio() {
        return opencvMaxSizeRatio;
    }

    public void setOpencvMaxSizeRatio(float opencvMaxSizeRatio) {
        this.opencvMaxSizeRatio = opencvMaxSizeRatio;
    }

    public float getOpencvAutoZoom() {
        return opencvAutoZoom;
    }

    public void setOpencvAutoZoom(float opencvAutoZoom) {
        this.opencvAutoZoom = opencvAutoZoom;
    }

    public int getOpencvFrameWidth() {
        return opencvFrameWidth;
    }

    public void setOpencvFrameWidth(int opencvFrameWidth) {
        this.opencvFrameWidth = opencvFrameWidth;
    }

    public int getOpencvBorderSize() {
        return opencvBorderSize;
    }

    public void setOpencvBorderSize(int opencvBorderSize) {
        this.opencvBorderSize = opencvBorderSize;
    }

    public int getOpencvResizeWidth() {
        return opencvResizeWidth;
    }

    public void setOpencvResizeWidth(int opencvResizeWidth) {
        this.opencvResizeWidth = opencvResizeWidth;
    }

    public int getOpencvResizeHeight() {
        return opencvResizeHeight;
    }

    public void setOpencvResizeHeight(int opencvResizeHeight) {
        this.opencvResizeHeight = opencvResizeHeight;
    }

    public int getOpencvMinBrightness() {
        return opencvMinBrightness;
    }

    public void setOpencvMinBrightness(int opencvMinBrightness) {
        this.opencvMinBrightness = opencvMinBrightness;
    }

    public int getOpencvMaxBrightness() {
        return opencvMaxBrightness;
    }

    public void setOpencvMaxBrightness(int opencvMaxBrightness) {
        this.opencvMaxBrightness = opencvMaxBrightness;
    }

    /**
     * Returns 0 rather than null when unset, since the field is an int.
     */
    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public float getOpencvRescaleFactor() {
        return opencvRescaleFactor;
    }

    public void setOpencvRescaleFactor(float opencvRescaleFactor) {
        this.opencvRescaleFactor = opencvRescaleFactor;
    }

    public float getOpencvZoom() {
        return opencvZoom;
    }

    public void setOpencvZoom(float opencvZoom) {
        this.opencvZoom = opencvZoom;
    }

    /**
     * Returns the stored list object itself, not a copy, or null if setDevices was never called.
     */
    public List<Device> getDevices() {
        return devices;
    }

    /**
     * Accepts null and does no copying; the caller's list becomes this config's list.
     */
    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }
}
