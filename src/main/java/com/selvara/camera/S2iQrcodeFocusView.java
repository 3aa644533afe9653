/*
 * Draws a square scan target centered in the view, with outlined squares that have filled centers
 * at three corners, all sized in units of one twenty-fifth of the configured width. setRectColor
 * rebuilds the frame paint, so drawCorners sets stroke width and style again on every draw.
 */
package com.selvara.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.selvara.util.Constants;

public class S2iQrcodeFocusView extends FocusView {
    private Paint basePaint, framePaint;

    public S2iQrcodeFocusView(Context context) {
        this(context, null);
    }

    public S2iQrcodeFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void drawCorners(Canvas canvas) {
        int size = Constants.getS2iQrFocusBocWidth();
        float x = (getMeasuredWidth() - size) / 2f;
        float y = (getMeasuredHeight() - size) / 2f;
        // Despite their names, width and height hold the right and bottom edges of the square.
        float width = x + size;
        float height = y + size;

        float length = size / 25f * 7;
        float cornerLen = size / 25f * 3;
        float strokeWidth = size / 25f;
        // The stroke is centered on the path, so insetting by half a stroke puts its outer edge on
        // the 7-unit bounds; for size 250 the unit is 10 and the path runs from x + 5 to x + 65.
        float framePadding = strokeWidth / 2f;

        framePaint.setStrokeWidth(size / 25f);
        framePaint.setStyle(Paint.Style.STROKE);

        canvas.drawRect(x + framePadding, y + framePadding, x + length - framePadding, y + length - framePadding, framePaint);
        canvas.drawRect(width - length + framePadding, y + framePadding, width - framePadding, y + length - framePadding, framePaint);
        canvas.drawRect(x + framePadding, height - length + framePadding, x + length - framePadding, height - framePadding, framePaint);

        framePaint.setStrokeWidth(size / 25f);
        framePaint.setStyle(Paint.Style.FILL);

        // The filled centers are inset 2 units, which leaves a 1-unit gap inside the outline: 2 +
        // 3 + 2 = 7.
        canvas.drawRect(x + 2 * strokeWidth, y + 2 * strokeWidth, x + 2 * strokeWidth + cornerLen, y + 2 * strokeWidth + cornerLen, framePaint);
        canvas.drawRect(width - 2 * strokeWidth - cornerLen, y + 2 * strokeWidth, width - 2 * strokeWidth, y + 2 * strokeWidth + cornerLen, framePaint);
        canvas.drawRect(x + 2 * strokeWidth, height - 2 * strokeWidth - cornerLen, x + 2 * strokeWidth + cornerLen, height - 2 * strokeWidth, framePaint);
    }

    @Override
    protected void initResources() {
        super.initResources();

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setColor(Color.WHITE);

        framePaint = new Paint();
        framePaint.setColor(Color.WHITE);
        framePaint.setAntiAlias(true);

        // framePaint must already exist here, because setRectColor resets it.
        setRectColor(Color.WHITE, 0.5f, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCorners(canvas);
    }

    /**
     * 设置矩形颜色
     * @param color body color
     * @param opacity 透明度
     * @param reload 是否应用颜色滤镜
     */
    @Override
    public void setRectColor(int color, float opacity, boolean reload) {
        super.setRectColor(color, opacity, reload);
        // reset clears stroke, style and any earlier color filter.
        framePaint.reset();
        framePaint.setAntiAlias(true);
        // An opacity of 0.5 becomes Math.round(127.5) = 128.
        framePaint.setAlpha(Math.round(opacity * 255));
        // With reload, SRC_IN paints every drawn pixel in the given color; without it, the color
        // stays as reset left it.
        if (reload)
            framePaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        postInvalidate();
    }
}
