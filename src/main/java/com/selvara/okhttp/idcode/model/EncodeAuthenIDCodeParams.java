/*
 * Collects the options for encoding a code image: the company ID code and code text, logo use and
 * logo, margin types, category, code type, size and colour. It is a plain bean whose snake_case
 * names mirror the parameter keys, with no annotations and no checks.
 */
package com.selvara.okhttp.idcode.model;

public class EncodeAuthenIDCodeParams {

    private String company_idcode;

    private String code;

    /**
     * The numeric options are boxed Integers, so an option that was never set stays null and can
     * be told apart from an explicit 0.
     */
    private Integer use_logo;

    private String unit_logo;

    private Integer margin_type;

    private Integer category_id;

    private Integer margin_type_lv2;

    private Integer code_type;

    /**
     * code_size carries no unit or range limit in this class.
     */
    private Integer code_size;

    /**
     * The colour is held as free text; no format is checked here.
     */
    private String code_color;

    public String getCompany_idcode() {
        return company_idcode;
    }

    public void setCompany_idcode(String company_idcode) {
        this.company_idcode = company_idcode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getUse_logo() {
        return use_logo;
    }

    public void setUse_logo(Integer use_logo) {
        this.use_logo = use_logo;
    }

    public String getUnit_logo() {
        return unit_logo;
    }

    public void setUnit_logo(String unit_logo) {
        this.unit_logo = unit_logo;
    }

    public Integer getMargin_type() {
        return margin_type;
    }

    public void setMargin_type(Integer margin_type) {
        this.margin_type = margin_type;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public Integer getMargin_type_lv2() {
        return margin_type_lv2;
    }

    public void setMargin_type_lv2(Integer margin_type_lv2) {
        this.margin_type_lv2 = margin_type_lv2;
    }

    public Integer getCode_type() {
        return code_type;
    }

    public void setCode_type(Integer code_type) {
        this.code_type = code_type;
    }

    public Integer getCode_size() {
        return code_size;
    }

    public void setCode_size(Integer code_size) {
        this.code_size = code_size;
    }

    public String getCode_color() {
        return code_color;
    }

    public void setCode_color(String code_color) {
        this.code_color = code_color;
    }
}
