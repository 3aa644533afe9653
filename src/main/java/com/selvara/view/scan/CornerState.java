package com.selvara.view.scan;

/**
 * 辅助矫正角点绘制
 */
public enum CornerState {
    /**
     * Corner point detection failed.
     */
    DETECT_FAIL,       //识别定位点失败
    /**
     * Corners were found but the size is unsuitable.
     */
    CORRECT_SIZE,          //识别定位点成功，但尺寸（大小）不合适
    /**
     * Corners were found with a suitable size, and the image is ready to crop.
     */
    DETECT_SUCCESS          //识别定位点成功，且尺寸大小也合适，准备截取图片
}
