/*
 * Describes one organization unit as exchanged in JSON, mapping each snake_case key to a camelCase
 * field through @JsonProperty and exposing it by plain getter/setter pairs. It extends BaseEntity,
 * so whatever that type carries sits alongside these fields in the same object. RegistResult nests
 * one instance and OrganunitInfo holds a list of them, so changing a key here changes how both of
 * those responses read. No method validates or converts anything; every getter returns the field
 * exactly as it was last set.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Numeric codes are boxed Integer, so a key missing from the JSON or sent as null leaves the field
 * null rather than 0. Assigning such a getter result to an int, or comparing it with == against an
 * int literal, then throws NullPointerException.
 */
public class OrganUnit extends BaseEntity {
    /**
     * 机构单位标识码
     */
    @JsonProperty("organunit_id")
    private String organunitId;

    /**
     * 机构单位标识码（加密）
     */
    @JsonProperty("organunit_idstr")
    private String organunitIdstr;

    /**
     * 用户状态
     */
    @JsonProperty("plateformrole_id")
    private Integer plateformroleId;

    /**
     * 省id
     */
    @JsonProperty("province_id")
    private Integer provinceId;

    /**
     * 市id
     */
    @JsonProperty("city_id")
    private Integer cityId;

    /**
     * 地区id
     */
    @JsonProperty("area_id")
    private Integer areaId;


    /**
     * 所属行业代码
     */
    @JsonProperty("trade_id")
    private Integer tradeId;

    /**
     * 申请状态
     */
    @JsonProperty("status_id")
    private Integer statusId;

    /**
     * 是否加入实施码规范
     */
    @JsonProperty("issc")
    private Integer issc;


    /**
     * 机构单位名称
     */
    @JsonProperty("organunit_name")
    private String organunitName;

    /**
     * 机构单位名称英文
     */
    @JsonProperty("organunit_name_en")
    private String organunitNameEn;


    /**
     * 单位地址
     */
    @JsonProperty("organunit_address")
    private String organunitAddress;

    /**
     * 单位地址英文
     */
    @JsonProperty("organunit_address_en")
    private String organunitAddressEn;


    /**
     * Object Identifier
     */
    @JsonProperty("organunit_oid")
    private String organunitOid;

    /**
     * 单位证件类型代码
     */
    @JsonProperty("unittype_id")
    private Integer unittypeId;

    /**
     * 联系人姓名
     */
    @JsonProperty("linkman")
    private String linkman;

    /**
     * 联系人姓名英文
     */
    @JsonProperty("linkman_en")
    private String linkmanEn;

    /**
     * 联系人电话
     */
    @JsonProperty("linkphone")
    private String linkphone;

    /**
     * 传真
     */
    @JsonProperty("fax")
    private String fax;

    /**
     * 单位联系人的邮箱
     */
    @JsonProperty("email")
    private String email;

    /**
     * 最终审批时间（注册时间）
     */
    @JsonProperty("finallyexam_date")
    private String finallyexamDate;

    /**
     * 单位代码（字符串）
     */
    @JsonProperty("organization_code")
    private String organizationCode;

    /**
     * 产生码方式
     */
    @JsonProperty("code_pay_type")
    private Integer codePayType;


    /**
     * 单位办公地址
     */
    @JsonProperty("unit_workaddress")
    private String unitWorkaddress;

    /**
     * 单位办公地址英文
     */
    @JsonProperty("unit_workaddress_en")
    private String unitWorkaddressEn;

    /**
     * 企业规模类型
     */
    @JsonProperty("unit_size_type_id")
    private Integer unitSizeTypeId;

    /**
     * 注册资金
     */
    @JsonProperty("registered_capital")
    private Integer registeredCapital;

    /**
     * 单位logo
     */
    @JsonProperty("unit_icon")
    private String unitIcon;


    /**
     * 二维码颜色
     */
    @JsonProperty("qrcode_color")
    private Integer qrcodeColor;


    /**
     * 二维码Logo
     */
    @JsonProperty("qrcode_logo")
    private Integer qrcodeLogo;

    /**
     * 跳转网址
     */
    @JsonProperty("gotourl")
    private String gotourl;

    /**
     * 跳转url状态
     */
    @JsonProperty("url_status")
    private Integer urlStatus;


    /**
     * The annotated private field and this getter share the implicit name organunitId, so Jackson
     * merges them into one property named organunit_id. Renaming only the getter would make it a
     * separate property of its own.
     */
    public String getOrganunitId() {
        return organunitId;
    }

    /**
     * During deserialization Jackson calls this setter rather than writing the field, so logic
     * added to any setter here runs on every parsed response.
     */
    public void setOrganunitId(String organunitId) {
        this.organunitId = organunitId;
    }

    /**
     * The organunit_idstr key is a second, separate string form of the identifier; nothing here
     * keeps it consistent with organunitId.
     */
    public String getOrganunitIdstr() {
        return organunitIdstr;
    }

    public void setOrganunitIdstr(String organunitIdstr) {
        this.organunitIdstr = organunitIdstr;
    }

    /**
     * Returned as the raw code from plateformrole_id, with no mapping to meanings in this class.
     */
    public Integer getPlateformroleId() {
        return plateformroleId;
    }

    public void setPlateformroleId(Integer plateformroleId) {
        this.plateformroleId = plateformroleId;
    }

    /**
     * Province, city and area are three independent Integers. Nothing checks that they agree, and
     * a partial response can leave any subset of them null.
     */
    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    /**
     * Uses the same trade_id key as Trade and OrganUnitPutParam. Match it against Trade.tradeId
     * with equals, not ==, because boxed Integers above 127 need not be the same object.
     */
    public Integer getTradeId() {
        return tradeId;
    }

    public void setTradeId(Integer tradeId) {
        this.tradeId = tradeId;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    /**
     * issc stays a raw Integer and is never turned into a boolean, so callers must handle null, 0
     * and other values themselves.
     */
    public Integer getIssc() {
        return issc;
    }

    public void setIssc(Integer issc) {
        this.issc = issc;
    }

    public String getOrganunitName() {
        return organunitName;
    }

    public void setOrganunitName(String organunitName) {
        this.organunitName = organunitName;
    }

    /**
     * Chinese and English forms of the name, address and work address sit in paired fields filled
     * separately. An absent _en key leaves the English getter null even when its partner is set.
     */
    public String getOrganunitNameEn() {
        return organunitNameEn;
    }

    public void setOrganunitNameEn(String organunitNameEn) {
        this.organunitNameEn = organunitNameEn;
    }

    public String getOrganunitAddress() {
        return organunitAddress;
    }

    public void setOrganunitAddress(String organunitAddress) {
        this.organunitAddress = organunitAddress;
    }

    public String getOrganunitAddressEn() {
        return organunitAddressEn;
    }

    public void setOrganunitAddressEn(String organunitAddressEn) {
        this.organunitAddressEn = organunitAddressEn;
    }

    public String getOrganunitOid() {
        return organunitOid;
    }

    public void setOrganunitOid(String organunitOid) {
        this.organunitOid = organunitOid;
    }

    public Integer getUnittypeId() {
        return unittypeId;
    }

    public void setUnittypeId(Integer unittypeId) {
        this.unittypeId = unittypeId;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanEn() {
        return linkmanEn;
    }

    public void setLinkmanEn(String linkmanEn) {
        this.linkmanEn = linkmanEn;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The date stays a String exactly as sent and is never parsed here, so format checks or
     * conversion belong to the caller.
     */
    public String getFinallyexamDate() {
        return finallyexamDate;
    }

    public void setFinallyexamDate(String finallyexamDate) {
        this.finallyexamDate = finallyexamDate;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public Integer getCodePayType() {
        return codePayType;
    }

    public void setCodePayType(Integer codePayType) {
        this.codePayType = codePayType;
    }

    public String getUnitWorkaddress() {
        return unitWorkaddress;
    }

    public void setUnitWorkaddress(String unitWorkaddress) {
        this.unitWorkaddress = unitWorkaddress;
    }

    public String getUnitWorkaddressEn() {
        return unitWorkaddressEn;
    }

    public void setUnitWorkaddressEn(String unitWorkaddressEn) {
        this.unitWorkaddressEn = unitWorkaddressEn;
    }

    /**
     * Read from unit_size_type_id, while OrganUnitPutParam uses unit_size_type, so copying between
     * the two classes needs explicit mapping.
     */
    public Integer getUnitSizeTypeId() {
        return unitSizeTypeId;
    }

    public void setUnitSizeTypeId(Integer unitSizeTypeId) {
        this.unitSizeTypeId = unitSizeTypeId;
    }

    /**
     * Bound to int range: a JSON number above 2147483647 makes Jackson fail on the whole object
     * instead of clipping the value.
     */
    public Integer getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(Integer registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    /**
     * Read from unit_icon, whereas OrganUnitPutParam sends its logo under unit_logo.
     */
    public String getUnitIcon() {
        return unitIcon;
    }

    public void setUnitIcon(String unitIcon) {
        this.unitIcon = unitIcon;
    }

    public Integer getQrcodeColor() {
        return qrcodeColor;
    }

    public void setQrcodeColor(Integer qrcodeColor) {
        this.qrcodeColor = qrcodeColor;
    }

    /**
     * Typed Integer unlike unitIcon, so a non-numeric string under qrcode_logo fails
     * deserialization.
     */
    public Integer getQrcodeLogo() {
        return qrcodeLogo;
    }

    public void setQrcodeLogo(Integer qrcodeLogo) {
        this.qrcodeLogo = qrcodeLogo;
    }

    /**
     * gotourl and url_status arrive as separate keys, and nothing here ties the URL to its status
     * value.
     */
    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    public Integer getUrlStatus() {
        return urlStatus;
    }

    public void setUrlStatus(Integer urlStatus) {
        this.urlStatus = urlStatus;
    }
}
