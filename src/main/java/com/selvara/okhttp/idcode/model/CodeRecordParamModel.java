/*
 * Holds the parameters for recording a code: the recorder's company ID code, the category ID code
 * the code belongs under, and the model number code that follows it. The bean has only getters and
 * setters and does no validation.
 */
package com.selvara.okhttp.idcode.model;

public class CodeRecordParamModel {

    /**
     * 记录码的身份ID
     */
    private String companyIdcode;

    /**
     * 装什么样的码ID（类别、型号前面的身份码id）
     */
    private String idcodeOfCategory;

    /**
     * 型号（品类身份id码后面，使用字母和数字两不符号拼接的型号编码）
     */
    private String modelNumberCode;

    public String getCompanyIdcode() {
        return companyIdcode;
    }

    public void setCompanyIdcode(String companyIdcode) {
        this.companyIdcode = companyIdcode;
    }

    public String getIdcodeOfCategory() {
        return idcodeOfCategory;
    }

    public void setIdcodeOfCategory(String idcodeOfCategory) {
        this.idcodeOfCategory = idcodeOfCategory;
    }

    /**
     * The model number code is stored exactly as given; nothing here checks the letter-and-digit
     * format the field comment describes.
     */
    public String getModelNumberCode() {
        return modelNumberCode;
    }

    public void setModelNumberCode(String modelNumberCode) {
        this.modelNumberCode = modelNumberCode;
    }

    @Override
    public String toString() {
        return "CodeRecordParamModel{" +
                "companyIdcode='" + companyIdcode + '\'' +
                ", idcodeOfCategory='" + idcodeOfCategory + '\'' +
                ", modelNumberCode='" + modelNumberCode + '\'' +
                '}';
    }
}
