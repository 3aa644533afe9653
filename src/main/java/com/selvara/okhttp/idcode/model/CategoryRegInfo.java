/*
 * Groups an access token and a company IDCODE with the list of CategoryReg entries under
 * category_reg_list. Unlike the response entities, it does not extend BaseEntity, so it carries no
 * result code or message.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CategoryRegInfo {
    @JsonProperty("access_token")
    private String accessToken;
    /**
     * 物品厂家识别码
     */
    @JsonProperty("company_idcode")
    private String companyIdcode;
    @JsonProperty("category_reg_list")
    private List<CategoryReg> categoryRegList;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCompanyIdcode() {
        return companyIdcode;
    }

    public void setCompanyIdcode(String companyIdcode) {
        this.companyIdcode = companyIdcode;
    }

    /**
     * Null when category_reg_list is absent from the JSON; an empty array gives an empty list.
     */
    public List<CategoryReg> getCategoryRegList() {
        return categoryRegList;
    }

    public void setCategoryRegList(List<CategoryReg> categoryRegList) {
        this.categoryRegList = categoryRegList;
    }
}
