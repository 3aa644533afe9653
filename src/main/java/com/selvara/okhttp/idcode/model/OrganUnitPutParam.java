/*
 * Collects unit details for serialization to JSON, writing each under the snake_case key given in
 * its @JsonProperty. Unlike OrganUnit, it does not extend BaseEntity, and it starts with
 * company_idcode, a key OrganUnit lacks. It also leaves out status, region, QR code and identifier
 * fields. Some related keys differ from OrganUnit's: unit_size_type against unit_size_type_id, and
 * unit_logo against unit_icon. Values therefore cannot be carried between the two by key name.
 * Every accessor stores and returns values unchanged.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Every field is a boxed or String reference. Under Jackson's default inclusion, an object with
 * few setters called still lists every key, with null for each one left unset.
 */
public class OrganUnitPutParam {


    /**
     * 单位证件代码
     */
    @JsonProperty("company_idcode")
    private String companyIdcode;


    /**
     * 单位名称
     */
    @JsonProperty("organunit_name")
    private String organunitName;

    /**
     * 单位英文名称
     */
    @JsonProperty("organunit_name_en")
    private String organunitNameEn;

    /**
     * 单位地址
     */
    @JsonProperty("organunit_address")
    private String organunitAddress;

    /**
     * 单位英文地址
     */
    @JsonProperty("organunit_address_en")
    private String organunitAddressEn;

    /**
     * 所属行业
     */
    @JsonProperty("trade_id")
    private Integer tradeId;

    /**
     * 单位证件类型
     */
    @JsonProperty("unittype_id")
    private Integer unittypeId;

    /**
     * 联系人
     */
    @JsonProperty("linkman")
    private String linkman;

    /**
     * 联系人英文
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
     * 邮箱
     */
    @JsonProperty("email")
    private String email;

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
    @JsonProperty("unit_size_type")
    private Integer unitSizeType;

    /**
     * 注册资金
     */
    @JsonProperty("registered_capital")
    private Integer registeredCapital;

    /**
     * 单位logo
     */
    @JsonProperty("unit_logo")
    private String unit_logo;

    /**
     * 跳转网址
     */
    @JsonProperty("gotourl")
    private String gotourl;


    /**
     * No format check is applied to company_idcode; it is sent exactly as set.
     */
    public String getCompanyIdcode() {
        return companyIdcode;
    }

    public void setCompanyIdcode(String companyIdcode) {
        this.companyIdcode = companyIdcode;
    }

    /**
     * Shares the trade_id key and Integer type with OrganUnit and Trade, so a tradeId from
     * TradeInfo's list can be set here without conversion.
     */
    public Integer getTradeId() {
        return tradeId;
    }

    public void setTradeId(Integer tradeId) {
        this.tradeId = tradeId;
    }

    public String getOrganunitAddress() {
        return organunitAddress;
    }

    public void setOrganunitAddress(String organunitAddress) {
        this.organunitAddress = organunitAddress;
    }

    public String getOrganunitName() {
        return organunitName;
    }

    public void setOrganunitName(String organunitName) {
        this.organunitName = organunitName;
    }

    public String getOrganunitNameEn() {
        return organunitNameEn;
    }

    public void setOrganunitNameEn(String organunitNameEn) {
        this.organunitNameEn = organunitNameEn;
    }

    public String getOrganunitAddressEn() {
        return organunitAddressEn;
    }

    public void setOrganunitAddressEn(String organunitAddressEn) {
        this.organunitAddressEn = organunitAddressEn;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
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
     * Serialized as unit_size_type, not the unit_size_type_id that OrganUnit reads, so a value
     * taken from an OrganUnit must be moved across by hand.
     */
    public Integer getUnitSizeType() {
        return unitSizeType;
    }

    public void setUnitSizeType(Integer unitSizeType) {
        this.unitSizeType = unitSizeType;
    }

    /**
     * Limited to the int range; nothing above 2147483647 can be set.
     */
    public Integer getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(Integer registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    /**
     * Typed Integer like UnitType.code, so a code from UnitTypeInfo's list passes over without
     * conversion.
     */
    public Integer getUnittypeId() {
        return unittypeId;
    }

    public void setUnittypeId(Integer unittypeId) {
        this.unittypeId = unittypeId;
    }

    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    /**
     * The underscore in the accessor names keeps Jackson's implicit property name equal to
     * unit_logo, so field and accessors merge into one property. OrganUnit reads the matching logo
     * from unit_icon instead.
     */
    public String getUnit_logo() {
        return unit_logo;
    }

    public void setUnit_logo(String unit_logo) {
        this.unit_logo = unit_logo;
    }
}
