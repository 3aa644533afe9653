/*
 * Serializable document record with Lombok-generated accessors. Its owner is a nested
 * DocumentRole, which is serializable too, so the whole record serializes together.
 */
package com.selvara.okhttp.android.base.model;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 文档详情
 */
@Getter
@Setter
public class DocumentDetail implements Serializable {
    private long id;

    private String fileName;

    //码内数据
    private String encodeText;

    private String description;

    //创建时间(毫秒)
    private long createTime;

    //文档所属用户
    private DocumentRole user;
}
