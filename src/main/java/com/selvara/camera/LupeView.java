/*
 * Magnifier-mode overlay that darkens everything outside a wide window centred vertically on each
 * draw. Unless doubleChangeColor is set, it also draws the four corner bitmaps just outside that
 * window. While initializing, it computes the magnified box width and stores it in
 * GlobInfo.LUPE_FOCUS_BOX_VALUE.
 */
package com.selvara.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;

public class LupeView extends FocusView {
    // 是否显示中心红圈
    private boolean showCircle = false;
    public LupeView(Context context) {
        super(context);
    }

    public LupeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    /**
     * 绘制窗口，不在放大框范围内的涂上背景色
     */
    private void drawFocusWindow(Canvas canvas) {
        // With width 1080, scale 1 and aspectRatio 1.29, marginOffset is 55, halfRectHeight is
        // (540 - 55) / 1.29 = 375 and gap is 20. The window therefore spans x 75..1005 and y
        // middle-355..middle+355.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float vertical = width / 2 ;
        float marginOffset = lupeMargin * scale;   //焦距框边缘和屏幕边距距离
        int halfRectHeight = (int) ((vertical - marginOffset) / aspectRatio);   //矩形框宽高等比例缩放
        float gap = 10 * scale * 2;
        int middle = height / 2;

        float left = marginOffset + gap;                 //矩形框左边
        float top = middle - halfRectHeight + gap;       //矩形框上边
        float right = width - marginOffset - gap;        //矩形框右边
        float bottom = middle + halfRectHeight - gap;    //矩形框下边

        drawMask(canvas, left, top, right, bottom);
    }

    /**
     * 绘制四个边角图片
     */
    private void drawCornerBitmaps(Canvas canvas) {
        float xPixel;
        float yPixel;
        borderPaint.setColorFilter(null);

        // The corners sit lupeMargin*scale in from the screen edges and yPixel above and below the
        // centre, which is gap pixels outside each edge of the window left clear by
        // drawFocusWindow.
        xPixel = (screenWidth / 2f);
        xPixel -= lupeMargin*scale;
        yPixel = (int) (xPixel / aspectRatio);

        canvas.drawBitmap(frameBitmap04, centerX - (screenWidth / 2f) + lupeMargin*scale , centerY - yPixel, borderPaint);                  //左上
        canvas.drawBitmap(frameBitmap01, centerX + (screenWidth / 2f) - (lupeMargin*scale) - frameBitmap01.getWidth() , centerY - yPixel, borderPaint);   //右上
        canvas.drawBitmap(frameBitmap03, centerX - (screenWidth / 2f) + lupeMargin*scale , centerY + yPixel - frameBitmap03.getHeight(), borderPaint);   //左下
        canvas.drawBitmap(frameBitmap02, centerX + (screenWidth / 2f) - (lupeMargin*scale) - frameBitmap01.getWidth(), centerY + yPixel - frameBitmap02.getHeight(), borderPaint);         //右下
    }

    @Override
    public void initResources() {
        super.initResources();
        getLupeFocusBoxWidth();
    }

    /**
     * 修改放大模式可读取矩形框的值-GET
     */
    @Override
    public void getLupeFocusBoxWidth() {
        super.getLupeFocusBoxWidth();
        float GUNHOLD_VALUE = 10 * scale * 4;
        GlobInfo.LUPE_FOCUS_BOX_VALUE = lupeBoxWidth = (int) (GlobInfo.M_NSCREENWIDTH - ((lupeMargin*scale) * 2) - GUNHOLD_VALUE);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RLog.i("LJLCOLOR","LupeView ");
        this.drawFocusWindow(canvas);
        // When doubleChangeColor is set only the mask is drawn, and the corner images are left
        // out.
        if (doubleChangeColor) {
            return;
        }
        // 绘制边角图片
        this.drawCornerBitmaps(canvas);
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
        postInvalidate();
        RLog.i("DW123","mShowRedCircle"+ showCircle);
    }
}
