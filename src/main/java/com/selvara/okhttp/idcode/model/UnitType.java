/*
 * Holds one unit certificate type: a display name and its Integer code, plus a toString for
 * logging.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UnitType {
    /**
     * 单位证件类型中文
     */
    @JsonProperty("unit_type_name")
    public  String unitTypeName;

    /**
     * 单位证件类型code
     */
    @JsonProperty("code")
    public  Integer code;



    public String getUnitTypeName() {
        return unitTypeName;
    }

    public void setUnitTypeName(String unitTypeName) {
        this.unitTypeName = unitTypeName;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // For name "X" and code 5, this yields UnitType{unitTypeName='X', code=5}; unset values
        // print as null.
        return "UnitType{" +
                "unitTypeName='" + unitTypeName + '\'' +
                ", code=" + code +
                '}';
    }
}
