/*
 * Named company entity that inherits id and createTime from the nanogrid BaseEntity.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 公司
 */
@Getter
@Setter
public class Company extends BaseEntity {
    private String name;
}
