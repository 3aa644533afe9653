/*
 * Scan record entity that adds province and city strings to BaseEntity's id and createTime.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 一条扫描记录
 */
@Getter
@Setter
public class NanogridDecodeRecordInfo extends BaseEntity {
    private String province;

    private String city;
}
