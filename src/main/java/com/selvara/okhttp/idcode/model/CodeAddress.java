/*
 * Response entity holding code_pic_address next to BaseEntity's status fields.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CodeAddress extends BaseEntity  {

    @JsonProperty("code_pic_address")
    private String codePicAddress;

    public String getCodePicAddress() {
        return codePicAddress;
    }

    public void setCodePicAddress(String codePicAddress) {
        this.codePicAddress = codePicAddress;
    }

    /**
     * Prints only codePicAddress, without quotes, so the inherited code and message do not appear.
     * A null address shows as codePicAddress=null.
     */
    @Override
    public String toString() {
        return "CodeAddress{" +
                "codePicAddress=" + codePicAddress +
                '}';
    }
}
