/*
 * QR scan overlay that draws four corner bitmaps around a square centred in the view and animates
 * a scan line moving down through it. The animation drives itself: each draw advances the line and
 * schedules a redraw of the line's strip 10 ms later.
 */
package com.selvara.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.S2i.s2i.R;

public class QrFocusView extends FocusView {
    private int scanLineY;

    public QrFocusView(Context context) {
        super(context);
        // Uses the constructor-time centerY and aspectRatio set by FocusView, so the line starts
        // 10*scale above the top edge of the box.
        float getRectWidth = (screenWidth / 2f) - (lupeMargin*scale);
        int getRectHeight = (int) (getRectWidth / aspectRatio);
        scanLineY = (int) (centerY - getRectHeight - 10 * scale);
    }

    public QrFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float getRectWidth = (screenWidth / 2f) - (lupeMargin*scale);
        int getRectHeight = (int) (getRectWidth / aspectRatio);
        scanLineY = (int) (centerY - getRectHeight - 10 * scale);
    }

    private void drawCorners(Canvas canvas) {
        //首先绘制线动画
        drawScanLine(canvas);

        int width = getWidth();     //画布的宽高
        int height = getHeight();
        float getRectWidth = (screenWidth / 2f) - (lupeMargin*scale);
        int getRectHeight = (int) (getRectWidth / aspectRatio);
        Paint paint = new Paint();

        canvas.drawBitmap(frameBitmap04, centerX - getRectHeight, centerY - getRectHeight, null);
        canvas.drawBitmap(frameBitmap03, centerX - getRectHeight, centerY + getRectHeight - frameBitmap03.getHeight(), null);
        canvas.drawBitmap(frameBitmap01, centerX + getRectHeight - frameBitmap01.getWidth(), centerY - getRectHeight, null);
        canvas.drawBitmap(frameBitmap02, centerX + getRectHeight - frameBitmap01.getWidth(), centerY + getRectHeight - frameBitmap02.getHeight(), null);
    }

    /**
     * 绘制移动扫描线
     */
    private void drawScanLine(Canvas canvas) {
        //每次描绘的时候Y的坐标增加 3
        float getRectWidth = (screenWidth / 2f) - (lupeMargin*scale);
        int getRectHeight = (int) (getRectWidth / aspectRatio);
        scanLineY += 3;
        // For example, with centerY 1000 and a half-size of 375, the line moves down from 625 and
        // jumps back to 625 once it reaches 1355, 20 px before the lower edge.
        if (scanLineY >= (centerY + getRectHeight - 20)) {
            scanLineY = centerY - getRectHeight;
        }

        //绘制一张图片
        Rect frame = new Rect();
        // The strip is 12 px tall and inset 20 px from each side; the drawable is fetched again
        // and drawn scaled into it on every frame.
        frame.left = centerX - getRectHeight + 20;
        frame.right = centerX + getRectHeight - 20;
        frame.top = scanLineY;
        frame.bottom = frame.top + 12;
        BitmapDrawable mBitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(getContext(),R.drawable.s2i_def_scan_line);
        canvas.drawBitmap(mBitmapDrawable.getBitmap(),null,frame, new Paint());
        // Invalidating just the line's rectangle after 10 ms keeps the loop running for as long as
        // the view keeps being drawn.
        postInvalidateDelayed(10, frame.left, frame.top, frame.right, frame.bottom);
    }

    @Override
    public int getLinePosition(int dpi) {
        float halfWidth = (screenWidth / 2f);
        halfWidth -= (lupeMargin*scale);
        int rectHeight = (int) (halfWidth / aspectRatio);
        rectHeight -= dpi;
        int rectBottom = (getMeasuredHeight() / 2 + rectHeight);
        return rectBottom;
    }

    /**
     * 重写绘制方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制边角图片
        this.drawCorners(canvas);
    }
}
