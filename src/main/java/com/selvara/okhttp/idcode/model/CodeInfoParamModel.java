/*
 * Plain holder of a company IDCODE and an upload code id, both as text, with no Jackson
 * annotations.
 */
package com.selvara.okhttp.idcode.model;

public class CodeInfoParamModel {
    /**
     * 物品生产厂家的唯一 id
     */
    private String companyIdcode;

    /**
     * 登记系统注册产品唯一的 ID
     * 标识符
     */
    private String uploadcodeId;

    public String getCompanyIdcode() {
        return companyIdcode;
    }

    public void setCompanyIdcode(String companyIdcode) {
        this.companyIdcode = companyIdcode;
    }

    public String getUploadcodeId() {
        return uploadcodeId;
    }

    public void setUploadcodeId(String uploadcodeId) {
        this.uploadcodeId = uploadcodeId;
    }

    /**
     * Quotes both values in single quotes; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "CodeInfoParamModel{" +
                "companyIdcode='" + companyIdcode + '\'' +
                ", uploadcodeId='" + uploadcodeId + '\'' +
                '}';
    }
}
