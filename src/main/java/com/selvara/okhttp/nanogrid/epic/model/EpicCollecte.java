package com.selvara.okhttp.nanogrid.epic.model;

/**
 * 特征采集设置
 */
public class EpicCollecte {
}
