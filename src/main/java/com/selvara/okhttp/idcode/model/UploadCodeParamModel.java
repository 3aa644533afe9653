/*
 * Mutable parameter bag for an uploadcode call: the maker's company id, the product's registration
 * id, a password and a code type, all strings with plain accessors.
 */
package com.selvara.okhttp.idcode.model;

/**
 * Parameter holder for uploadcode. The fields carry no annotations.
 */
public class UploadCodeParamModel {
    /**
     * 物品生产厂家的唯一 id
     */
    private String companyIdcode;

    /**
     * 登记系统注册产品唯一的 ID
     */
    private String uploadcodeId;

    private String password;

    /**
     * codeType is free text; nothing here limits it to a known set of values.
     */
    private String codeType;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
}
