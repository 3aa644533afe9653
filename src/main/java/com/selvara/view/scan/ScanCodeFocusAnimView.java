/*
 * Draws the theme-tinted focus-frame graphic, stretched to fill a box whose size comes from the
 * focus-box constants times the scan-box scale. The drawable is tinted once in the constructor and
 * rendered into an ARGB_8888 bitmap at its intrinsic size. onDraw then scales that bitmap into the
 * box, and only while the mask setting is on. The view sizes itself to exactly that box, and
 * setFocusPosition resizes it later.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.S2i.s2i.R;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;

public class ScanCodeFocusAnimView extends View {

    /**
     * Stays null if the drawable resource cannot be loaded, and onDraw then draws nothing.
     */
    private Bitmap rectBitmap;
    private final Paint rectPaint = new Paint();

    /**
     * Always anchored at 0,0; only its right and bottom, meaning its size, change.
     */
    private final Rect rect = new Rect();

    public ScanCodeFocusAnimView(Context context) {
        this(context, null);
    }

    public ScanCodeFocusAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanCodeFocusAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScanCodeFocusAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        rectPaint.setAntiAlias(true);
        Drawable rectDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.s2i_scan_tip_narrow, null);
        if (null != rectDrawable) {
            Drawable wpR = DrawableCompat.wrap(rectDrawable);
            wpR.mutate().setTint(Color.parseColor(GlobInfo.getThemeColor(getContext())));
            rectBitmap = Bitmap.createBitmap(rectDrawable.getIntrinsicWidth(),
                    rectDrawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rectBitmap);
            rectDrawable.setBounds(0, 0, rectDrawable.getIntrinsicWidth(), rectDrawable.getIntrinsicHeight());
            rectDrawable.draw(canvas);
        }

        rect.left = 0;
        rect.top = 0;
        // The +0.5 followed by the int cast rounds to the nearest pixel, so a width of 200 at
        // scale 1.5 gives (int) 300.5 = 300.
        rect.right = (int) (Constants.getFocusBoxWidth() * GlobInfo.getScanBoxScale(context) + 0.5);
        rect.bottom = (int) (Constants.getFocusBoxHeight() * GlobInfo.getScanBoxScale(context) + 0.5);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden, so the view is always exactly the box size.
        setMeasuredDimension(rect.width(), rect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (GlobInfo.isShowS2iMask(getContext())) {
            if (null != rectBitmap) {
                canvas.drawBitmap(rectBitmap, null, rect, rectPaint);
            }
        }

    }

    /**
     * Only the width and height of the given rect are used, and its position is dropped.
     */
    public void setFocusPosition(Rect rect) {
        this.rect.left = 0;
        this.rect.top = 0;
        this.rect.right = this.rect.left + rect.width();
        this.rect.bottom = this.rect.top + rect.height();
        // onMeasure sizes the view to the box, so a new box size needs a new measure.
        requestLayout();
        // postInvalidate, unlike invalidate, can be called from a thread other than the UI thread.
        postInvalidate();
    }

}
