/*
 * Wraps a list of OrganUnit records; with no @JsonProperty, Jackson derives the key organunit_list
 * from the accessor names.
 */
package com.selvara.okhttp.idcode.model;

import java.util.List;

public class OrganunitInfo extends BaseEntity {
    /**
     * 机构用户列表
     */
    private List<OrganUnit> organunit_list;

    public List<OrganUnit> getOrganunit_list() {
        return organunit_list;
    }

    public void setOrganunit_list(List<OrganUnit> organunit_list) {
        this.organunit_list = organunit_list;
    }


}
