/*
 * Holds the parameters for generating codes from a prefix and a numeric range, for a given creator
 * ID code and category registration ID. Like the list variant, it is a plain settable bean with no
 * JSON annotations.
 */
package com.selvara.okhttp.idcode.model;

public class CodePrefixParamModel {

    /**
     * 创建者身份id码
     */
    private String companyIdcode;

    /**
     * 品类注册id码
     */
    private String categoryRegId;

    /**
     * 生成的码 前缀
     */
    private String prefixStr;

    /**
     * 生成的码 起始数字
     */
    private int startNum;

    /**
     * 生成的码 截止数字
     */
    private int endNum;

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

    public String getPrefixStr() {
        return prefixStr;
    }

    public void setPrefixStr(String prefixStr) {
        this.prefixStr = prefixStr;
    }

    public int getStartNum() {
        return startNum;
    }

    /**
     * Both range bounds are primitive ints that default to 0 when never set. Neither setter checks
     * that startNum is at most endNum, so callers must keep that order themselves.
     */
    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public String getGenerateType() {
        return generateType;
    }

    public void setGenerateType(String generateType) {
        this.generateType = generateType;
    }

    /**
     * Numeric bounds print unquoted and String fields quoted. For example, prefix A with range 1
     * to 9 gives prefixStr='A', startNum=1, endNum=9.
     */
    @Override
    public String toString() {
        return "CodePrefixParamModel{" +
                "companyIdcode='" + companyIdcode + '\'' +
                ", categoryRegId='" + categoryRegId + '\'' +
                ", prefixStr='" + prefixStr + '\'' +
                ", startNum=" + startNum +
                ", endNum=" + endNum +
                ", generateType='" + generateType + '\'' +
                '}';
    }
}
