/*
 * Response entity that adds the JSON address_list array to BaseEntity's status fields.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AreaInfo extends BaseEntity {
	@JsonProperty("address_list")
	public List<Address> addressList;
}
