package com.selvara.okhttp.ldblockchain.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 上链请求：序列号（查询时按它取回）与内容摘要
 */
@Getter
@Setter
public class SaveRequest {
    //序列号
    private String sn;

    //内容摘要
    private String dataInfo;
}
