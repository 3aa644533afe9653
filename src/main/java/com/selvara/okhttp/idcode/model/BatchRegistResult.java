/*
 * Response entity that adds batch_regist_list, a list of BatchRegist entries, to BaseEntity's
 * status fields. The getter returns null when the key is absent.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BatchRegistResult extends BaseEntity  {
	@JsonProperty("batch_regist_list")
    private List<BatchRegist> batchRegistList;

	public List<BatchRegist> getBatchRegistList() {
		return batchRegistList;
	}

	public void setBatchRegistList(List<BatchRegist> batchRegistList) {
		this.batchRegistList = batchRegistList;
	}
    
}
