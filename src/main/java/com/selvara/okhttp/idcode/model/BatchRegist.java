/*
 * One batch registration entry that pairs an industry category id with a category registration id,
 * both bound from snake_case JSON keys.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BatchRegist {
    @JsonProperty("industrycategory_id")
    private String industrycategoryId;
    /**
     * Read as text here, while BaseIDcode reads the same category_reg_id key as a BigDecimal.
     */
    @JsonProperty("category_reg_id")
    private String categoryRegId;

    public String getIndustrycategoryId() {
        return industrycategoryId;
    }

    public void setIndustrycategoryId(String industrycategoryId) {
        this.industrycategoryId = industrycategoryId;
    }

    public String getCategoryRegId() {
        return categoryRegId;
    }

    public void setCategoryRegId(String categoryRegId) {
        this.categoryRegId = categoryRegId;
    }
}
