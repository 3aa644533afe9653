/*
 * Holds one named set of camera, focus, capture-trigger and image-recognition tuning values as a
 * mutable bean extending BaseEntity, together with the Device objects linked to it. Each getter
 * returns its field and each setter overwrites it with no validation, conversion or copying, so no
 * call order is needed. Boxed Integer and BigDecimal fields read null until set, which lets
 * callers tell never-set from zero. Primitive int, float and boolean fields read 0, 0.0f or false,
 * except opencvZoom, which starts at 1.0f. Rules such as a minimum staying below its maximum are
 * left to callers.
 */
package com.selvara.okhttp.nanogrid.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Every field is private and reached only through its accessor pair. Frameworks that follow
 * JavaBean naming take property names from getX, isX and setX, so renaming an accessor changes the
 * property name they see. Fields such as positionErrorMargin and the thumbnail fields are declared
 * further down between methods, which Java allows; they are ordinary instance fields like the
 * rest.
 */
public class DeviceConfig extends BaseEntity {
    /**
     * 配置名称
     */
    private String name;

    /**
     * 取景框宽度
     */
    private Integer dpi2000FocusBoxWidth;

    /**
     * 取景框高度
     */
    private Integer dpi2000FocusBoxHeight;
    /**
     * 取景框宽度
     */
    private Integer dpi800FocusBoxWidth;
    /**
     * 取景框高度
     */
    private Integer dpi800FocusBoxHeight;

    /**
     *  实验性新 800dpi 模板宽度
     */
    private Integer dpiNew800FocusBoxWidth;

    /**
     * 实验性新 800dpi 模板高度
     */
    private Integer dpiNew800FocusBoxHeight;

    /**
     * 照片宽度
     */
    private Integer photoSizeWidth;

    /**
     * 照片高度
     */
    private Integer photoSizeHeight;

    /**
     * 预览宽度
     */
    private Integer previewSizeWidth;

    /**
     * 预览高度
     */
    private Integer previewSizeHeight;


    /**
     * 粘连判定阈值
     */
    private BigDecimal emetricThreshold;

    /**
     * threshold to spacing of boxes
     * 即小圆圈到格子中线的距离阈值。
     */
    private Integer minDistToThreshold;

    /**
     * 格子内黑点和白点的像素差的最小绝对值
     * Minimum difference between minimum and maximum intensity creating black points
     */
    private Integer minDiffBw;

    /**
     * 格子内黑点和白点的像素差的最小相对值
     * Relative value of MIN_DIFF_BW field. Absolute value is 256 * MAX_QUOT_AMPLITUDE_BW / 100 .
     */
    private Integer maxQuotAmplitudeBw;

    /**
     * Boxed and null until set. Unboxing it into an int, as in int e = getMinEdgeEnergy(), throws
     * NullPointerException when nothing has been stored, so callers that need a number should
     * check for null first.
     */
    private Integer minEdgeEnergy;
    /**
     * Kept apart from thumbnailImageJpegCompress, so the main image and the full-image thumbnail
     * each carry their own value. Neither setter clamps its argument, so an out-of-range number is
     * stored as given.
     */
    private Integer jpegCompress;
    /**
     * 识别图片宽度
     */
    private Integer s2iPicWidth;

    /**
     * 识别图片高度
     */
    private Integer s2iPicHeight;

    /**
     * 识别图片边框
     */
    private Integer s2iPicBorder;

    /**
     * 反光判定过滤值
     */
    private Integer reflectDiff;

    /**
     * 是否上传原始全图缩略图
     */
    private boolean uploadFullImageThumbnail;

    /**
     * S2I 垫的宽度乘以比例作为裁剪缩图的宽度（目标尺寸 = S2I 垫宽度 * 比例）
     */
    private BigDecimal detectCropImageWidthScale;

    /**
     * S2I 垫的高度乘以比例作为裁剪缩图的高度(目标尺寸 = S2I 垫高度 * 比例)
     */
    private BigDecimal detectCropImageHeightScale;

    /**
     * zoom
     */
    private Integer zoom;

    /**
     * Lower bound of the 2000 dpi range. It and dpi2000RangeMax are set independently, and nothing
     * here keeps min at or below max or both non-null, so a min of 900 with a max of 600 is stored
     * unchanged.
     */
    private Integer dpi2000RangeMin;

    /**
     * Upper bound paired with dpi2000RangeMin. A null here alongside a non-null min is also
     * accepted, so callers reading the range must handle each bound being missing on its own.
     */
    private Integer dpi2000RangeMax;

    /**
     * Lower bound of the 800 dpi range, separate from the 2000 dpi pair above; the same lack of
     * ordering and null checks applies.
     */
    private Integer dpi800RangeMin;

    /**
     * Upper bound paired with dpi800RangeMin, stored exactly as the setter receives it.
     */
    private Integer dpi800RangeMax;

    /**
     * 两次自动拍照时间间隔(单位：秒)
     */
    private Integer autoPhotoMinTimeInterval;
    /**
     * 自动触发对焦的时间间隔(单位：秒)
     */
    private Integer autoFocuTimeInterval;

    /**
     * 是否禁用解码
     */
    private boolean disableDecode;


    /**
     * 镜像方向(鼠标指针移动方向)与实际焦距调整方向(镜头面和载玻片面距离)的修正
     * 自动对焦算法是将鼠标指针移动方向(上下)对应于镜头面和载玻片面的距离调整方向(进退)
     * 如果是负数，则不需要变换方向；如果是非负数，不管是0还是1，则需要变换一下方向。
     */
    private Integer focusMode;

    /**
     * Primitive boolean, so a configuration that never calls setForceLogin reads false from
     * isForceLogin rather than null. Unset and explicitly false cannot be told apart.
     */
    private boolean forceLogin;

    /**
     * 放大倍数(域值100，实际放大倍数以下面值除100的分数为准，如：150表示1.5倍)
     */
    private BigDecimal maxZoom;

    /**
     * 缩小倍数(域值100，实际缩小倍数以下面值除100的分数为准，如：40表示0.4倍,一般为1.0倍)
     */
    private BigDecimal minZoom;

    /**
     * Free text held as given; it is null until set, and no method in this class reads it except
     * its getter.
     */
    private String remark;

    /**
     * 焦距(cm)
     */
    private BigDecimal focusLength;

    /**
     * Primitive flag read through isTakePic, defaulting to false. Its accessors sit between the
     * thumbnail fields below, but no code here ties it to them.
     */
    private boolean takePic;



    /**
     * 是否开启空图边框过滤
     */
    private boolean checkBorder;


    /**
     * 空图边框过滤值
     */
    private BigDecimal borderThreshold;

    /**
     * 相邻黑白点的最小距离
     */
    private Integer minDistanceBlackWhite;


    /**
     * 微缩字中心区域HVC方差阈值
     */
    private Integer minSharpness;

    /** 中心区域平均值阈值 */
    private Integer minIntensitive;


    /**
     * Like the other BigDecimal thresholds, compare this with compareTo rather than equals.
     * BigDecimal.equals also compares scale, so 3.0 and 3.00 are unequal under equals, while
     * compareTo returns 0 for them.
     */
    private BigDecimal minSNR;

    /** 触发拍照时采用的最小亮度阈值 */
    private Integer minBrightness;

    /** 触发拍照时采用的最大亮度阈值 */
    private Integer maxBrightness;

    /** 触发拍照时采用的最小相似度阈值 */
    private BigDecimal minRescaleFactor;

    /** 触发拍照时采用的最大相似度变动幅度阈值 */
    private BigDecimal maxRescaleFactor;


    /** 调用HC接口时使用的图片拉伸和灰度拉升宽度阈值 */
    private Integer slaviFrameWidth;

    /** 调用HC接口时触发拍照采用的分数阈值 */
    private Integer slaviZoom;

    /** 曝光系数 */
    private BigDecimal exposureValue;


    /** 巡检时跳过的预览帧数量 */
    private Integer inspectionSkipPreviewCount;



    /** opencv最小清晰度 */
    private int opencvMinSharpness;
    /**
     * opencv最大反光值
     */
    private int opencvMaxReflection;
    /**
     * 最小比例
     */
    private float opencvMinSizeRatio;
    /**
     * 最大比例
     */
    private float opencvMaxSizeRatio;

    /**
     * 自动放大倍数
     */
    private float opencvAutoZoom;
    /**
     * 预览窗口宽度
     */
    private int opencvFrameWidth;
    /**
     * 要分析的图片裁剪出正方形边框的边长
     */
    private int opencvBorderSize;
    /**
     * 强制将图片缩放到预览窗口的宽
     */
    private int opencvResizeWidth;
    /**
     * 强制将图片缩放到预览窗口的高
     */
    private int opencvResizeHeight;
    /**
     * 最小亮度
     */
    private int opencvMinBrightness;
    /**
     * 最大亮度
     */
    private int opencvMaxBrightness;
    /**
     * Primitive int, so an instance never given a camera id reads 0, which is indistinguishable
     * from an explicit 0.
     */
    private int cameraId;
    /**
     * Float that defaults to 0.0f. A float cannot hold most decimal fractions exactly (0.1f is
     * stored as roughly 0.100000001), so comparisons against it should use ordered tests, not ==.
     */
    private float opencvRescaleFactor;
    /**
     * Defaults to 0.0f when unset. It is kept as a float alongside the BigDecimal minRescaleFactor
     * and maxRescaleFactor, and no code here converts between them.
     */
    private float opencvRecaptureThreshold;
    /**
     * The only field with an initializer, so a new instance reads 1.0f, a neutral factor: a
     * 640-pixel width times 1.0 stays 640. setOpencvZoom overwrites it with any float, including 0
     * or a negative value.
     */
    private float opencvZoom = 1.0f;

    /**
     * Holds whatever list reference setDevices received, and getDevices returns that same object.
     * Adding or removing elements through either reference therefore changes what this
     * configuration holds. Null until set.
     */
    private List<Device> devices;

    /**
     * Lower ratio bound paired with s2iQrMaxRatio. Both default to 0.0f, so an untouched instance
     * has min equal to max at 0.
     */
    private float s2iQrMinRatio;

    /**
     * Upper ratio bound. As with the other pairs, no code here keeps it at or above s2iQrMinRatio.
     */
    private float s2iQrMaxRatio;

    /**
     * Float rate that defaults to 0.0f until set; the setter accepts any value.
     */
    private float motionBlurRate;

    /**
     * Primitive int sharpness threshold, separate from opencvMinSharpness and from the BigDecimal
     * opencvMicrotypeSharpness; each is set on its own.
     */
    private int s2iQrMinSharpness;

    /**
     * BigDecimal, unlike the int opencvMinSharpness, so it can carry a fractional threshold and
     * reads null until set.
     */
    private BigDecimal opencvMicrotypeSharpness;

    /**
     * 微缩字预览框宽度
     */
    private Integer microtypeFrameWidth;

    /**
     * BigDecimal zoom kept apart from the float opencvZoom. It has no initializer, so it reads
     * null, not 1.
     */
    private BigDecimal opencvMicrotypeZoom;

    /**
     * LUPE_PLUS小图放大倍数
     */
    private Integer lupePlusZoom;
    /**
     * LUPE小图放大倍数
     */
    private Integer lupeMiniZoom;
    /**
     * LUPE微缩字放大倍数
     */
    private Integer lupeMicroZoom;
    /**
     * LUPE微缩字最大放大倍数
     */
    private Integer lupeMicroSixZoom;
    /**
     * LUPE智能放大开始倍数
     */
    private Integer lupeSmartMinZoom;
    /**
     * LUPE智能放大结束倍数
     */
    private Integer lupeSmartMaxZoom;

    /**
     * opencv预览窗口宽度(dp)
     */
    private Integer opencvFrameWidthInDp;

    /**
     * Returns the configuration name as stored; it is null until setName is called.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    /**
     * Reads positionErrorMargin, which is declared after these accessors. It is a pixel count held
     * as a boxed Integer and is null until set.
     */
    public Integer getPositionErrorMargin() {
        return positionErrorMargin;
    }

    public void setPositionErrorMargin(Integer positionErrorMargin) {
        this.positionErrorMargin = positionErrorMargin;
    }


    /**
     * 自动矫正误差(像素)
     */
    private Integer positionErrorMargin;


    /**
     * The value is in seconds, so 3 corresponds to 3000 milliseconds. It is null until set.
     */
    public Integer getAutoPhotoMinTimeInterval() {
        return autoPhotoMinTimeInterval;
    }

    public void setAutoPhotoMinTimeInterval(Integer autoPhotoMinTimeInterval) {
        this.autoPhotoMinTimeInterval = autoPhotoMinTimeInterval;
    }

    /**
     * Also in seconds, and stored separately from autoPhotoMinTimeInterval; no code here relates
     * the two.
     */
    public Integer getAutoFocuTimeInterval() {
        return autoFocuTimeInterval;
    }

    public void setAutoFocuTimeInterval(Integer autoFocuTimeInterval) {
        this.autoFocuTimeInterval = autoFocuTimeInterval;
    }

    /**
     * Returns the boxed mode. The direction rule tests its sign, so check a null result before
     * comparing: focusMode < 0 on a null Integer throws NullPointerException.
     */
    public Integer getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(Integer focusMode) {
        this.focusMode = focusMode;
    }

    /**
     * Kept as BigDecimal, so a decimal set through the setter keeps its exact digits; null until
     * set.
     */
    public BigDecimal getEmetricThreshold() {
        return emetricThreshold;
    }

    public void setEmetricThreshold(BigDecimal emetricThreshold) {
        this.emetricThreshold = emetricThreshold;
    }

    /**
     * Integer distance threshold, null until set. The setter accepts any value, including
     * negatives.
     */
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

    /**
     * Returns the percentage form. Turning it into the absolute value with int arithmetic depends
     * on order: for 20, 256 * 20 / 100 gives 5120 / 100 = 51, while 20 / 100 * 256 gives 0 * 256 =
     * 0.
     */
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

    /**
     * Width, height and border are three independent Integers; none is derived from or checked
     * against the others.
     */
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

    /**
     * Scale applied to the pad width to get the crop width: a pad 400 wide with a scale of 0.75
     * gives 400 * 0.75 = 300. The width and height scales are set independently, so the crop need
     * not keep the pad's aspect ratio.
     */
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
     * Primitive flag, false until set. The thumbnail width, height and compression fields further
     * down are stored whether or not it is true.
     */
    public boolean isUploadFullImageThumbnail() {
        return uploadFullImageThumbnail;
    }

    public void setUploadFullImageThumbnail(boolean uploadFullImageThumbnail) {
        this.uploadFullImageThumbnail = uploadFullImageThumbnail;
    }

    /**
     * Reads thumbnailImageWidth, declared below. Like the height, it is a pixel count held as a
     * boxed Integer and is null until set.
     */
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

    /**
     * 全图缩略图宽度(单位：像素)
     */
    private Integer thumbnailImageWidth;

    public boolean isTakePic() {
        return takePic;
    }

    public void setTakePic(boolean takePic) {
        this.takePic = takePic;
    }

    /**
     * 全图缩略图高度(单位：像素)
     */
    private Integer thumbnailImageHeight;

    /**
     * Thumbnail compression, independent of jpegCompress; its setter applies no range check.
     */
    public Integer getThumbnailImageJpegCompress() {
        return thumbnailImageJpegCompress;
    }

    public void setThumbnailImageJpegCompress(Integer thumbnailImageJpegCompress) {
        this.thumbnailImageJpegCompress = thumbnailImageJpegCompress;
    }

    /**
     * 全图缩略图压缩比
     */
    private Integer thumbnailImageJpegCompress;

    /**
     * Defaults to false, so decoding counts as not disabled unless setDisableDecode(true) is
     * called.
     */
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

    /**
     * Returns the raw value, not the factor. The factor is this value divided by 100, so 250 means
     * 2.5. Dividing any BigDecimal by 100 always terminates, so BigDecimal.divide without a
     * MathContext does not throw for it.
     */
    public BigDecimal getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(BigDecimal maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Uses the same hundredths scale as getMaxZoom, so 100 means 1.0. Nothing here keeps minZoom
     * at or below maxZoom.
     */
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

    /**
     * Primitive flag; borderThreshold is kept and returned even when this is false.
     */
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

    /**
     * Distance between neighbouring black and white points as stored; null until set, with no
     * range enforced.
     */
    public Integer getMinDistanceBlackWhite() {
        return minDistanceBlackWhite;
    }

    public void setMinDistanceBlackWhite(Integer minDistanceBlackWhite) {
        this.minDistanceBlackWhite = minDistanceBlackWhite;
    }

    /**
     * Integer threshold kept apart from opencvMinSharpness, s2iQrMinSharpness and
     * opencvMicrotypeSharpness; the four are set independently.
     */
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

    /**
     * Boxed pair, null until set, while opencvMinBrightness and opencvMaxBrightness below are
     * primitive and read 0. No code here links the two pairs.
     */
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

    /**
     * BigDecimal bounds stored independently. Compare them with compareTo, since equals also
     * weighs scale.
     */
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

    /**
     * Two Integers under the slavi name, both null until set and not checked against each other.
     */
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

    /**
     * BigDecimal that is null until set; the setter enforces no range.
     */
    public BigDecimal getExposureValue() {
        return exposureValue;
    }

    public void setExposureValue(BigDecimal exposureValue) {
        this.exposureValue = exposureValue;
    }

    /**
     * A frame count: 0 skips none, and null means never set. Negative values are stored as given.
     */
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

    /**
     * Primitive int, so it reads 0 when never set, unlike the boxed minSharpness.
     */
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

    /**
     * Float ratio bounds, both 0.0f until set. As floats they hold decimal fractions only
     * approximately, so a ratio that equals a bound on paper may fall on either side of it.
     */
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

    /**
     * Primitive width that reads 0 until set, unlike the boxed opencvFrameWidthInDp further down,
     * which reads null.
     */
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

    /**
     * Resize width and height are independent ints. Setting one does not update the other, so
     * keeping an aspect ratio is up to the caller.
     */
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

    public float getOpencvRecaptureThreshold() {
        return opencvRecaptureThreshold;
    }

    public void setOpencvRecaptureThreshold(float opencvRecaptureThreshold) {
        this.opencvRecaptureThreshold = opencvRecaptureThreshold;
    }

    public float getOpencvZoom() {
        return opencvZoom;
    }

    public void setOpencvZoom(float opencvZoom) {
        this.opencvZoom = opencvZoom;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public float getS2iQrMinRatio() {
        return s2iQrMinRatio;
    }

    public void setS2iQrMinRatio(float s2iQrMinRatio) {
        this.s2iQrMinRatio = s2iQrMinRatio;
    }

    public float getS2iQrMaxRatio() {
        return s2iQrMaxRatio;
    }

    public void setS2iQrMaxRatio(float s2iQrMaxRatio) {
        this.s2iQrMaxRatio = s2iQrMaxRatio;
    }

    public float getMotionBlurRate() {
        return motionBlurRate;
    }

    public void setMotionBlurRate(float motionBlurRate) {
        this.motionBlurRate = motionBlurRate;
    }

    public int getS2iQrMinSharpness() {
        return s2iQrMinSharpness;
    }

    public void setS2iQrMinSharpness(int s2iQrMinSharpness) {
        this.s2iQrMinSharpness = s2iQrMinSharpness;
    }

    public BigDecimal getOpencvMicrotypeSharpness() {
        return opencvMicrotypeSharpness;
    }

    public void setOpencvMicrotypeSharpness(BigDecimal opencvMicrotypeSharpness) {
        this.opencvMicrotypeSharpness = opencvMicrotypeSharpness;
    }

    public Integer getMicrotypeFrameWidth() {
        return microtypeFrameWidth;
    }

    public void setMicrotypeFrameWidth(Integer microtypeFrameWidth) {
        this.microtypeFrameWidth = microtypeFrameWidth;
    }

    public BigDecimal getOpencvMicrotypeZoom() {
        return opencvMicrotypeZoom;
    }

    public void setOpencvMicrotypeZoom(BigDecimal opencvMicrotypeZoom) {
        this.opencvMicrotypeZoom = opencvMicrotypeZoom;
    }

    /**
     * The LUPE zoom levels are separate Integers, each null until set. lupeMicroSixZoom,
     * lupeSmartMinZoom and lupeSmartMaxZoom are not checked against one another.
     */
    public Integer getLupePlusZoom() {
        return lupePlusZoom;
    }

    public void setLupePlusZoom(Integer lupePlusZoom) {
        this.lupePlusZoom = lupePlusZoom;
    }

    public Integer getLupeMiniZoom() {
        return lupeMiniZoom;
    }

    public void setLupeMiniZoom(Integer lupeMiniZoom) {
        this.lupeMiniZoom = lupeMiniZoom;
    }

    public Integer getLupeMicroZoom() {
        return lupeMicroZoom;
    }

    public void setLupeMicroZoom(Integer lupeMicroZoom) {
        this.lupeMicroZoom = lupeMicroZoom;
    }

    public Integer getLupeMicroSixZoom() {
        return lupeMicroSixZoom;
    }

    public void setLupeMicroSixZoom(Integer lupeMicroSixZoom) {
        this.lupeMicroSixZoom = lupeMicroSixZoom;
    }

    public Integer getLupeSmartMinZoom() {
        return lupeSmartMinZoom;
    }

    public void setLupeSmartMinZoom(Integer lupeSmartMinZoom) {
        this.lupeSmartMinZoom = lupeSmartMinZoom;
    }

    public Integer getLupeSmartMaxZoom() {
        return lupeSmartMaxZoom;
    }

    public void setLupeSmartMaxZoom(Integer lupeSmartMaxZoom) {
        this.lupeSmartMaxZoom = lupeSmartMaxZoom;
    }

    /**
     * Boxed, so it reads null until set, while opencvFrameWidth reads 0. The two widths are stored
     * independently.
     */
    public Integer getOpencvFrameWidthInDp() {
        return opencvFrameWidthInDp;
    }

    public void setOpencvFrameWidthInDp(Integer opencvFrameWidthInDp) {
        this.opencvFrameWidthInDp = opencvFrameWidthInDp;
    }
}
