/*
 * Draws a centred grid over the scan preview and tints some of its cells, but only after
 * setDraw(true). setRowAndCol, setPartitionTipIds and setDraw each store their value and trigger a
 * redraw, so they can be called in any order. The grid's box uses the focus box size from
 * Constants, limited to the view's size. Tip values map to cells row by row, with index i going to
 * row i / cols and column i % cols.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selvara.util.Constants;

/**
 * 分区提示: divides the centred focus box into rows × columns and, while drawing is on, draws the
 * grid and fills in red each block whose detection value is not 0 (the blocks the detector
 * reports as unusable, in row order).
 */
public class S2iBlockAreaView extends View {

    private boolean draw;
    private int rows = 1;
    private int cols = 1;
    private int[] partitionTipIds;
    private final Paint linePaint = new Paint();
    private final Paint tipPaint = new Paint();
    private final Rect blockRect = new Rect();

    public S2iBlockAreaView(Context context) {
        this(context, null);
    }

    public S2iBlockAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public S2iBlockAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.WHITE);
        linePaint.setAlpha(160);
        tipPaint.setStyle(Paint.Style.FILL);
        tipPaint.setColor(Color.RED);
        tipPaint.setAlpha(125);
    }

    public void setDraw(boolean draw) {
        this.draw = draw;
        invalidate();
    }

    /**
     * Values below 1 count as 1.
     */
    public void setRowAndCol(int row, int col) {
        this.rows = Math.max(1, row);
        this.cols = Math.max(1, col);
        invalidate();
    }

    public void setPartitionTipIds(int[] partitionTipIds) {
        this.partitionTipIds = partitionTipIds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!draw) {
            return;
        }
        // Clamping the focus box to the view size keeps the grid inside the view.
        int boxWidth = Math.min(Constants.getFocusBoxWidth(), getWidth());
        int boxHeight = Math.min(Constants.getFocusBoxHeight(), getHeight());
        int left = (getWidth() - boxWidth) / 2;
        int top = (getHeight() - boxHeight) / 2;
        // Float cell sizes stop rounding errors from piling up. For a 500 px box with 3 columns,
        // each cell is 166.67 px wide and the last column still ends at 500.
        float cellWidth = boxWidth / (float) cols;
        float cellHeight = boxHeight / (float) rows;
        if (partitionTipIds != null) {
            // Values beyond rows × cols are ignored, and a short array marks only its first cells.
            // Example: a 2×3 grid with 8 values reads indexes 0–5, and index 4 is row 1, column 1.
            int count = Math.min(partitionTipIds.length, rows * cols);
            for (int i = 0; i < count; i++) {
                if (partitionTipIds[i] != 0) {
                    int row = i / cols;
                    int col = i % cols;
                    blockRect.set((int) (left + col * cellWidth), (int) (top + row * cellHeight),
                            (int) (left + (col + 1) * cellWidth), (int) (top + (row + 1) * cellHeight));
                    canvas.drawRect(blockRect, tipPaint);
                }
            }
        }
        // The outline and inner lines are drawn after the red fills, so the grid stays visible on
        // top of them.
        canvas.drawRect(left, top, left + boxWidth, top + boxHeight, linePaint);
        for (int c = 1; c < cols; c++) {
            float x = left + c * cellWidth;
            canvas.drawLine(x, top, x, top + boxHeight, linePaint);
        }
        for (int r = 1; r < rows; r++) {
            float y = top + r * cellHeight;
            canvas.drawLine(left, y, left + boxWidth, y, linePaint);
        }
    }
}
