/*
 * Holds the settings of one nanogrid product as a mutable entity that extends BaseEntity. It
 * covers generation limits, validity dates, bilingual success and failure messages, image and
 * voice paths, and decoding options. It also links the product to its user, company, nanogrids,
 * style, status and printing archive. Accessors are plain reads and writes, except the user id,
 * user name and company name getters: these prefer the linked User or Company and fall back to the
 * stored field. Setters store the given value or reference as is, with no checks across fields, so
 * rules such as start before end or min below max are left to callers.
 */
package com.selvara.okhttp.nanogrid.model;

import com.selvara.okhttp.nanogrid.model.decodeldBlockchain.LDBlockchain;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

// 纳码产品
public class NanogridProduct extends BaseEntity {

    // 名称
    private String name;

    // 品牌所有商全称
    private String brandOwnerFullName;
    // 品牌所有商
    private String brandOwnerName;
    // 备注
    private String remark;
    // 边框-边框最外边距离裁切线的像素距离
    private int border;
    // 图片格式
    private int imageFormat = 1;
    // 颜色-颜色模式
    private int colorSpace;
    // 图片质量
    private BigDecimal maxImageQuality = new BigDecimal(0);
    /**
     * Like maxImageQuality, this starts as BigDecimal zero rather than null, so a new product
     * reads 0 for both bounds. The setters accept any value, null included, and nothing here
     * checks that the minimum stays below the maximum.
     */
    private BigDecimal minImageQuality = new BigDecimal(0);
    // 对焦距离-是否需要限制实际码点与生成码的大小关系
    private boolean focusLengthValidate;
    // 停止期限
    private Timestamp expireDate;
    // 收藏
    private boolean favorate;
    // 有效时间-集码有效开始时间
    private Timestamp startDate;
    // 有效时间-集码有效结束时间
    private Timestamp endDate;
    // 成功消息-显示成功/失败信息
    private boolean showSystemInfo;
    // 成功消息-成功信息
    private String systemSuccessInfo;
    // 成功消息-成功信息-英文
    private String systemSuccessEnInfo;
    // 失败消息-失败信息
    private String systemFailureInfo;
    // 失败消息-失败信息-英文
    private String systemFailureEnInfo;
    // 成功打开页路径
    private String systemSuccessImage;
    /**
     * Kept apart from systemSuccessImage with its own accessors. Setting one never updates the
     * other, so code that changes the image must also set the path if both are read.
     */
    private String systemSuccessImagePath;
    // 失败打开页路径
    private String systemFailureImage;
    /**
     * Pairs with systemFailureImage in the same way: two independent fields with nothing keeping
     * them in step.
     */
    private String systemFailureImagePath;
    // 展示成功打开页
    private boolean showSystemImage;
    // 英文成功打开页路径
    private String systemSuccessEnImage;
    /**
     * The English image paths follow the same pattern as the Chinese ones. Each path field is
     * separate from its image field and changes only through its own setter.
     */
    private String systemSuccessEnImagePath;
    // 英文失败打开页路径
    private String systemFailureEnImage;
    private String systemFailureEnImagePath;
    // Logo
    private String logo;
    /**
     * Stored separately from logo; the two strings have their own setters, and neither is derived
     * from the other here.
     */
    private String logoData;
    // 成功音频
    private String systemSuccessVoicePath;
    // 失败音频
    private String systemFailureVoicePath;
    // 英文成功音频
    private String systemSuccessEnVoicePath;
    // 英文失败音频
    private String systemFailureEnVoicePath;
    // 启用系统音频
    private boolean playSystemVoice;
    // 集码用户数据
    private boolean epicCollecte;
    // 集码是否已经下载
    private boolean nanogridDownloaded;
    // 测试码
    private boolean testCode;
    // 用户名
    private String userName;
    // 公司名
    private String companyName;
    // 采集数据
    private String data;
    // 使用次数
    private boolean openUsageCount;
    /**
     * Kept as an unparsed String. This class neither reads it nor ties it to openUsageCount, so a
     * rule can be present while counting is switched off.
     */
    private String usageCountRule;
    /**
     * Integer code whose values are not defined in this class; an unset product holds 0.
     */
    private int dataEncryptType;
    // 解码WEB服务
    private int decodeResultType;
    /**
     * decodeWebOrder and decodeWebUrl are stored as given; the URL is not checked for format or
     * presence, whatever the order value is.
     */
    private int decodeWebOrder;
    private String decodeWebUrl;
    /**
     * The flag and thirdpartyDataServiceUrl are independent fields, so both true with a null URL
     * and false with a URL are accepted.
     */
    private boolean thirdpartyDataService;
    private String thirdpartyDataServiceUrl;
    /**
     * Integer code, 0 until set; its meaning is not defined in this class.
     */
    private int ignoreDecodeRule;
    // 集号次数更新日期
    private Timestamp decodeCountDate;
    // 检查集码
    private boolean checkNanogridData;
    // 区块链元码
    private boolean blockchainCode;
    // 纳码分配的Dpi图纸Id
    private long nanogridDpiId;
    // 纳码数量
    private Integer minNanoCount = 0;
    /**
     * Both counts default to Integer 0 rather than null. Because they are boxed, a setter can
     * store null, and a caller that unboxes the getter result then gets a NullPointerException.
     */
    private Integer maxNanoCount = 0;
    // 公司
    private Company company;
    // 用户
    private User user;
    // 纳码序列号
    private String nanogridSerialNumber;
    // 纳码尺寸
    private int nanogridSize;

    // 纳码详情
    private List<Nanogrid> nanogrids;

    /**
     * No default: status and style read null until their setters are called.
     */
    private NanogridProductStatus nanogridProductStatus;
    // 码形style
    private NanogridStyle nanogridStyle;

    // 广告链接
    private String marketingUrl;
    /**
     * The list passed to setLdBlockchains is stored and returned as the same reference, so changes
     * made through either reference show in this product.
     */
    private List<LDBlockchain> ldBlockchains;
    /**
     * Chinese and English texts for the same button message, kept as two independent fields.
     */
    private String s2iSuccessButtonMessageZh;
    private String s2iSuccessButtonMessageEn;
    private String lotteryWebsiteUrl;
    /**
     * Held as a String, unlike nanogridDpiId, which is a long.
     */
    private String nanogridProductModelId;
    // 启用返回失败页地址
    private boolean enableFailedPageLink;
    // 失败页地址
    private String failedPageLink;
    // 稽核档案
    private NanogridProductPrintingArchive nanogridProductPrintingArchive;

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

    public Timestamp getStartDate() {
        return startDate;
    }

    /**
     * No check that startDate comes before endDate or expireDate; any Timestamp, or null, is
     * stored.
     */
    public void setStartDate(Timestamp startDate) {
        this.startDate = startDate;
    }

    public Timestamp getEndDate() {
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

    public Timestamp getExpireDate() {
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

    /**
     * Overwrites the default of 1 that a new product starts with; any int is accepted.
     */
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

    public Timestamp getDecodeCountDate() {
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

    /**
     * Stores the reference as given, so passing null replaces the zero default and
     * getMaxImageQuality then returns null.
     */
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
     * No range check: a max below minNanoCount, or a negative value, is stored unchanged.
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

    /**
     * Primitive long, so an unset product reports 0 rather than null.
     */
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

    /**
     * Keeps the caller's list itself, not a copy; null is stored as null.
     */
    public void setNanogrids(List<Nanogrid> nanogrids) {
        this.nanogrids = nanogrids;
    }

    public User getUser() {
        return user;
    }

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

    /**
     * Independent of the serial number held in NanogridProductPrintingArchive; setting one does
     * not update the other.
     */
    public void setNanogridSerialNumber(String nanogridSerialNumber) {
        this.nanogridSerialNumber = nanogridSerialNumber;
    }

    public int getNanogridSize() {
        return nanogridSize;
    }

    public void setNanogridSize(int nanogridSize) {
        this.nanogridSize = nanogridSize;
    }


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
     * Fallback id, read only when user is null; see getUserId.
     */
    private Long userId;

    /**
     * Returns the linked User's id when a User is set, otherwise the stored userId. Example: with
     * user id 7 and userId 3, the result is 7; after setUser(null) it is 3. If both are null, the
     * result is null.
     */
    public Long getUserId() {
        if (user != null) {
            return user.getId();
        }
        return userId;
    }

    /**
     * Writes only the fallback field; while a User is linked, getUserId keeps returning that
     * User's id and ignores this value.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Same rule as getUserId: the linked User's username wins over the stored userName, which is
     * returned only when user is null.
     */
    public String getUserName() {
        if (user != null) {
            return user.getUsername();
        }
        return userName;
    }

    /**
     * Has no visible effect on getUserName while user is non-null.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prefers company.getName() and falls back to the stored companyName only when company is
     * null.
     */
    public String getCompanyName() {
        if (company != null) {
            return company.getName();
        }
        return companyName;
    }

    /**
     * As with setUserName, only the fallback changes; a linked Company still decides what
     * getCompanyName returns.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public List<LDBlockchain> getLdBlockchains() {
        return ldBlockchains;
    }

    public void setLdBlockchains(List<LDBlockchain> ldBlockchains) {
        this.ldBlockchains = ldBlockchains;
    }

    public boolean isBlockchainCode() {
        return blockchainCode;
    }

    public void setBlockchainCode(boolean blockchainCode) {
        this.blockchainCode = blockchainCode;
    }

    public NanogridProductPrintingArchive getNanogridProductPrintingArchive() {
        return nanogridProductPrintingArchive;
    }

    /**
     * The archive carries its own nanogridProductId and serial number, and nothing here sets them
     * to match this product when it is attached.
     */
    public void setNanogridProductPrintingArchive(NanogridProductPrintingArchive nanogridProductPrintingArchive) {
        this.nanogridProductPrintingArchive = nanogridProductPrintingArchive;
    }

    public String getS2iSuccessButtonMessageZh() {
        return s2iSuccessButtonMessageZh;
    }

    public void setS2iSuccessButtonMessageZh(String s2iSuccessButtonMessageZh) {
        this.s2iSuccessButtonMessageZh = s2iSuccessButtonMessageZh;
    }

    public String getS2iSuccessButtonMessageEn() {
        return s2iSuccessButtonMessageEn;
    }

    public void setS2iSuccessButtonMessageEn(String s2iSuccessButtonMessageEn) {
        this.s2iSuccessButtonMessageEn = s2iSuccessButtonMessageEn;
    }

    public String getLotteryWebsiteUrl() {
        return lotteryWebsiteUrl;
    }

    public void setLotteryWebsiteUrl(String lotteryWebsiteUrl) {
        this.lotteryWebsiteUrl = lotteryWebsiteUrl;
    }

    public String getNanogridProductModelId() {
        return nanogridProductModelId;
    }

    public void setNanogridProductModelId(String nanogridProductModelId) {
        this.nanogridProductModelId = nanogridProductModelId;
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

    /**
     * Stored whether or not enableFailedPageLink is true; the flag neither clears nor checks the
     * link.
     */
    public void setFailedPageLink(String failedPageLink) {
        this.failedPageLink = failedPageLink;
    }
}
