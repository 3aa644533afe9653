package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

/**
 * 扫描历史分页结果
 */
@Getter
@Setter
public class NanogridDecodeRecord implements Serializable {
    //记录总数
    private int total;

    //当前页的记录
    private List<NanogridDecodeRecordInfo> dataList;
}
