/*
 * Response holder extending BaseEntity with a single String read from codefileurl_info, kept as
 * sent with no URL parsing or validation.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UploadCodeResult extends BaseEntity {

    @JsonProperty("codefileurl_info")
    private String codeFileUrlInfo;


    public String getCodeFileUrlInfo() {
        return codeFileUrlInfo;
    }

    public void setCodeFileUrlInfo(String codeFileUrlInfo) {
        this.codeFileUrlInfo = codeFileUrlInfo;
    }
}
