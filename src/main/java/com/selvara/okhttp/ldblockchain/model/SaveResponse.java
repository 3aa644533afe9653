package com.selvara.okhttp.ldblockchain.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 上链结果
 */
@Getter
@Setter
public class SaveResponse {
    //交易哈希
    private String txHash;

    //数据哈希
    private String dataHash;
}
