/*
 * Wraps a JSON response whose codeuse_list array is read into a list of CodeUse entries.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CodeUseInfo extends BaseEntity {
    @JsonProperty("codeuse_list")
    public List<CodeUse> codeuseList;
}
