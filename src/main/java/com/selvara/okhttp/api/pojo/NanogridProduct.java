/*
 * Holds one product record as mutable fields reached through plain getters and setters, together
 * with its status, style, owning user, company and list of Nanogrid items. Almost every accessor
 * just stores or returns its field with no check or copy, so any value, null included, is accepted
 * and later returned as given. Only the user id, user name and company name getters compute
 * anything. Each prefers the linked User or Company object and falls back to its own stored field
 * only when that object is null. Unset fields keep Java defaults, except imageFormat, which starts
 * at 1.
 */
package com.selvara.okhttp.api.pojo;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

/**
 * No constructor is declared, so an instance starts from the implicit no-argument one and is
 * filled in field by field through the setters, in no required order.
 */
public class NanogridProduct extends BasePojo {
    private  String name; // 管理名称
    private  boolean favorate; // 收藏
    private  String marketingUrl;
    private  Timestamp startDate; // 开始日期
    private  Timestamp endDate; // 结束日期
    /**
     * Nothing in this class ties this flag to the text fields below. It can be true while they are
     * null, or false while they hold text, so readers should check both.
     */
    private  boolean showSystemInfo; // 是否显示识别成功/失败
    private  String systemSuccessInfo; // 识别成功/失败
    private  String systemFailureInfo;
    private  String systemSuccessEnInfo; // 识别成英文显示
    private  String systemFailureEnInfo;
    /**
     * Same pattern as showSystemInfo: the flag and the four image paths are set independently, and
     * no getter consults the flag.
     */
    private  boolean showSystemImage; // 识别成功/失败显示照片
    private  String systemSuccessImagePath;
    private  String systemFailureImagePath;
    private  String systemSuccessEnImagePath;
    private  String systemFailureEnImagePath;
    /**
     * The voice flag likewise gates nothing here; the four voice paths are returned whether it is
     * true or false.
     */
    private  boolean playSystemVoice; // 识别成功/失败播放声音
    private  String systemSuccessVoicePath;
    private  String systemFailureVoicePath;
    private  String systemSuccessEnVoicePath;
    private  String systemFailureEnVoicePath;
    private  String logoData; // logo 数据
    /**
     * Separate from endDate and decodeCountDate, and no ordering between these timestamps is
     * checked. An expiry earlier than the start date is stored as is.
     */
    private  Timestamp expireDate; // 产品过期日期
    private  boolean epicCollecte; // 收集数据
    private  boolean nanogridDownloaded; // 下载码
    private  boolean testCode; // 测试码
    private  String brandOwnerFullName; // 申码人
    private  String brandOwnerName; // 申码人简写
    private  String data; // data
    private  boolean  focusLengthValidate; // 焦距是否有效
    private  int border; // 二维码边界范围
    /**
     * The only field with a non-zero initializer, so a new product reports 1 until setImageFormat
     * runs. colorSpace, dataEncryptType, decodeResultType and the other int fields start at 0.
     */
    private  int imageFormat = 1; // 生成format图片  0:bmp, 1:Jpeg, 2:Png, 3:Gif, 4:Tiff, 5:Icon
    /**
     * Like the other int code fields, its setter stores any int, so a value outside the listed
     * codes, such as 9, is kept and returned unchanged.
     */
    private  int colorSpace; // 颜色范围 0:24, 1:32, 2:32位带Alpha
    private  int dataEncryptType; // 数据加密 0:不加密, 1:完整加密, 2:部分加密, 3:部分乱序加密
    private  boolean openUsageCount; // 防伪码控制
    private  String usageCountRule; // 持续时间
    private  int decodeWebOrder; // 解码在线排序
    private  String decodeWebUrl; // 解码在线地址
    private  int ignoreDecodeRule; // 软件排除规则
    private  Timestamp decodeCountDate; // 防伪码到期时间
    private  boolean checkNanogridData; // 检查data转码
    private  boolean thirdpartyDataService; // 第三方服务与接口
    private  String thirdpartyDataServiceUrl; // 第三方服务与接口对应处理urlu
    /**
     * The two quality bounds are independent nullable values. Nothing checks that the minimum is
     * not above the maximum or that either is set.
     */
    private  BigDecimal maxImageQuality; // 最大图像质量
    private  BigDecimal minImageQuality; // 最小图像质量
    /**
     * Boxed Integer rather than int, so an unset count reads as null, not 0. Unboxing that null
     * into an int, as in int n = getMaxNanoCount(), throws NullPointerException.
     */
    private  Integer maxNanoCount; // 最大码数量
    private  Integer minNanoCount; // 最小码数量
    private  int decodeResultType; // 解码结果类型 0。single,1：multiple 2 最大码数 3最小码数
    private  String remark; // 备注
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private  long nanogridDpiId;
    /**
     * The nested status and style objects stay null until their setters run; the getters return
     * the same instance that was set.
     */
    private  NanogridProductStatus nanogridProductStatus;
    private  NanogridStyle nanogridStyle;
    /**
     * Stored by reference: setNanogrids keeps the caller's list and getNanogrids returns that same
     * list. An add through either side is seen by both, and the list is null until set.
     */
    private  List<Nanogrid> nanogrids;
    /**
     * When non-null, user takes precedence over the separately stored userId and userName in their
     * getters, and company does the same for companyName.
     */
    private  User user;
    private  Company company;
    private  String nanogridSerialNumber;
    private  int nanogridSize; // 值根据内容而变

    //Proxy 只返回值
    private String logo;
    /**
     * Kept apart from systemSuccessImagePath and the other path fields; setting one of these never
     * changes its path counterpart, or the reverse.
     */
    private String systemSuccessImage;
    private String systemFailureImage;
    private String systemSuccessEnImage;
    private String systemFailureEnImage;

    /**
     * Fallback values: each getter below returns these only while user, or company for
     * companyName, is null. Setting them while that object is present has no visible effect.
     */
    private Long userId;
    private String userName;
    private String companyName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFavorate() {
        return favorate;
    }

    public void setFavorate(boolean favorate) {
        this.favorate = favorate;
    }

    public String getMarketingUrl() {
        return marketingUrl;
    }

    public void setMarketingUrl(String marketingUrl) {
        this.marketingUrl = marketingUrl;
    }

    /**
     * Returns the stored Timestamp itself. Timestamp is mutable, so calling setTime on the result
     * also changes this product's start date.
     */
    public java.sql.Timestamp getStartDate() {
        return startDate;
    }

    /**
     * Keeps the caller's Timestamp reference, so later changes the caller makes to that object
     * show up here too.
     */
    public void setStartDate(Timestamp startDate) {
        this.startDate = startDate;
    }

    public java.sql.Timestamp getEndDate() {
        return endDate;
    }

    public void setEndDate(Timestamp endDate) {
        this.endDate = endDate;
    }

    public boolean isShowSystemInfo() {
        return showSystemInfo;
    }

    public void setShowSystemInfo(boolean showSystemInfo) {
        this.showSystemInfo = showSystemInfo;
    }

    public String getSystemSuccessInfo() {
        return systemSuccessInfo;
    }

    public void setSystemSuccessInfo(String systemSuccessInfo) {
        this.systemSuccessInfo = systemSuccessInfo;
    }

    public String getSystemFailureInfo() {
        return systemFailureInfo;
    }

    public void setSystemFailureInfo(String systemFailureInfo) {
        this.systemFailureInfo = systemFailureInfo;
    }

    public String getSystemSuccessEnInfo() {
        return systemSuccessEnInfo;
    }

    public void setSystemSuccessEnInfo(String systemSuccessEnInfo) {
        this.systemSuccessEnInfo = systemSuccessEnInfo;
    }

    public String getSystemFailureEnInfo() {
        return systemFailureEnInfo;
    }

    public void setSystemFailureEnInfo(String systemFailureEnInfo) {
        this.systemFailureEnInfo = systemFailureEnInfo;
    }

    public boolean isShowSystemImage() {
        return showSystemImage;
    }

    public void setShowSystemImage(boolean showSystemImage) {
        this.showSystemImage = showSystemImage;
    }

    public String getSystemSuccessImagePath() {
        return systemSuccessImagePath;
    }

    public void setSystemSuccessImagePath(String systemSuccessImagePath) {
        this.systemSuccessImagePath = systemSuccessImagePath;
    }

    public String getSystemFailureImagePath() {
        return systemFailureImagePath;
    }

    public void setSystemFailureImagePath(String systemFailureImagePath) {
        this.systemFailureImagePath = systemFailureImagePath;
    }

    public String getSystemSuccessEnImagePath() {
        return systemSuccessEnImagePath;
    }

    public void setSystemSuccessEnImagePath(String systemSuccessEnImagePath) {
        this.systemSuccessEnImagePath = systemSuccessEnImagePath;
    }

    public String getSystemFailureEnImagePath() {
        return systemFailureEnImagePath;
    }

    public void setSystemFailureEnImagePath(String systemFailureEnImagePath) {
        this.systemFailureEnImagePath = systemFailureEnImagePath;
    }

    public boolean isPlaySystemVoice() {
        return playSystemVoice;
    }

    public void setPlaySystemVoice(boolean playSystemVoice) {
        this.playSystemVoice = playSystemVoice;
    }

    public String getSystemSuccessVoicePath() {
        return systemSuccessVoicePath;
    }

    public void setSystemSuccessVoicePath(String systemSuccessVoicePath) {
        this.systemSuccessVoicePath = systemSuccessVoicePath;
    }

    public String getSystemFailureVoicePath() {
        return systemFailureVoicePath;
    }

    public void setSystemFailureVoicePath(String systemFailureVoicePath) {
        this.systemFailureVoicePath = systemFailureVoicePath;
    }

    public String getSystemSuccessEnVoicePath() {
        return systemSuccessEnVoicePath;
    }

    public void setSystemSuccessEnVoicePath(String systemSuccessEnVoicePath) {
        this.systemSuccessEnVoicePath = systemSuccessEnVoicePath;
    }

    public String getSystemFailureEnVoicePath() {
        return systemFailureEnVoicePath;
    }

    public void setSystemFailureEnVoicePath(String systemFailureEnVoicePath) {
        this.systemFailureEnVoicePath = systemFailureEnVoicePath;
    }

    public String getLogoData() {
        return logoData;
    }

    public void setLogoData(String logoData) {
        this.logoData = logoData;
    }

    /**
     * As with startDate, the returned Timestamp is the live stored object, not a copy.
     */
    public java.sql.Timestamp getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Timestamp expireDate) {
        this.expireDate = expireDate;
    }

    public boolean isEpicCollecte() {
        return epicCollecte;
    }

    public void setEpicCollecte(boolean epicCollecte) {
        this.epicCollecte = epicCollecte;
    }

    public boolean isNanogridDownloaded() {
        return nanogridDownloaded;
    }

    public void setNanogridDownloaded(boolean nanogridDownloaded) {
        this.nanogridDownloaded = nanogridDownloaded;
    }

    public boolean isTestCode() {
        return testCode;
    }

    public void setTestCode(boolean testCode) {
        this.testCode = testCode;
    }

    public String getBrandOwnerFullName() {
        return brandOwnerFullName;
    }

    public void setBrandOwnerFullName(String brandOwnerFullName) {
        this.brandOwnerFullName = brandOwnerFullName;
    }

    public String getBrandOwnerName() {
        return brandOwnerName;
    }

    public void setBrandOwnerName(String brandOwnerName) {
        this.brandOwnerName = brandOwnerName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isFocusLengthValidate() {
        return focusLengthValidate;
    }

    public void setFocusLengthValidate(boolean focusLengthValidate) {
        this.focusLengthValidate = focusLengthValidate;
    }

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public int getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(int imageFormat) {
        this.imageFormat = imageFormat;
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(int colorSpace) {
        this.colorSpace = colorSpace;
    }

    public int getDataEncryptType() {
        return dataEncryptType;
    }

    public void setDataEncryptType(int dataEncryptType) {
        this.dataEncryptType = dataEncryptType;
    }

    public boolean isOpenUsageCount() {
        return openUsageCount;
    }

    public void setOpenUsageCount(boolean openUsageCount) {
        this.openUsageCount = openUsageCount;
    }

    public String getUsageCountRule() {
        return usageCountRule;
    }

    public void setUsageCountRule(String usageCountRule) {
        this.usageCountRule = usageCountRule;
    }

    public int getDecodeWebOrder() {
        return decodeWebOrder;
    }

    public void setDecodeWebOrder(int decodeWebOrder) {
        this.decodeWebOrder = decodeWebOrder;
    }

    public String getDecodeWebUrl() {
        return decodeWebUrl;
    }

    public void setDecodeWebUrl(String decodeWebUrl) {
        this.decodeWebUrl = decodeWebUrl;
    }

    public int getIgnoreDecodeRule() {
        return ignoreDecodeRule;
    }

    public void setIgnoreDecodeRule(int ignoreDecodeRule) {
        this.ignoreDecodeRule = ignoreDecodeRule;
    }

    /**
     * Also returns the live Timestamp; null until setDecodeCountDate is called.
     */
    public java.sql.Timestamp getDecodeCountDate() {
        return decodeCountDate;
    }

    public void setDecodeCountDate(Timestamp decodeCountDate) {
        this.decodeCountDate = decodeCountDate;
    }

    public boolean isCheckNanogridData() {
        return checkNanogridData;
    }

    public void setCheckNanogridData(boolean checkNanogridData) {
        this.checkNanogridData = checkNanogridData;
    }

    public boolean isThirdpartyDataService() {
        return thirdpartyDataService;
    }

    public void setThirdpartyDataService(boolean thirdpartyDataService) {
        this.thirdpartyDataService = thirdpartyDataService;
    }

    public String getThirdpartyDataServiceUrl() {
        return thirdpartyDataServiceUrl;
    }

    public void setThirdpartyDataServiceUrl(String thirdpartyDataServiceUrl) {
        this.thirdpartyDataServiceUrl = thirdpartyDataServiceUrl;
    }

    public BigDecimal getMaxImageQuality() {
        return maxImageQuality;
    }

    public void setMaxImageQuality(BigDecimal maxImageQuality) {
        this.maxImageQuality = maxImageQuality;
    }

    public BigDecimal getMinImageQuality() {
        return minImageQuality;
    }

    public void setMinImageQuality(BigDecimal minImageQuality) {
        this.minImageQuality = minImageQuality;
    }

    public Integer getMaxNanoCount() {
        return maxNanoCount;
    }

    /**
     * Accepts null, which clears a previously set maximum.
     */
    public void setMaxNanoCount(Integer maxNanoCount) {
        this.maxNanoCount = maxNanoCount;
    }

    public Integer getMinNanoCount() {
        return minNanoCount;
    }

    public void setMinNanoCount(Integer minNanoCount) {
        this.minNanoCount = minNanoCount;
    }

    /**
     * Returns 0 on a fresh product, which is the first listed result type.
     */
    public int getDecodeResultType() {
        return decodeResultType;
    }

    public void setDecodeResultType(int decodeResultType) {
        this.decodeResultType = decodeResultType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getNanogridDpiId() {
        return nanogridDpiId;
    }

    public void setNanogridDpiId(long nanogridDpiId) {
        this.nanogridDpiId = nanogridDpiId;
    }

    public NanogridProductStatus getNanogridProductStatus() {
        return nanogridProductStatus;
    }

    public void setNanogridProductStatus(NanogridProductStatus nanogridProductStatus) {
        this.nanogridProductStatus = nanogridProductStatus;
    }

    public NanogridStyle getNanogridStyle() {
        return nanogridStyle;
    }

    public void setNanogridStyle(NanogridStyle nanogridStyle) {
        this.nanogridStyle = nanogridStyle;
    }

    public List<Nanogrid> getNanogrids() {
        return nanogrids;
    }

    public void setNanogrids(List<Nanogrid> nanogrids) {
        this.nanogrids = nanogrids;
    }

    public User getUser() {
        return user;
    }

    /**
     * Setting a non-null user at once changes what getUserId and getUserName return, even if their
     * own fields were set earlier. Setting it back to null restores those stored values.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public String getNanogridSerialNumber() {
        return nanogridSerialNumber;
    }

    public void setNanogridSerialNumber(String nanogridSerialNumber) {
        this.nanogridSerialNumber = nanogridSerialNumber;
    }

    public int getNanogridSize() {
        return nanogridSize;
    }

    public void setNanogridSize(int nanogridSize) {
        this.nanogridSize = nanogridSize;
    }

    /**
     * logo and logoData are separate fields; neither accessor pair reads or updates the other.
     */
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSystemSuccessImage() {
        return systemSuccessImage;
    }

    public void setSystemSuccessImage(String systemSuccessImage) {
        this.systemSuccessImage = systemSuccessImage;
    }

    public String getSystemFailureImage() {
        return systemFailureImage;
    }

    public void setSystemFailureImage(String systemFailureImage) {
        this.systemFailureImage = systemFailureImage;
    }

    public String getSystemSuccessEnImage() {
        return systemSuccessEnImage;
    }

    public void setSystemSuccessEnImage(String systemSuccessEnImage) {
        this.systemSuccessEnImage = systemSuccessEnImage;
    }

    public String getSystemFailureEnImage() {
        return systemFailureEnImage;
    }

    public void setSystemFailureEnImage(String systemFailureEnImage) {
        this.systemFailureEnImage = systemFailureEnImage;
    }

    /**
     * Prefers the linked user. With user set to a User whose getId() returns 7, this gives 7 even
     * after setUserId(3). With user null it gives the stored 3, or null if setUserId was never
     * called.
     */
    public Long getUserId() {
        return user!=null?user.getId():userId;
    }

    /**
     * Only visible through getUserId while user is null.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Same precedence as getUserId: a non-null user's getUsername() wins over the stored userName,
     * which is returned only when user is null.
     */
    public String getUserName() {
        return user!=null?user.getUsername():userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Uses company.getName() whenever company is non-null, even if that name is null. It falls
     * back to the stored companyName only when company itself is null.
     */
    public String getCompanyName() {
        return company!=null?company.getName():companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
