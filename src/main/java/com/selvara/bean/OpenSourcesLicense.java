/*
 * Exposes only getters, so nothing in this class can change the name or license once they are set.
 */
package com.selvara.bean;

/**
 * 开源许可列表中的一项：依赖库名称及其许可证
 */
public class OpenSourcesLicense {
    private String name;//依赖库名称
    private String license;//许可证

    public String getName() {
        return name;
    }

    public String getLicense() {
        return license;
    }
}
