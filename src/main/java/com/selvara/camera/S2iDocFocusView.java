/*
 * Draws a document scan overlay with four parts: a capture box split into a 4 by 6 grid, a small
 * crosshair box near the left edge holding a green dot placed from two sensor values, an optional
 * outlined rectangle, and red shading over chosen grid cells. Each onDraw first rebuilds the
 * capture box and grid, then sets the crosshair box edges that the dot placement reads, so those
 * steps must keep their order. setPoints redraws at once, while tip ids and sensor values appear
 * only on the next redraw.
 */
package com.selvara.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;

import java.util.ArrayList;
import java.util.List;

public class S2iDocFocusView extends FocusView {
    private Rect cropRect;
    public Paint pointPaint;
    private Rect points;

    private Paint cornerPaint;
    private int focusTop, focusBottom, focusLeft ,focusRight;
    private float sensorY, sensorX;
    /**
     * Holds 24 cell rectangles rebuilt by buildGrid on every draw, ordered column by column from
     * right to left and top to bottom within a column; drawPartitionTips indexes it by position.
     */
    private List gridRects;
    /**
     * A nonzero entry at index i shades grid cell i, and a nonzero entry past index 23 makes
     * drawPartitionTips throw IndexOutOfBoundsException.
     */
    private int[] partitionTipIds;

    public S2iDocFocusView(Context context) {
        this(context, null);
    }

    public S2iDocFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void drawFocusBox(Canvas canvas) {
        float x = getMeasuredWidth() / 2f;
        float y = GlobInfo.M_PREVIEWHEIGHT / 2f;
        float width = Constants.getS2iDocFocusBocWidth();
        float height = Constants.getS2iDocFocusBocHeight();

        cornerPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        // setColor also sets alpha to full, so setAlpha must follow it to get the half-transparent
        // outline.
        cornerPaint.setAlpha(128);
        // The horizontal extent comes from the height value and the vertical extent from the width
        // value, with the box centered on (x, y).
        cropRect = new Rect((int) (x - height / 2f), (int) (y - width / 2f),
                (int) (x + height / 2f),
                (int) (y + width / 2f));

        buildGrid(canvas, cropRect);
        drawCornerMarks(canvas);
        drawSensorIndicator(canvas);
    }
    private void drawSensorIndicator(Canvas canvas) {
        Paint paint =new Paint();
        paint.setColor(Color.GREEN);
        canvas.drawCircle(computeSensorX(), computeSensorY(), 15, paint);
    }


    private float computeSensorY() {
        // A sensorY of zero puts the dot at mid-height, and each unit moves it up by one
        // eighteenth of the box height; with edges 900 and 1080, sensorY 3 gives 1080 - 30 - 90 =
        // 960, while 10 gives 890, which is clamped to 900.
        float result = (int) (focusBottom
                - ((focusBottom - focusTop) / 18f) * sensorY
                - 0.5f * (focusBottom - focusTop));
        if(result < focusTop)
            result = focusTop;
        if(result > focusBottom)
            result = focusBottom;
        return result;
    }

    /**
     * 初始化一些我们需要的资源
     */
    @Override
    protected void initResources() {
        super.initResources();

        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(Color.WHITE);

        pointPaint = new Paint();
        pointPaint.setStrokeWidth(10);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(Color.WHITE);
    }

    /**
     * 提示分区
     *
     * @param canvas 画面
     */
    public void drawPartitionTips(Canvas canvas) {

        if(partitionTipIds == null || partitionTipIds.length == 0) return;

        if(gridRects == null || gridRects.size() == 0)
            return;

        for (int i = 0; i < partitionTipIds.length; i ++)
            if(partitionTipIds[i] != 0) {
                scanPaint.setColor(Color.RED);
                scanPaint.setAlpha(125);
                // Index i is column i / 6 counted from the right and row i % 6 from the top, so
                // index 7 is the second column from the right, second row.
                canvas.drawRect((Rect) gridRects.get(i), scanPaint);
            }
    }

    /**
     * 左侧带十字线的指示框
     *
     * @param canvas 画面
     */
    public void drawCornerMarks(Canvas canvas) {
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // The box is 60 dp tall and centered on this view's height, and 40 dp wide starting 20 dp
        // from the left; its edges are kept for the sensor dot.
        focusTop = centerY - DensityUtil.dip2px(context, 30);
        focusBottom = centerY + DensityUtil.dip2px(context, 30);
        focusLeft = DensityUtil.dip2px(context, 20);
        focusRight = focusLeft + DensityUtil.dip2px(context, 40);

        // 绘制矩形框
        canvas.drawRect(focusLeft, focusTop, focusRight, focusBottom, cornerPaint);
        // 绘制水平线
        canvas.drawLine(focusLeft, (focusTop + focusBottom) / 2f, focusRight, (focusTop + focusBottom) / 2f, cornerPaint);
        // 绘制竖直线
        canvas.drawLine((focusLeft + focusRight) / 2f, focusTop, (focusLeft + focusRight) / 2f, focusBottom, cornerPaint);
    }


    public Rect getCropRect() {
        // Null before the first draw; each draw makes a new Rect, so a held reference does not
        // follow later changes.
        return cropRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFocusBox(canvas);
        drawPoints(canvas);
        drawPartitionTips(canvas);
    }

    @Override
    public void setPartitionTipIds(int[] partitionTipIds) {
        this.partitionTipIds = partitionTipIds;
    }


    @Override
    public void setPoints(Rect points) {
        this.points = points;
        invalidate();
    }

    public void setSensorX(float sensorX) {
        // Neither sensor setter calls invalidate, so the dot moves on the next onDraw.
        this.sensorX = sensorX;
    }
    public void setSensorY(float sensorY) {
        this.sensorY = sensorY;
    }

    private float computeSensorX() {
        // Positive sensorX moves the dot left by one fifteenth of the box width per unit; with
        // edges 60 and 180, sensorX 2 gives 180 - 16 - 60 = 104, and -10 gives 200, clamped to
        // 180.
        int x = (int) (focusRight - ((focusRight - focusLeft) / 15f) * sensorX
                - 0.5f * (focusRight - focusLeft));
        if(x < focusLeft)
            x = focusLeft;
        if(x > focusRight)
            x = focusRight;
        return x;
    }

    public void drawPoints(Canvas canvas) {
        if (points == null) return;
        canvas.drawRect(points, pointPaint);

    }

    private void buildGrid(Canvas canvas, Rect cropRect) {
        gridRects = new ArrayList();
        // draw scan grid's line
        Paint scanGridPaint = new Paint();
        scanGridPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));
        scanGridPaint.setAlpha(128);
        scanGridPaint.setStyle(Paint.Style.STROKE);
        scanGridPaint.setColor(Color.WHITE);
        int HCount = 6;
        // Integer division drops the remainder, so a 605 px tall box gets 100 px rows and its last
        // line falls at top + 600.
        int hCellWidth = cropRect.height() / HCount;
        int VCount = 4;
        int vCellWidth = cropRect.width() / VCount;

        float x, y;
        // horizontal line
        for (int row = 0; row <= HCount; row++) {
            x = cropRect.left;
            y = cropRect.top + row * hCellWidth;
            canvas.drawLine(x, y, cropRect.right, y, scanGridPaint);

        }

        // vertical line
        for (int col = 0; col <= VCount; col++) {
            x = cropRect.left + col * vCellWidth;
            y = cropRect.top;
            canvas.drawLine(x, y, x, cropRect.bottom, scanGridPaint);
        }


        /************** 封装各个小区域，从右到左逐列 *********************/
        Rect rect;
        int left = 0, top = 0, right = 0, bottom = 0;
        int R2LCount = 4;
        for (int i = R2LCount; i > 0; i--) {
            // Columns are measured from the right edge: i = 4 gives the rightmost column and i = 1
            // the leftmost, each holding six cells from top to bottom.
            left = cropRect.right - (VCount + 1 - i) * vCellWidth;
            right = cropRect.right - (VCount - i) * vCellWidth;
            for (int j = 0; j < HCount; j++) {
                top = cropRect.top + j * hCellWidth;
                bottom = cropRect.top + (j + 1) * hCellWidth;
                rect = new Rect(left, top, right, bottom);
                gridRects.add(rect);
            }
        }
    }

}
