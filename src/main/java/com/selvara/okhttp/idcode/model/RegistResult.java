/*
 * Holds a registration response: the issued identifier string and, under organunit_result_info, a
 * nested OrganUnit bound with that class's own key mapping.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RegistResult extends BaseEntity {

    /**
     * 标识码
     */
    @JsonProperty("organunit_idcode")
    private String organunitIdcode;

    /**
     * Stays null if the response omits this key.
     */
    @JsonProperty("organunit_result_info")
    private OrganUnit organunitResultInfo;


    public String getOrganunitIdcode() {
        return organunitIdcode;
    }

    public void setOrganunitIdcode(String organunitIdcode) {
        this.organunitIdcode = organunitIdcode;
    }

    public OrganUnit getOrganunitResultInfo() {
        return organunitResultInfo;
    }

    public void setOrganunitResultInfo(OrganUnit organunitResultInfo) {
        this.organunitResultInfo = organunitResultInfo;
    }
}
