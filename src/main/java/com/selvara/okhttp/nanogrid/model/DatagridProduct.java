package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 数据码产品
 */
@Getter
@Setter
public class DatagridProduct extends BaseEntity {
    //是否开启识别次数统计
    private boolean openUsageCount;

    //开始统计识别次数的时间(毫秒)
    private long decodeCountDate;
}
