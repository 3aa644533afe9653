/*
 * Holds the parameters for generating codes of a fixed length from a prefix and a numeric range,
 * for a given creator ID code and category registration ID. It adds a length to the fields of the
 * prefix model and, like that model, is a plain bean with no annotations or validation.
 */
package com.selvara.okhttp.idcode.model;

public class FixedLengthParamModel {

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
     * 生成的码 长度
     */
    private int length;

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
     * The range bounds and the length are primitive ints that default to 0. No setter checks that
     * start is at most end or that length is positive.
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

    public int getLength() {
        return length;
    }

    /**
     * The length is stored as given, independent of prefixStr and the range bounds.
     */
    public void setLength(int length) {
        this.length = length;
    }

    public String getGenerateType() {
        return generateType;
    }

    public void setGenerateType(String generateType) {
        this.generateType = generateType;
    }

    /**
     * With prefix A, range 1 to 9 and length 5, this prints prefixStr='A', startNum=1, endNum=9,
     * length=5.
     */
    @Override
    public String toString() {
        return "FixedLengthParamModel{" +
                "companyIdcode='" + companyIdcode + '\'' +
                ", categoryRegId='" + categoryRegId + '\'' +
                ", prefixStr='" + prefixStr + '\'' +
                ", startNum=" + startNum +
                ", endNum=" + endNum +
                ", length=" + length +
                ", generateType='" + generateType + '\'' +
                '}';
    }
}
