package com.selvara.okhttp.nanogrid.epic.model;

/**
 * 特征样本启用设置
 */
public class EpicSampleEnable {
}
