package com.selvara.view.scan;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Scan view for document mode. It is the scanning overlay with its focus-width seek bar, which
 * document mode drives through setOnFocusWidthChangeListener, setFocusProgress and
 * setFocusRightText.
 */
public class S2iDocView extends ScanningView {

    public S2iDocView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses the two-argument constructor. All three constructors only forward to
     * ScanningView.
     */
    public S2iDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public S2iDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
