package com.selvara.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cover shown over the preview in loupe mode: the screen is darkened outside a centred
 * round window as wide as the screen, the field a clip-on loupe lens shows.
 */
public class LupeCoverView extends View {

    private final Paint coverPaint = new Paint();
    private final Path coverPath = new Path();

    public LupeCoverView(Context context) {
        this(context, null);
    }

    public LupeCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LupeCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        coverPaint.setAntiAlias(true);
        coverPaint.setStyle(Paint.Style.FILL);
        coverPaint.setColor(Color.argb(160, 0, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The path is rebuilt on every draw, so a change of size is picked up.
        coverPath.reset();
        // With EVEN_ODD, the circle inside the full-view rectangle becomes a hole, so only the
        // area outside it is darkened.
        coverPath.setFillType(Path.FillType.EVEN_ODD);
        coverPath.addRect(0, 0, width, height, Path.Direction.CW);
        // The radius is half the shorter side. On a 1080 × 1920 portrait view, this is a circle of
        // radius 540 centred at (540, 960).
        coverPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.drawPath(coverPath, coverPaint);
    }
}
