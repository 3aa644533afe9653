/*
 * Plain holder of the four text values a code-file request takes: company IDCODE, category
 * registration id, code file and generate type. It has no Jackson annotations, so any JSON binding
 * would use the camelCase property names taken from its getters and setters.
 */
package com.selvara.okhttp.idcode.model;

public class CodeFileParamModel {
    /**
     * 物品生产厂家的唯一 id
     */
    private String companyIdcode;

    /**
     * 登记系统注册产品类目的唯一 id
     * 标识符，用来描述产品品类
     */
    private String categoryRegId;
    /**
     * 厂家上传 和 工信部提供
     */
    private String codeFile;
    /**
     * 0：高精度二维码
     * 1：低精度条形码
     * 以上的图扎 均分别提供 低精度 高精度码
     */
    private String generateType;

    public String getCompanyIdcode() {
        return companyIdcode;
    }

    public void setCompanyIdcode(String companyIdcode) {
        this.companyIdcode = companyIdcode;
    }

    public String getCategoryRegId() {
        return categoryRegId;
    }

    public void setCategoryRegId(String categoryRegId) {
        this.categoryRegId = categoryRegId;
    }

    public String getCodeFile() {
        return codeFile;
    }

    public void setCodeFile(String codeFile) {
        this.codeFile = codeFile;
    }

    /**
     * Kept as a String, so the 0 or 1 values described above must be supplied as text, such as
     * "0".
     */
    public String getGenerateType() {
        return generateType;
    }

    public void setGenerateType(String generateType) {
        this.generateType = generateType;
    }

    /**
     * Wraps each value in single quotes, which tells an empty value ('') apart from null. Null
     * prints as 'null', the same as the text "null".
     */
    @Override
    public String toString() {
        return "CodeFileParamModel{" +
                "companyIdcode='" + companyIdcode + '\'' +
                ", categoryRegId='" + categoryRegId + '\'' +
                ", codeFile='" + codeFile + '\'' +
                ", generateType='" + generateType + '\'' +
                '}';
    }
}
