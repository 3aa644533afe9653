/*
 * Describes one registered product category, as found in CategoryRegInfo's category_reg_list. It
 * holds the ids, the IDCODE category code and name, the label model number, the pay type and two
 * URLs, each bound to a snake_case JSON key by @JsonProperty. It declares no result code, so it
 * serves as a list item rather than a full response. Its getters and setters share the field
 * names, so Jackson keeps the annotated keys when it reads and writes.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CategoryReg {

    /**
     * Boxed Integer, so an absent key stays null. This class reads industrycategory_id as a
     * number, while BatchRegist reads it as text.
     */
    @JsonProperty("industrycategory_id")
    private Integer industrycategoryId;
    /**
     * 产品罚单条形码或二维码
的编号
     */
    @JsonProperty("codeuse_id")
    private Integer codeuseId;

    /**
     * IDCODE 分类编码
     */
    @JsonProperty("category_code")
    private String categoryCode;

    /**
     * IDCODE 品类名称
     */
    @JsonProperty("category_memo")
    private String categoryMemo;

    /**
     * IDCODE 标签上的型号
     */
    @JsonProperty("model_number")
    private String modelNumber;
    /**
     * 格式为 型号+品类编码
     * 例如：型号 DT77 的智能手机的 IDCODE 型号（
     * IDCODE标签上面印刷）则为 MA00X----DT77
     * 若型号字段为空，则返回的型号填写为品类编码
     * 例如 MA00X-----
     */
    @JsonProperty("model_number_code")
    private String modelNumberCode;
    /**
     * 0：免费
     * 1：一次性付费
     * 3：使用时付费
     */
    @JsonProperty("code_pay_type")
    private Integer codePayType;
    /**
     * 跳转到自己公司网站的 URL
     */
    @JsonProperty("gotourl")
    private String gotourl;
    /**
     * 消费者拍照识别物质唯一编码页面
     */
    @JsonProperty("sample_url")
    private String sampleUrl;

    public Integer getIndustrycategoryId() {
        return industrycategoryId;
    }

    public void setIndustrycategoryId(Integer industrycategoryId) {
        this.industrycategoryId = industrycategoryId;
    }

    /**
     * Integer here, while BaseIDcode reads codeuse_id as a String. A JSON value outside the int
     * range makes Jackson fail the whole parse instead of truncating it.
     */
    public Integer getCodeuseId() {
        return codeuseId;
    }

    public void setCodeuseId(Integer codeuseId) {
        this.codeuseId = codeuseId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryMemo() {
        return categoryMemo;
    }

    public void setCategoryMemo(String categoryMemo) {
        this.categoryMemo = categoryMemo;
    }

    /**
     * Returns null when code_pay_type was missing, so unboxing it to int would throw
     * NullPointerException.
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

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getModelNumberCode() {
        return modelNumberCode;
    }

    public void setModelNumberCode(String modelNumberCode) {
        this.modelNumberCode = modelNumberCode;
    }
}
