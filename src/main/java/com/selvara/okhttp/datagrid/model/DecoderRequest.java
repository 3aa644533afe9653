/*
 * Request body for the decoder call: code type, oversampling and the input as a Base64 string,
 * which is null until set.
 */
package com.selvara.okhttp.datagrid.model;

public class DecoderRequest {

    private int codeType = 0;
    /**
     * A boxed Integer, so unlike the primitive codeType it can be set to null. It starts at 0.
     */
    private Integer oversampling = 0;
    private String base64String;

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public Integer getOversampling() {
        return oversampling;
    }

    public void setOversampling(Integer oversampling) {
        this.oversampling = oversampling;
    }

    public String getBase64String() {
        return base64String;
    }

    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }
}
