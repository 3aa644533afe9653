/*
 * Serializable owner details with Lombok-generated getters and setters, nested inside
 * DocumentDetail.
 */
package com.selvara.okhttp.android.base.model;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 文档所属用户
 */
@Getter
@Setter
public class DocumentRole implements Serializable {
    private String companyName;

    private String email;
}
