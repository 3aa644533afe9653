/*
 * Carries a code picture as a Base64 string, read from the JSON key code_pic_base64str, alongside
 * the fields BaseEntity supplies.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CodePicBase64 extends BaseEntity {
    /**
     * Binds the snake_case JSON key to the camelCase field.
     */
    @JsonProperty("code_pic_base64str")
    private String codePicBase64str;

    public String getCodePicBase64str() {
        return codePicBase64str;
    }

    public void setCodePicBase64str(String codePicBase64str) {
        this.codePicBase64str = codePicBase64str;
    }

    @Override
    public String toString() {
        return "CodePicBase64{" +
                "codePicBase64str" + codePicBase64str +
                '}';
    }
}
