/*
 * Jackson-mapped record of one IDCODE entry, as listed under base_idcode_list. Each private field
 * binds to a snake_case JSON key through @JsonProperty, and the getters and setters share the
 * field names, so Jackson reads and writes them under the annotated key. The class does not extend
 * BaseEntity and carries no result code. Its implicit no-argument constructor is what Jackson uses
 * to create it.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class BaseIDcode {
	/**
	 * BigDecimal keeps every digit of the JSON number, with no rounding or overflow.
	 */
	@JsonProperty("category_reg_id")
    private BigDecimal categoryRegId;
    /**
     * 登记系统注册产品类目的唯一ID
标识符，用来描述产品品类
     */
    @JsonProperty("category_reg_idstr")
    private String categoryRegIdstr;
    
    /**
     * Numeric organization unit id, kept as BigDecimal; organunit_idstr is mapped separately as
     * text.
     */
    @JsonProperty("organunit_id")
    private BigDecimal organunitId;
    /**
     * 组织单位代码
标识符
     */
    @JsonProperty("organunit_idstr")
    private String organunitIdstr;

    /**
     * IDCODE 标签编号
     */
    @JsonProperty("bill_number")
    private String billNumber;

    /**
     * Mapped from guid_number as plain text, with no format check in this class.
     */
    @JsonProperty("guid_number")
    private String guidNumber;
    /**
     * 批次号
     */
    @JsonProperty("codeuse_id")
    private String codeuseId;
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
1：一次性付费
3：使用时付费
     */
    @JsonProperty("code_pay_type")
    private Integer codePayType;

    /**
     * 产品类别的英文全称（或缩写）产品主要性能描述
     */
    @JsonProperty("model_number_en")
    private String modelNumberEn;
    /**
     * 产品简介
     */
    @JsonProperty("introduction")
    private String introduction;
    
    /**
* 产品IDCODE完整编码
111MA0102-12~~~XXXX~~~
     */
    @JsonProperty("complete_code")
    private String completeCode;
    /**
     * 详细描述
     */
    @JsonProperty("detail_para")
    private String detailPara;
    /**
     * 中物章在图纸上的名称
图片为中物章图纸，非其他内容纸张
     */
    @JsonProperty("picture_name")
    private String pictureName;

	/**
	 * Returns null when category_reg_id was absent. Compare ids with compareTo, because
	 * BigDecimal.equals also compares scale, so 1.0 and 1.00 are not equal.
	 */
	public BigDecimal getCategoryRegId() {
		return categoryRegId;
	}

	public void setCategoryRegId(BigDecimal categoryRegId) {
		this.categoryRegId = categoryRegId;
	}

	public String getCategoryRegIdstr() {
		return categoryRegIdstr;
	}

	public void setCategoryRegIdstr(String categoryRegIdstr) {
		this.categoryRegIdstr = categoryRegIdstr;
	}

	public BigDecimal getOrganunitId() {
		return organunitId;
	}

	public void setOrganunitId(BigDecimal organunitId) {
		this.organunitId = organunitId;
	}

	public String getOrganunitIdstr() {
		return organunitIdstr;
	}

	public void setOrganunitIdstr(String organunitIdstr) {
		this.organunitIdstr = organunitIdstr;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
	}

	public String getGuidNumber() {
		return guidNumber;
	}

	public void setGuidNumber(String guidNumber) {
		this.guidNumber = guidNumber;
	}

	public String getCodeuseId() {
		return codeuseId;
	}

	public void setCodeuseId(String codeuseId) {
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

	/**
	 * A boxed Integer, so an absent code_pay_type reads as null rather than 0, and 0 is a real
	 * value here.
	 */
	public Integer getCodePayType() {
		return codePayType;
	}

	public void setCodePayType(Integer codePayType) {
		this.codePayType = codePayType;
	}

	public String getModelNumberEn() {
		return modelNumberEn;
	}

	public void setModelNumberEn(String modelNumberEn) {
		this.modelNumberEn = modelNumberEn;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getCompleteCode() {
		return completeCode;
	}

	public void setCompleteCode(String completeCode) {
		this.completeCode = completeCode;
	}

	public String getDetailPara() {
		return detailPara;
	}

	public void setDetailPara(String detailPara) {
		this.detailPara = detailPara;
	}

	public String getPictureName() {
		return pictureName;
	}

	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}
}
