package com.selvara.main;

import com.selvara.callback.SelvaRaResult;
import com.selvara.callback.SelvaRaResultBase;

/**
 * 解码结果回调
 */
public interface SelvaRaResultInterface {
    /**
     * 解码结果回调
     *
     * @param selvaRaResult
     */
    void onSelvaRaResult(SelvaRaResult selvaRaResult);

    /**
     * 错误回调
     *
     * @param selvaRaResultBase
     */
    void onSelvaRaError(SelvaRaResultBase selvaRaResultBase);
}
