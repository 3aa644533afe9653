/*
 * Response holder extending BaseEntity that carries one String read from unit_qrcode; that value
 * is stored as sent, with no decoding here.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateGotoUrlResult extends BaseEntity {

    /**
     * 二维码
     */
    @JsonProperty("unit_qrcode")
    private String unitQrcode;


    public String getUnitQrcode() {
        return unitQrcode;
    }

    public void setUnitQrcode(String unitQrcode) {
        this.unitQrcode = unitQrcode;
    }
}
