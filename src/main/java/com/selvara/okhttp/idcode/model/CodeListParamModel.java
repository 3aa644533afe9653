/*
 * Holds the request parameters for a code batch passed as one ready-made string, tied to the
 * creator's ID code and the category registration ID, with a generate type. It is a plain mutable
 * bean with no JSON annotations: callers fill it through the setters and read it back through the
 * getters.
 */
package com.selvara.okhttp.idcode.model;

public class CodeListParamModel {
    /**
     * 创建者身份id码
     */
    private String companyIdcode;

    /**
     * 品类注册id码
     */
    private String categoryRegId;

    /**
     * 生成的码列表
     */
    private String codeListstr;

    /**
     * 生成码的类型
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

    public String getCodeListstr() {
        return codeListstr;
    }

    public void setCodeListstr(String codeListstr) {
        this.codeListstr = codeListstr;
    }

    public String getGenerateType() {
        return generateType;
    }

    public void setGenerateType(String generateType) {
        this.generateType = generateType;
    }

    /**
     * Each String field is wrapped in single quotes, so a field that was never set prints as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "CodeListParamModel{" +
                "companyIdcode='" + companyIdcode + '\'' +
                ", categoryRegId='" + categoryRegId + '\'' +
                ", codeListstr='" + codeListstr + '\'' +
                ", generateType='" + generateType + '\'' +
                '}';
    }
}
