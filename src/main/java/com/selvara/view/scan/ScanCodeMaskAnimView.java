/*
 * Draws a scan-box mask bitmap centred in the view, with the box sized from the focus-box
 * constants times the scan-box scale. The bitmap is decoded once in the constructor. The box rect
 * is recomputed on every draw from the current measured size.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.S2i.s2i.R;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;

public class ScanCodeMaskAnimView extends View {

    private final Bitmap maskBitmap;
    private final Paint maskPaint = new Paint();

    private final Rect rect ;

    public ScanCodeMaskAnimView(Context context) {
        this(context, null);
    }

    public ScanCodeMaskAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanCodeMaskAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScanCodeMaskAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        maskPaint.setAntiAlias(true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded at a quarter of the width and height (inSampleSize 4) in RGB_565, which has no
        // alpha channel.
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 4;
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s2i_scan_box_mask, options);
        rect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // && binds tighter than ||, so drawing happens when the mask is shown outside debug mode,
        // or whenever detect-block is not 1.
        if (GlobInfo.isShowS2iMask(getContext()) && !GlobInfo.isDebug() || Constants.isDetectBlock() != 1) {
            double boxWidth = Constants.getFocusBoxWidth() * GlobInfo.getScanBoxScale(getContext()) + 0.5;
            double boxHeight = Constants.getFocusBoxHeight() * GlobInfo.getScanBoxScale(getContext()) + 0.5;
            // Centres the box, for example a 1080-pixel-wide view and a 300.5 box give left =
            // (int) (389.75 + 0.5) = 390 and right = (int) 690.5 = 690.
            rect.left = (int) ((getMeasuredWidth() - boxWidth) / 2.0 + 0.5);
            rect.top = (int) ((getMeasuredHeight() - boxHeight) / 2.0 + 0.5);
            rect.right = (int) (rect.left + boxWidth);
            rect.bottom = (int) (rect.top + boxHeight);


            canvas.drawBitmap(maskBitmap, null, rect, maskPaint);

        }

    }
}
