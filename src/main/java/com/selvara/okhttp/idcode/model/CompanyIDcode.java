/*
 * Holds an organisation unit ID code and a category registration ID on top of BaseEntity. The
 * snake_case accessor names yield snake_case property names without annotations.
 */
package com.selvara.okhttp.idcode.model;

import java.math.BigDecimal;

public class CompanyIDcode extends BaseEntity{
    private String organunit_idcode;
    /**
     * BigDecimal keeps a large numeric ID exact, with no rounding or overflow.
     */
    private BigDecimal category_reg_id;

    public String getOrganunit_idcode() {
        return organunit_idcode;
    }

    public void setOrganunit_idcode(String organunit_idcode) {
        this.organunit_idcode = organunit_idcode;
    }

    public BigDecimal getCategory_reg_id() {
        return category_reg_id;
    }

    public void setCategory_reg_id(BigDecimal category_reg_id) {
        this.category_reg_id = category_reg_id;
    }
}
