package com.selvara.okhttp.nanogrid.model;

/**
 * 用户角色，id即角色类型
 */
public class Role extends BaseEntity {
}
