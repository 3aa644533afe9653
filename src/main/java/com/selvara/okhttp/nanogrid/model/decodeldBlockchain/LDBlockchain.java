package com.selvara.okhttp.nanogrid.model.decodeldBlockchain;

import com.selvara.okhttp.nanogrid.model.BaseEntity;
import lombok.Getter;
import lombok.Setter;

/**
 * 解码上链记录
 */
@Getter
@Setter
public class LDBlockchain extends BaseEntity {
    //交易哈希
    private String txHash;

    //数据哈希
    private String dataHash;

    //内容摘要
    private String dataInfo;
}
