/*
 * Draws one of five shaped scan-box images centred on the base FocusView overlay, scaled to the
 * configured focus box width, with an optional tint and alpha. Bitmaps load on demand: the
 * constructor decodes only the initial type, and getMaskBitmap decodes any other type the first
 * time onDraw asks for it. release recycles them all, together with the base frame bitmaps. In
 * debug builds a blue outline of the focus box size is drawn on top.
 */
package com.selvara.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.S2i.s2i.R;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.view.scan.MaskScanView;

public class MaskView extends FocusView {

    private Bitmap starBitmap;
    private Bitmap hexagonBitmap;
    private Bitmap flowerBitmap;
    private Bitmap circleBitmap;
    private Bitmap barcodeBitmap;
    private Paint bitmapPaint;
    private MaskScanView.MaskType maskType;
    private final Paint debugPaint;
    private OpenCVDetectParam detectParam;


    /**
     * attrs is passed as null, so this view is built in code rather than inflated; a null type
     * makes loadMaskBitmap's switch throw NullPointerException.
     */
    public MaskView(Context context, MaskScanView.MaskType type) {
        super(context, null);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        this.maskType = type;
        loadMaskBitmap(this.maskType);
        debugPaint = new Paint();
        debugPaint.setAntiAlias(true);
        // The stroke is 3 dp converted to pixels, so the debug outline keeps the same physical
        // thickness at any density.
        debugPaint.setStrokeWidth(DensityUtil.dip2px(context, 3.0F));
        debugPaint.setStyle(Paint.Style.STROKE);
    }

    private void drawDebugBox(OpenCVDetectParam param, Canvas canvas) {
        if (GlobInfo.isDebug()) {
            // Despite their names, dpi holds half the measured width and screenWidth holds half
            // the measured height. The box is centred there using the configured focus box size
            // directly, so a 432x310 setting gives a 432x310 px outline.
            final float width = Constants.getFocusBoxWidth() / 2F;
            final float height = Constants.getFocusBoxHeight() / 2F;
            final float dpi = getMeasuredWidth() / 2F;
            final float screenWidth = getMeasuredHeight() / 2F;
            //表示蓝色的框，传入检测区域到底层，底层进行检测。
            debugPaint.setColor(Color.BLUE);
            canvas.drawRect(dpi - width, screenWidth - height, dpi + width, screenWidth + height, debugPaint);
        }
    }


    /**
     * Decodes a fresh copy of the type's resource on every call and stores it in that type's
     * field, replacing whatever the field held.
     */
    private void loadMaskBitmap(MaskScanView.MaskType type) {
        switch (type) {
            case STAR:
                if (starBitmap != null && starBitmap.isRecycled()) {
                    starBitmap = null;
                }
                starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s2i_scan_box_1001);
                break;
            case HEXAGON:
                if (hexagonBitmap != null && hexagonBitmap.isRecycled()) {
                    hexagonBitmap = null;
                }
                hexagonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s2i_scan_box_1002);
                break;
            case FLOWER:
                if (flowerBitmap != null && flowerBitmap.isRecycled()) {
                    flowerBitmap = null;
                }
                flowerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s2i_scan_box_1003);
                break;
            case CIRCLE:
                if (circleBitmap != null && circleBitmap.isRecycled()) {
                    circleBitmap = null;
                }
                circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s2i_scan_box_1004);
                break;
            case BARCODE:
                if (barcodeBitmap != null && barcodeBitmap.isRecycled()) {
                    barcodeBitmap = null;
                }
                barcodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s2i_scan_box_1005);
                break;
        }
    }

    /**
     * Only records the type; the matching bitmap is decoded lazily by getMaskBitmap on the next
     * draw.
     */
    public void setMaskType(MaskScanView.MaskType type) {
        this.maskType = type;
        postInvalidate();
    }

    @Override
    public void release() {
        super.release();
        if (starBitmap != null) {
            if (!starBitmap.isRecycled()) {
                starBitmap.recycle();
            }
            starBitmap = null;
        }
        if (hexagonBitmap != null) {
            if (!hexagonBitmap.isRecycled()) {
                hexagonBitmap.recycle();
            }
            hexagonBitmap = null;
        }
        if (flowerBitmap != null) {
            if (!flowerBitmap.isRecycled()) {
                flowerBitmap.recycle();
            }
            flowerBitmap = null;
        }

        if (circleBitmap != null) {
            if (!circleBitmap.isRecycled()) {
                circleBitmap.recycle();
            }
            circleBitmap = null;
        }
        if (barcodeBitmap != null) {
            if (!barcodeBitmap.isRecycled()) {
                barcodeBitmap.recycle();
            }
            barcodeBitmap = null;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bitmapWidth = 0, bitmapHeight = 0;
        // Without a mask type, only the base overlay and the debug box are drawn.
        if (maskType != null) {
            bitmapWidth = getMaskBitmap(maskType).getWidth();
            bitmapHeight = getMaskBitmap(maskType).getHeight();
            // The mask image is scaled by focus box width over 432, so a width of 648 gives 1.5.
            // Scaling about the view centre keeps the image centred, and save/restore keeps the
            // scale from affecting the debug box drawn afterwards.
            final float scale = Constants.getFocusBoxWidth() / 432.0F;
            canvas.save();
            canvas.scale(scale, scale, getMeasuredWidth() / 2F, getMeasuredHeight() / 2F);
            canvas.drawBitmap(getMaskBitmap(maskType), getMeasuredWidth() / 2F - bitmapWidth / 2F, getMeasuredHeight() / 2F - bitmapHeight / 2F, bitmapPaint);
            canvas.restore();
        }
        drawDebugBox(detectParam, canvas);
    }

    @Override
    public void setDetectParam(OpenCVDetectParam detectParam) {
        this.detectParam = detectParam;
    }

    @Override
    public void setRectColor(int framColor, float maskAlpha, boolean maskIsAssign) {
        super.setRectColor(framColor, maskAlpha, maskIsAssign);
        // reset clears any colour filter from an earlier call, so passing maskIsAssign false
        // restores the image's own colours. maskAlpha runs from 0 to 1 and becomes 0 to 255, so
        // 0.6 gives 153.
        bitmapPaint.reset();
        bitmapPaint.setAntiAlias(true);
        //设置透明度
        bitmapPaint.setAlpha(Math.round(maskAlpha * 255));
        //画笔进行滤色
        if (maskIsAssign) {
            // SRC_IN keeps the image's own alpha and replaces its colour with framColor, so the
            // shape is tinted in one flat colour.
            ColorFilter colorFilter = new PorterDuffColorFilter(framColor, PorterDuff.Mode.SRC_IN);
            bitmapPaint.setColorFilter(colorFilter);
        }
        postInvalidate();

    }

    /**
     * Returns the cached bitmap for the type, reloading it if it is missing or was recycled; a
     * type without its own case falls through to the star image.
     */
    private Bitmap getMaskBitmap(MaskScanView.MaskType type) {
        switch (type) {
            case STAR:
            default:
                if (starBitmap == null || starBitmap.isRecycled()) {
                    starBitmap = null;
                    loadMaskBitmap(MaskScanView.MaskType.STAR);
                }
                return starBitmap;
            case HEXAGON:
                if (hexagonBitmap == null || hexagonBitmap.isRecycled()) {
                    hexagonBitmap = null;
                    loadMaskBitmap(MaskScanView.MaskType.HEXAGON);
                }
                return hexagonBitmap;
            case FLOWER:
                if (flowerBitmap == null || flowerBitmap.isRecycled()) {
                    flowerBitmap = null;
                    loadMaskBitmap(MaskScanView.MaskType.FLOWER);
                }
                return flowerBitmap;
            case CIRCLE:
                if (circleBitmap == null || circleBitmap.isRecycled()) {
                    circleBitmap = null;
                    loadMaskBitmap(MaskScanView.MaskType.CIRCLE);
                }
                return circleBitmap;

            case BARCODE:
                if (barcodeBitmap == null || barcodeBitmap.isRecycled()) {
                    barcodeBitmap = null;
                    loadMaskBitmap(MaskScanView.MaskType.BARCODE);
                }
                return barcodeBitmap;
        }
    }
}
