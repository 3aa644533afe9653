/*
 * Draws a circular seal scanning overlay centered in the view: a scaled seal image, a white ring,
 * a theme-colored progress arc over the ring, a translucent dark mask inside the ring except for a
 * central rectangle, crosshair lines between the ring and that rectangle, and four arrows outside
 * the ring. One shared Paint is reconfigured by each drawing step, so every step sets the color,
 * alpha and style it relies on. setProgress turns a 0 to 100 value into an arc angle and animates
 * sweepAngle toward it, redrawing on each animation frame.
 */
package com.selvara.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.S2i.s2i.R;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;

public class S2iSealModeView extends FocusView {

    private Bitmap sealBitmap;
    private final Paint paint;
    /**
     * The ring radius is the seal box width times this factor, so a 400 px box gives a 500 px
     * radius.
     */
    private float sealScale = 1.25f;

    private int ringStrokeWidth;
    private int arrowWidth;
    private int arrowLength;
    private int arrowOffset;

    private Path arrowPath;

    private ValueAnimator progressAnimator;
    private float sweepAngle = 0f;

    /**
     * Holds the last target angle in degrees, not the 0 to 100 input, and is set when an animation
     * starts.
     */
    private float lastProgress;

    public S2iSealModeView(Context context) {
        this(context, null);
    }

    public S2iSealModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Sampling by 2 decodes the image at half its width and height, and RGB_565 has no alpha
        // channel, so the seal image carries no transparency.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        sealBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s2i_scan_box_seal, options);
        ringStrokeWidth = DensityUtil.dip2px(context, 8);
        arrowWidth = DensityUtil.dip2px(context, 10);
        arrowLength = DensityUtil.dip2px(context, 9);
        arrowOffset = DensityUtil.dip2px(context, 4);
        arrowPath = new Path();
    }

    private void drawRing(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        // The stroke straddles the circle of radius box width times sealScale, half inside and
        // half outside.
        paint.setStrokeWidth(ringStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(
                getMeasuredWidth() / 2f, getMeasuredHeight() / 2f,
                Constants.getSealFocusBoxWidth() * sealScale,
                paint
        );
    }

    /**
     * 绘制十字星
     * @param canvas
     */
    private void drawCrosshair(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));

        // Each line runs from the ring's inner edge to the central rectangle; with a 400 px box
        // and a 24 px ring, the left line spans from 488 px to 200 px left of center.
        canvas.drawLine(
                (getMeasuredWidth() - 2 * Constants.getSealFocusBoxWidth() * sealScale + ringStrokeWidth) / 2f,
                getMeasuredHeight() / 2f,
                (getMeasuredWidth() - Constants.getSealFocusBoxWidth()) / 2f,
                getMeasuredHeight() / 2f, paint
        );


        canvas.drawLine((getMeasuredWidth() + 2 * Constants.getSealFocusBoxWidth() * sealScale - ringStrokeWidth) / 2f, getMeasuredHeight() / 2f,
                (getMeasuredWidth() + Constants.getSealFocusBoxWidth() ) / 2f, getMeasuredHeight() / 2f, paint);
        // Vertical lines stop at the box width divided by 1.2, which matches the shorter central
        // rectangle; for a 400 px box that edge is about 167 px from center.
        canvas.drawLine(getMeasuredWidth() / 2f, (getMeasuredHeight() - 2 * Constants.getSealFocusBoxWidth() * sealScale + ringStrokeWidth) / 2f,
                getMeasuredWidth() / 2f, (getMeasuredHeight() - Constants.getSealFocusBoxWidth() / 1.2f) / 2f, paint);
        canvas.drawLine(getMeasuredWidth() / 2f, (getMeasuredHeight() + 2 * Constants.getSealFocusBoxWidth() * sealScale  - ringStrokeWidth) / 2f,
                getMeasuredWidth() / 2f, (getMeasuredHeight() + Constants.getSealFocusBoxWidth() / 1.2f) / 2f, paint);
    }



    /**
     * 绘制中心透明阴影
     * @param canvas
     */
    private void drawCenterMask(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setAlpha(63);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));
        // The cut-out is not restored here, so the crosshair and arrows drawn later in the same
        // onDraw are also clipped from the central rectangle, though their shapes lie outside it.
        canvas.clipOutRect((getMeasuredWidth() - Constants.getSealFocusBoxWidth()) / 2f, (getMeasuredHeight() - Constants.getSealFocusBoxWidth() / 1.2f) / 2f,
                (getMeasuredWidth() + Constants.getSealFocusBoxWidth()) / 2f, (getMeasuredHeight() + Constants.getSealFocusBoxWidth() / 1.2f ) / 2f);

        // The radius reaches the ring's inner edge, so the mask darkens the seal image between the
        // rectangle and the ring without covering the ring.
        canvas.drawCircle(
                getMeasuredWidth() / 2f, getMeasuredHeight() / 2f,
                Constants.getSealFocusBoxWidth() * sealScale - ringStrokeWidth / 2f,
                paint
        );
    }

    private void drawProgressArc(Canvas canvas) {
        paint.setColor(Color.parseColor(GlobInfo.getThemeColor(getContext())));
        paint.setAlpha(255);
        paint.setStrokeWidth(ringStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Starting at -90 puts the arc's start at the top; a positive sweepAngle draws clockwise,
        // and 360 or more draws the full circle.
        canvas.drawArc(
                getMeasuredWidth() / 2f - Constants.getSealFocusBoxWidth() * sealScale,
                getMeasuredHeight() / 2f - Constants.getSealFocusBoxWidth() * sealScale,
                getMeasuredWidth() / 2f + Constants.getSealFocusBoxWidth() * sealScale,
                getMeasuredHeight() / 2f + Constants.getSealFocusBoxWidth() * sealScale,
                -90,
                sweepAngle,
                false,
                paint
        );
    }

    private void drawSealBitmap(Canvas canvas) {
        final float sealCenterX = getMeasuredWidth() / 2f;
        final float sealCenterY = getMeasuredHeight() / 2f;
        final float sealWidth = sealBitmap.getWidth();
        final float sealHeight = sealBitmap.getHeight();
        // Scales the image so its width equals the box width; a 200 px wide decoded image and a
        // 400 px box give scale 2, and scaling about the view center keeps it centered.
        final float originScale =  Constants.getSealFocusBoxWidth() / sealWidth;
        // save and restore keep the scale from affecting the ring and the later steps.
        canvas.save();
        canvas.scale(originScale, originScale, sealCenterX, sealCenterY);

        paint.setStyle(Paint.Style.STROKE);
        // drawBitmap uses the paint's alpha, so it is set to full regardless of what earlier steps
        // left.
        paint.setAlpha(255);

        canvas.drawBitmap(sealBitmap, sealCenterX - sealWidth / 2f, sealCenterY - sealHeight / 2f, paint);
        canvas.restore();
    }

    private void drawArrows(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);

        final float x1 = (float) getMeasuredWidth() / 2f;
        // Each arrow's tip sits arrowOffset beyond the ring's outer edge, with its base
        // arrowLength farther out, so all four point toward the center.
        final float y1 = (float) getMeasuredHeight() / 2f - Constants.getSealFocusBoxWidth() * sealScale  - ringStrokeWidth / 2f - arrowOffset;
        // The single Path is reset before each arrow so earlier triangles are not drawn again.
        arrowPath.reset();
        arrowPath.moveTo(x1, y1);
        arrowPath.lineTo(x1 + arrowWidth / 2f, y1 - arrowLength);
        arrowPath.lineTo(x1 - arrowWidth / 2f, y1 - arrowLength);
        arrowPath.close();
        canvas.drawPath(arrowPath, paint);

        // 左箭头
        final float x2 = (float) getMeasuredWidth() / 2f - Constants.getSealFocusBoxWidth() * sealScale - ringStrokeWidth / 2f - arrowOffset;
        final float y2 = (float) getMeasuredHeight() / 2f;
        arrowPath.reset();
        arrowPath.moveTo(x2, y2);
        arrowPath.lineTo(x2 - arrowLength, y2 - arrowWidth / 2f);
        arrowPath.lineTo(x2 - arrowLength, y2 + arrowWidth / 2f);
        arrowPath.close();
        canvas.drawPath(arrowPath, paint);

        // 下箭头
        final float x3 = (float) getMeasuredWidth() / 2f;
        final float y3 = (float) getMeasuredHeight() / 2f + Constants.getSealFocusBoxWidth() * sealScale + ringStrokeWidth / 2f + arrowOffset;
        arrowPath.reset();
        arrowPath.moveTo(x3, y3);
        arrowPath.lineTo(x3 - arrowWidth / 2f, y3 + arrowLength);
        arrowPath.lineTo(x3 + arrowWidth / 2f, y3 + arrowLength);
        arrowPath.close();
        canvas.drawPath(arrowPath, paint);

        // 右箭头
        final float x4 = (float) getMeasuredWidth() / 2f + Constants.getSealFocusBoxWidth() * sealScale + ringStrokeWidth / 2f + arrowOffset;
        final float y4 = (float) getMeasuredHeight() / 2f;
        arrowPath.reset();
        arrowPath.moveTo(x4, y4);
        arrowPath.lineTo(x4 + arrowLength, y4 - arrowWidth / 2f);
        arrowPath.lineTo(x4 + arrowLength, y4 + arrowWidth / 2f);
        arrowPath.close();
        canvas.drawPath(arrowPath, paint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This order sets the layering: the image lies under the ring, the arc lies over the ring,
        // and the mask darkens the image inside the ring.
        drawSealBitmap(canvas);
        drawRing(canvas);
        drawProgressArc(canvas);
        drawCenterMask(canvas);
        drawCrosshair(canvas);
        drawArrows(canvas);
    }

    public void setProgress(int progress) {
        // Calls that arrive while an animation runs are dropped, not queued, so the arc may not
        // show a fast-changing progress until a call comes after the run ends.
        if (progressAnimator != null && progressAnimator.isRunning())
            return;
        // Progress maps linearly to degrees: 50 gives 180 and 100 gives 360.
        animateSweep(lastProgress, progress / 100f * 360);
    }
    private void animateSweep(float from, float to) {
        // Runs from the previous target to the new one over 500 ms at constant speed; each frame
        // stores the value in sweepAngle and redraws.
        progressAnimator = ValueAnimator.ofFloat(from, to);
        progressAnimator.setDuration(500);
        progressAnimator.setTarget(sweepAngle);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> {
            sweepAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        progressAnimator.start();
        // Stored when the run starts, not when it ends; since calls during the run are ignored,
        // the next animation starts where this one finishes.
        lastProgress = to;
    }
}
