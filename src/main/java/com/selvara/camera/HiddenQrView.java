/*
 * Adds two concentric square outlines at the view centre on top of the base FocusView overlay,
 * sized from Constants.getHiddenCodeFocusBoxWidth.
 */
package com.selvara.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selvara.util.Constants;

/**
 * 隐形二维码对焦视图控件，添加隐形码参考框
 *
 * @desc 处理隐形二维码对焦视觉反馈
 * <p>
 * 在父类 {@link FocusView} 基础上增加：
 * • 中心黑色参考框显示
 */

public class HiddenQrView extends FocusView {
    private final Paint codePaint = new Paint();

    public HiddenQrView(Context context) {
        this(context, null);
    }

    public HiddenQrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        codePaint.setAntiAlias(true);                /* 初始化笔刷，设置抗锯齿，黑色描边 */
        codePaint.setColor(Color.BLACK);
        // The stroke width stays at the Paint default of 0, which Android draws as a one-pixel
        // hairline.
        codePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 绘制中心的两个黑色参考框
     *
     * @param canvas 绘图画布
     * @desc 在控件中心区域绘制两个同心矩形框
     */
    private void drawHiddenCodeBoxes(Canvas canvas) {
        // For example, with a 1080x2000 view and a half size of 100, the inner square spans
        // 440..640 across and 900..1100 down. The outer square is 1.5 times larger and spans
        // 390..690 and 850..1150.
        float centerX = getMeasuredWidth() / 2.0f;                   /* 获取控件中心点 */
        float centerY = getMeasuredHeight() / 2.0f;
        float halfBoxSize = Constants.getHiddenCodeFocusBoxWidth() / 2; /* 获取隐形码框半宽度（基准值） */

        float left = centerX - halfBoxSize;                        /* 绘制第一个隐形码框（标准尺寸） */
        float top = centerY - halfBoxSize;
        float right = centerX + halfBoxSize;
        float bottom = centerY + halfBoxSize;
        canvas.drawRect(left, top, right, bottom, codePaint);

        float left1 = centerX - halfBoxSize * 1.5f;
        float top1 = centerY - halfBoxSize * 1.5f;
        float right1 = centerX + halfBoxSize * 1.5f;
        float bottom1 = centerY + halfBoxSize * 1.5f;
        canvas.drawRect(left1, top1, right1, bottom1, codePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);                                          /* 调用父类的onDraw方法，完成基础的绘制工作 */
        drawHiddenCodeBoxes(canvas);                                /* 绘制隐形二维码对焦参考框 */
    }
}
