package com.selvara.view.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;

/**
 * Scan view for the S2i QR code mode. It is the scanning overlay with its focus-width seek bar;
 * the hint text sits just above the square QR box instead of the macro box.
 */
public class S2iQrcodeView extends ScanningView {

    public S2iQrcodeView(Context context) {
        super(context);
    }

    public S2iQrcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public S2iQrcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Places the hint 20 dp above the top of the centred QR box (its side is the S2i QR focus
     * width). Runs after layout, when this view's height is known.
     */
    public void setTipPosition() {
        if (hintTextView == null || !(hintTextView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hintTextView.getLayoutParams();
        // Example: a 1920 px tall view with a 600 px box gives boxTop (1920 - 600) / 2 = 660. The
        // hint's bottom then sits 20 dp above that.
        int boxTop = (getMeasuredHeight() - Constants.getS2iQrFocusBocWidth()) / 2;
        int top = boxTop - hintTextView.getMeasuredHeight() - DensityUtil.dip2px(getContext(), 20);
        // The centring rules would place the hint vertically by themselves, so both are dropped
        // for the top margin to take effect.
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Clamped at 0, so a hint taller than the space above the box starts at the top edge.
        layoutParams.topMargin = Math.max(0, top);
        hintTextView.setLayoutParams(layoutParams);
    }
}
