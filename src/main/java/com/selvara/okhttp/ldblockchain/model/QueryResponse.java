package com.selvara.okhttp.ldblockchain.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 按序列号查询到的上链记录
 */
@Getter
@Setter
public class QueryResponse {
    //交易哈希
    private String txHash;

    //数据哈希
    private String dataHash;

    //内容摘要
    private String dataInfo;
}
