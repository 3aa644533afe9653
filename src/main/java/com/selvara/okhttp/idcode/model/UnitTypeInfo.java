/*
 * Wraps the unit_type_list array of a response as a public list of UnitType entries.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UnitTypeInfo extends BaseEntity {

    @JsonProperty("unit_type_list")
    public List<UnitType> unitTypeList;


}
