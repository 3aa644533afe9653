/*
 * Supplies one QR-angle help drawable as the image list for the shared slide-show base view,
 * setting imageUrls before the base initData step runs.
 */
package com.selvara.view;

import android.content.Context;
import android.util.AttributeSet;

import com.S2i.s2i.R;

public class S2iQRHelpSlideShowView extends BaseSlideShowView {

    public S2iQRHelpSlideShowView(Context context) {
        super(context);
    }
    @Override
    protected void initData() {
        // imageUrls is filled before super.initData() so the base step works on this one-entry
        // list.
        imageUrls = new int[]{
                R.drawable.s2i_help_s2i_qr_angle,
        };
        super.initData();
    }


    public S2iQRHelpSlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public S2iQRHelpSlideShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

}
