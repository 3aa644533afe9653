/*
 * Maps one industry category entry from JSON. It carries a parent id and a level for the category,
 * plus codeuse_id and type_id, which are the same keys CodeUse reads. Each public field is bound
 * to a snake_case key and also has a getter and setter.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IndustryCategory {
    /**
     * Jackson joins each public field with its same-named accessors, so the snake_case key given
     * here is used for the field, the getter and the setter alike.
     */
    @JsonProperty("industrycategory_id")
    public Integer industryCategoryId;
    @JsonProperty("industrycategory_name")
    public String industryCategoryName;
    /**
     * Parent id and level are boxed Integers and stay null when their keys are absent, for example
     * for an entry whose JSON has no parent key.
     */
    @JsonProperty("industrycategory_id_parent")
    public Integer industryCategoryIdParent;
    @JsonProperty("industrycategory_level")
    public Integer industryCategoryLevel;
    @JsonProperty("industrycategory_code")
    public String industryCategoryCode;
    @JsonProperty("codeuse_id")
    public Integer codeuseId;
    /**
     * industryCategoryIsdel is read as a plain Integer; this class gives its values no meaning and
     * filters nothing on it.
     */
    @JsonProperty("industrycategory_isdel")
    public Integer industryCategoryIsdel;
    @JsonProperty("type_id")
    public Integer typeId;
    /**
     * checkFormat is kept as the raw String from check_format; nothing here applies it to any
     * code.
     */
    @JsonProperty("check_format")
    public String checkFormat;

    public Integer getIndustryCategoryId() {
        return industryCategoryId;
    }

    public void setIndustryCategoryId(Integer industryCategoryId) {
        this.industryCategoryId = industryCategoryId;
    }

    public String getIndustryCategoryName() {
        return industryCategoryName;
    }

    public void setIndustryCategoryName(String industryCategoryName) {
        this.industryCategoryName = industryCategoryName;
    }

    public Integer getIndustryCategoryIdParent() {
        return industryCategoryIdParent;
    }

    public void setIndustryCategoryIdParent(Integer industryCategoryIdParent) {
        this.industryCategoryIdParent = industryCategoryIdParent;
    }

    public Integer getIndustryCategoryLevel() {
        return industryCategoryLevel;
    }

    public void setIndustryCategoryLevel(Integer industryCategoryLevel) {
        this.industryCategoryLevel = industryCategoryLevel;
    }

    public String getIndustryCategoryCode() {
        return industryCategoryCode;
    }

    public void setIndustryCategoryCode(String industryCategoryCode) {
        this.industryCategoryCode = industryCategoryCode;
    }

    public Integer getCodeuseId() {
        return codeuseId;
    }

    public void setCodeuseId(Integer codeuseId) {
        this.codeuseId = codeuseId;
    }

    public Integer getIndustryCategoryIsdel() {
        return industryCategoryIsdel;
    }

    public void setIndustryCategoryIsdel(Integer industryCategoryIsdel) {
        this.industryCategoryIsdel = industryCategoryIsdel;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getCheckFormat() {
        return checkFormat;
    }

    public void setCheckFormat(String checkFormat) {
        this.checkFormat = checkFormat;
    }

    /**
     * Integer ids print unquoted and Strings quoted. For example, id 12 named Food gives
     * industryCategoryId=12, industryCategoryName='Food'.
     */
    @Override
    public String toString() {
        return "IndustryCategory{" +
                "industryCategoryId=" + industryCategoryId +
                ", industryCategoryName='" + industryCategoryName + '\'' +
                ", industryCategoryIdParent=" + industryCategoryIdParent +
                ", industryCategoryLevel=" + industryCategoryLevel +
                ", industryCategoryCode='" + industryCategoryCode + '\'' +
                ", codeuseId=" + codeuseId +
                ", industryCategoryIsdel=" + industryCategoryIsdel +
                ", typeId=" + typeId +
                ", checkFormat='" + checkFormat + '\'' +
                '}';
    }
}
