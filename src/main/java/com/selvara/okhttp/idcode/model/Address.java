package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of the address list (province, city or area); the parent id links a level to the one
 * above it, as the addresses/parent/id request asks by address_id_parent.
 */
public class Address {
    /**
     * 地址id
     */
    @JsonProperty("address_id")
    public  Integer addressId;

    /**
     * 地址名称
     */
    @JsonProperty("address_name")
    public  String addressName;

    /**
     * 地址级别
     */
    @JsonProperty("address_level")
    public  Integer addressLevel;

    /**
     * 上级地址id
     */
    @JsonProperty("address_id_parent")
    public  Integer addressIdParent;
}
