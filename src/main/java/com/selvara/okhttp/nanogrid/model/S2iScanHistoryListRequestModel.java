/*
 * Paged query for scan history with Lombok accessors. The page number and page size are ints that
 * default to 0.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 扫描历史分页查询
 */
@Getter
@Setter
public class S2iScanHistoryListRequestModel {
    private String productSerialnumber;

    private String activationTime;

    private int currentPage;

    private int pageSize;

    //排序：asc / desc
    private String orderBy;
}
