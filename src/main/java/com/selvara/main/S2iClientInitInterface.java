package com.selvara.main;

import com.selvara.callback.S2iClientInitBase;
import com.selvara.callback.S2iClientInitResult;

/**
 * 初始化接口回调
 */
public interface S2iClientInitInterface {
    /**
     * 初始化接口过程
     */
    void onS2iClientInit(S2iClientInitResult s2iClientInitResult);

    /**
     * 错误回调
     */
    void onS2iClientInitError(S2iClientInitBase s2iClientInitBase);
}
