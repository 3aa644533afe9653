package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 软件版本
 */
@Getter
@Setter
public class SoftwareVersion extends BaseEntity {
    //版本名称
    private String version;

    //版本号
    private long versionCode;

    //下载地址
    private String url;

    //更新说明
    private String description;

    //sdk模块版本
    private String selvaraModuleVersion;

    //所属软件
    private Software software;
}
