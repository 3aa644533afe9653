/*
 * Stores the settings of one software entry as a mutable bean. It holds identifying text, an owner
 * id, expiry and decode limits, a long run of boolean switches, a few integer tuning values, and
 * lists of related versions, shooting modes and inspection locations. No method has logic: each
 * field declared here has one getter and one setter that read or overwrite it directly, so nothing
 * is checked, copied or cross-checked. A SoftwareShootingMode can point back at its Software, so
 * the two objects may form a cycle that any code walking the object graph has to handle.
 */
package com.selvara.okhttp.api.pojo;

import java.sql.Timestamp;
import java.util.List;

/**
 * A new instance has every boolean false and every int 0, while the String, Integer, Timestamp,
 * NanogridDpi and List fields start as null, so readers must allow for unset values.
 */
public class Software extends BasePojo {

	/**
	 * Held and returned as plain text with no format check; the setter stores null or empty values
	 * unchanged.
	 */
	private String apiKey;

	private String name;
	private String packageName;
	/**
	 * Primitive int, so an instance that was never given a system id reports 0 rather than null.
	 */
	private int systemId;
	/**
	 * The debug and release SHA-1 values are separate free-form strings; nothing here compares
	 * them or checks their length.
	 */
	private String androidKeystoreDebugSha1;
	private String androidKeystoreReleaseSha1;
	private String category;
	private String language;
	private String website;
	/**
	 * These two client id fields are independent strings; the class does not stop both from being
	 * set at once and does not interpret their contents.
	 */
	private String nanogridBanClientId;
	private String nanogridOnlyClientId;
	// 摘要
	private String summary;
	private String description;

	/**
	 * Boxed Integer, unlike systemId, so it can be null when unset; auto-unboxing a null value
	 * into an int throws NullPointerException.
	 */
	private Integer userId;
	
	// 有效的
	private boolean valid;

	/**
	 * This and the boolean switches after it default to false; their getters use the JavaBeans
	 * is-prefix, which bean-based tools use to find boolean properties.
	 */
	private boolean forceUpdate;
	// 自动插入最新的版本号
	private boolean autoInsertNewVersion;
	// 到期的时间
	private Timestamp expireDate;
	// 解码次数限制
	private Integer decodeCountLimit;

	// 容错数量
	private int maxDecodeErrorNum;

	// 登录
	private boolean login;

	// 扫描设置
	private boolean scanSettings;
	// 处理结果
	private boolean handleResult;
	
	// 忽略错误结果
	private boolean ignoreErrorResult;

	// 水平的气泡
	private boolean levelBar;

	// 闪关灯
	private boolean flash;

	// 多国语言
	private boolean multiLanguage;

	// 更新
	private boolean updateBadge;

	// gps
	private boolean gps;

	/**
	 * Plain int with no unit or range enforced here; it is independent of the gps switch, so an
	 * interval can be stored while gps is false.
	 */
	private int gpsIntervalTime;

	// 登录
	private boolean forceLogin;
	// 检查对焦距离
	private boolean checkFocusDistance;
	// 开启压缩
	private boolean compress;
	// 限制设备
	private String deviceNames;

	// 软件截屏
	private String screenshots;
	// 图标
	private String icon;

	// webservice的地址
	private String webserviceUrl;

	// 需要旋转角度
	private int detectRotation;
	// 上传缩略图
	private boolean uploadThumbNail;
	// 向上或向下偏移量
	private int offsetY;

	// 对比度
	private boolean improveHistogram;

	// 检查二维码
	private boolean checkQrcode;

	// 巡检
	private boolean inspection;

	// 连续解码识别
	private boolean continueDecoding;

	// 专业版
	private boolean pro;

	// 跳过摄像头
	private boolean skipCamera;

	// 反转图片
	private boolean invertImage;

	// 手机号登录
	private boolean mobilephoneLogin;

	// 自动变焦
	private boolean autoZoom;

	// 并行识别
	private boolean parallelDecoding;

	// 纳米网格在二维码内部
	private boolean nanogridWithinQrcode;

	// 检查曝光值
	private boolean checkExposureValue;

	/**
	 * detectShape and detect are separate switches; setting one leaves the other unchanged.
	 */
	private boolean detectShape;

	private boolean detect;

	// opencv并列码识别
	private boolean opencvDetectMseq;

	// 色彩通道 纳米网格
	private int colorChannel;

	// 纳米网格分辨率
	private NanogridDpi nanogridDpi;

	// 软件版本
	private List<SoftwareVersion> softwareVersions;
	// 拍照模式
	private List<SoftwareShootingMode> softwareShootingMode;

	/**
	 * Held alongside softwareShootingMode, and no code keeps the two lists in step, so updating
	 * one does not change the other.
	 */
	private List<ShootingMode> shootingModes;

	/**
	 * Separate from the inspection switch; the class stores both without relating that flag to
	 * whether this list is empty.
	 */
	private List<SoftwareInspectionLocation> softwareInspectionLocations;
		
	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	/**
	 * Returns the stored java.sql.Timestamp itself, which is mutable, so calling setTime or
	 * setNanos on the result also changes this object's expiry; null when no expiry was set.
	 */
	public Timestamp getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Timestamp expireDate) {
		this.expireDate = expireDate;
	}

	/**
	 * May return null, so a caller must check it before unboxing; for example, int n =
	 * getDecodeCountLimit() throws when the limit was never set.
	 */
	public Integer getDecodeCountLimit() {
		return decodeCountLimit;
	}

	public void setDecodeCountLimit(Integer decodeCountLimit) {
		this.decodeCountLimit = decodeCountLimit;
	}

	/**
	 * Primitive int, so with nothing set it reads 0; unlike decodeCountLimit, a 0 here cannot be
	 * told apart from an unset value.
	 */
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
 
	/**
	 * Independent of login: neither setter touches the other flag, so the two can be true or false
	 * in any combination.
	 */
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

	/**
	 * Returns the single stored string as it was set; any separator inside it is left for callers
	 * to handle.
	 */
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

	/**
	 * An int rather than a boolean like most switches here, so callers get whatever number was
	 * set, 0 by default, with no range check.
	 */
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

	/**
	 * Signed int stored without bounds, so negative values pass through unchanged; 0 when never
	 * set.
	 */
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

	/**
	 * Stored without validation; 0 when unset, so callers cannot tell a chosen 0 from a missing
	 * value.
	 */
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

	/**
	 * Returns the held NanogridDpi reference or null; changes made to that object are also seen
	 * through this Software.
	 */
	public NanogridDpi getNanogridDpi() {
		return nanogridDpi;
	}

	public void setNanogridDpi(NanogridDpi nanogridDpi) {
		this.nanogridDpi = nanogridDpi;
	}

	/**
	 * Returns the internal list reference, not a copy, and null until setSoftwareVersions is
	 * called, so iterate only after a null check.
	 */
	public List<SoftwareVersion> getSoftwareVersions() {
		return softwareVersions;
	}

	/**
	 * Stores the given list itself, so later add or remove calls made on it by the caller show up
	 * here.
	 */
	public void setSoftwareVersions(List<SoftwareVersion> softwareVersions) {
		this.softwareVersions = softwareVersions;
	}

	/**
	 * The property name is singular although it holds a list; the getter and setter keep that
	 * singular name, so code that looks it up by property name must use softwareShootingMode.
	 */
	public List<SoftwareShootingMode> getSoftwareShootingMode() {
		return softwareShootingMode;
	}

	public void setSoftwareShootingMode(List<SoftwareShootingMode> softwareShootingMode) {
		this.softwareShootingMode = softwareShootingMode;
	}

	public List<ShootingMode> getShootingModes() {
		return shootingModes;
	}

	public void setShootingModes(List<ShootingMode> shootingModes) {
		this.shootingModes = shootingModes;
	}

	public List<SoftwareInspectionLocation> getSoftwareInspectionLocations() {
		return softwareInspectionLocations;
	}

	public void setSoftwareInspectionLocations(List<SoftwareInspectionLocation> softwareInspectionLocations) {
		this.softwareInspectionLocations = softwareInspectionLocations;
	}
}
