/*
 * Holds an initialization result code. Until setResult is called it reads 0, which is the failure
 * value.
 */
package com.selvara.callback;

/**
 * 客户端初始化结果基类：1 成功，0 失败
 */
public class S2iClientInitBase {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
