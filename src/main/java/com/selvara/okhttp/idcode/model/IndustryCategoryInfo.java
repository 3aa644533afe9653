/*
 * Holds a deserialized response whose industrycategory_list array becomes a list of
 * IndustryCategory entries.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class IndustryCategoryInfo extends BaseEntity {
    @JsonProperty("industrycategory_list")
    public   List<IndustryCategory> industryCategoryList;

}
