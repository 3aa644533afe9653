/*
 * Carries one software record's settings as plain fields: identity strings, many boolean switches,
 * numeric settings, and links to shooting modes, versions, inspection locations and a DPI object.
 * Every getter returns its field as stored, and every setter overwrites it with no validation,
 * conversion or side effect, so the class keeps no rule between fields. Primitive fields start at
 * false, 0 or 0.0f, and reference fields start at null until a setter runs. Lists and the
 * Timestamp are kept by reference, so changes made through a returned object show up in this
 * entity.
 */
package com.selvara.okhttp.nanogrid.model;

import java.sql.Timestamp;
import java.util.List;

public class Software extends BaseEntity {

    private String name;

    /**
     * Held as a plain String. The class neither generates nor checks it, so any uniqueness or
     * format must come from whoever sets it.
     */
    private String apiKey;

    private String packageName;

    /**
     * Primitive int, so an unset record reads 0 rather than null, and callers cannot tell an unset
     * id from an explicit 0.
     */
    private int systemId;

    /**
     * Kept as text exactly as given, with no normalising of case or separators, so comparisons
     * against it depend on the caller using the same form.
     */
    private String androidKeystoreDebugSha1;

    /**
     * Stored apart from the debug value; this class never compares or merges the two.
     */
    private String androidKeystoreReleaseSha1;

    //分类
    private String category;

    //多语言
    private String language;

    private String website;

    /**
     * Stored as one String rather than a collection, and this class does no splitting or checking
     * of its content.
     */
    private String nanogridBanClientId;

    /**
     * Independent of nanogridBanClientId: setting one does not clear or check the other, so both
     * can be filled at once.
     */
    private String nanogridOnlyClientId;

    private String summary;

    /**
     * Defaults to false, so a freshly constructed Software reads as not valid until setValid(true)
     * is called.
     */
    private boolean valid;

    private boolean forceUpdate;

    //是否根据版本自动插入
    private boolean autoInsertNewVersion;

    /**
     * java.sql.Timestamp is mutable and the getter returns the stored instance, so calling setTime
     * on the result moves this entity's expiry too. Null means no value has been set.
     */
    private Timestamp expireDate;

    /**
     * Boxed Integer, so null is possible and distinct from 0. Unboxing a null value throws
     * NullPointerException; for example, int n = s.getDecodeCountLimit(); fails on a new Software.
     */
    private Integer decodeCountLimit;

    /**
     * Primitive, so it reads 0 when never set, unlike decodeCountLimit, which reads null. The
     * setter accepts negative values as well.
     */
    private int maxDecodeErrorNum;

    private boolean login;

    private boolean scanSettings;

    private boolean handleResult;//nanogrid是否需要处理结果

    private boolean ignoreErrorResult;

    //level bar
    private boolean levelBar;

    private boolean flash;

    private boolean multiLanguage;

    private boolean updateBadge;

    private boolean gps;

    /**
     * No unit or range is enforced here. 0 is both the default and a value a caller can set
     * explicitly, and nothing links this value to the gps flag.
     */
    private int gpsIntervalTime;

    private boolean forceLogin;

    private boolean checkFocusDistance;

    private boolean compress;

    /**
     * One String field; this class neither splits nor validates its content.
     */
    private String deviceNames;

    /**
     * Like deviceNames, a single String whose internal format is not interpreted here.
     */
    private String screenshots;

    private String icon;

    private String webserviceUrl;

    /**
     * Int setting with no range check; the default is 0.
     */
    private int detectRotation;

    private boolean uploadThumbNail;

    /**
     * Signed int, so negative offsets are accepted; the default is 0.
     */
    private int offsetY;

    private boolean improveHistogram;

    private boolean checkQrcode;

    private boolean inspection;

    private boolean continueDecoding;

    private boolean pro;

    private boolean skipCamera;

    private boolean invertImage;

    private boolean mobilephoneLogin;

    private boolean autoZoom;

    //是否开启多线程识别
    private boolean parallelDecoding;

    private boolean nanogridWithinQrcode;

    //检查曝光值
    private boolean checkExposureValue;

    //是否进行形态匹配
    private boolean detectShape;

    /**
     * Separate from detectShape and detectRotate. Each flag is read and set on its own, with no
     * dependency between them.
     */
    private boolean detect;

    private boolean opencvDetectMseq;

    //识别颜色通道
    private int colorChannel;

    private String description;

    /**
     * Direct list of ShootingMode objects, kept apart from softwareShootingMode below. Nothing in
     * this class keeps the two lists consistent, so code that updates one must update the other
     * itself.
     */
    private List<ShootingMode> shootingModes;

    /**
     * Boxed Integer: null until set, and unboxing a null here throws NullPointerException.
     */
    private Integer userId;

    /**
     * Entries of type SoftwareShootingMode, each pairing a Software with a ShootingMode and
     * optionally a Company. The field name is singular although it holds a list, so the accessors
     * are getSoftwareShootingMode and setSoftwareShootingMode.
     */
    private List<SoftwareShootingMode> softwareShootingMode;

    /**
     * Single linked object, null until set.
     */
    private NanogridDpi nanogridDpi;

    /**
     * Held by reference, and not tied to the autoInsertNewVersion flag within this class.
     */
    private List<SoftwareVersion> softwareVersions;

    private List<SoftwareInspectionLocation> softwareInspectionLocations;

    private String url;

    private String feedbackUrl;

    private String wechatUnionid;

    /**
     * Boxed like decodeCountLimit, so null means unset and must be checked before unboxing; no
     * range is enforced.
     */
    private Integer jpegCompress;

    private String supportDeviceUrl;

    private boolean tts;

    private boolean registered;

    private boolean forceUploadOfValidGps;

    private boolean lowPercentUploadEnable;

    /**
     * The whitelist and blacklist are independent Strings. The same entry can appear in both,
     * because nothing here checks for overlap.
     */
    private String qrcodeWhitelist;

    private String qrcodeBlacklist;

    /**
     * Stored as an int rather than a boolean, so values other than 0 and 1 are kept as given; the
     * default is 0.
     */
    private int keepStableImage;

    private boolean doublePixel;

    /**
     * Boolean detectRotate and int detectRotation are two distinct fields with near-identical
     * names; setting one does not touch the other.
     */
    private boolean detectRotate;

    /**
     * Int setting with no range check; the default is 0.
     */
    private int imageColor;

    private boolean detectBlock;

    private boolean forceTip;

    private boolean forceUpload;

    private boolean beStrict;

    private int reflectionAdjustment;

    /**
     * A float that defaults to 0.0f. The setters do not compare it with maxSquareRatio, so keeping
     * the minimum at or below the maximum is up to the caller.
     */
    private float minSquareRatio;

    private float maxSquareRatio;

    private  String dashboardUrl;

    /**
     * Int code with no validation here; the default is 0.
     */
    private int imageFormat;

    /**
     * The field keeps the "is" prefix, but the accessors are isShowDeleteUser() and
     * setShowDeleteUser(). An accessor-based JavaBeans mapper therefore sees a property named
     * showDeleteUser, while a mapper that reads fields directly sees isShowDeleteUser.
     */
    private boolean isShowDeleteUser;

    /**
     * Distinct from the flash field; the two booleans are stored and read independently.
     */
    private boolean flashState;

    /**
     * A separate limit from maxDecodeErrorNum. Setting one leaves the other unchanged, and both
     * default to 0.
     */
    private int maxDatagridDecodeErrorNum;

    private String recordNumber;

    /**
     * The flag and the link are stored separately. Enabling the flag with a null failedPageLink is
     * accepted, and so is a link with the flag off.
     */
    private boolean enableFailedPageLink;

    private String failedPageLink;

    private boolean addBorder;

    /**
     * Returns the stored list itself, or null if setShootingModes has not run. Its setter sits
     * further down the class.
     */
    public List<ShootingMode> getShootingModes() {
        return shootingModes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getSystemId() {
        return systemId;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public String getAndroidKeystoreDebugSha1() {
        return androidKeystoreDebugSha1;
    }

    public void setAndroidKeystoreDebugSha1(String androidKeystoreDebugSha1) {
        this.androidKeystoreDebugSha1 = androidKeystoreDebugSha1;
    }

    public String getAndroidKeystoreReleaseSha1() {
        return androidKeystoreReleaseSha1;
    }

    public void setAndroidKeystoreReleaseSha1(String androidKeystoreReleaseSha1) {
        this.androidKeystoreReleaseSha1 = androidKeystoreReleaseSha1;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getNanogridBanClientId() {
        return nanogridBanClientId;
    }

    public void setNanogridBanClientId(String nanogridBanClientId) {
        this.nanogridBanClientId = nanogridBanClientId;
    }

    public String getNanogridOnlyClientId() {
        return nanogridOnlyClientId;
    }

    public void setNanogridOnlyClientId(String nanogridOnlyClientId) {
        this.nanogridOnlyClientId = nanogridOnlyClientId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isAutoInsertNewVersion() {
        return autoInsertNewVersion;
    }

    public void setAutoInsertNewVersion(boolean autoInsertNewVersion) {
        this.autoInsertNewVersion = autoInsertNewVersion;
    }

    public Timestamp getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Timestamp expireDate) {
        this.expireDate = expireDate;
    }

    public Integer getDecodeCountLimit() {
        return decodeCountLimit;
    }

    public void setDecodeCountLimit(Integer decodeCountLimit) {
        this.decodeCountLimit = decodeCountLimit;
    }

    public int getMaxDecodeErrorNum() {
        return maxDecodeErrorNum;
    }

    public void setMaxDecodeErrorNum(int maxDecodeErrorNum) {
        this.maxDecodeErrorNum = maxDecodeErrorNum;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isScanSettings() {
        return scanSettings;
    }

    public void setScanSettings(boolean scanSettings) {
        this.scanSettings = scanSettings;
    }

    public boolean isHandleResult() {
        return handleResult;
    }

    public void setHandleResult(boolean handleResult) {
        this.handleResult = handleResult;
    }

    public boolean isIgnoreErrorResult() {
        return ignoreErrorResult;
    }

    public void setIgnoreErrorResult(boolean ignoreErrorResult) {
        this.ignoreErrorResult = ignoreErrorResult;
    }

    public boolean isLevelBar() {
        return levelBar;
    }

    public void setLevelBar(boolean levelBar) {
        this.levelBar = levelBar;
    }

    public boolean isFlash() {
        return flash;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public boolean isMultiLanguage() {
        return multiLanguage;
    }

    public void setMultiLanguage(boolean multiLanguage) {
        this.multiLanguage = multiLanguage;
    }

    public boolean isUpdateBadge() {
        return updateBadge;
    }

    public void setUpdateBadge(boolean updateBadge) {
        this.updateBadge = updateBadge;
    }

    public boolean isGps() {
        return gps;
    }

    public void setGps(boolean gps) {
        this.gps = gps;
    }

    public int getGpsIntervalTime() {
        return gpsIntervalTime;
    }

    public void setGpsIntervalTime(int gpsIntervalTime) {
        this.gpsIntervalTime = gpsIntervalTime;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    public boolean isCheckFocusDistance() {
        return checkFocusDistance;
    }

    public void setCheckFocusDistance(boolean checkFocusDistance) {
        this.checkFocusDistance = checkFocusDistance;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public String getDeviceNames() {
        return deviceNames;
    }

    public void setDeviceNames(String deviceNames) {
        this.deviceNames = deviceNames;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getWebserviceUrl() {
        return webserviceUrl;
    }

    public void setWebserviceUrl(String webserviceUrl) {
        this.webserviceUrl = webserviceUrl;
    }

    public int getDetectRotation() {
        return detectRotation;
    }

    public void setDetectRotation(int detectRotation) {
        this.detectRotation = detectRotation;
    }

    public boolean isUploadThumbNail() {
        return uploadThumbNail;
    }

    public void setUploadThumbNail(boolean uploadThumbNail) {
        this.uploadThumbNail = uploadThumbNail;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public boolean isImproveHistogram() {
        return improveHistogram;
    }

    public void setImproveHistogram(boolean improveHistogram) {
        this.improveHistogram = improveHistogram;
    }

    public boolean isCheckQrcode() {
        return checkQrcode;
    }

    public void setCheckQrcode(boolean checkQrcode) {
        this.checkQrcode = checkQrcode;
    }

    public boolean isInspection() {
        return inspection;
    }

    public void setInspection(boolean inspection) {
        this.inspection = inspection;
    }

    public boolean isContinueDecoding() {
        return continueDecoding;
    }

    public void setContinueDecoding(boolean continueDecoding) {
        this.continueDecoding = continueDecoding;
    }

    public boolean isPro() {
        return pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public boolean isSkipCamera() {
        return skipCamera;
    }

    public void setSkipCamera(boolean skipCamera) {
        this.skipCamera = skipCamera;
    }

    public boolean isInvertImage() {
        return invertImage;
    }

    public void setInvertImage(boolean invertImage) {
        this.invertImage = invertImage;
    }

    public boolean isMobilephoneLogin() {
        return mobilephoneLogin;
    }

    public void setMobilephoneLogin(boolean mobilephoneLogin) {
        this.mobilephoneLogin = mobilephoneLogin;
    }

    public boolean isAutoZoom() {
        return autoZoom;
    }

    public void setAutoZoom(boolean autoZoom) {
        this.autoZoom = autoZoom;
    }

    public boolean isParallelDecoding() {
        return parallelDecoding;
    }

    public void setParallelDecoding(boolean parallelDecoding) {
        this.parallelDecoding = parallelDecoding;
    }

    public boolean isNanogridWithinQrcode() {
        return nanogridWithinQrcode;
    }

    public void setNanogridWithinQrcode(boolean nanogridWithinQrcode) {
        this.nanogridWithinQrcode = nanogridWithinQrcode;
    }

    public boolean isCheckExposureValue() {
        return checkExposureValue;
    }

    public void setCheckExposureValue(boolean checkExposureValue) {
        this.checkExposureValue = checkExposureValue;
    }

    public boolean isDetectShape() {
        return detectShape;
    }

    public void setDetectShape(boolean detectShape) {
        this.detectShape = detectShape;
    }

    public boolean isDetect() {
        return detect;
    }

    public void setDetect(boolean detect) {
        this.detect = detect;
    }

    public boolean isOpencvDetectMseq() {
        return opencvDetectMseq;
    }

    public void setOpencvDetectMseq(boolean opencvDetectMseq) {
        this.opencvDetectMseq = opencvDetectMseq;
    }

    public int getColorChannel() {
        return colorChannel;
    }

    public void setColorChannel(int colorChannel) {
        this.colorChannel = colorChannel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }


    public NanogridDpi getNanogridDpi() {
        return nanogridDpi;
    }

    public void setNanogridDpi(NanogridDpi nanogridDpi) {
        this.nanogridDpi = nanogridDpi;
    }

    public List<SoftwareVersion> getSoftwareVersions() {
        return softwareVersions;
    }

    public void setSoftwareVersions(List<SoftwareVersion> softwareVersions) {
        this.softwareVersions = softwareVersions;
    }

    public List<SoftwareShootingMode> getSoftwareShootingMode() {
        return softwareShootingMode;
    }

    public void setSoftwareShootingMode(List<SoftwareShootingMode> softwareShootingMode) {
        this.softwareShootingMode = softwareShootingMode;
    }

    /**
     * Replaces the list reference. The previous list is not modified, and softwareShootingMode is
     * left as it was.
     */
    public void setShootingModes(List<ShootingMode> shootingModes) {
        this.shootingModes = shootingModes;
    }

    public List<SoftwareInspectionLocation> getSoftwareInspectionLocations() {
        return softwareInspectionLocations;
    }

    public void setSoftwareInspectionLocations(List<SoftwareInspectionLocation> softwareInspectionLocations) {
        this.softwareInspectionLocations = softwareInspectionLocations;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public String getWechatUnionid() {
        return wechatUnionid;
    }

    public void setWechatUnionid(String wechatUnionid) {
        this.wechatUnionid = wechatUnionid;
    }

    public Integer getJpegCompress() {
        return jpegCompress;
    }

    public void setJpegCompress(Integer jpegCompress) {
        this.jpegCompress = jpegCompress;
    }

    public String getSupportDeviceUrl() {
        return supportDeviceUrl;
    }

    public void setSupportDeviceUrl(String supportDeviceUrl) {
        this.supportDeviceUrl = supportDeviceUrl;
    }

    public boolean isTts() {
        return tts;
    }

    public void setTts(boolean tts) {
        this.tts = tts;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isForceUploadOfValidGps() {
        return forceUploadOfValidGps;
    }

    public void setForceUploadOfValidGps(boolean forceUploadOfValidGps) {
        this.forceUploadOfValidGps = forceUploadOfValidGps;
    }

    public boolean isLowPercentUploadEnable() {
        return lowPercentUploadEnable;
    }

    public void setLowPercentUploadEnable(boolean lowPercentUploadEnable) {
        this.lowPercentUploadEnable = lowPercentUploadEnable;
    }

    public String getQrcodeWhitelist() {
        return qrcodeWhitelist;
    }

    public void setQrcodeWhitelist(String qrcodeWhitelist) {
        this.qrcodeWhitelist = qrcodeWhitelist;
    }

    public String getQrcodeBlacklist() {
        return qrcodeBlacklist;
    }

    public void setQrcodeBlacklist(String qrcodeBlacklist) {
        this.qrcodeBlacklist = qrcodeBlacklist;
    }

    public int getKeepStableImage() {
        return keepStableImage;
    }

    public void setKeepStableImage(int keepStableImage) {
        this.keepStableImage = keepStableImage;
    }

    public boolean isDoublePixel() {
        return doublePixel;
    }

    public void setDoublePixel(boolean doublePixel) {
        this.doublePixel = doublePixel;
    }

    public boolean isDetectRotate() {
        return detectRotate;
    }

    public void setDetectRotate(boolean detectRotate) {
        this.detectRotate = detectRotate;
    }

    public int getImageColor() {
        return imageColor;
    }

    public void setImageColor(int imageColor) {
        this.imageColor = imageColor;
    }

    public boolean isDetectBlock() {
        return detectBlock;
    }

    public void setDetectBlock(boolean detectBlock) {
        this.detectBlock = detectBlock;
    }

    public boolean isForceTip() {
        return forceTip;
    }

    public void setForceTip(boolean forceTip) {
        this.forceTip = forceTip;
    }

    public boolean isForceUpload() {
        return forceUpload;
    }

    public void setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    public boolean isBeStrict() {
        return beStrict;
    }

    public void setBeStrict(boolean beStrict) {
        this.beStrict = beStrict;
    }

    public int getReflectionAdjustment() {
        return reflectionAdjustment;
    }

    public void setReflectionAdjustment(int reflectionAdjustment) {
        this.reflectionAdjustment = reflectionAdjustment;
    }

    public float getMinSquareRatio() {
        return minSquareRatio;
    }

    public void setMinSquareRatio(float minSquareRatio) {
        this.minSquareRatio = minSquareRatio;
    }

    public float getMaxSquareRatio() {
        return maxSquareRatio;
    }

    public void setMaxSquareRatio(float maxSquareRatio) {
        this.maxSquareRatio = maxSquareRatio;
    }

    public String getDashboardUrl() {
        return dashboardUrl;
    }

    public void setDashboardUrl(String dashboardUrl) {
        this.dashboardUrl = dashboardUrl;
    }

    public int getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(int imageFormat) {
        this.imageFormat = imageFormat;
    }

    public boolean isShowDeleteUser() {
        return isShowDeleteUser;
    }

    /**
     * Assigns without "this.", which works because the parameter name differs from the field name
     * isShowDeleteUser.
     */
    public void setShowDeleteUser(boolean showDeleteUser) {
        isShowDeleteUser = showDeleteUser;
    }

    public boolean isFlashState() {
        return flashState;
    }

    public void setFlashState(boolean flashState) {
        this.flashState = flashState;
    }

    public int getMaxDatagridDecodeErrorNum() {
        return maxDatagridDecodeErrorNum;
    }

    public void setMaxDatagridDecodeErrorNum(int maxDatagridDecodeErrorNum) {
        this.maxDatagridDecodeErrorNum = maxDatagridDecodeErrorNum;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(String recordNumber) {
        this.recordNumber = recordNumber;
    }

    public boolean isEnableFailedPageLink() {
        return enableFailedPageLink;
    }

    public void setEnableFailedPageLink(boolean enableFailedPageLink) {
        this.enableFailedPageLink = enableFailedPageLink;
    }

    public String getFailedPageLink() {
        return failedPageLink;
    }

    public void setFailedPageLink(String failedPageLink) {
        this.failedPageLink = failedPageLink;
    }

    public boolean isAddBorder() {
        return addBorder;
    }

    public void setAddBorder(boolean addBorder) {
        this.addBorder = addBorder;
    }
}
