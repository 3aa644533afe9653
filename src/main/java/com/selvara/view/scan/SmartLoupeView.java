/*
 * Loupe view whose zoom seek bar hides its magnification indicators and zoom icon.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SmartLoupeView extends LoupeView {

    public SmartLoupeView(Context context) {
        super(context);
    }

    public SmartLoupeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initViews() {
        super.initViews();
        zoomSeekBar.setIndicatorVisibility(View.INVISIBLE);
        // ScanSeekBar turns INVISIBLE here into GONE for the icon and placeholder.
        zoomSeekBar.setZoomIconVisibility(View.INVISIBLE);
    }
}
