/*
 * Extends S2iClientInitBase with one S2iParam reference, which the setter stores as given, with no
 * check.
 */
package com.selvara.callback;

/**
 * 客户端初始化结果，携带扫描参数
 */
public class S2iClientInitResult extends S2iClientInitBase{
    private S2iParam s2iParam;

    public S2iParam getS2iParam() {
        return s2iParam;
    }

    public void setS2iParam(S2iParam s2iParam) {
        this.s2iParam = s2iParam;
    }
}
