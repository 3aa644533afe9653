/*
 * Holds the parameters for setting a redirect URL: the company ID code, the target URL, a sample
 * URL and a registration ID. All are Strings with snake_case names, with no annotations and no
 * checks.
 */
package com.selvara.okhttp.idcode.model;

public class GotourlParams {

    private   String company_idcode;

   private String gotourl;

    private String sample_url;

    private String reg_id;

    public String getCompany_idcode() {
        return company_idcode;
    }

    public void setCompany_idcode(String company_idcode) {
        this.company_idcode = company_idcode;
    }

    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    public String getSample_url() {
        return sample_url;
    }

    public void setSample_url(String sample_url) {
        this.sample_url = sample_url;
    }

    public String getReg_id() {
        return reg_id;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }
}
