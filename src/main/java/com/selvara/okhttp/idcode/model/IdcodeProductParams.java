/*
 * Holds the parameters for registering a product under a company ID code: the code-use and
 * industry category, the model name and code, the payment type, and redirect and sample URLs. Each
 * private field is bound by @JsonProperty to a snake_case key, so Jackson reads and writes those
 * key names rather than the Java field names.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IdcodeProductParams {
    /**
     * 企业身份ID
     */
    @JsonProperty("company_idcode")
    private String companyIDcode;

    /**
     * 品类问询ID
     */
    @JsonProperty("codeuse_id")
    private String codeuseId;

    /**
     * 品类ID
     */
    @JsonProperty("industrycategory_id")
    private Integer industrycategoryId;

    /**
     * 品类编码
     */
    @JsonProperty("category_code")
    private String categoryCode;

    /**
     * 型号名称编码
     */
    @JsonProperty("model_number_code")
    private String modelNumberEn;


    /**
     * 型号名称
     */
    @JsonProperty("model_number")
    private String modelNumber;

    /**
     * 码付费类型
     */
    @JsonProperty("code_pay_type")
    private Integer codePayType;

    /**
     * The URL fields are plain Strings; nothing here checks that they are well formed.
     */
    @JsonProperty("gotourl")
    private String gotourl;

    @JsonProperty("sample_url")
    private String sampleUrl;

    public String getCompanyIDcode() {
        return companyIDcode;
    }

    public void setCompanyIDcode(String companyIDcode) {
        this.companyIDcode = companyIDcode;
    }

    /**
     * codeuse_id is held as a String here, while CodeUse and IndustryCategory read the same key as
     * an Integer.
     */
    public String getCodeuseId() {
        return codeuseId;
    }

    public void setCodeuseId(String codeuseId) {
        this.codeuseId = codeuseId;
    }

    public Integer getIndustrycategoryId() {
        return industrycategoryId;
    }

    public void setIndustrycategoryId(Integer industrycategoryId) {
        this.industrycategoryId = industrycategoryId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    /**
     * This accessor pair follows the field name modelNumberEn, but the annotation binds it to the
     * JSON key model_number_code. The key model_number belongs to modelNumber.
     */
    public String getModelNumberEn() {
        return modelNumberEn;
    }

    public void setModelNumberEn(String modelNumberEn) {
        this.modelNumberEn = modelNumberEn;
    }

    /**
     * A boxed Integer, so it is null unless set; the payment-type values are not defined here.
     */
    public Integer getCodePayType() {
        return codePayType;
    }

    public void setCodePayType(Integer codePayType) {
        this.codePayType = codePayType;
    }

    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    public String getSampleUrl() {
        return sampleUrl;
    }

    public void setSampleUrl(String sampleUrl) {
        this.sampleUrl = sampleUrl;
    }
}
