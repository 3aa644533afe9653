/*
 * Draws a circular gauge made of three layers: a translucent white fill clipped to a circle, a
 * white ring, and a centred title. The top edge of the fill is a sine wave whose height follows
 * the progress value. setProgressValue and setCenterTitle only store their values and redraw.
 * startAnimation runs an endless linear animator that moves waveShift from 0 to 1 on each cycle,
 * which makes the wave slide sideways. Detaching from the window cancels and drops the animator,
 * so startAnimation has to be called again after the view is reattached.
 */
package com.selvara.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 波浪进度视图：圆形区域内的水面按进度(0~100)上升，水面是一道横向流动的正弦波，
 * 中间显示标题文字(如 "45%")。超过100的进度按满格绘制。
 */
public class WaveLoadingView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    private int progressValue;
    private String centerTitle = "";
    private long animDuration = 1000;
    // 波形的水平相位(0~1，一个波长)
    private float waveShift;
    private ValueAnimator waveAnimator;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.WHITE);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.argb(160, 255, 255, 255));
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(22 * density);
    }

    /**
     * 波浪流动一个波长所用的时间(毫秒)
     */
    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
        // A running animator takes the new speed at once; otherwise the value is used by the next
        // startAnimation.
        if (waveAnimator != null) {
            waveAnimator.setDuration(animDuration);
        }
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle == null ? "" : centerTitle;
        invalidate();
    }

    /**
     * 开始波浪流动动画；已在运行时不重复启动
     */
    public void startAnimation() {
        if (waveAnimator != null && waveAnimator.isRunning()) {
            return;
        }
        waveAnimator = ValueAnimator.ofFloat(0f, 1f);
        waveAnimator.setDuration(animDuration);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(animation -> {
            // waveShift is added to the sine phase in whole wavelengths, so one cycle from 0 to 1
            // moves the wave exactly one wavelength. The end of one cycle matches the start of the
            // next, so the repeat shows no jump.
            waveShift = (float) animation.getAnimatedValue();
            invalidate();
        });
        waveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        // Subtracting the stroke width keeps the ring inside the view. Example: a 200×160 px view
        // at density 2 gives a radius of 80 − 4 = 76.
        float radius = Math.min(width, height) / 2f - circlePaint.getStrokeWidth();

        // 水面高度：进度0在圆底，100在圆顶
        float level = Math.max(0, Math.min(100, progressValue)) / 100f;
        // Example: with radius 76, cy 80 and progress 50, level is 0.5 and waterTop = 80 + 76 − 76
        // = 80, so the mean water line runs through the centre.
        float waterTop = cy + radius - 2 * radius * level;
        float amplitude = radius * 0.08f;
        // The wavelength equals the diameter, so exactly one full wave spans the circle. The
        // amplitude is 8% of the radius.
        float waveLength = 2 * radius;

        wavePath.reset();
        float left = cx - radius;
        float right = cx + radius;
        wavePath.moveTo(left, cy + radius);
        // Samples the wave every 2 px across the diameter. The path starts and ends at the bottom
        // of the circle, so closing it fills everything below the wave.
        for (float x = left; x <= right; x += 2) {
            double angle = 2 * Math.PI * ((x - left) / waveLength + waveShift);
            wavePath.lineTo(x, waterTop + (float) (amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(right, cy + radius);
        wavePath.close();

        // The circle clip is saved and then restored, so the ring and title drawn afterwards are
        // not clipped.
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();

        canvas.drawCircle(cx, cy, radius, circlePaint);
        Paint.FontMetrics fm = titlePaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the text's glyph box
        // vertically on cy.
        canvas.drawText(centerTitle, cx, cy - (fm.ascent + fm.descent) / 2, titlePaint);
    }
}
