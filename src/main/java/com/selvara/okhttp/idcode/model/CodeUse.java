/*
 * Maps one code-use entry from JSON, with each public field bound to a snake_case key. CodeUseInfo
 * gathers these entries into its codeuse_list.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CodeUse {
    /**
     * The fields are public and also have accessors. Jackson links each field with the getter and
     * setter of the same name, so the snake_case key applies to all three.
     */
    @JsonProperty("codeuse_id")
    public Integer codeuseId;
    @JsonProperty("codeuse_name")
    public String codeuseName;
    @JsonProperty("codeuse_code")
    public String codeuseCode;
    /**
     * Boxed Integer ids stay null when the key is absent, rather than becoming 0.
     */
    @JsonProperty("type_id")
    public Integer typeId;

    public Integer getCodeuseId() {
        return codeuseId;
    }

    public void setCodeuseId(Integer codeuseId) {
        this.codeuseId = codeuseId;
    }

    public String getCodeuseName() {
        return codeuseName;
    }

    public void setCodeuseName(String codeuseName) {
        this.codeuseName = codeuseName;
    }

    public String getCodeuseCode() {
        return codeuseCode;
    }

    public void setCodeuseCode(String codeuseCode) {
        this.codeuseCode = codeuseCode;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        return "CodeUse{" +
                "codeuseId=" + codeuseId +
                ", codeuseName='" + codeuseName + '\'' +
                ", codeuseCode='" + codeuseCode + '\'' +
                ", typeId=" + typeId +
                '}';
    }
}
