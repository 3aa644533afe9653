/*
 * Draws the scanning overlay for a camera preview and picks one of three frame styles in onDraw.
 * The first is a square of QR-style finder brackets. The second is a scaled banner image,
 * optionally with a translucent box. The third is a masked focus box with corner marks. Debug
 * rectangles and a vertical level bar, whose dot follows sensorY, are drawn on top. drawLevelBar
 * computes the band geometry (greenTop, greenBottom, fadeRange, levelInset) that calcLevelAlpha,
 * drawLevelDot and isLevelAboveGreen read afterwards. onFocusChanged animates focusBoxScale and
 * scanBoxAlpha, which drawBanner and drawAlphaScanBox consume on each redraw.
 */
package com.selvara.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.S2i.s2i.R;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;

public class ScanCodeView extends FocusView {
    private Paint grayPaint;
    /**
     * Distance above greenTop, and below greenBottom, over which the level graphics fade to
     * transparent; set by drawLevelBar and 0 until the first bar is drawn.
     */
    private int fadeRange;
    private int greenTop;
    private int greenBottom;
    /**
     * Stored only so drawDebugBoxes can skip drawing until a result has arrived; its contents are
     * not read here.
     */
    private SlaviDetectResult detectResult;
    private Rect points;
    private Rect snrRect;
    private OpenCVDetectParam detectParam;
    private boolean scanBoxState; // 扫描框透明度状态

    public ScanCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // bannerPaint must be assigned before the setRectColor call at the end, because the
        // override calls reset on it.
        cornerPaint = new Paint();
        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setColor(Color.RED);
        redPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 3));
        cornerBracketPaint = new Paint();
        cornerBracketPaint.setColor(Color.WHITE);
        cornerBracketPaint.setAntiAlias(true);

        pointsPaint = new Paint();
        pointsPaint.setStrokeWidth(10);
        pointsPaint.setStyle(Paint.Style.STROKE);
        pointsPaint.setColor(Color.parseColor("#58B2DC"));

        snrPaint = new Paint();
        snrPaint.setStrokeWidth(10);
        snrPaint.setStyle(Paint.Style.STROKE);
        snrPaint.setColor(Color.WHITE);

        debugPaint = new Paint();
        debugPaint.setAntiAlias(true);
        debugPaint.setStrokeWidth(DensityUtil.dip2px(context, 3));
        debugPaint.setStyle(Paint.Style.STROKE);

        bannerPaint = new Paint();
        bannerPaint.setAntiAlias(true);

        // A mutable RGB_565 bitmap at half width and half height (inSampleSize 2); drawBanner
        // rescales it to the focus box width, so only the on-screen quality changes.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        bannerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s2i_scan_box, options);
        // Sets the banner alpha to Math.round(0.5 * 255) = 128, with no colour filter.
        setRectColor(Color.WHITE, 0.5f, false);
    }

    public ScanCodeView(Context context) {
        this(context, null);
    }

    /**
     * 绘制内接三个矩形（调试用）
     *
     * @param param
     * @param canvas
     */
    private void drawDebugBoxes(OpenCVDetectParam param, Canvas canvas) {
        // All three debug boxes need debug mode, a detection parameter and at least one detection
        // result.
        if (!GlobInfo.isDebug() || param == null || detectResult == null) {
            return;
        }
        // Half-extents of the focus box scaled by the configured scan box scale; each ratio below
        // multiplies them around the view centre. For example, a width of 600 at scale 1 gives
        // halfw 300, so a min_size_ratio of 0.5 draws a blue box 300 px wide.
        float halfw = (float) (Constants.getFocusBoxWidth() * GlobInfo.getScanBoxScale(getContext()) / 2);
        float halfh = (float) (Constants.getFocusBoxHeight() * GlobInfo.getScanBoxScale(getContext()) / 2);
        float x = getMeasuredWidth() / 2f;
        float y = getMeasuredHeight() / 2f;
        debugPaint.setColor(Color.BLUE);
        canvas.drawRect(x - halfw * param.min_size_ratio,
                y - halfh * param.min_size_ratio,
                x + halfw * param.min_size_ratio,
                y + halfh * param.min_size_ratio, debugPaint);
        debugPaint.setColor(Color.GREEN);
        canvas.drawRect(x - halfw * param.auto_zoom,
                y - halfh * param.auto_zoom,
                x + halfw * param.auto_zoom,
                y + halfh * param.auto_zoom, debugPaint);
        debugPaint.setColor(Color.MAGENTA);
        canvas.drawRect(x - halfw * param.max_size_ratio,
                y - halfh * param.max_size_ratio,
                x + halfw * param.max_size_ratio,
                y + halfh * param.max_size_ratio, debugPaint);
    }

    /**
     * 绘制四个角标
     *
     * @param canvas
     */
    private void drawCornerMarks(Canvas canvas) {
        // centerX and centerY are written here and in several other draw methods; later steps in
        // the same frame rely on them matching the current measured size.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        int border = 8;
        float height = (50) * scale;
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setStrokeWidth(border * scale);
        // Each corner gets two strokes of width b = 8 * scale and length 50 * scale. The stroke
        // centre sits 1.5b outside the box edge, so the ink covers b to 2b outside it. The
        // vertical leg starts 2b above the top so that it overlaps the horizontal leg.
        canvas.drawLine(centerX - Constants.getFocusBoxWidth() / 2f - border * scale / 2 - border * scale,
                centerY - Constants.getFocusBoxHeight() / 2f - border * scale - border * scale,
                centerX - Constants.getFocusBoxWidth() / 2f - border * scale / 2 - border * scale,
                centerY - Constants.getFocusBoxHeight() / 2f - border * scale - border * scale + height,
                cornerPaint);
        canvas.drawLine(centerX - Constants.getFocusBoxWidth() / 2f - border * scale,
                centerY - Constants.getFocusBoxHeight() / 2f - border * scale / 2 - border * scale,
                centerX - Constants.getFocusBoxWidth() / 2f - border * scale + height,
                centerY - Constants.getFocusBoxHeight() / 2f - border * scale / 2 - border * scale,
                cornerPaint);
        canvas.drawLine(centerX - Constants.getFocusBoxWidth() / 2f - border * scale / 2 - border * scale,
                centerY + Constants.getFocusBoxHeight() / 2f + border * scale + border * scale,
                centerX - Constants.getFocusBoxWidth() / 2f - border * scale / 2 - border * scale,
                centerY + Constants.getFocusBoxHeight() / 2f + border * scale + border * scale - height,
                cornerPaint);
        canvas.drawLine(centerX - Constants.getFocusBoxWidth() / 2f - border * scale,
                centerY + Constants.getFocusBoxHeight() / 2f + border * scale / 2 + border * scale,
                centerX - Constants.getFocusBoxWidth() / 2f - border * scale + height,
                centerY + Constants.getFocusBoxHeight() / 2f + border * scale / 2 + border * scale,
                cornerPaint);
        canvas.drawLine(centerX + Constants.getFocusBoxWidth() / 2f + border * scale + border * scale / 2,
                centerY - Constants.getFocusBoxHeight() / 2f - border * scale - border * scale,
                centerX + Constants.getFocusBoxWidth() / 2f + border * scale + border * scale / 2,
                centerY - Constants.getFocusBoxHeight() / 2f - border * scale - border * scale + height,
                cornerPaint);
        canvas.drawLine(centerX + Constants.getFocusBoxWidth() / 2f + border * scale,
                centerY - Constants.getFocusBoxHeight() / 2f - border * scale / 2 - border * scale,
                centerX + Constants.getFocusBoxWidth() / 2f + border * scale - height,
                centerY - Constants.getFocusBoxHeight() / 2f - border * scale / 2 - border * scale,
                cornerPaint);
        canvas.drawLine(centerX + Constants.getFocusBoxWidth() / 2f + border * scale / 2 + border * scale,
                centerY + Constants.getFocusBoxHeight() / 2f + border * scale + border * scale,
                centerX + Constants.getFocusBoxWidth() / 2f + border * scale / 2 + border * scale,
                centerY + Constants.getFocusBoxHeight() / 2f + border * scale + border * scale - height,
                cornerPaint);
        canvas.drawLine(centerX + Constants.getFocusBoxWidth() / 2f + border * scale,
                centerY + Constants.getFocusBoxHeight() / 2f + border * scale / 2 + border * scale,
                centerX + Constants.getFocusBoxWidth() / 2f + border * scale - height,
                centerY + Constants.getFocusBoxHeight() / 2f + border * scale / 2 + border * scale,
                cornerPaint);
    }

    /**
     * Half-width of the level bar and radius of its rounded end caps.
     */
    private final int levelPadding = 15;
    /**
     * Tilt value from setSensorY; each unit moves the dot up by one 9.4th of the span computed in
     * getLevelY.
     */
    private float sensorY = 0;
    protected int redAlpha = 255;
    /**
     * Offset of the dot above the bar bottom; replaced in drawLevelBar by height / 102 * 46.
     */
    private float levelInset = 46;

    private void drawLevelDot(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAlpha(calcLevelAlpha());
        // Integer arithmetic: with centerX 540, box width 600 and cornerSize 30, (540 - 300 - 30)
        // / 3 * 2 = 140, so the dot shares the bar's x centre at two thirds of the margin.
        canvas.drawCircle((centerX - Constants.getFocusBoxWidth() / 2 - cornerSize) / 3 * 2, getLevelY(), circleRadius, paint);
    }

    private final float circleRadius = 15;

    private int calcLevelAlpha() {
        // Linear fade step, so the alpha reaches 0 after fadeRange + circleRadius px outside the
        // band.
        float alphaStep = 255f / (fadeRange + circleRadius);
        // Fully opaque inside the green band, with the lower limit extended by the dot radius.
        if (getLevelY() >= greenTop && getLevelY() <= greenBottom + circleRadius) {
            return 255;
        } else if (getLevelY() < greenTop && getLevelY() >= (greenTop - fadeRange - circleRadius)) {
            // Above the band, the alpha climbs from 0 at greenTop - fadeRange - radius toward 255
            // at greenTop.
            return (int) (alphaStep * (getLevelY() - (greenTop - fadeRange - circleRadius)));
        } else if (getLevelY() > greenBottom && getLevelY() <= greenBottom + fadeRange + circleRadius) {
            // Below the band, the distance is measured up from a point 15 px above the box bottom
            // plus cornerSize, not from greenBottom.
            return (int) (alphaStep * (centerY + Constants.getFocusBoxHeight() / 2 + cornerSize - 15 - getLevelY()));
        }
        // Beyond either fade zone the dot and bar are invisible.
        return 0;
    }

    private float getLevelY() {
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        float top = centerY - Constants.getFocusBoxHeight() / 2 - cornerSize;
        float bottom = centerY + Constants.getFocusBoxHeight() / 2 + cornerSize;
        // With sensorY 0 the dot sits levelInset above the bottom. For example, a 660 px span
        // moves it about 70.2 px up per unit, and 4.7 puts it at centerY - levelInset. The result
        // is truncated to a whole pixel.
        return (int) (bottom - (bottom - top) / 9.4F * sensorY - levelInset);
    }

    private final int cornerGap = 8;
    private final int cornerThickness = 8;

    private void drawScanFrame(Canvas canvas) {
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        // A unit of one twelfth of the box width; the masked square is 21 units plus one unit of
        // margin per side. A width of 600 gives a 1150 px square, based on the width in both
        // directions.
        float w = Constants.getFocusBoxWidth() * 1F / 12;
        float csw = 21 * w;
        drawMask(canvas, (width - csw) / 2 - w, (height - csw) / 2 - w, (width + csw) / 2 + w, (height + csw) / 2 + w);
    }

    /**
     * When true, onDraw draws the finder bracket frame and skips the level bar, and setCornerState
     * picks colours from its own table.
     */
    private boolean useCornerFrame = false;
    private final Paint cornerPaint;
    private final Paint redPaint;

    private void drawFocusBox(Canvas canvas) {
        int bgWidth = getMeasuredWidth();
        int bgHeight = getMeasuredHeight();
        // Masks around the unscaled focus box; focusBoxScale does not apply in this mode.
        float left = (bgWidth - Constants.getFocusBoxWidth()) / 2f;
        float top = (bgHeight - Constants.getFocusBoxHeight()) / 2f;
        float right = (bgWidth + Constants.getFocusBoxWidth()) / 2f;
        float bottom = (bgHeight + Constants.getFocusBoxHeight()) / 2f;
        drawMask(canvas, left, top, right, bottom);
    }

    private float focusBoxScale = 1;
    private boolean rectVisible = true;

    @Override
    public void setFocusBoxScale(float focusBoxScale) {
        this.focusBoxScale = focusBoxScale;
        // postInvalidate lets these setters be called from threads other than the UI thread.
        postInvalidate();
    }

    @Override
    public void setDrawRect(boolean drawRect) {
        this.rectVisible = drawRect;
        postInvalidate();
    }

    private boolean drawScanBox = true;

    public void setDrawScanBox(boolean drawScanBox) {
        this.drawScanBox = drawScanBox;
        postInvalidate();
    }

    private Bitmap bannerBitmap;

    /**
     * 绘制扫码框图片
     *
     * @param canvas
     */
    private void drawBanner(Canvas canvas) {
        // When the banner is not enabled in configuration, visibility follows rectVisible;
        // otherwise the alpha set by setRectColor stays.
        if (!GlobInfo.isShowScanBoxBanner(getContext())) {
            bannerPaint.setAlpha(rectVisible ? 255 : 0);
        }
        float centerX = getMeasuredWidth() / 2F;
        float centerY = getMeasuredHeight() / 2F;
        float bw = bannerBitmap.getWidth();
        float bh = bannerBitmap.getHeight();
        canvas.save();
        // Scaling the canvas about the centre makes the bitmap width equal the box width times the
        // animated focusBoxScale. The bitmap itself is drawn centred at its natural size.
        float scale = Constants.getFocusBoxWidth() / bw * focusBoxScale;
        canvas.scale(scale, scale, centerX, centerY);
        canvas.drawBitmap(bannerBitmap, centerX - bw / 2, centerY - bh / 2, bannerPaint);
        // restore undoes the scale so later drawing uses unscaled coordinates.
        canvas.restore();
    }

    /**
     * Mask alpha for drawAlphaScanBox; starts at 128 and is animated between 0 and 127 by
     * onFocusChanged.
     */
    private int scanBoxAlpha = 128;

    /**
     * 绘制扫码框透明度
     *
     * @param canvas 画布
     */
    private void drawAlphaScanBox(Canvas canvas) {
        int bgWidth = getMeasuredWidth();
        int bgHeight = getMeasuredHeight();
        float scanWidth = Constants.getFocusBoxWidth() * focusBoxScale;
        // Scaling the box by focusBoxScale keeps the translucent mask aligned with the banner
        // during the scale animation.
        float scanHeight = Constants.getFocusBoxHeight() * focusBoxScale;
        drawMaskWithAlpha(canvas, (bgWidth - scanWidth) / 2, (bgHeight - scanHeight) / 2,
                (bgWidth + scanWidth) / 2, (bgHeight + scanHeight) / 2, scanBoxAlpha);
    }

    private void drawSnrRect(Canvas canvas) {
        if (snrRect == null) {
            return;
        }
        canvas.drawRect(snrRect, snrPaint);
    }

    /**
     * 绘制垂直水平仪
     *
     * @param canvas
     */
    public void drawLevelBar(Canvas canvas) {
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // The bar spans the box plus cornerGap and cornerThickness on each end. At scale 1 with a
        // 600 px box, that is 632 px.
        int top = centerY - Constants.getFocusBoxHeight() / 2 - (int) (cornerGap * scale);
        top = top - (int) (cornerThickness * scale);
        int bottom = centerY + Constants.getFocusBoxHeight() / 2 + (int) (cornerGap * scale);
        bottom = bottom + (int) (cornerThickness * scale);
        int circle = (centerX - Constants.getFocusBoxWidth() / 2 - cornerSize) / 3 * 2;
        int left = circle - levelPadding;
        int right = circle + levelPadding;
        // The green band is a quarter of the span. With the numbers above, height 158 gives
        // levelInset 71.25, greenTop centerY - 79, greenBottom centerY + 79 and fadeRange 222.
        int height = (bottom - top) / 4;
        levelInset = height / 102f * 46;
        greenTop = centerY - height / 2;
        greenBottom = centerY + height / 2;
        fadeRange = greenTop - top - levelPadding;
        // Both paints are created once; if the configured colour string cannot be parsed, a fixed
        // gray or green is used.
        if (grayPaint == null) {
            grayPaint = new Paint();
            try {
                grayPaint.setColor(Color.parseColor(GlobInfo.getJsonGray(getContext())));
            } catch (Exception e) {
                grayPaint.setColor(Color.parseColor("#494949"));
            }
        }
        // calcLevelAlpha must run after greenTop, greenBottom and fadeRange are set above; it is
        // evaluated again for each paint.
        grayPaint.setAlpha(calcLevelAlpha());
        if (greenPaint == null) {
            greenPaint = new Paint();
            try {
                greenPaint.setColor(Color.parseColor(GlobInfo.getFrameLocalGreen(getContext())));
            } catch (Exception e) {
                greenPaint.setColor(Color.parseColor("#28af63"));
            }
        }
        greenPaint.setAlpha(calcLevelAlpha());
        // Draws a capsule: an upper semicircle of radius levelPadding, gray above the band, the
        // green band, gray below it, and a lower semicircle.
        canvas.drawArc(left, top, right, top + 2 * levelPadding, 180, 180, true, grayPaint);
        top = top + levelPadding;
        canvas.drawRect(left, top, right, greenTop, grayPaint);
        canvas.drawRect(left, greenTop, right, greenBottom, greenPaint);
        canvas.drawRect(left, greenBottom, right, bottom - levelPadding, grayPaint);
        canvas.drawArc(left, bottom - 2 * levelPadding, right, bottom, 0, 180, true, grayPaint);
    }

    private Paint greenPaint = null;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Debug boxes are drawn first, so the frame graphics appear on top of them.
        drawDebugBoxes(detectParam, canvas);
        if (useCornerFrame) {
            drawScanFrame(canvas);
            drawCornerBrackets(canvas);
        } else {
            if (Constants.isDetectShape()) {
                if (drawScanBox) { // 绘制扫码框
                    // 绘制矩形图片
                    drawBanner(canvas);
                    // The translucent box is drawn only when setScanBoxState enabled it, and only
                    // together with the banner.
                    if (scanBoxState) {
                        drawAlphaScanBox(canvas);
                    }
                }
            } else {
                drawFocusBox(canvas);
                drawCornerMarks(canvas);
            }
        }
        if (GlobInfo.isDebug()) {
            drawPoints(canvas);
            drawSnrRect(canvas);
        }
        // The level bar and dot are drawn last. The bar must come before the dot because the dot's
        // alpha reads the band fields the bar sets.
        if (Constants.isShowLevelBar() && !useCornerFrame) {
            drawLevelBar(canvas);
            drawLevelDot(canvas);
        }
    }

    @Override
    public void setCornerState(ScanState state) {
        if (useCornerFrame) {
            switch (state) {
                case CORRECT_SIZE:
                    cornerColor = Color.parseColor(GlobInfo.getFocusAlphaColor(getContext()));
                    break;
                case SUCCESS:
                    cornerColor = Color.parseColor(GlobInfo.getFocusColor(getContext()));
                    break;
                default:
                    // Any other state shows semi-transparent black brackets.
                    cornerColor = Color.parseColor("#99000000");
                    break;
            }
        } else {
            super.setCornerState(state);
        }
        // Redraws in both modes, so the new colour appears even though cornerColor changed without
        // a draw.
        postInvalidate();
    }

    @Override
    public void setDetectParam(OpenCVDetectParam detectParam) {
        // Stored without a redraw; the debug boxes pick it up on the next draw.
        this.detectParam = detectParam;
    }

    @Override
    public void setTouchDown(boolean touchDown) {
        this.touchDown = touchDown;
    }

    public void setViewRedAlpha(int alpha) {
        this.redAlpha = alpha;
    }

    private final Paint cornerBracketPaint;

    public boolean isLevelAboveGreen() {
        // Screen y grows downward, so this is true when the dot centre is higher than one radius
        // above greenBottom. That includes most of the band itself. Before the first drawLevelBar,
        // greenBottom is 0.
        return getLevelY() < greenBottom - circleRadius;
    }

    private final Paint pointsPaint;

    private void drawPoints(Canvas canvas) {
        if (points == null) {
            return;
        }
        canvas.drawRect(points, pointsPaint);
    }

    /**
     * 绘制角标
     *
     * @param canvas
     */
    private void drawCornerBrackets(Canvas canvas) {
        // One unit is a twelfth of the box width; the 21-unit square holds 7-unit outlined squares
        // and 3-unit filled centres, in the layout of the finder patterns of a 21-module QR
        // symbol.
        float width = Constants.getFocusBoxWidth() / 12F;
        float w7 = 7 * width;
        float w21 = 21 * width;
        float w3 = 3 * width;
        float center = width / 2F;
        // 矩形的边界
        float left = (getMeasuredWidth() - w21) / 2;
        float top = (getMeasuredHeight() - w21) / 2;
        float right = left + w21;
        float bottom = top + w21;
        // 绘制描边矩形
        cornerBracketPaint.setStrokeWidth(width);
        cornerBracketPaint.setStyle(Paint.Style.STROKE);
        cornerBracketPaint.setColor(cornerColor);
        // 在三个角落绘制描边矩形
        /* 左上角矩形绘制 */
        canvas.drawRect(left + center, top + center, left + w7 - center, top + w7 - center, cornerBracketPaint);
        /* 右上角矩形绘制 */
        canvas.drawRect(right - w7 + center, top + center, right - center, top + w7 - center, cornerBracketPaint);
        /* 左下角矩形绘制 */
        canvas.drawRect(left + center, bottom - w7 + center, left + w7 - center, bottom - center, cornerBracketPaint);
        // 填充中心矩形
        cornerBracketPaint.setStrokeWidth(width);
        cornerBracketPaint.setStyle(Paint.Style.FILL);
        cornerBracketPaint.setColor(cornerColor);
        /* 左上角正方形绘制 */
        canvas.drawRect(left + 2 * width, top + 2 * width, left + 2 * width + w3, top + 2 * width + w3, cornerBracketPaint);
        /* 右上角正方形绘制 */
        canvas.drawRect(right - 2 * width - w3, top + 2 * width, right - 2 * width, top + 2 * width + w3, cornerBracketPaint);
        /* 左下角正方形绘制 */
        canvas.drawRect(left + 2 * width, bottom - 2 * width - w3, left + 2 * width + w3, bottom - 2 * width, cornerBracketPaint);
    }

    private final Paint bannerPaint;

    @Override
    public void setRectColor(int color, float alpha, boolean isFilter) {
        super.setRectColor(color, alpha, isFilter);
        // reset clears any earlier colour filter, so a call with isFilter false removes a previous
        // tint.
        bannerPaint.reset();
        bannerPaint.setAntiAlias(true);
        bannerPaint.setAlpha(Math.round(alpha * 255));
        if (isFilter) {
            // SRC_IN keeps the colour value and takes coverage from the bitmap's pixels.
            bannerPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        postInvalidate();
    }

    public void setSensorY(float sensorY) {
        // Stores the value without a redraw; the dot moves on the next draw.
        this.sensorY = sensorY;
    }

    @Override
    public void setSnrRect(Rect snrRect) {
        this.snrRect = snrRect;
        // Uses invalidate, so it must be called on the UI thread, unlike the postInvalidate
        // setters.
        invalidate();
    }

    @Override
    public void setPoints(Rect point) {
        this.points = point;
        invalidate();
    }

    @Override
    public void onDetectResult(SlaviDetectResult detectResult) {
        this.detectResult = detectResult;
    }

    private final Paint snrPaint;
    private final Paint debugPaint;
    private ValueAnimator alphaAnimator;
    private ValueAnimator scaleAnimator;

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // A new alpha animation starts only when none is running; a focus change during the 300 ms
        // animation leaves the alpha where that animation ends.
        if (alphaAnimator == null || !alphaAnimator.isRunning()) {
            try {
                if (hasFocus) {
                    // Gaining focus fades the mask in to 0.5, which becomes 127 after the int cast
                    // below.
                    alphaAnimator = ValueAnimator.ofFloat(0, 0.5f);
                } else {
                    alphaAnimator = ValueAnimator.ofFloat(0.5f, 0);
                }
                alphaAnimator.setDuration(300);
                alphaAnimator.setInterpolator(new LinearInterpolator());
                alphaAnimator.addUpdateListener(valueAnimator -> {
                    float alpha = (float) valueAnimator.getAnimatedValue();
                    scanBoxAlpha = (int) (alpha * 255);
                    postInvalidate();
                });
                alphaAnimator.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The scale animation is gated on its own animator in the same way. It shrinks from the
        // configured scale to 0.5 on focus and grows back when focus is lost.
        if (scaleAnimator == null || !scaleAnimator.isRunning()) {
            try {
                if (hasFocus) {
                    scaleAnimator = ValueAnimator.ofFloat((float) GlobInfo.getScanBoxScale(getContext()), 0.5f);
                } else {
                    scaleAnimator = ValueAnimator.ofFloat(0.5f, (float) GlobInfo.getScanBoxScale(getContext()));
                }
                scaleAnimator.setDuration(300);
                scaleAnimator.setInterpolator(new LinearInterpolator());
                scaleAnimator.addUpdateListener(valueAnimator -> {
                    focusBoxScale = (float) valueAnimator.getAnimatedValue();
                    postInvalidate();
                });
                scaleAnimator.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // The bitmap is recycled and cleared so its memory is freed when the view is released.
        if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }
    }

    /**
     * 设置扫码框透明度状态
     *
     * @param state 透明度状态
     */
    public void setScanBoxState(boolean state) {
        // Controls whether onDraw adds the translucent box after the banner.
        this.scanBoxState = state;
        postInvalidate();
    }
}
