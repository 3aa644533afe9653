/*
 * Response entity that adds the base_idcode_list array of BaseIDcode items to the inherited result
 * code and message.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BaseIDcodeInfo extends BaseEntity {
	@JsonProperty("base_idcode_list")
	private List<BaseIDcode> baseIdcodeList;

	public List<BaseIDcode> getBaseIdcodeList() {
		return baseIdcodeList;
	}

	public void setBaseIdcodeList(List<BaseIDcode> baseIdcodeList) {
		this.baseIdcodeList = baseIdcodeList;
	}
}
