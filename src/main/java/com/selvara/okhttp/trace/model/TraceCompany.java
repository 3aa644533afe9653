/*
 * Models a company as a tree: each company may point to a parent and hold a list of child
 * companies, along with its role, its users and its address fields. A child's companyParent and
 * the parent's companies list refer to each other. The JSOG identity generator lets Jackson
 * serialize this graph by writing each company once and writing later occurrences as references.
 * Setting one side of the parent-child link does not set the other.
 */
package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

import java.util.List;

/**
 * 名称: TraceCompany 公司Model
 * 所属模块: okhttp
 * 功能: 公司Model
 */
@JsonIdentityInfo(generator=JSOGGenerator.class)
public class TraceCompany extends BaseEntity {

    /**
     * Primitive int, so it reads 0 whenever no value was set.
     */
    private int erpCompanyId;
    private String name;
    private String province;
    private String city;
    private String address;

    private TraceCompany companyParent;
    private TraceCompanyRole companyRole;
    /**
     * The getter and setter share this list object with callers and make no copy.
     */
    private List<TraceCompany> companies;

    //所属区域
    private String salesTerritory;

    private List<TraceUser> users;

    public int getErpCompanyId() {
        return erpCompanyId;
    }

    public void setErpCompanyId(int erpCompanyId) {
        this.erpCompanyId = erpCompanyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public TraceCompany getCompanyParent() {
        return companyParent;
    }

    public void setCompanyParent(TraceCompany companyParent) {
        this.companyParent = companyParent;
    }

    public TraceCompanyRole getCompanyRole() {
        return companyRole;
    }

    public void setCompanyRole(TraceCompanyRole companyRole) {
        this.companyRole = companyRole;
    }

    public List<TraceCompany> getCompanies() {
        return companies;
    }

    public void setCompanies(List<TraceCompany> companies) {
        this.companies = companies;
    }

    public String getSalesTerritory() {
        return salesTerritory;
    }

    public void setSalesTerritory(String salesTerritory) {
        this.salesTerritory = salesTerritory;
    }

    public List<TraceUser> getUsers() {
        return users;
    }

    public void setUsers(List<TraceUser> users) {
        this.users = users;
    }
}
