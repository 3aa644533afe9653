/*
 * Serializable base for the nanogrid models. Because id is a primitive long, an unassigned entity
 * reads 0.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 实体基类：服务端分配的id与创建时间
 */
@Getter
@Setter
public class BaseEntity implements Serializable {

    private long id;

    private Timestamp createTime;
}
