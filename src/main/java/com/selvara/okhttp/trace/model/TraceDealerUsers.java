/*
 * Wraps a single list of TraceDealerCompany entries. The list is stored and returned as given, and
 * it stays null until setCompanies is called or Jackson fills it from JSON.
 */
package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

import java.io.Serializable;
import java.util.List;

/**
 * 名称: TraceDealerUsers 指定经销商用户 Model
 * 所属模块: okhttp
 * 功能: 指定经销商用户 Model
 */
@JsonIdentityInfo(generator= JSOGGenerator.class)
public class TraceDealerUsers implements Serializable {

    private List<TraceDealerCompany> companies;

    public List<TraceDealerCompany> getCompanies() {
        return companies;
    }

    public void setCompanies(List<TraceDealerCompany> companies) {
        this.companies = companies;
    }
}
